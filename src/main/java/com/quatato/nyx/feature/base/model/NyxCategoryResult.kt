/*
 * JSON model for the category list, which starts as an empty list rather than null until a parse
 * sets it.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
class NyxCategoryResult(
        @JsonField(name = ["categories"]) var categories: List<NyxCategory>? = emptyList()
)
