/*
 * Finishes checkout after an order attempt: on success it drops the local basket, asks for a
 * basket again and posts a sticky completion event, and on failure it picks how to tell the user.
 * Submit-order failures whose PayPal code matches the stored value get a dialog that sends the
 * user to PayPal Express Checkout once dismissed. Failures with a boot fault message get a plain
 * dialog, and everything else ends in a snackbar. Every path here relies on App.basketManager
 * being set before the call.
 */
package com.quatato.nyx.feature.checkout.order

import android.app.Activity
import android.content.DialogInterface
import android.support.design.widget.Snackbar
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.api.exception.SubmitOrderException
import com.quatato.nyx.feature.base.event.OrderCompletedEvent
import com.quatato.nyx.feature.base.util.ErrorCodeUtil
import io.getpivot.demandware.model.Order
import org.greenrobot.eventbus.EventBus

object OrderCompletionHandler {
  private var payPalErrorCode = "10486"

  fun handleOrderSuccess(order: Order) {
    App.basketManager!!.removeLocalBasket()
    // Called for its side effect; the returned basket is not used here
    App.basketManager!!.getBasket()
    // Sticky, so a subscriber that registers after this post still receives the event.
    EventBus.getDefault().postSticky(OrderCompletedEvent())
  }

  fun showError(t: Throwable, activity: Activity, snackbarRoot: View, requestCode: Int) {
    if (t is SubmitOrderException) {
      val errorCode = t.errorCode
      val payPalCode = ErrorCodeUtil.getPayPalErrorCode(errorCode)
      val bootFaultMessage = ErrorCodeUtil.getBootFaultMessageForErrorCode(errorCode)
      // The PayPal check takes priority over the boot fault message when both exist, and a null
      // PayPal code never matches.
      if (payPalCode != null && payPalErrorCode == payPalCode) {
        // The redirect is tied to dismissal, so it runs whether the user taps OK or closes the
        // dialog another way.
        AlertDialog.Builder(activity)
                .setTitle(R.string.checkout_dialog_title_could_not_submit_order)
                .setMessage(R.string.checkout_message_paypal_payment_method)
                .setPositiveButton(R.string.button_ok, null)
                .setOnDismissListener(PayPalRedirectListener(activity, requestCode))
                .show()
        return
      } else if (bootFaultMessage != null) {
        AlertDialog.Builder(activity)
                .setTitle(R.string.checkout_dialog_title_could_not_submit_order)
                .setMessage(bootFaultMessage)
                .setPositiveButton(R.string.button_ok, null)
                .show()
        return
      }
    }
    // Reached for non-submit errors and for submit errors that have neither a matching PayPal code
    // nor a boot fault message.
    Snackbar.make(snackbarRoot, App.messageHelper!!.getErrorMessage(t), Snackbar.LENGTH_LONG)
            .show()
  }

  /**
   * Takes an error and does nothing with it.
   */
  fun ignoreError(t: Throwable) {
  }

  private class PayPalRedirectListener(private val activity: Activity, private val requestCode: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
      val basketManager = App.basketManager!!
      val localBasket = basketManager.localBasket

      // TextUtils.isEmpty treats null and an empty string alike; without a stored PayPal URL the
      // navigation goes without the basket, otherwise the local basket is passed along.
      if (TextUtils.isEmpty(localBasket.paypalUrl)) {
        Navigator.navigateToPayPalExpressCheckout(activity, requestCode)
      } else {
        Navigator.navigateToPayPalExpressCheckout(activity, requestCode, localBasket)
      }
    }
  }
}
