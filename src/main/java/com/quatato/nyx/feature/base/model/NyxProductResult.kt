/*
 * Holds a product result whose data list is typed as NyxProduct, and returns that same list
 * through the inherited getData so code using ProductResult sees the NyxProduct entries.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import io.getpivot.demandware.api.result.ProductResult
import io.getpivot.demandware.model.Product

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class NyxProductResult (
    @JsonField(name = ["data"])
    var nyxData: ArrayList<NyxProduct> = arrayListOf()
): ProductResult() {


    override fun getData(): ArrayList<out Product> {
        return nyxData
    }
}
