/*
 * Shows one order's details. Once the view model is ready, observers go on its order and error
 * streams and the order named in the launch intent is requested, with progress showing until one
 * of them emits. renderOrder fills the header, the status link, the item list, the totals and the
 * shipment and payment rows, and it clears the rebuilt containers first so a repeat render doesn't
 * duplicate rows. The elevation behavior is attached in onLayoutReady and detached in onDestroy.
 * Retry reissues the same request.
 */
package com.quatato.nyx.feature.homefeed.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.activity.ProgressActivity
import com.quatato.nyx.feature.base.glide.GlideApp
import com.quatato.nyx.feature.base.model.NyxOrder
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.ElevationBehavior
import com.quatato.nyx.feature.base.util.asVisibleWhenFalse
import com.quatato.nyx.feature.base.util.formatter.TraditionalPriceFormatter
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.homefeed.HomeFeedResources.Id
import com.quatato.nyx.feature.homefeed.HomeFeedResources.Layout2
import com.quatato.nyx.feature.homefeed.adapter.CurrencyBindingAdapter
import com.quatato.nyx.feature.homefeed.viewholder.OrderViewHolder
import com.quatato.nyx.feature.homefeed.viewmodel.OrderDetailsViewModel
import io.getpivot.demandware.model.ProductItem
import kotlinx.android.synthetic.main.activity_order_details.*

class OrderDetailsActivity: ProgressActivity<OrderDetailsViewModel>(Layout2.activity_order_details, OrderDetailsViewModel::class) {

    // Built lazily from this activity and handed to every item adapter that renderOrder creates.
    private val requestManager by lazy { GlideApp.with(this) }
    private val elevationBehavior by lazy { ElevationBehavior(this) }
    override val snackbarRoot: View by lazy { snackbarView }

    override fun onViewModelReady(model: OrderDetailsViewModel) {
        observeViewModel(model)
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        setupToolbar(toolbar)

        //setup purchase items recycler view
        val mLayoutManager = LinearLayoutManager(this)
        productItems.apply {
            layoutManager = mLayoutManager
        }

        //ab setup
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        // Ties the app bar's elevation to the scroll view. The flag passed to the callback sets
        // storeLabel's visibility through asVisibleWhenFalse.
        elevationBehavior.attach(scrollView, appBar)
        elevationBehavior.onElevationChanged {
            storeLabel.visibility = it.asVisibleWhenFalse()
        }
    }

    override fun onDestroy() {
        // Undoes the attach made in onLayoutReady.
        elevationBehavior.detach()
        super.onDestroy()
    }

    protected fun observeViewModel(viewModel: OrderDetailsViewModel) {
        // Null emissions are ignored, so only a real order hides the progress.
        viewModel.orderDetailsLiveData.observe(this, Observer { it?.let { renderOrder(it) } })
        viewModel.errorLiveData.observe(this, Observer {
            it?.let {
                setErrorMessage(it)
                showError()
            }
        })
        // The load starts only after both observers are registered, so its result or error has
        // somewhere to go.
        requestOrder()
    }

    override fun onScreenView() {
        Analytics.trackScreenView(this, "Order Details")
    }

    // Shows progress and loads the order named by the "order-id" query parameter of the intent
    private fun requestOrder() {
        showProgress()
        viewModel.loadOrder(intent.data.getQueryParameter("order-id"))
    }

    override fun onClickRetry(view: View?) {
        // Reads the same order-id from the intent again and shows progress once more.
        requestOrder()
    }

