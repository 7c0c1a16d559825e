/*
 * Edits the signed-in customer's profile and, optionally, password, reporting the outcome through
 * LiveData. saveProfile checks the entered old password against the one kept in secure preferences
 * and calls updatePassword. Only after that succeeds does it send the name and birthday update;
 * without password input it goes straight to the profile update. Every failing path sets
 * successLiveData to false and errorLiveData to a string resource id, while a successful update
 * sets success to true, clears the error and replaces App.currentCustomer.
 */
package com.quatato.nyx.feature.homefeed.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxCustomer
import io.getpivot.api.ApiCallback
import okhttp3.ResponseBody
import java.util.Date

class EditProfileViewModel : ViewModel() {

    val customerLiveData: MutableLiveData<NyxCustomer> by lazy { MutableLiveData<NyxCustomer>() }
    val successLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /**
     * Holds a string resource id, or null after a successful save.
     */
    val errorLiveData: MutableLiveData<Int?> by lazy { MutableLiveData<Int?>() }

    fun refreshCustomer() {
        customerLiveData.value = App.currentCustomer
    }

    fun saveProfile(firstName: String, lastName: String, birthday: Date?,
                    oldPassword: String?, newPassword: String?) {
        // With no signed-in customer the call returns without posting any result.
        val customer = App.currentCustomer ?: return
        val customerId = customer.customerId

        // A fresh object carrying only the edited fields is sent as the update body.
        val updatedUser = NyxCustomer()
        updatedUser.firstName = firstName
        updatedUser.lastName = lastName
        updatedUser.birthday = birthday

        // The password step is skipped only when both fields are null or blank; any non-blank
        // field leads to the check below.
        if ((oldPassword == null || oldPassword.isBlank()) &&
                (newPassword == null || newPassword.isBlank())) {
            updateCustomerRemote(customerId, updatedUser)
        } else {
            // A mismatch fails locally with the wrong-password message and sends no request.
            if (oldPassword == App.securePreferences.getCustomerPassword(customerId)) {
                NyxDemandware.api.updatePassword(customerId, oldPassword, newPassword, object : ApiCallback<ResponseBody> {
                    override fun onResponse(response: ResponseBody?) {
                        // The stored password is replaced before the profile request, so it stays
                        // in step with the server even if that request then fails.
                        App.securePreferences.setCustomerPassword(customerId, newPassword)
                        updateCustomerRemote(customerId, updatedUser)
                    }

                    override fun onFailure(throwable: Throwable) {
                        successLiveData.value = false
                        errorLiveData.value = BaseResources.Strings.edit_profile_error_wrong_password
                    }
                })
            } else {
                successLiveData.value = false
                errorLiveData.value = BaseResources.Strings.edit_profile_error_wrong_password
            }
        }
    }

    private fun updateCustomerRemote(customerId: String, updatedUser: NyxCustomer) {
        NyxDemandware.api.updateCustomer(customerId, updatedUser, object : ApiCallback<NyxCustomer> {
            override fun onResponse(response: NyxCustomer?) {
                // The customer returned by the server, which may be null, becomes the app-wide
                // current customer.
                App.currentCustomer = response
                successLiveData.value = true
                errorLiveData.value = null
            }

            override fun onFailure(throwable: Throwable) {
                successLiveData.value = false
                errorLiveData.value = BaseResources.Strings.edit_profile_error_updating_failed
            }
        })
    }

}
