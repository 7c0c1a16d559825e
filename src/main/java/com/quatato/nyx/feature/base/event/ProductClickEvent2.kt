/*
 * Event for a click on a product: the view is assigned after construction, and the product is
 * nullable.
 */
package com.quatato.nyx.feature.base.event

import android.view.View
import com.quatato.nyx.feature.base.model.NyxProduct

class ProductClickEvent2 : ClickEvent {
    override lateinit var view: View
    val product: NyxProduct? = null
}
