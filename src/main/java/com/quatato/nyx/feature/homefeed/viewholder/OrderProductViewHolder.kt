/*
 * Binds one ordered product item into a list row, showing its name, list and discounted prices,
 * quantity and a nested list of price adjustments, then fetches the full product to fill in the
 * image, swatch and variant description. bindProductItem must run before any click or callback,
 * because each of them reads the lateinit productItem. A single productCallback is shared across
 * binds. It compares each response's id with the currently bound item, so a recycled row drops
 * results meant for an earlier item. The three click handlers open different product screens using
 * the bound product id.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.NyxExpansion
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.util.formatter.TraditionalPriceFormatter
import com.quatato.nyx.feature.base.viewholder.BindingViewHolder
import com.quatato.nyx.feature.homefeed.HomeFeedResources.Id
import com.quatato.nyx.feature.homefeed.HomeFeedResources.Layout2
import com.quatato.nyx.feature.homefeed.adapter.PriceAdjustmentAdapter
import io.getpivot.api.ApiCallback
import io.getpivot.demandware.model.ProductItem
import io.getpivot.demandware.util.ProductUtil
import org.jetbrains.anko.textColor
import timber.log.Timber

class OrderProductViewHolder(
		containerView: View,
		private val currency: String,
		private val requestManager: GlideRequests
) : BindingViewHolder<Any>(containerView) {
	/**
	 * Set by bindProductItem; reading it before the first bind throws, so clicks and callbacks
	 * only work after a bind.
	 */
	private lateinit var productItem: ProductItem

	private var selectedProduct: NyxProduct? = null

	/**
	 * The same instance serves every load, so a slow response from an earlier bind can arrive
	 * after rebinding; the id check discards it.
	 */
	private val productCallback = object : ApiCallback<NyxProduct> {
		override fun onResponse(product: NyxProduct) {
			// ignore responses for a product this holder no longer shows
			if (product.id == productItem.productId) {
				bindSelectedProduct(product)
			}
		}

		// Failures are only logged, so the row keeps the cleared state from
		// bindSelectedProduct(null).
		override fun onFailure(throwable: Throwable) {
			Timber.e(throwable)
		}
	}

	private val priceAdjustmentsAdapter = PriceAdjustmentAdapter()

	private val priceAdjustmentsLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(context) }

	/**
	 * Listeners are attached once per holder and read productItem when clicked, so they follow
	 * whichever item is currently bound.
	 */
	init {
		containerView.findViewById<RecyclerView>(Id.priceAdjustmentsRecyclerView).layoutManager = priceAdjustmentsLayoutManager
		containerView.findViewById<RecyclerView>(Id.priceAdjustmentsRecyclerView).adapter = priceAdjustmentsAdapter

		containerView.findViewById<RelativeLayout>(Id.rootLayout).onClickWithCooldown(::onClickRoot)
		containerView.findViewById<Button>(Id.writeReviewButton).onClickWithCooldown(::onClickWriteReview)
		containerView.findViewById<Button>(Id.addToBagButton).onClickWithCooldown(::onClickAddToBag)
	}

	override fun bind(o: Any) {
		bindProductItem(o as ProductItem)
	}

	fun bindProductItem(item: ProductItem) {
		this.productItem = item

		containerView.findViewById<TextView>(Id.titleText).text = productItem.productName

		// The promotion state depends only on the bound item.
		val promotionActive = productItem.priceAfterOrderDiscount != null &&
				productItem.priceAfterItemDiscount != productItem.price

		// The promotion is active only if an order-discounted price exists and the item-discounted
		// price differs from the list price. For example, price 20 with priceAfterItemDiscount 15
		// shows the original price in accent colour, while 20 and 20 hides it and uses the primary
		// colour.
		containerView.findViewById<TextView>(Id.originalPriceText).text = TraditionalPriceFormatter.format(currency, productItem.price)
		containerView.findViewById<TextView>(Id.originalPriceText).visibility = promotionActive.asVisibleWhenTrue()
		containerView.findViewById<TextView>(Id.priceText).textColor = ContextCompat.getColor(itemView.context,
				if (promotionActive) BaseResources.ColorResources.text_accent else BaseResources.ColorResources.text_primary)
		containerView.findViewById<TextView>(Id.priceText).text = TraditionalPriceFormatter.format(currency, productItem.priceAfterItemDiscount)
		// Quantity is passed through toInt before it fills the format argument.
		containerView.findViewById<TextView>(Id.quantityText).text = context.getString(BaseResources.Strings.profile_purchases_products_quantity, item.quantity.toInt())

		priceAdjustmentsAdapter.currency = currency
		// Null adjustments become an empty list, so the nested list clears instead of showing the
		// previous item's entries.
		priceAdjustmentsAdapter.adjustments = productItem.priceAdjustments ?: emptyList()

		// Hidden until bindSelectedProduct decides whether a swatch exists.
		containerView.findViewById<ImageView>(Id.swatchImage).visibility = View.GONE

		// bind null to avoid displaying data of previous product
		bindSelectedProduct(null)

		// A request goes out on every bind; its result comes back through productCallback.
		loadProduct(item.productId)
	}

	private fun bindSelectedProduct(selectedProduct: NyxProduct?) {
		this.selectedProduct = selectedProduct

		// With a null product, variantName is null, so isVariant is true whenever productName is
		// non-null. That yields no swatch URL, no image and a null description, which is the
		// cleared state.
		val isVariant = selectedProduct?.variantName != productItem.productName
		val swatchImageUrl = if (isVariant)
			selectedProduct?.appropriateSwatchImage
		else null
		// Takes the first image of the smallest image group, or null if there is no group or no
		// images.
		val image = selectedProduct?.let { ProductUtil.getSmallestImageGroup(it) }?.images?.firstOrNull()

		// Prefers disBaseLink and falls back to link.
		containerView.findViewById<ImageView>(Id.productImage).load(requestManager, image?.disBaseLink ?: image?.link)
		containerView.findViewById<ImageView>(Id.swatchImage).load(requestManager, swatchImageUrl)
		containerView.findViewById<ImageView>(Id.swatchImage).visibility = (swatchImageUrl != null).asVisibleWhenTrue()
		// A variant shows its variation values joined with ", ", so values Red and M become "Red,
		// M". A non-variant shows a fixed "no description" string.
		containerView.findViewById<TextView>(Id.descriptionText).text = if (isVariant) {
			selectedProduct?.variationValues?.values?.joinToString()
		} else {
			getString(BaseResources.Strings.profile_purchases_order_no_description)
		}
	}

	private fun loadProduct(productId: String) {
		NyxDemandware.api.getProduct(productId, NyxExpansion.builder(), productCallback)
	}

	private fun onClickRoot(view: View?) {
		Navigator.navigateToProduct(context, productItem.productId)
	}

	private fun onClickAddToBag(view: View?) {
		Navigator.navigateToProductVariantPicker(context, productItem.productId)
	}

	private fun onClickWriteReview(view: View?) {
		Navigator.navigateToCreateProductReview(context, productItem.productId)
	}

	/**
	 * Inflates the order product row layout and passes the shared currency and image loader to
	 * every holder.
	 */
	companion object Factory {
		fun create(parent: ViewGroup, currency: String, requestManager: GlideRequests) = OrderProductViewHolder(
				parent.inflate(Layout2.item_order_details_product_item),
				currency, requestManager)
	}
}
