/*
 * Shows one store in a StoreDetailsFragment. The store comes from the "store" parcelable extra
 * when present. Otherwise it is fetched through NyxStoreLocator.getStore, using the "id" query
 * parameter of the intent's data URI. During the fetch, progress is shown, and onClickRetry can
 * repeat it after an error. The optional "location" extra is handed to the fragment, and a
 * StoreCloseClickEvent closes the activity.
 */
package com.quatato.nyx.feature.storelocator.activity

import android.arch.lifecycle.ViewModel
import android.location.Location
import android.os.Bundle
import android.view.View
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.api.NyxStoreLocator
import com.quatato.nyx.feature.base.event.StoreClickEvent
import com.quatato.nyx.feature.base.event.StoreCloseClickEvent
import com.quatato.nyx.feature.base.fragment.StoreDetailsFragment
import com.quatato.nyx.feature.storelocator.StoreLocatorResources.LayoutResources
import com.quatato.nyx.feature.storelocator.StoreLocatorResources.ViewIdResources
import com.pelverio.storelocator.model.StoreLocation
import io.getpivot.api.ApiCallback
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class StoreDetailsActivity : ProgressActivity<ViewModel>(LayoutResources.activity_store_details) {
    /**
     * Read only when no store extra exists, the first time storeId is used. After that the same id
     * is reused for retries.
     */
    private val storeIdLazy = lazy { intent.data.getQueryParameter("id") }
    private val userLocationLazy: Lazy<Location?> = lazy {
        intent.getParcelableExtra<Location>("location")
    }
    private val storeLazy: Lazy<StoreLocation?> = lazy {
        intent.getParcelableExtra<StoreLocation>("store")
    }

    override fun onLayoutReady(bundle: Bundle?) {
        super.onLayoutReady(bundle)

        // The extra takes precedence, so no network call is made when the caller already sent the
        // store.
        val store = storeExtra
        if (store != null) {
            showStoreFragment(store)
        } else {
            loadStore(storeId)
        }
    }

    private fun loadStore(storeId: String) {
        showProgress()

        // On success, progress is hidden and the fragment is shown. On failure, the error is
        // logged and showError is called.
        NyxStoreLocator.getStore(storeId, object : ApiCallback<StoreLocation> {
            override fun onResponse(response: StoreLocation) {
                val store = response

                hideProgress()
                showStoreFragment(store)
            }

            override fun onFailure(error: Throwable) {
                Timber.e(error)
                showError()
            }
        })
    }

    private fun showStoreFragment(store: StoreLocation) {
        // The user location may be null when the caller sent no "location" extra.
        val fragment = StoreDetailsFragment.newInstance(store, userLocationExtra, true)
        supportFragmentManager.beginTransaction()
                .replace(ViewIdResources.container, fragment)
                .commitAllowingStateLoss()
    }

    override fun onClickRetry(view: View?) {
        // Retries with the same id read from the intent.
        loadStore(storeId)
    }

    /**
     * Store clicks are received but ignored on this screen.
     */
    @Subscribe override fun onEvent(event: StoreClickEvent) {
        // Do nothing
    }

    @Subscribe fun onEvent(event: StoreCloseClickEvent) {
        finish()
    }

    /**
     * No screen view is tracked here.
     */
    override fun onScreenView() {}

    private val storeId get() = storeIdLazy.value
    private val userLocationExtra get() = userLocationLazy.value
    private val storeExtra get() = storeLazy.value
}
