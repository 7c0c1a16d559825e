/*
 * Runs later as a Runnable and posts a ProductClickEvent with the product, its adapter position
 * and its item view to the default EventBus.
 */
package com.quatato.nyx.feature.search.activity

import android.view.View

import com.quatato.nyx.feature.base.event.ProductClickEvent
import com.quatato.nyx.feature.base.model.NyxProduct

import org.greenrobot.eventbus.EventBus

internal class ProductClickRunnable(
        private val product: NyxProduct,
        private val position: Int,
        private val view: View
) : Runnable {

    override fun run() {
        EventBus.getDefault().post(ProductClickEvent(product, position, view))
    }
}
