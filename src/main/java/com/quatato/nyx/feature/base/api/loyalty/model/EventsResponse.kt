/*
 * Holds a loyalty events reply, a success flag and a nullable list of Event entries, mapped to
 * JSON only through its annotated fields.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class EventsResponse (

    @JsonField(name = ["success"])
    var success: Boolean? = false,

    @JsonField(name = ["data"])
    var data: List<Event?>? = listOf()

){

}