    private fun renderOrder(order: NyxOrder) {
        hideProgress()
        // The content views become visible only once an order has arrived.
        scrollView.visibility = View.VISIBLE
        bottomBar.visibility = View.VISIBLE
        storeLabel.visibility = View.VISIBLE
        titleText.visibility = View.VISIBLE

        titleText.text= OrderViewHolder.formatDate(this, order.creationDate)
        purchaseNumber.text = order.orderNo
        status.text = order.status

        val trackingUrl = order.trackingUrl
        // The status becomes a tracking link only when all three checks pass. For example, a
        // "shipped" order whose trackingUrl is "  " is blank, so the text stays black and has no
        // listener.
        if (order.shippingStatus == "shipped" && trackingUrl != null && trackingUrl.isNotBlank()) {
            status.setTextColor(ContextCompat.getColor(this, BaseResources.ColorResources.text_accent))
            status.setOnClickListener(TrackingUrlClickListener(trackingUrl, this))
        } else {
            status.setTextColor(ContextCompat.getColor(this, BaseResources.ColorResources.colorNyxBlack))
            // Clears any tracking listener left from an earlier render.
            status.setOnClickListener(null)
        }

        //set up items list
        val adapter = CurrencyBindingAdapter(order.currency, requestManager)
        // A new adapter is built on every render and replaces the old one, together with its
        // items.
        adapter.addAll(order.productItems)
        productItems.adapter = adapter

        //set up subtotals
        orderSubtotal.text = TraditionalPriceFormatter.format(order.currency, order.productSubTotal)
        shipping.text = TraditionalPriceFormatter.format(order.currency, order.shippingTotal)
        tax.text = TraditionalPriceFormatter.format(order.currency, order.taxTotal)
        // Formatted once and shown in three places: the totals block and both purchase total
        // views.
        val totalText = TraditionalPriceFormatter.format(order.currency, order.orderTotal)
        total.text = totalText
        purchaseTotal.text = totalText
        purchaseTotalPrice.text = totalText
        // The size is passed twice. The first picks the plural form and the second fills the
        // number, so 1 item uses the singular text.
        itemsCount.text = resources.getQuantityString(BaseResources.PluralResources.profile_purchases_products_in_purchase, order.productItems.size, order.productItems.size)

        //set up shipments
        shipmentsContainer.removeAllViews()
        order.shipments.forEach {
            val shipmentView = layoutInflater.inflate(Layout2.item_order_shipment, shipmentsContainer, false)
            it.shippingAddress?.let {
                // A null address2 becomes an empty string, so the street text ends with a space.
                shipmentView.findViewById<TextView>(Id.streetAddress).text = getString(BaseResources.Strings.address_city_state_zip, "${it.address1} ${it.address2 ?: ""}", it.city, it.stateCode, it.postalCode)
            }
            it.shippingMethod?.let {
                // When the method or its name is null, the shippingMethod view keeps its inflated
                // text.
                it.name?.let { name -> shipmentView.findViewById<TextView>(Id.shippingMethod).text = getString(BaseResources.Strings.profile_purchases_shipping_method_format, name) }
            }
            shipmentsContainer.addView(shipmentView)
        }

        //setup payment details
        paymentInstrumentsContainer.removeAllViews()
        // Every instrument row shows the same order-level billing address.
        order.paymentInstruments.forEach { instrument ->
            val instrumentView = layoutInflater.inflate(Layout2.item_order_payment_instrument, paymentInstrumentsContainer, false)
            val card = instrument.paymentCard
            // Without a payment card, the payment method id is shown instead of a masked number.
            instrumentView.findViewById<TextView>(Id.cardNumber).text = card?.maskedNumber ?: instrument.paymentMethodId
            // The icon key is the card type, or the payment method id when there is no card. For
            // example, a PayPal instrument with no card gets the paypal icon.
            instrumentView.findViewById<ImageView>(Id.cardIcon).setImageResource(getCardIconRes(card?.cardType ?: instrument.paymentMethodId))
            order.billingAddress?.let {
                instrumentView.findViewById<TextView>(Id.paymentStreetAddress).text = getString(BaseResources.Strings.address_city_state_zip, "${it.address1} ${it.address2 ?: ""}", it.city, it.stateCode, it.postalCode)
            }
            paymentInstrumentsContainer.addView(instrumentView)
        }

        // Set again on each render, so the click adds the items of the most recent order.
        addAllToBagButton.onClickWithCooldown {
            addAllToBasket(order.productItems)
        }
    }

    @DrawableRes
    private fun getCardIconRes(type: String): Int {
        // Matching is exact and case-sensitive. Any other value, such as "visa", gets the generic
        // credit card icon.
        return when (type) {
            "Amex" -> BaseResources.DrawableResources.american_express
            "DinersClub" -> BaseResources.DrawableResources.diners_club
            "Discover" -> BaseResources.DrawableResources.discover
            "Master" -> BaseResources.DrawableResources.mastercard
            "PayPal" -> BaseResources.DrawableResources.paypal
            "Visa" -> BaseResources.DrawableResources.visa
            "ApplePay" -> BaseResources.DrawableResources.apple_pay
            else -> BaseResources.DrawableResources.credit_card
        }
    }

    private fun addAllToBasket(items: List<ProductItem>) {
        showProgress()
        // Progress is hidden on both success and failure. The returned items are not used.
        productActionHelper.addToBasket(items, object : io.getpivot.api.ApiCallback<List<ProductItem>> {
            override fun onResponse(result: List<ProductItem>?) {
                hideProgress()
            }

            override fun onFailure(exception: Throwable) {
                hideProgress()
            }
        })
    }

    // Holds the context it was built with, here the activity, and opens the given URL through
    // Navigator on each click.
    private class TrackingUrlClickListener(val url: String, val context: Context): View.OnClickListener {
        override fun onClick(v: View?) {
            Navigator.navigateToUrl(context, url)
        }
    }
}
