/*
 * JSON model whose content list is read from either "data" or "hits" and defaults to empty; other
 * keys are left to ContentResult.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import io.getpivot.demandware.api.result.ContentResult

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class NyxContentResult(
        @JsonField(name = ["data", "hits"]) var nyxContent: ArrayList<NyxContent> = ArrayList()
) : ContentResult()
