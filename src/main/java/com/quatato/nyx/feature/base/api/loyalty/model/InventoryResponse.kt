/*
 * Holds a loyalty inventory reply: a list of Inventory items under "Inventory" and an optional
 * search result under "searchResp", with only annotated fields mapped.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class InventoryResponse(

		@field:JsonField(name = arrayOf("Inventory"))
		var inventory: List<Inventory> = emptyList(),

		@field:JsonField(name = arrayOf("searchResp"))
		var searchResponse: SearchResponse? = null

)
