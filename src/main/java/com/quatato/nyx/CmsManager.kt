/*
 * Singleton that drives the MFEMakeupCMS SDK and implements ProductCallbacks for the app.
 * updateCms asks the shared SDK instance to update and only logs the result. collectProductNames
 * loads cached SDK data and reports which of the given products' UPCs the CMS lists. showFragment
 * posts a task to the view's message queue that moves the WebView of an in-app dialog to a
 * hardware layer. All CMS calls use MFEMakeupCMS.sharedInstance() with the base App.instance as
 * context.
 */
package com.quatato.nyx

import android.app.Activity
import android.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.localytics.android.InAppDialogFragment
import com.selverel.mfemakeupkit.cms.MFEMakeupCMS
import com.quatato.nyx.feature.base.ProductCallbacks
import com.quatato.nyx.feature.base.model.NyxProduct
import org.jetbrains.anko.childrenRecursiveSequence
import timber.log.Timber

object CmsManager : ProductCallbacks {
    override fun showFragment(activity: Activity, fragment: Fragment) {
        // Other fragment types are ignored. The chain stops without error if the content view is
        // missing, is not a ViewGroup or has no first child.
        if (fragment is InAppDialogFragment) {
            activity
                    .findViewById<View?>(android.R.id.content)
                    ?.let { it as? ViewGroup }
                    ?.getChildAt(0)
                    ?.post(WebViewLayerTask(fragment))
        }
    }

    // Switches the first WebView inside the in-app dialog to a hardware layer.
    private class WebViewLayerTask(private val fragment: Fragment) : Runnable {
        /**
         * Runs from the posted queue rather than inside showFragment. Only the first WebView found
         * among the decor view's descendants is changed.
         */
        override fun run() {
            (fragment as InAppDialogFragment)
                    .dialog
                    .window
                    .decorView
                    ?.childrenRecursiveSequence()
                    ?.firstOrNull { it is WebView }
                    ?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }

    fun updateCms() {
        val cms = MFEMakeupCMS.sharedInstance()
        val options = MFEMakeupCMS.UpdateOptions()
        options.brandHash = "YOUR_BRAND_HASH"
        options.services = 3
        options.countryCode = "us"
        // CmsUpdateCallback only logs the result, and nothing here waits for the update to finish.
        cms.performUpdate(com.quatato.nyx.feature.base.App.instance, options, CmsUpdateCallback)
    }

    object CmsUpdateCallback : MFEMakeupCMS.UpdateCompletionHandler {
        override fun onUpdateCompleted(isSuccess: Boolean, didUpdate: Boolean, throwable: Throwable?) {
            Timber.d("isSuccess:$isSuccess, didUpdate:$didUpdate, throwable:$throwable")
            val cms = MFEMakeupCMS.sharedInstance()
            // Logs the CMS UPC list whether the update succeeded or not.
            Timber.d(cms.upcList.toString())
        }
    }

    override fun collectProductNames(products: List<NyxProduct>, callback: (List<String>?) -> Unit) {
        val cms = MFEMakeupCMS.sharedInstance()
        // The callback is never called from this method directly. CmsLoadDataCallback calls it
        // once the cached data has loaded.
        cms.loadCachedData(com.quatato.nyx.feature.base.App.instance, CmsLoadDataCallback(products, callback))
    }

    private class CmsLoadDataCallback(
            private val products: List<NyxProduct>,
            private val callback: (List<String>?) -> Unit
    ) : MFEMakeupCMS.LoadDataCompletionHandler {
        override fun onLoadDataCompleted(isSuccess: Boolean, throwable: Throwable?) {
            // An error, a failed load or an empty product list each give null.
            if (throwable == null && isSuccess && products.isNotEmpty()) {
                val cms = MFEMakeupCMS.sharedInstance()
                val available = cms.upcList
                val productUpcs = products.map { it.upc }.toSet()
                // Keeps the CMS list's order and any duplicates. For example, CMS [A, B, C] with
                // product UPCs {C, A} gives [A, C].
                val intersection = available.filter { productUpcs.contains(it) }

                // An empty match is reported as null, so callers see one value for nothing
                // available.
                callback(if (intersection.isEmpty()) null else intersection)
            } else {
                callback(null)
            }
        }
    }

    /**
     * Answers true for every UPC without asking the CMS.
     */
    override fun isProductAvailable(upc: String) = true
}
