/*
 * Connects three views in a search layout to two handlers, each of which logs an analytics event
 * and then navigates using the clicked view's context. Call bindSearchHandler with the inflated
 * layout before its clicks can reach either handler.
 */
package com.quatato.nyx.feature.base.handler

import android.view.View
import android.widget.FrameLayout
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.onClickWithCooldown

object SearchHandlerImpl : SearchHandler {
	fun bindSearchHandler(searchLayout: View) {
		// The touch target and the background both route to onClickSearch, so tapping either one
		// opens text search.
		searchLayout.findViewById<View>(BaseResources.IdResources.searchTouchTarget).onClickWithCooldown(::onClickSearch)
		searchLayout.findViewById<FrameLayout>(BaseResources.IdResources.searchBackground).onClickWithCooldown(::onClickSearch)
		searchLayout.findViewById<View>(BaseResources.IdResources.barcodeSearchTouchTarget).onClickWithCooldown(::onClickBarcodeSearch)
	}
	
	override fun onClickSearch(view: View?) {
		// A null view does nothing: no event is tracked and no navigation happens.
		view?.let {
			Analytics.trackSearchClickEvent(it.context)
			Navigator.navigateToSearch(it.context)
		}
	}
	
	override fun onClickBarcodeSearch(view: View?) {
		view?.let {
			Analytics.trackBarcodeSearchClickEvent(it.context)
			Navigator.navigateToProductBarcodeScanner(it.context)
		}
	}
}
