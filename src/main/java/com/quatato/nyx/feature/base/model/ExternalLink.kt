/*
 * A plain link record with an optional label and href, both mapped to JSON keys of the same name.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class ExternalLink(
	@JsonField(name = ["label"]) var label: String? = null,
	@JsonField(name = ["href"]) var href: String? = null
)
