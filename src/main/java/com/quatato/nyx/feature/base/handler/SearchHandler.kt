/*
 * Declares two click callbacks, one for text search and one for barcode search, each taking a
 * nullable view.
 */
package com.quatato.nyx.feature.base.handler

import android.view.View

interface SearchHandler {
	fun onClickSearch(view: View?)
	fun onClickBarcodeSearch(view: View?)
}
