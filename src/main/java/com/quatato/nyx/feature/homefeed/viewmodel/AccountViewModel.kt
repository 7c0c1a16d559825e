package com.quatato.nyx.feature.homefeed.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.api.loyalty.model.AuthResponse
import com.quatato.nyx.feature.base.api.loyalty.model.LoyaltyCustomer
import com.quatato.nyx.feature.base.model.NyxContent
import com.quatato.nyx.feature.base.model.NyxContentResult
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.model.NyxScanResults
import com.quatato.nyx.feature.base.model.ScanResult
import com.quatato.nyx.feature.base.util.LoginUtil
import com.quatato.nyx.feature.base.viewmodel.LoyaltyCustomerViewModel
import io.getpivot.api.ApiCallback
import io.getpivot.api.exception.HttpException
import io.getpivot.demandware.api.result.CustomerAddressResult
import io.getpivot.demandware.exception.NoApiKeyException
import io.getpivot.demandware.model.CustomerAddress
import okhttp3.Cookie
import retrofit2.Call
import timber.log.Timber

class AccountViewModel: ViewModel(), LoyaltyCustomerViewModel {

    override val loyaltyCustomerLiveData: MutableLiveData<LoyaltyCustomer> by lazy { MutableLiveData<LoyaltyCustomer>() }
    val customerLiveData: MutableLiveData<NyxCustomer> by lazy { MutableLiveData<NyxCustomer>() }
    val customerAddressesLiveData: MutableLiveData<List<CustomerAddress>> by lazy { MutableLiveData<List<CustomerAddress>>() }
    val deleteAddressResultLiveDate: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val makeAddressDefaultResultLiveDate: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val isAuthenticatedLiveDate: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /**
     * Cleared only by a loyalty result or a loyalty failure, so a pending customer, address or
     * scan call does not keep the spinner up.
     */
    val isLoadingLiveData: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(loyaltyCustomerLiveData, Observer { value = false })
        }
    }
    val isErrorLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val isLoyaltyErrorLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val meetYourMatchShadesLiveData: MutableLiveData<List<ScanResult>> by lazy { MutableLiveData<List<ScanResult>>() }
    /**
     * Cleared by new shades or by an error of true; an error reset to false leaves it set.
     */
    val isMeetYourMatchLoadingLiveData: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(isMeetYourMatchErrorLiveData, Observer {
                if (it == true)
                    value = false
            })
            addSource(meetYourMatchShadesLiveData, Observer { value = false })
        }
    }
    /**
     * Lazy, so referencing it from the loading mediator above is fine despite the declaration
     * order. New shades reset it to false.
     */
    val isMeetYourMatchErrorLiveData: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(meetYourMatchShadesLiveData, Observer { value = false })
        }
    }

    /**
     * A fresh address list, cached or fetched, clears any earlier address error.
     */
    val isCustomerAddressErrorLiveData: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false
            addSource(customerAddressesLiveData, Observer { value = false })
        }
    }

    val beautyProfileQuestionsLiveData: MutableLiveData<List<NyxContent>> by lazy { MutableLiveData<List<NyxContent>>() }

    private var customerCall: Call<NyxCustomer>? = null
    private var loyaltyCall: Call<AuthResponse>? = null
    private var sessionCall: Call<Void>? = null
    private var scansCall: Call<NyxScanResults>? = null
    private var customerAddressesCall: Call<CustomerAddressResult>? = null
    private var beautyProfileQuestionsCall: Call<NyxContentResult>? = null

    fun loadAccount() {
        val customer = App.currentCustomer
        // With no current customer, only the error flag is raised and no request starts.
        if (customer == null) {
            isErrorLiveData.value = true
            return
        }
        // A second loadAccount is ignored until the loyalty call settles, because only that call
        // clears the loading flag.
        if (isLoadingLiveData.value == true) {
            return
        }
        isLoadingLiveData.value = true
        isAuthenticatedLiveDate.value = App.isAuthenticated()
        customerCall?.cancel()
        // Any earlier customer call is cancelled first, so its late response cannot overwrite the
        // new one.
        customerCall = NyxDemandware.api.getCustomer(customer.customerId, customerCallback)
        loadLoyaltyCustomer()
        loadSession()
        loadBeautyProfileQuestions()
        loadCustomerAddresses()
    }

    override fun loadLoyaltyCustomer() {
        loyaltyCall?.cancel()
        loyaltyCall = LoyaltyApi.getCustomer(loyaltyCustomerCallback)
    }

    fun loadSession() {
        // Error is reset after loading is set, and a false error does not clear loading in its
        // mediator.
        isMeetYourMatchLoadingLiveData.value = true
        isMeetYourMatchErrorLiveData.value = false
        sessionCall?.cancel()
        sessionCall = NyxDemandware.api.getSession(sessionCallback)
    }

    fun loadCustomerAddresses() {
        val customer = App.currentCustomer
        if (customer == null) {
            isCustomerAddressErrorLiveData.value = true
            return
        }
        // Cached addresses are shown at once, and the fetched list replaces them when it arrives.
        customerAddressesLiveData.value = customer.customerAddresses
        customerAddressesCall?.cancel()
        customerAddressesCall = NyxDemandware.api.getCustomerAddresses(customer.customerId, customerAddressesCallback)
    }

    fun logout() {
        // The logout result goes through customerCallback, so it updates customerLiveData or
        // raises the general error flag.
        LoginUtil.onLogout(customerCallback)
    }

    /**
     * The scan is removed from the list at once. The callback then replaces the list with the
     * server's results, or raises the scan error flag. scanId must be non-null.
     */
    fun deleteScan(scan: ScanResult) {
        meetYourMatchShadesLiveData.value = meetYourMatchShadesLiveData.value?.filter { it.scanId != scan.scanId }
        NyxDemandware.deleteScan(scan.scanId!!, scanResultsCallback)
    }

    /**
     * Does nothing when there is no current customer. The address list is reloaded after both
     * success and failure.
     */
    fun deleteAddress(address: CustomerAddress) {
        App.currentCustomer?.let {
            NyxDemandware.api.deleteCustomerAddress(it.customerId, address.addressId, object : ApiCallback<Void> {
                override fun onResponse(response: Void?) {
                    deleteAddressResultLiveDate.value = true
                    loadCustomerAddresses()
                }

                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable)
                    deleteAddressResultLiveDate.value = false
                    loadCustomerAddresses()
                }
            })
        }
    }

    /**
     * Does nothing when there is no current customer. The result flag is set before the addresses
     * are reloaded, on success or failure.
     */
    fun makeAddressDefault(address: CustomerAddress) {
        App.currentCustomer?.let {
            NyxDemandware.api.makeCustomerAddressDefault(it.customerId, address.addressId, object : ApiCallback<CustomerAddress> {
                override fun onResponse(response: CustomerAddress) {
                    makeAddressDefaultResultLiveDate.value = true
                    loadCustomerAddresses()
                }

                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable)
                    makeAddressDefaultResultLiveDate.value = false
                    loadCustomerAddresses()
                }
            })
        }
    }

    fun markAuthenticated() {
        isAuthenticatedLiveDate.value = true
    }
    private fun loadBeautyProfileQuestions() {
        beautyProfileQuestionsCall?.cancel()
        beautyProfileQuestionsCall = NyxDemandware.getBeautyProfileQuestions(beautyProfileCallback)
    }

    private val loyaltyCustomerCallback = object: ApiCallback<LoyaltyCustomer> {
        override fun onResponse(response: LoyaltyCustomer) {
            loyaltyCustomerLiveData.value = response
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isLoadingLiveData.value = false
            // An HttpException with code 200, or a missing API key, counts as a loyalty-only
            // error. Every other failure raises the general error flag.
            if ((throwable is HttpException && throwable.statusCode() == 200) || throwable is NoApiKeyException) {
                isLoyaltyErrorLiveData.value = true
            }
            else {
                isErrorLiveData.value = true
            }
        }
    }

    private val customerCallback = object: ApiCallback<NyxCustomer> {
        override fun onResponse(response: NyxCustomer) {
            customerLiveData.value = response
        }

        override fun onFailure(throwable: Throwable) {
            isErrorLiveData.value = true
        }
    }

    private val customerAddressesCallback = object: ApiCallback<CustomerAddressResult> {
        override fun onResponse(response: CustomerAddressResult) {
            customerAddressesLiveData.value = response.data
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isCustomerAddressErrorLiveData.value = true
        }
    }

    private val beautyProfileCallback = object: ApiCallback<NyxContentResult> {
        override fun onResponse(response: NyxContentResult) {
            beautyProfileQuestionsLiveData.value = response.nyxContent
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isErrorLiveData.value = true
        }
    }

    /**
     * The session payload is ignored. Scans are requested only after the session call succeeds, so
     * a session failure never loads scans.
     */
    private val sessionCallback = object: ApiCallback<ArrayList<Cookie>> {
        override fun onResponse(response: ArrayList<Cookie>?) {
            scansCall?.cancel()
            scansCall = NyxDemandware.getScans(scanResultsCallback)
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isMeetYourMatchErrorLiveData.value = true
        }
    }

    private val scanResultsCallback = object: ApiCallback<NyxScanResults> {
        override fun onResponse(response: NyxScanResults) {
            // Newest scan first.
            meetYourMatchShadesLiveData.value = response.scanResults.sortedByDescending { it.scanDate }
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isMeetYourMatchErrorLiveData.value = true
        }
    }
}
