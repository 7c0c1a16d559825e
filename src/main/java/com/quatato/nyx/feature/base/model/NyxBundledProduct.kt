/*
 * Bundle entry whose product key is read as a NyxProduct; getProduct returns that object, so
 * base-class callers receive the app's product type.
 */
package com.quatato.nyx.feature.base.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import io.getpivot.demandware.model.BundledProduct
import io.getpivot.demandware.model.Product

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class NyxBundledProduct(
  @JsonField(name = arrayOf("product"))
  var nyxProduct: NyxProduct? = null
) : BundledProduct() {

  override fun getProduct(): Product? {
    return nyxProduct
  }
}
