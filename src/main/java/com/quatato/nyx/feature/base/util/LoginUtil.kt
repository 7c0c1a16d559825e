/*
 * Keeps the signed-in customer state held in App and the API client in step. onLogin saves the
 * customer's id, login, password and token, makes that customer current, points the API and basket
 * at them, then posts SignInEvent and tracks the login. onLogout clears those records, resets the
 * globals and starts a guest authentication. updateCurrentCustomer refetches the current customer,
 * or authenticates a guest when no customer is current. Every path writes App.currentCustomer, so
 * the last response to arrive decides its value.
 */
package com.quatato.nyx.feature.base.util

import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.api.loyalty.LoyaltyApi
import com.quatato.nyx.feature.base.event.SignInEvent
import com.quatato.nyx.feature.base.event.SignOutEvent
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.service.TransferBasketService

import io.getpivot.api.ApiCallback
import io.getpivot.demandware.api.request.AuthRequest

import org.greenrobot.eventbus.EventBus

import retrofit2.Call

import timber.log.Timber

object LoginUtil {
    fun onLogin(password: String?, customer: NyxCustomer, source: String?, refreshBasket: Boolean) {
        val customerId = customer.customerId
        App.preferences.lastSignedInCustomerId = customerId
        App.securePreferences.setCustomerLogin(customerId, customer.login)
        App.securePreferences.setCustomerPassword(customerId, password)
        App.securePreferences.setCustomerToken(customerId, customer.customerAuth)
        App.currentCustomer = customer
        // The new token goes on the API client before the basket and loyalty requests below are
        // issued.
        NyxDemandware.api.setAuthorization(customer.customerAuth)
        // The non-null assertion throws if no basket manager exists, so one must be set up before
        // login.
        App.basketManager!!.setCustomer(customerId)
        if (refreshBasket) {
            // The basket is fetched again only when refreshBasket is set.
            App.basketManager!!.getBasket()
        }
        LoyaltyApi.getCustomer()
        EventBus.getDefault().post(SignInEvent(customer))
        Analytics.trackLogin(customer, source)
    }

    fun onLogout(callback: ApiCallback<NyxCustomer>? = null) {
        App.preferences.clearLastSignedInCustomer()
        val customer = App.currentCustomer
        App.securePreferences.apply{
            // With no current customer, the secure records are left untouched, but the rest of the
            // logout still runs.
            if (customer != null) {
                clearCustomer(customer.customerId)
                clearCustomerToken(customer.customerId)
                clearCustomerLogin(customer.customerId)
                clearCustomerPassword(customer.customerId)
            }
        }
        App.gigya.logout()
        App.currentCustomer = null
        App.currentLoyaltyCustomer = null
        App.isAuthenticated = false
        App.preferences.fingerprintAuthEnabled = false
        val api = NyxDemandware.api
        api.setAuthorization(null)
        App.basketManager!!.setCustomer(null)
        // Guest authentication is asynchronous, so SignOutEvent is posted before the guest
        // customer arrives.
        authGuestUser(callback)
        EventBus.getDefault().post(SignOutEvent())
        Analytics.trackLogout()
    }

    fun updateCurrentCustomer(callback: ApiCallback<NyxCustomer>? = null): Call<NyxCustomer> {
        val currentCustomerId = App.currentCustomer?.customerId
        // A null id means nobody is signed in, so a guest session is requested in place of a
        // customer fetch; either way the call is returned to the caller.
        var call: Call<NyxCustomer> = if (currentCustomerId == null) {
            authGuestUser(callback)
        } else {
            NyxDemandware.api.getCustomer(currentCustomerId, object :
                ApiCallback<NyxCustomer> {
                override fun onResponse(customer: NyxCustomer) {
                    // The stored customer is replaced only on success; on failure the error is
                    // logged and forwarded, and the old customer stays.
                    App.currentCustomer = customer
                    callback?.onResponse(customer)

                }

                override fun onFailure(t: Throwable) {
                    Timber.e(t)
                    callback?.onFailure(t)
                }
            })
        }
        return call
    }

    private fun authGuestUser(callback: ApiCallback<NyxCustomer>?): Call<NyxCustomer> {
        return NyxDemandware.api.auth(AuthRequest.create("guest"), object : ApiCallback<NyxCustomer> {
            override fun onResponse(customer: NyxCustomer) {

                App.currentCustomer = customer
                // Unlike the logout path, a missing basket manager is tolerated here by the safe
                // call.
                App.basketManager?.setCustomer(customer.customerId)
                NyxDemandware.api.setAuthorization(customer.customerAuth)
                // A stored basket result, if present, is handed to TransferBasketService for the
                // new guest customer before the caller is notified.
                App.storableBasket.storedResult?.apply {
                    TransferBasketService.transferBasket(App.instance, this, null, null)
                }

                callback?.onResponse(customer)
            }

            override fun onFailure(t: Throwable) {
                Timber.e(t)
                callback?.onFailure(t)
            }
        })
    }


}
