/*
 * Looks up a single store by id through NyxStoreLocator and publishes the result on
 * storeLocationLiveData, alongside what LoyaltyViewModel provides.
 */
package com.quatato.nyx.feature.homefeed.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.quatato.nyx.feature.base.api.NyxStoreLocator
import com.quatato.nyx.feature.base.viewmodel.LoyaltyViewModel
import com.pelverio.storelocator.model.StoreLocation
import io.getpivot.api.ApiCallback
import timber.log.Timber

class GuideViewModel : LoyaltyViewModel() {

    val storeLocationLiveData: MutableLiveData<StoreLocation> by lazy { MutableLiveData<StoreLocation>() }

    /**
     * This one callback serves every findStore call, so each response overwrites the last value; a
     * failure is only logged and leaves the previous value in place.
     */
    private val storeCallback: ApiCallback<StoreLocation> = object: ApiCallback<StoreLocation> {
        override fun onResponse(response: StoreLocation?) {
            storeLocationLiveData.value = response
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    fun findStore(storeId: String) {
        NyxStoreLocator.getStore(storeId, storeCallback)
    }

}
