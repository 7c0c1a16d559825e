/*
 * Holds the minimum Android version code, an upgrade message and a store URL, read from JSON under
 * the keys named in each JsonField.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class MinimumVersion(
        @JsonField(name = ["android"]) var androidVersionCode: Int = 0,
        @JsonField(name = ["upgradeMessage"]) var upgradeMessage: String? = null,
        @JsonField(name = ["google_play_url"]) var googlePlayUrl: String? = null
)
