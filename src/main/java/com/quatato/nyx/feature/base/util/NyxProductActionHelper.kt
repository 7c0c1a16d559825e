/*
 * Adapts the generic product action helper to this app: it supplies the basket manager, current
 * customer, API client and expand builder from app-wide singletons, and turns add-to-bag and
 * add-to-wishlist results into user feedback. Overrides that take a base Product or Variant cast
 * it to NyxProduct where needed and delegate to protected overloads, so callers must pass
 * NyxProduct instances or the cast throws. Success handlers post an EventBus event where one
 * exists, show a message with an action that opens the bag or vault, and record analytics and
 * RichRelevance tracking. All user messages go through showMessage, which picks a Toast or a
 * Snackbar depending on whether a view was given.
 */
package com.quatato.nyx.feature.base.util

import android.content.Context
import android.content.Intent
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Toast

import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.api.NyxRichRelevance
import com.quatato.nyx.feature.base.event.AddItemsToBagSuccessEvent
import com.quatato.nyx.feature.base.event.AddToBagSuccessEvent
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.model.NyxProduct

import io.getpivot.demandware.api.DemandwareApi
import io.getpivot.demandware.api.result.ProductListResult
import io.getpivot.demandware.model.Product
import io.getpivot.demandware.model.ProductItem
import io.getpivot.demandware.model.ProductList
import io.getpivot.demandware.model.ProductListItem
import io.getpivot.demandware.model.ProductListLink
import io.getpivot.demandware.model.Variant
import io.getpivot.demandware.util.BasketManager
import io.getpivot.demandware.util.ExpandBuilder
import io.getpivot.demandware.util.ProductActionHelper

import org.greenrobot.eventbus.EventBus

class NyxProductActionHelper(context: Context, view: View? = null) : ProductActionHelper<Product, ProductList, NyxBasket, ProductItem, ProductListItem, ProductListLink>(context, view) {
	override fun getDefaultWishlist(): ProductList? = null

	override fun getBasketManager(): BasketManager<NyxBasket>? = App.basketManager
	override fun getCurrentCustomer(): NyxCustomer? = App.currentCustomer
	override fun getDemandwareApi(): DemandwareApi = NyxDemandware.api
	override fun getExpandBuilder(): ExpandBuilder = NyxExpansion.builder()

	/**
	 * Prefers the first variant's productId and falls back to the master's masterId, so a product
	 * with variants [A, B] yields A, one with no variants and master M yields M, and a product
	 * with neither yields null.
	 */
	protected fun getDefaultVariantIdFromProduct(product: NyxProduct) =
		product.variants?.firstOrNull()?.productId ?: product.master?.masterId

	override fun getDefaultVariantIdFromProduct(product: Product) =
		getDefaultVariantIdFromProduct(product as NyxProduct)

	override fun onAddToBasketSuccess(productsAdded: List<ProductItem>, context: Context?, view: View?) {
		// Falls back to the application instance, so the message, bag intent and analytics still
		// get a context when the caller passes none.
		val context2 = context ?: App.instance
		// The count picks the plural form and is also the format argument, so three added items
		// select the plural form filled with 3.
		val message = context2.resources.getQuantityString(BaseResources.PluralResources.quick_action_list_added_to_bag, productsAdded.size, productsAdded.size).format()
		EventBus.getDefault().post(AddItemsToBagSuccessEvent(productsAdded))
		showMessage(context2, view, message, Navigator.newBagIntent(context2))
		Analytics.trackAddToBag(context2, productsAdded)

		// RichRelevance gets one add-to-cart call per added item, unlike the single analytics call
		// for the whole list above.
		productsAdded.forEach {
			NyxRichRelevance.trackAddToCart(it.productId)
		}
	}

	override fun onAddToBasketSuccess(productItem: ProductItem, quantity: Int, context: Context?, view: View?) {
		val context2 = context ?: App.instance
		// The single-item message is filled with the item's product name, and analytics here also
		// receives the requested quantity.
		val message = context2.getString(BaseResources.Strings.quick_action_added_to_bag).format(productItem.productName)
		EventBus.getDefault().post(AddToBagSuccessEvent(productItem))
		showMessage(context2, view, message, Navigator.newBagIntent(context2))
		Analytics.trackAddToBag(context2, productItem, quantity)

		NyxRichRelevance.trackAddToCart(productItem.productId)
	}

