/*
 * Application subclass that stores itself in installedApp on create, then starts a CMS update
 * through initGtm and registerDateConverter. It answers ProductCallbacks by handing every call to
 * the CmsManager singleton.
 */
package com.quatato.nyx

import android.app.Activity
import android.app.Fragment
import com.quatato.nyx.feature.base.ProductCallbacks
import com.quatato.nyx.feature.base.model.NyxProduct

class App : com.quatato.nyx.feature.base.App(), ProductCallbacks {
    private val cms = CmsManager

    override fun onCreate() {
        super.onCreate()
        installedApp = this
        // Runs after super.onCreate, so the CMS update starts on every process start.
        initGtm()
    }

    private fun initGtm() {
        registerDateConverter()
    }

    fun registerDateConverter() {
        cms.updateCms()
    }

    override fun showFragment(activity: Activity, fragment: Fragment) = cms.showFragment(activity, fragment)
    override fun collectProductNames(products: List<NyxProduct>, callback: (List<String>?) -> Unit)
        = cms.collectProductNames(products, callback)
    override fun isProductAvailable(upc: String): Boolean = cms.isProductAvailable(upc)
}
