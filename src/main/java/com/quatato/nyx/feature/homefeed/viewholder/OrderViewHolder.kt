/*
 * Shows one customer order as a list row: its formatted creation date, order number, status, price
 * total and up to three product thumbnails. Each thumbnail comes from a separate product request
 * to the NyxDemandware API and is then loaded with Glide. bind stores the order in a field, and
 * each asynchronous product response is checked against that field, so a result for an order the
 * reused holder no longer shows is dropped. A shipped order with a tracking URL gets an
 * accent-coloured status that opens the URL. Row taps post an OrderClickEvent on the default
 * EventBus.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.event.OrderClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxOrder
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.NyxExpansion
import com.quatato.nyx.feature.base.util.animateVisible
import com.quatato.nyx.feature.base.util.clear
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.util.formatter.NoZerosTraditionalPriceFormatter
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import io.getpivot.api.ApiCallback
import io.getpivot.demandware.model.ProductItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_customer_order.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.textColor
import timber.log.Timber

class OrderViewHolder(override val containerView: View, private val requestManager: GlideRequests) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    private val placeholder: AnimatedVectorDrawable by lazy { context.getDrawable(BaseResources.DrawableResources.animated_heart_with_fade_in) as AnimatedVectorDrawable }

    companion object Factory {
        /**
         * Expects a literal T between date and time, one fraction field after the seconds and a
         * literal Z at the end; the Z is matched as text, not read as a time zone.
         */
        private val isoDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S'Z'", Locale.US)
        private val displayDateFormat: SimpleDateFormat = SimpleDateFormat("MMMM d, yyyy", Locale.US)

        /**
         * Parses the timestamp, reformats it as full month name, day and year, and places it in a
         * localized string resource; text that does not match the pattern gives null instead of
         * throwing.
         */
        fun formatDate(context: Context, date: String?): String? {
            return try {
                context.getString(BaseResources.Strings.profile_purchases_date_format, displayDateFormat.format(isoDateFormat.parse(date)))
            } catch (e: ParseException) {
                null
            }
        }

        fun create(parent: ViewGroup, requestManager: GlideRequests): OrderViewHolder {
            val view = parent.inflate(HomeFeedResources.Layout2.item_customer_order)
            return OrderViewHolder(view, requestManager)
        }
    }

    private var order: NyxOrder? = null

    init {
        containerView.onClickWithCooldown(this::onClickRoot)
    }

    fun bind(item: NyxOrder) {
        // Skips all work when an equal order is bound again, so thumbnails already on screen are
        // not cleared and fetched a second time.
        if (item == order) return
        order = item

        date.text = formatDate(context, item.creationDate)
        purchaseNumber.text = item.orderNo

        status.text = item.status
        total.text = NoZerosTraditionalPriceFormatter.format(item.currency, item.orderTotal)

        val trackingUrl = item.trackingUrl
        // The link applies only when shippingStatus is exactly "shipped" and the URL is not blank.
        // The else branch resets the colour and removes the listener, because a reused holder
        // would otherwise keep the previous order's link.
        if (item.shippingStatus == "shipped" && !trackingUrl.isNullOrBlank()) {
            status.textColor = ContextCompat.getColor(context, BaseResources.ColorResources.text_accent)
            status.setOnClickListener { openUrl(item.trackingUrl) }
        } else {
            status.textColor = ContextCompat.getColor(context, BaseResources.ColorResources.colorNyxBlack)
            status.setOnClickListener(null)
        }

        // With 5 product items, three thumbnails show and moreCount receives 5 - 3 = 2; with 3 or
        // fewer items it is hidden.
        if (item.productItems.size > 3) {
            moreCount.visibility = View.VISIBLE
            moreCount.text = context.getString(BaseResources.Strings.profile_purchases_products_more, item.productItems.size - 3)
        } else {
            moreCount.visibility = View.GONE
        }

        // getOrNull gives null for missing positions, so an order with one item leaves product2
        // and product3 hidden.
        loadProductImage(item, item.productItems.getOrNull(0), product1)
        loadProductImage(item, item.productItems.getOrNull(1), product2)
        loadProductImage(item, item.productItems.getOrNull(2), product3)
    }

    private fun openUrl(url: String?) {
        url?.let { Navigator.navigateToUrl(context, url) }
    }

    private fun loadProductImage(item: NyxOrder, productItem: ProductItem?, view: ImageView) {
        // Clearing the view and hiding it first keeps a reused holder from showing the previous
        // order's image while the request runs. A null item leaves the slot invisible.
        view.clear()
        view.visibility = View.INVISIBLE

        if (productItem == null) return

        NyxDemandware.api.getProduct(productItem.productId, NyxExpansion.builder(), object : ApiCallback<NyxProduct> {
            override fun onResponse(data: NyxProduct) {
                val product = data
                // Only show the image if the holder is still bound to the same order
                if (order == item) {
                    // The view becomes visible only in onResourceReady, so a failed image load
                    // leaves it invisible. Returning false from both callbacks lets Glide go on
                    // with its own handling, including setting the drawable on the view.
                    view.load(requestManager, product.appropriateImage, null, null, 0, false, false, object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            view.animateVisible()
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    })
                }
            }
            override fun onFailure(throwable: Throwable) {
                // A failed product request is only logged, and its slot stays invisible.
                Timber.e(throwable)
            }
        })
    }

    /**
     * Posts the order most recently passed to bind together with the tapped view.
     */
    private fun onClickRoot(view: View?) {
        EventBus.getDefault().post(OrderClickEvent(order!!, view!!))
    }
}