	override fun onAddToBasketError(error: Throwable?, context: Context?, view: View?) {
		// The context is not defaulted here, so a null context makes showMessage return without
		// showing anything; messageHelper must be set or the !! throws.
		showMessage(context, view, App.messageHelper!!.getErrorMessage(error), null)
	}

	protected fun onAddToWishlistSuccess(list: ProductList?, productListItem: ProductListItem, productAdded: NyxProduct, quantity: Int, context: Context?, view: View?) {
		val context2 = context ?: App.instance
		// The displayed name comes from the list item's product details link rather than from the
		// product that was added.
		val toast = context2.getString(BaseResources.Strings.quick_action_added_to_vault).format(productListItem.productDetailsLink.productName)
		showMessage(context2, view, toast, Navigator.newVaultIntent(context2))
	}

	override fun onAddToWishlistSuccess(list: ProductList?, productListItem: ProductListItem, productAdded: io.getpivot.demandware.model.Variant, quantity: Int, context: Context?, view: View?) {
		val context2 = context ?: App.instance
		// Same vault message and action as the NyxProduct overload, built from the list item for
		// the Variant case.
		val toast = context2.getString(BaseResources.Strings.quick_action_added_to_vault).format(productListItem.productDetailsLink.productName)
		showMessage(context2, view, toast, Navigator.newVaultIntent(context2))
	}

	override fun onAddToWishlistSuccess(list: ProductList?, productListItem: ProductListItem, product: Product, quantity: Int, context: Context?, view: View?) =
		onAddToWishlistSuccess(list, productListItem, product as NyxProduct, quantity, context, view)

	override fun onAddToWishlistError(error: Throwable?, context: Context?, view: View?) {
		showMessage(context, view, App.messageHelper!!.getErrorMessage(error), null)
	}

	override fun navigateToChooseWishlist(context: Context, variantToAddToWishlist: Variant, productListResult: ProductListResult) {
		// Do not need to implement
	}

	protected fun navigateToChooseWishlist(context: Context, productToAddToWishlist: NyxProduct, productListResult: ProductListResult) {
		// Do not need to implement
	}

	override fun navigateToChooseWishlist(context: Context, product: Product, productListResult: ProductListResult) =
		navigateToChooseWishlist(context, product as NyxProduct, productListResult)

	/**
	 * A master product passes null as the second id, so the picker opens without a chosen variant;
	 * any other product passes its own id for both.
	 */
	protected fun navigateToVariantSelectorForAddToBasket(context: Context, productToAddToBasket: NyxProduct) {
		val productId = if (productToAddToBasket.type.isMaster) null else productToAddToBasket.id
		// The last argument is false here and true in the wishlist counterpart below, which is the
		// only difference between the two paths.
		Navigator.navigateToProductVariantPicker(context, productToAddToBasket.id, productId, false)
	}

	protected fun navigateToVariantSelectorForAddToWishlist(context: Context, productToAddToWishlist: NyxProduct) {
		val productId = if (productToAddToWishlist.type.isMaster) null else productToAddToWishlist.id
		Navigator.navigateToProductVariantPicker(context, productToAddToWishlist.id, productId, true)
	}

	override fun navigateToLoginToAddProductToBasket(context: Context, productIdToAddToBasket: String, quantity: Int) {
		// Do not need to implement
	}

	override fun navigateToLoginToAddProductToWishlist(context: Context, productIdToAddToBasket: String, quantity: Int) {
		// Do not need to implement
	}

	override fun navigateToVariantSelectorForAddToBasket(context: Context, product: Product) =
		navigateToVariantSelectorForAddToBasket(context, product as NyxProduct)

	override fun navigateToVariantSelectorForAddToWishlist(context: Context, product: Product) =
		navigateToVariantSelectorForAddToWishlist(context, product as NyxProduct)

	/**
	 * Does nothing when context is null; without a view it falls back to a short Toast, which
	 * carries no action, so actionIntent only takes effect with a Snackbar.
	 */
	private fun showMessage(context: Context?, view: View?, message: String, actionIntent: Intent?) {
		context ?: return

		if (view == null) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
		} else {
			val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)

			if (actionIntent != null) {
				// The action starts the given intent from the same context that built the message,
				// and its text is tinted with the accent colour.
				snackbar.setAction(context.getString(BaseResources.Strings.quick_action_view)) { context.startActivity(actionIntent) }
				snackbar.setActionTextColor(ContextCompat.getColor(context, BaseResources.ColorResources.text_accent))
			}

			snackbar.show()
		}
	}
}
