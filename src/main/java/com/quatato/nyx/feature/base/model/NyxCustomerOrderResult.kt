/*
 * Customer-orders response holding a list of NyxOrder under the JSON "data" key, alongside the
 * fields inherited from CustomerOrderResult; the list starts empty rather than null.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import io.getpivot.demandware.api.result.CustomerOrderResult
import java.util.ArrayList

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
class NyxCustomerOrderResult(
    @JsonField(name = arrayOf("data"))
    var data: MutableList<NyxOrder> = ArrayList()
) : CustomerOrderResult()
