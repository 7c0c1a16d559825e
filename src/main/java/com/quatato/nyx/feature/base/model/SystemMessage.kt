/*
 * Holds a system message's type and text, both optional, mapped to the JSON keys "type" and
 * "message".
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class SystemMessage(
    @JsonField(name = ["type"])
    var type: String? = null,
    @JsonField(name = ["message"])
    var message: String? = null
)
