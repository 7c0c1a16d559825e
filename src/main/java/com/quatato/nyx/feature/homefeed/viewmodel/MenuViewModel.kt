/*
 * Loads the category menu and exposes it as LiveData, along with loading and error flags.
 * refreshCategories raises the loading flag and replaces any pending request. The shared callback
 * then either publishes the filtered categories or sets the error flag.
 */
package com.quatato.nyx.feature.homefeed.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxCategory
import io.getpivot.api.ApiCallback
import retrofit2.Call
import timber.log.Timber

class MenuViewModel : ViewModel() {
  val categoriesLiveData: MutableLiveData<List<NyxCategory>> by lazy { MutableLiveData<List<NyxCategory>>() }
  val isErrorLiveData: MediatorLiveData<Boolean> by lazy { MediatorLiveData<Boolean>() }
  val isLoadingLiveData: MediatorLiveData<Boolean> by lazy { MediatorLiveData<Boolean>() }

  private val categoriesCallback = object : ApiCallback<NyxCategory> {
    override fun onResponse(category: NyxCategory?) {
      // showInMobileMenu decides whenever it is set, and showInMenu is used only when it is null.
      // So showInMobileMenu=false hides a category even if showInMenu is true.
      categoriesLiveData.value = category!!.categories.filter { it.showInMobileMenu ?: it.showInMenu }
      isErrorLiveData.value = false
      isLoadingLiveData.value = false
    }

    override fun onFailure(throwable: Throwable) {
      Timber.e(throwable)
      isLoadingLiveData.value = false
      isErrorLiveData.value = true
    }
  }

  private var pendingCall: Call<NyxCategory>? = null

  fun refreshCategories() {
    isLoadingLiveData.value = true
    // The previous request is cancelled first, so at most one categories call is held at a time.
    pendingCall?.cancel()
    pendingCall = NyxDemandware.getCategories(categoriesCallback)
  }

}
