/*
 * A feature-flag set whose checkout flag defaults to enabled.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class Features(
    @JsonField(name = ["checkout"]) var checkout: Boolean = true
)
