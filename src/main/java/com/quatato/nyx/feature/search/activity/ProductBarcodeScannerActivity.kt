/*
 * Shows a camera barcode scanner, turns each detected barcode into a product lookup through
 * ProductBarcodeScannerViewModel, and opens the product it finds. onLayoutReady sets up the
 * toolbar and adds or reuses the scanner fragment. onViewModelReady attaches observers, and the
 * loading state they see drives the progress view and hides the scanner laser during a lookup.
 * Detected barcodes arrive through onBarcodeUpdated and are filtered by length and by the loading
 * flag; each one either starts a lookup or shows a not-found toast. A found product is tracked in
 * analytics before navigation.
 */
package com.quatato.nyx.feature.search.activity

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.Toast
import com.google.android.gms.vision.barcode.Barcode
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.search.SearchResources
import com.quatato.nyx.feature.search.barcode.BarcodeGraphicTracker
import com.quatato.nyx.feature.search.scanner.BarcodeScannerFragment
import com.quatato.nyx.feature.search.viewmodel.ProductBarcodeScannerViewModel
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import timber.log.Timber

class ProductBarcodeScannerActivity : ProgressActivity<ProductBarcodeScannerViewModel>(SearchResources.LayoutResources.activity_scan_product, ProductBarcodeScannerViewModel::class), BarcodeGraphicTracker.BarcodeUpdateListener {
    /**
     * Null until setupScannerFragment runs from onLayoutReady. The progress overrides use safe
     * calls, so a loading change that comes earlier only toggles the base progress view.
     */
    private var scannerFragment: BarcodeScannerFragment? = null

    override fun onViewModelReady(model: ProductBarcodeScannerViewModel) {
        observeViewModel(model)
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)
        setupToolbar(findViewById<Toolbar>(SearchResources.IdResources.toolbar))
        setupScannerFragment()
    }

    protected fun observeViewModel(viewModel: ProductBarcodeScannerViewModel) {
        // The observers are bound to this activity's lifecycle. A null product is ignored, so only
        // a found product leads to tracking and navigation.
        viewModel.productLiveData.observe(this, Observer { nyxProduct: NyxProduct? ->
            if (nyxProduct != null) {
                Analytics.trackBarcodeScanEvent(this, nyxProduct)
                viewModel.loadProduct(null)
                Navigator.navigateToProduct(this, nyxProduct, null)
            }
        })

        // Both false and null hide the progress, so the scanner laser comes back unless loading is
        // exactly true.
        viewModel.isLoadingLiveData.observe(this, Observer { isLoading: Boolean? ->
            if (isLoading == true) {
                showProgress()
            } else {
                hideProgress()
            }
        })

        // Only true shows the toast; false or null does nothing here.
        viewModel.isErrorLiveData.observe(this, Observer { isNotFound: Boolean? ->
            if (isNotFound == true) {
                showProductNotFound()
            }
        })
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Barcode Scanner")
    }

    override fun showProgress() {
        super.showProgress()
        scannerFragment?.setLaserVisible(false)
    }

    override fun hideProgress() {
        super.hideProgress()
        scannerFragment?.setLaserVisible(true)
    }

    override fun onBarcodeUpdated(barcode: Barcode) {
        // The block runs on the UI coroutine dispatcher, so the view model read and the toast
        // happen on the main thread. The loading check compares with false, so a scan is also
        // dropped while the loading value is still null. Example: 0123456789012 (13 characters)
        // loses its leading 0 and looks up 123456789012. A 13-character code that starts with
        // another digit is passed unchanged, a 12-character code is passed as is, and any other
        // length shows the not-found toast.
        async(UI) {
            // Scans are ignored while a lookup is in progress
            if (viewModel.isLoadingLiveData.value == false) {
                if (barcode.rawValue.length == EAN13_BARCODE_LENGTH) {
                    Timber.d("EAN-13 Barcode Detected: ${barcode.rawValue}")
                    viewModel.loadProduct(barcode.rawValue.removePrefix(UPC_PREFIX))
                } else if (barcode.rawValue.length == UPCA_BARCODE_LENGTH) {
                    Timber.d("UPC-A Barcode Detected: ${barcode.rawValue}")
                    viewModel.loadProduct(barcode.rawValue)
                } else {
                    Timber.d("Unknown Barcode Detected: ${barcode.rawValue}")
                    showProductNotFound()
                }
            }
        }
    }

    private fun showProductNotFound() {
        Toast.makeText(this@ProductBarcodeScannerActivity, BaseResources.Strings.scan_product_failed_to_find_product, Toast.LENGTH_SHORT).show()
    }

    private fun setupScannerFragment() {
        // Looking up the tag first reuses a fragment that the manager restored after recreation,
        // so a second scanner is not added on top of it.
        scannerFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_SCANNER) as BarcodeScannerFragment?

        if (scannerFragment == null) {
            scannerFragment = BarcodeScannerFragment.create()
            // commitNowAllowingStateLoss adds the scanner at once (its view is there for the first progress change) and does not throw if state was already saved, though the add
            // can then be lost.
            supportFragmentManager.beginTransaction()
                    .add(SearchResources.IdResources.root_scanner, scannerFragment!!, FRAGMENT_TAG_SCANNER)
                    .commitNowAllowingStateLoss()
        }
    }

    companion object {
        private const val FRAGMENT_TAG_SCANNER = "tag_scanner"
        /**
         * Stripped only from 13-character codes, and only one leading occurrence.
         */
        private const val UPC_PREFIX = "0"
        private const val EAN13_BARCODE_LENGTH = 13
        private const val UPCA_BARCODE_LENGTH = 12
    }
}
