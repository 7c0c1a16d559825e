/*
 * Turns a Throwable into a message for the user by trying sources in a fixed order until one gives
 * a value. For a DemandwareException it checks the hook error code, the boot fault messages, the
 * hook message, the status message and three known fault types. A SubmitOrderException uses the
 * boot message for its error code or an order-failed string. Anything left falls to the boot
 * default message, then a generic string.
 */
package com.quatato.nyx.feature.base.util

import android.text.TextUtils

import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.api.exception.SubmitOrderException
import com.quatato.nyx.feature.base.model.NyxBootResponse

import io.getpivot.demandware.exception.DemandwareException

class MessageHelper(private val bootResponse: NyxBootResponse) {

    fun getErrorMessage(e: Throwable?): String {
        var message: String? = null

        if (e is DemandwareException) {

            // Any missing level or non-map value along this path yields null.
            val hookExceptionDetail = (e.errorResponse?.fault?.arguments?.get("statusDetails") as? HashMap<String, Any>)
                ?.get("HookExceptionDetail") as? HashMap<String, Any>
            // Hook error code "304" picks a fixed string; otherwise the boot messages are looked
            // up by fault type, which may also yield null.
            message = if (hookExceptionDetail?.get("error_code") == "304")
                App.instance.getString(BaseResources.Strings.bag_max_product_quantity_reached).toString()
            else
                bootResponse.faultMessages[e.faultType]

            if (message == null) {
                message = (e.errorResponse?.fault?.arguments?.get("statusDetails") as? HashMap<String, Any>)?.let {
                    (it["HookExceptionDetail"] as? HashMap<String, Any>)?.get("message") as? String
                }
            }

            if (message == null) {
                // Example: no mapping and no hook message, but statusMessage "X" gives "X".
                message = e.errorResponse?.fault?.arguments?.get("statusMessage")?.toString()
            }

            if (message == null) {
                val fault = e.errorResponse?.fault
                if (fault != null) {
                    val type = fault.type
                    // Other fault types leave the message null.
                    when (type) {
                        "ProductItemNotAvailableException" -> message = App.instance.getString(BaseResources.Strings.bag_max_product_quantity_reached).toString()
                        "InvalidShippingMethodIdException" -> message = App.instance.getString(BaseResources.Strings.checkout_error_invalid_shipping_method_id).toString()
                        "InvalidCouponCodeException" -> message = App.instance.getString(BaseResources.Strings.checkout_coupon_status_invalid_coupon_code).toString()
                    }
                }
            }

        }
        // This assignment replaces any message chosen above.
        if (e is SubmitOrderException) {
            message = bootResponse.faultMessages[e.errorCode]
            // isEmpty treats both null and empty text as missing.
            if (TextUtils.isEmpty(message)) {
                message = App.instance.getString(BaseResources.Strings.order_notification_failed).toString()
            }
        }
        if (message == null) {
            message = bootResponse.defaultFaultMessage
        }

        if (message == null) {
            message = App.instance.getString(BaseResources.Strings.generic_error).toString()
        }

        // The generic string above guarantees a non-null value here.
        return message!!
    }

    companion object

}
