/*
 * Sends the app's analytics events from one singleton to up to three sinks: the Google Tag Manager
 * data layer, Firebase Analytics and Localytics. Commerce events build nested maps in the
 * enhanced-ecommerce shape for the data layer, and item Bundles for Firebase through the private
 * build*Bundle helpers at the end. Those helpers put one entry as a single Bundle and several as a
 * parcelable list. Where only basket ProductItems are at hand, trackPurchase, trackAddToBag and
 * the checkout-step methods first fetch full NyxProduct records through NyxDemandware.api and
 * report from the callback, so those events arrive later. Product and promotion impressions are
 * held in two shared maps and are only sent when the matching flush method runs, which then
 * empties its map.
 */
package com.quatato.nyx.feature.base.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.gms.tagmanager.TagManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.localytics.android.Customer
import com.localytics.android.Localytics
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.model.NyxCategory
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.model.NyxOrder
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxProductResult
import com.pelverio.storelocator.model.StoreLocation
import io.getpivot.demandware.model.CouponItem
import io.getpivot.demandware.model.ProductItem

/**
 * Declared as a Kotlin object, so the two impression buffers below are process-wide state shared
 * by every screen that calls in.
 */
object Analytics {
    /**
     * Copies the customer's id, email and names into Localytics profile fields, then tags either a
     * registration or a login with the same data wrapped in a Customer. The choice rests on
     * isCreatedInThePastMinute, so an account reported right after it was created counts as a
     * registration. flow is handed to Localytics unchanged and may be null.
     */
    fun trackLogin(customer: NyxCustomer, flow: String?) {
        Localytics.setCustomerId(customer.customerId)

        Localytics.setCustomerEmail(customer.email)
        Localytics.setCustomerFirstName(customer.firstName)
        Localytics.setCustomerLastName(customer.lastName)
        Localytics.setCustomerFullName(customer.displayName)

        val localyticsCustomer =
            Customer.Builder()
                .setCustomerId(customer.customerId)
                .setEmailAddress(customer.email)
                .setFirstName(customer.firstName)
                .setLastName(customer.lastName)
                .setFullName(customer.displayName)
                .build()

        if (customer.isCreatedInThePastMinute()) {
            Localytics.tagCustomerRegistered(localyticsCustomer, flow, null)
        } else {
            Localytics.tagCustomerLoggedIn(localyticsCustomer, flow, null)
        }
    }

    /**
     * Sets to null the same five profile fields that trackLogin fills, then tags the logout, so
     * later Localytics events are not tied to the previous customer.
     */
    fun trackLogout() {
        Localytics.setCustomerId(null)
        Localytics.setCustomerFirstName(null)
        Localytics.setCustomerLastName(null)
        Localytics.setCustomerFullName(null)
        Localytics.setCustomerEmail(null)
        Localytics.tagCustomerLoggedOut(null)
    }

    /**
     * Pushes an openScreen event to the data layer and, when given an Activity, sets the current
     * Firebase screen. Missing page levels fall back to the level above. With screenName "Shop",
     * pageType null, section "Lips" and subSection null, the push carries pageType "Shop", section
     * "Lips" and subSection "Lips".
     */
    fun trackScreenView(
        context: Context,
        screenName: String,
        pageType: String? = null,
        section: String? = null,
        subSection: String? = null
    ) {
        val tagManager = TagManager.getInstance(context)

        val dataLayer = tagManager.dataLayer

        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        // The Firebase instance id is the value sent under the IDFA key.
        val uid: String? = firebaseInstanceId.id
        // user and guest exclude each other because each depends on a different authType, so a
        // push carries userID or guestID but never both. With no current customer, both are null.
        val user = App.currentCustomer?.takeIf { customer -> customer.authType == "registered" }
        val guest = App.currentCustomer?.takeIf { customer -> customer.authType == "guest" }

        // accountType is only set for registered customers. The pro label is chosen when a loyalty
        // customer exists and isPro returns true, and the plain label otherwise. Guests and
        // signed-out users push null.
        val accountType =
            if (App.currentCustomer?.authType == "registered") {
                val loyaltyCustomer = App.currentLoyaltyCustomer
                if (loyaltyCustomer != null && loyaltyCustomer.isPro())
                    "MakeupCrew - Pro"
                else
                    "MakeupCrew"
            } else {
                null
            }

        // This map ends with an explicit null ecommerce entry. trackScreenViewForCheckout pushes
        // the same keys without that entry.
        dataLayer.push(
            mapOf(
                "event" to "openScreen",
                "IDFA" to uid,
                "userID" to user?.customerId,
                "guestID" to guest?.customerId,
                "screenName" to screenName,
                "pageType" to (pageType ?: screenName),
                "section" to (section ?: (pageType ?: screenName)),
                "subSection" to (subSection ?: (section ?: (pageType ?: screenName))),
                "accountType" to accountType,
                "ecommerce" to null
            )
        )

        // setCurrentScreen needs an Activity, so with any other Context, such as the application,
        // only the data layer push happens.
        if (context is Activity) {
            FirebaseAnalytics.getInstance(context).setCurrentScreen(context, screenName, null)
        }
    }

    /**
     * Uses the same user, guest, accountType and fallback logic as trackScreenView, and the same
     * Firebase screen call. The only difference is the data layer map, which has no ecommerce key.
     * A change to the shared logic has to be made in both methods.
     */
    fun trackScreenViewForCheckout(
        context: Context,
        screenName: String,
        pageType: String? = null,
        section: String? = null,
        subSection: String? = null
    ) {
        val tagManager = TagManager.getInstance(context)

        val dataLayer = tagManager.dataLayer

        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        val uid: String? = firebaseInstanceId.id
        val user = App.currentCustomer?.takeIf { customer -> customer.authType == "registered" }
        val guest = App.currentCustomer?.takeIf { customer -> customer.authType == "guest" }

        val accountType =
            if (App.currentCustomer?.authType == "registered") {
                val loyaltyCustomer = App.currentLoyaltyCustomer
                if (loyaltyCustomer != null && loyaltyCustomer.isPro())
                    "MakeupCrew - Pro"
                else
                    "MakeupCrew"
            } else {
                null
            }

        dataLayer.push(
            mapOf(
                "event" to "openScreen",
                "IDFA" to uid,
                "userID" to user?.customerId,
                "guestID" to guest?.customerId,
                "screenName" to screenName,
                "pageType" to (pageType ?: screenName),
                "section" to (section ?: (pageType ?: screenName)),
                "subSection" to (subSection ?: (section ?: (pageType ?: screenName))),
                "accountType" to accountType
            )
        )

        if (context is Activity) {
            FirebaseAnalytics.getInstance(context).setCurrentScreen(context, screenName, null)
        }
    }


    /**
     * Screen names passed as screenName. The step numbers in the first two texts match the 1 and 2
     * that trackCheckoutStepBag and trackCheckoutStepContactAndPaymentInfo pass to
     * trackCheckoutStep.
     */
    const val SCREEN_NAME_BAG = "Checkout Step 1 - Checkout Initiation"

    const val SCREEN_NAME_CHECKOUT = "Checkout Step 2 - Contact Info & Payment"
    const val SCREEN_NAME_CHECKOUT_PAYPAL = "Checkout Step - PayPal"
    const val SCREEN_NAME_CHECKOUT_ADD_PROMO_CODE = "Checkout Step - Add Promo Code"
    const val SCREEN_NAME_CHECKOUT_BILLING = "Checkout Step 2b - Credit Card & Billing"
    const val SCREEN_NAME_CHECKOUT_BILLING_ADDRESS = "Checkout Step 2b - Billing Address"

    const val SCREEN_NAME_CHECKOUT_SHIPPING_ADDRESS = "Checkout Step 3 - Shipping Address"

    const val SCREEN_NAME_HOME = "Home Screen"

    /**
     * Labels for the pageType argument of the screen view methods. When one is passed, it also
     * becomes section and subSection unless those are given.
     */
    const val PAGE_TYPE_ACCOUNT ="Account"
    const val PAGE_TYPE_ADD_OR_EDIT_ADDRESS = "Add/Edit Address"
    const val PAGE_TYPE_BARCODE_SCANNER = "Barcode Scanner"
    const val PAGE_TYPE_BEAUTY_BAR_PRODUCT_LIST = "Video Product List"
    const val PAGE_TYPE_BEAUTY_BAR_VIDEO_CATEGORY_PICKER = "Video Category Picker"
    const val PAGE_TYPE_BEAUTY_BAR_VIDEO_DETAIL = "Video Detail"
    const val PAGE_TYPE_BEAUTY_BAR_VIDEO_FEED = "Video Feed"
    const val PAGE_TYPE_BEAUTY_BAR_VIDEO_LIST = "Video List"
    const val PAGE_TYPE_BEAUTY_PROFILE = "Beauty Profile"
    const val PAGE_TYPE_BOOT = "Boot"
    const val PAGE_TYPE_CART = "Cart"
    const val PAGE_TYPE_CHECKOUT = "Checkout"
    const val PAGE_TYPE_CREATE_REVIEW = "Create Review"
    const val PAGE_TYPE_EDIT_PROFILE = "Edit Profile"
    const val PAGE_TYPE_FINGERPRINT_AUTHENTICATION = "Fingerprint Authentication"
    const val PAGE_TYPE_HOME ="Home"
    const val PAGE_TYPE_IN_STORE_GUIDE = "In-Store Guide"
    const val PAGE_TYPE_LOYALTY_ACTIVITY_FEED = "Loyalty Activities"
    const val PAGE_TYPE_LOYALTY_DASHBOARD = "Loyalty Dashboard"
    const val PAGE_TYPE_LOYALTY_JOIN_MAKEUP_CREW_PRO = "Join Makeup Crew Pro"
    const val PAGE_TYPE_LOYALTY_STICKERS = "Loyalty Stickers"
    const val PAGE_TYPE_MEET_YOUR_MATCH_RECOMMENDATIONS = "Meet Your Match Recommendations"
    const val PAGE_TYPE_MORE_MENU = "Menu"
    const val PAGE_TYPE_MY_LOOK_CAMERA = "My Look Camera"
    const val PAGE_TYPE_MY_LOOK_CAPTION = "My Look Caption"
    const val PAGE_TYPE_MY_LOOK_INFO = "My Look Info"
    const val PAGE_TYPE_MY_LOOK_PHOTO = "My Look Photo"
    const val PAGE_TYPE_ORDERS = "Orders"
    const val PAGE_TYPE_ORDER_CONFIRMATION = "Order Confirmation"
    const val PAGE_TYPE_ORDER_DETAILS = "Order Details"
    const val PAGE_TYPE_PRODUCT_DETAIL = "Product Detail"
    const val PAGE_TYPE_PRODUCT_FILTER = "Product Filter"
    const val PAGE_TYPE_PRODUCT_FIND_IN_STORE = "Product Find in Store"
    const val PAGE_TYPE_PRODUCT_PHOTO_GALLERY = "Product Photo Gallery"
    const val PAGE_TYPE_PRODUCT_REVIEWS = "Product Reviews"
    const val PAGE_TYPE_PRODUCT_REVIEW_DETAIL = "Product Review Detail"
    const val PAGE_TYPE_PRODUCT_SEARCH = "Product Search"
    const val PAGE_TYPE_PRODUCT_VARIANTS = "Product Variants"
    const val PAGE_TYPE_PROFILE = "Profile"
    const val PAGE_TYPE_REFER_A_FRIEND = "Refer Friend"
    const val PAGE_TYPE_REGISTER = "Register"
    const val PAGE_TYPE_SHOP = "Shop"
    const val PAGE_TYPE_SHOP_CATEGORY = "Shop Category"
    const val PAGE_TYPE_SIGN_IN = "Sign In"
    const val PAGE_TYPE_SOCIAL_GALLERY = "Social Gallery"
    const val PAGE_TYPE_SOCIAL_IMAGE = "Social Image"
    const val PAGE_TYPE_SOCIAL_USER = "Social User"
    const val PAGE_TYPE_STORE_DETAILS = "Store Details"
    const val PAGE_TYPE_STORE_LOCATOR = "Store Locator"
    const val PAGE_TYPE_STORE_LOCATOR_FILTER = "Store Locator Filter"
    const val PAGE_TYPE_VAULT = "Vault Items"
    const val PAGE_TYPE_VAULT_VIEW_ALL = "Vault View All"
    const val PAGE_TYPE_VIRTUAL_TRY_ON = "Virtual Try On"
    const val PAGE_TYPE_VIRTUAL_TRY_ON_APPLIED_PRODUCTS = "Virtual Try On Applied Products"
    const val PAGE_TYPE_VIRTUAL_TRY_ON_PHOTO_CHOOSER = "Virtual Try On Photo Chooser"
    const val PAGE_TYPE_VIRTUAL_TRY_ON_SAMPLE_PHOTO_CHOOSER = "Virtual Try On Sample Photo Chooser"

    /**
     * Fetches full product records for every line of the order and reports the transaction from
     * the success callback, so nothing is sent until that request returns. Only onSuccess is
     * overridden, so a failed fetch never reaches trackTransaction from here. An order with null
     * productItems requests an empty id list.
     */
    fun trackPurchase(
        context: Context,
        order: NyxOrder
    ) {
        NyxDemandware.api.getProductsList<NyxProduct, NyxProductResult>(
            order.productItems.orEmpty().map { it.productId },
            NyxExpansion.builder(), object : SimpleCallback<ArrayList<NyxProduct>>(context) {
                override fun onSuccess(result: ArrayList<NyxProduct>) {
                    trackTransaction(
                        context,
                        order,
                        result
                    )
                }
            }
        )
    }

    /**
     * Reports a completed order to all three sinks. list adds master id, brand, category, variant
     * and UPC to each line for which a product with the same id is found. Lines without a match,
     * or every line when list is null, keep the basket line's own id and leave those fields null.
     */
    fun trackTransaction(
        context: Context,
        order: NyxOrder,
        list: List<NyxProduct>?
    ) {
        val tagManager = TagManager.getInstance(context)

        val dataLayer = tagManager.dataLayer

        // The reported discount adds every applied order-level discount to those of the first
        // shipping item only. Adjustments without an appliedDiscount count as 0. For example,
        // order adjustments of 5.0 and 2.5 plus a shipping adjustment of 3.0 give 10.5.
        val orderPriceDiscount = order.orderPriceAdjustments.orEmpty().sumByDouble { it.appliedDiscount?.amount ?: 0.0 }

        val shippingPriceAdjustments = order.shippingItems.orEmpty().firstOrNull()?.priceAdjustments.orEmpty()

        val shippingPriceDiscount = shippingPriceAdjustments.sumByDouble { it.appliedDiscount?.amount ?: 0.0 }

        val totalDiscount = orderPriceDiscount + shippingPriceDiscount

        // Coupon codes are joined with the default ", " separator, so codes A and B become "A, B".
        // With no couponItems list the value stays null.
        val coupons = order.couponItems?.joinToString(transform = { couponItem -> couponItem.code })

        dataLayer.push(
            mapOf(
                "event" to "transaction",
                "ecommerce" to mapOf(
                    "currencyCode" to "USD",
                    "purchase" to mapOf(
                        "actionField" to mapOf(
                            "id" to order.orderNo,
                            "affiliation" to "App Purchase",
                            "revenue" to order.productTotal,
                            "tax" to order.taxTotal,
                            "shipping" to order.shippingTotal,
                            "orderDiscount" to totalDiscount,
                            "orderSubtotal" to order.orderTotal,
                            "coupon" to coupons
                        ),
                        "products" to order.productItems.orEmpty().map { productItem ->
                            val product = list?.firstOrNull { product -> product.id == productItem.productId }

                            // id prefers the matched product's master id, so variants of one
                            // master are grouped under one id. name, quantity and price come from
                            // the order line, not from the product.
                            mapOf(
                                "name" to productItem.productName,
                                "id" to (product?.master?.masterId ?: productItem.productId),
                                "quantity" to productItem.quantity,
                                "price" to productItem.price.doubleOrZero(),
                                "brand" to product?.brand,
                                "category" to product?.primaryCategoryId,
                                "variant" to product?.variantName,
                                "dimension22" to product?.upc
                            )
                        }
                    )
                )
            )
        )

        // Firebase gets the same lines through buildItemsBundle, plus the order's totals. Matched
        // lines carry product data and the others carry basket-line data. Here the currency is
        // order.currency, while the data layer push above fixes currencyCode to USD.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        firebaseAnalytics.logEvent(
            "ecommerce_purchase",
            buildItemsBundle(
                order.currency,
                order.productItems.orEmpty(),
                list
            ).apply {
                putString(FirebaseAnalytics.Param.TRANSACTION_ID, order.orderNo)
                putString(FirebaseAnalytics.Param.AFFILIATION, "App Purchase")
                putString(FirebaseAnalytics.Param.COUPON, order.couponItems?.map { it.code }?.joinToString())
                putString(FirebaseAnalytics.Param.CURRENCY, order.currency)
                putDouble(FirebaseAnalytics.Param.VALUE, order.orderTotal)
                putDouble(FirebaseAnalytics.Param.TAX, order.taxTotal)
                putDouble(FirebaseAnalytics.Param.SHIPPING, order.shippingTotal)
            }
        )

        // Localytics takes the total in whole cents through toCents, so 19.99 becomes 1999. The
        // item count sums line quantities, so lines of 2 and 1 report 3, and a null productItems
        // reports 0.
        Localytics.tagCompletedCheckout(
            order.orderTotal.toCents(),
            order.productItems?.map { it.quantity }?.sum()?.toLong() ?: 0L,
            null
        )
    }


    /**
     * Fetches the full product for one basket line. On success it reports through the NyxProduct
     * overload. On failure it falls back to trackAddToCartItem, which reports only the line's own
     * name, id and price.
     */
    fun trackAddToBag(context: Context, productItem: ProductItem, quantity: Int) {
        NyxDemandware.api.getProduct(productItem.productId, NyxExpansion.builder(), object : SimpleCallback<NyxProduct>(context) {
            override fun onSuccess(result: NyxProduct) {
                // This call goes to the trackAddToBag overload that takes a NyxProduct, not back
                // into this method, because result is a NyxProduct.
                trackAddToBag(context, result, quantity)
            }

            override fun onFailure(throwable: Throwable) {
                trackAddToCartItem(context, productItem, quantity)
            }
        })
    }

    /**
     * Batch form for several basket lines. It makes one product request for all ids, then calls
     * trackAddToCartProducts, or trackAddToCartItems on failure. Both paths push a quantity of 1
     * per entry to the data layer, whatever the lines hold.
     */
    fun trackAddToBag(context: Context, productItems: Collection<ProductItem>) {
        NyxDemandware.api.getProductsList<NyxProduct, NyxProductResult>(
            productItems.map { it.productId }, NyxExpansion.builder(), object : SimpleCallback<ArrayList<NyxProduct>>(context) {
                override fun onSuccess(result: ArrayList<NyxProduct>) {
                    trackAddToCartProducts(
                        context,
                        result
                    )
                }

                override fun onFailure(throwable: Throwable) {
                    trackAddToCartItems(
                        context,
                        productItems
                    )
                }
            })
    }

    /**
     * Reports each fetched product as one unit added. The data layer currency comes from the first
     * product, so an empty list pushes a null currency and an empty products list. Firebase gets
     * the products through buildProductsBundle with quantity 1, and Localytics gets one
     * tagAddedToCart per product.
     */
    fun trackAddToCartProducts(
        context: Context,
        list: List<NyxProduct>
    ) {
        val tagManager = TagManager.getInstance(context)

        val dataLayer = tagManager.dataLayer

        val product = list.firstOrNull()

        dataLayer.push(
            mapOf(
                "event" to "addToCart",
                "ecommerce" to mapOf(
                    "currencyCode" to product?.currency,
                    "add" to mapOf(
                        "products" to list.map { product1 ->
                            mapOf(
                                "name" to product1.name,
                                "id" to (product1.master?.masterId ?: product1.id),
                                "quantity" to 1,
                                "price" to product1.price.doubleOrZero(),
                                "brand" to product1.brand,
                                "category" to product1.primaryCategoryId,
                                "variant" to product1.variantName,
                                "dimension22" to product1.upc
                            )
                        }
                    )
                )
            )
        )

        FirebaseAnalytics.getInstance(context).logEvent(
            "add_to_cart",
            buildProductsBundle(
                list,
                1
            )
        )

        // Localytics gets the price twice: in cents as the item price argument and as a decimal
        // string among the attributes. For example, 19.99 becomes 1999 and "19.99".
        for (product in list) {
            Localytics.tagAddedToCart(
                product.name,
                product.id,
                null,
                product.price.doubleOrZero().toCents(),
                mapOf(
                    "ID" to product.id,
                    "Name" to product.name,
                    "Quantity" to "1",
                    "Price" to product.price.doubleOrZero().toString()
                )
            )
        }
    }

    /**
     * Reports from basket lines alone, after the product lookup has failed, so only name, id and
     * price are known. Currency comes from the local basket, and the data layer shows "Undefined"
     * when there is none. The data layer and Localytics use quantity 1. Firebase, through
     * buildItemsBundle with no products, falls through to buildBasketItemBundle and takes each
     * line's own quantity.
     */
    fun trackAddToCartItems(
        context: Context,
        collection: Collection<ProductItem>
    ) {
        val tagManager = TagManager.getInstance(context)

        val dataLayer = tagManager.dataLayer

        val currency = App.basketManager?.localBasket?.currency ?: "Undefined"

        dataLayer.push(
            mapOf(
                "event" to "addToCart",
                "ecommerce" to mapOf(
                    "currencyCode" to currency,
                    "add" to mapOf(
                        "products" to collection.map { product ->
                            mapOf(
                                "name" to product.productName,
                                "id" to product.productId,
                                "quantity" to 1,
                                "price" to product.price.doubleOrZero()
                            )
                        }
                    )
                )
            )
        )

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        firebaseAnalytics
            .logEvent(
                "add_to_cart",
                buildItemsBundle(
                    App.basketManager?.localBasket?.currency,
                    collection,
                    null
                )
            )

        for (product in collection) {
            Localytics.tagAddedToCart(
                product.productName, product.productId, null, product.price.doubleOrZero().toCents(),
                mapOf(
                    "ID" to product.productId,
                    "Name" to product.productName,
                    "Quantity" to "1",
                    "Price" to product.price.doubleOrZero().toString()
                )
            )
        }
    }

    /**
     * Reports one product added with the caller's quantity. The data layer id prefers the master
     * id, while the Firebase item id is product.id. Localytics gets a generic Added to Cart event
     * rather than tagAddedToCart.
     */
    fun trackAddToBag(
        context: Context,
        product: NyxProduct,
        quantity: Int
    ) {
        val tagManager = TagManager.getInstance(context)

        val dataLayer = tagManager.dataLayer

        dataLayer.push(
            mapOf(
                "event" to "addToCart",
                "ecommerce" to mapOf(
                    "currencyCode" to product.currency,
                    "add" to mapOf(
                        "products" to listOf(
                            mapOf(
                                "name" to product.name,
                                "id" to (product.master?.masterId ?: product.id),
                                "quantity" to quantity,
                                "price" to product.price.doubleOrZero(),
                                "brand" to product.brand,
                                "category" to product.primaryCategoryId,
                                "variant" to product.variantName,
                                "dimension22" to product.upc
                            )
                        )
                    )
                )
            )
        )

        FirebaseAnalytics.getInstance(context)
            .logEvent(
                "add_to_cart",
                buildProductBundle(
                    product,
                    quantity,
                    null
                )
            )

        Localytics.tagEvent(
            "Added to Cart",
            mapOf(
                "ID" to product.id,
                "Name" to product.name,
                "Quantity" to quantity.toString(),
                "Price" to product.price.doubleOrZero().toString()
            )
        )
    }

    /**
     * Single-line counterpart of trackAddToCartItems, reached when the product lookup in
     * trackAddToBag fails. Here the caller's quantity goes to all three sinks.
     */
    fun trackAddToCartItem(
        context: Context,
        item: ProductItem,
        quantity: Int
    ) {
        val tagManager = TagManager.getInstance(context)

        val dataLayer = tagManager.dataLayer

        val currency = App.basketManager?.localBasket?.currency ?: "Undefined"

        dataLayer.push(
            mapOf(
                "event" to "addToCart",
                "ecommerce" to mapOf(
                    "currencyCode" to currency,
                    "add" to mapOf(
                        "products" to listOf(
                            mapOf(
                                "name" to item.productName,
                                "id" to item.productId,
                                "quantity" to quantity,
                                "price" to item.price.doubleOrZero()
                            )
                        )
                    )
                )
            )
        )

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        // Firebase gets the raw basket currency, which may be null, instead of the "Undefined"
        // fallback used for the data layer.
        val currency1 = App.basketManager?.localBasket?.currency

        // This call matches the buildItemBundle overload that takes a quantity, which wraps the
        // line under items. The overload that takes products returns the bare item bundle.
        firebaseAnalytics
            .logEvent(
                "add_to_cart",
                buildItemBundle(
                    currency1,
                    item,
                    quantity
                )
            )

        Localytics.tagEvent(
            "Added to Cart",
            mapOf(
                "ID" to item.productId,
                "Name" to item.productName,
                "Quantity" to quantity.toString(),
                "Price" to item.price.doubleOrZero().toString()
            )
        )
    }

    /**
     * Mirror of trackAddToBag for removals. It reports to the data layer and Firebase only, with
     * nothing sent to Localytics.
     */
    fun trackRemoveFromBag(context: Context, product: NyxProduct, quantity: Int) {
        val tagManager = TagManager.getInstance(context)

        val dataLayer = tagManager.dataLayer

        dataLayer.push(
            mapOf(
                "event" to "removeFromCart",
                "ecommerce" to mapOf(
                    "currencyCode" to product.currency,
                    "remove" to mapOf(
                        "products" to listOf(
                            mapOf(
                                "name" to product.name,
                                "id" to (product.master?.masterId ?: product.id),
                                "quantity" to quantity,
                                "price" to product.price.doubleOrZero(),
                                "brand" to product.brand,
                                "category" to product.primaryCategoryId,
                                "variant" to product.variantName,
                                "dimension22" to product.upc
                            )
                        )
                    )
                )
            )
        )

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent(
            "remove_from_cart",
            buildProductBundle(
                product,
                quantity,
                null
            )
        )
    }

    /**
     * Step 1 of checkout. If the caller already has the product records, they are used at once;
     * otherwise they are fetched for the basket's line ids and the step is reported only from the
     * success callback. An empty list is not null, so it skips the fetch and reports every line
     * without product data.
     */
    fun trackCheckoutStepBag(context: Context, basket: NyxBasket, list: List<NyxProduct>? = null) {
        if (list != null) {
            trackCheckoutStep(context, 1, basket, list)
            return
        }

        NyxDemandware.api.getProductsList<NyxProduct, NyxProductResult>(
            basket.productItems?.map { it.productId }.orEmpty(),
            NyxExpansion.builder(), object : SimpleCallback<ArrayList<NyxProduct>>(context) {
                override fun onSuccess(result: ArrayList<NyxProduct>) {
                    trackCheckoutStep(
                        context,
                        1,
                        basket,
                        result
                    )
                }
            })
    }

    /**
     * Step 2 of checkout, using the same pattern as trackCheckoutStepBag: use the given list, or
     * fetch one first.
     */
    fun trackCheckoutStepContactAndPaymentInfo(context: Context, basket: NyxBasket, list: List<NyxProduct>? = null) {
        if (list != null) {
            trackCheckoutStep(context, 2, basket, list)
            return
        }

        NyxDemandware.api.getProductsList<NyxProduct, NyxProductResult>(
            basket.productItems?.map { it.productId }.orEmpty(),
            NyxExpansion.builder(), object : SimpleCallback<ArrayList<NyxProduct>>(context) {
                override fun onSuccess(result: ArrayList<NyxProduct>) {
                    trackCheckoutStep(
                        context,
                        2,
                        basket,
                        result
                    )
                }
            })

        // Localytics receives productSubTotal in cents and the number of basket lines, not their
        // summed quantities. Three lines of quantity 2 count as 3.
        Localytics.tagStartedCheckout(basket.productSubTotal.toCents(), basket.productItems?.size?.toLong() ?: 0, null)
    }

    /**
     * Step 3 of checkout, using the same pattern: use the given list, or fetch one first.
     */
    fun trackCheckoutStepPlaceOrder(context: Context, basket: NyxBasket, list: List<NyxProduct>? = null) {
        if (list != null) {
            trackCheckoutStep(context, 3, basket, list)
            return
        }

        NyxDemandware.api.getProductsList<NyxProduct, NyxProductResult>(
            basket.productItems?.map { it.productId }.orEmpty(),
            NyxExpansion.builder(), object : SimpleCallback<ArrayList<NyxProduct>>(context) {
                override fun onSuccess(result: ArrayList<NyxProduct>) {
                    trackCheckoutStep(
                        context,
                        3,
                        basket,
                        result
                    )
                }
            })
    }

    /**
     * Shared reporter for the numbered steps. Each basket line becomes one product entry, with
     * product data added from list when a product with the same id is present. step is sent as a
     * string to the data layer and as a long to Firebase.
     */
    fun trackCheckoutStep(context: Context, step: Int, basket: NyxBasket, list: List<NyxProduct>?) {
        val tagManager = TagManager.getInstance(context)

        val dataLayer = tagManager.dataLayer

        dataLayer.push(
            mapOf(
                "event" to "checkout",
                "ecommerce" to mapOf(
                    "currencyCode" to basket.currency,
                    "checkout" to mapOf(
                        "actionField" to mapOf("step" to step.toString()),
                        "products" to basket.productItems.orEmpty().map { productItem ->
                            val product = list?.firstOrNull { product -> product.id == productItem.productId }

                            mapOf(
                                "name" to productItem.productName,
                                "id" to (product?.master?.masterId ?: productItem.productId),
                                "quantity" to productItem.quantity,
                                "price" to productItem.price.doubleOrZero(),
                                "brand" to product?.brand,
                                "category" to product?.primaryCategoryId,
                                "variant" to product?.variantName,
                                "dimension22" to product?.upc
                            )
                        }
                    )
                )
            )
        )

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        firebaseAnalytics
            .logEvent(
                when(step) { 1 -> FirebaseAnalytics.Event.BEGIN_CHECKOUT else -> FirebaseAnalytics.Event.CHECKOUT_PROGRESS },
                buildItemsBundle(
                    basket.currency,
                    basket.productItems.orEmpty(),
                    list
                ).apply {
                    putLong(FirebaseAnalytics.Param.CHECKOUT_STEP, step.toLong())
                    // The checkout option is the payment method id of the first payment
                    // instrument, or null while there is none.
                    putString(FirebaseAnalytics.Param.CHECKOUT_OPTION, basket.paymentInstruments?.firstOrNull()?.paymentMethodId)
                    putString(FirebaseAnalytics.Param.COUPON, basket.couponItems?.map { it.code }?.joinToString())
                    putString(FirebaseAnalytics.Param.CURRENCY, basket.currency)
                    // VALUE is only written when the basket has an order total. Without one, the
                    // key is absent from the Bundle.
                    basket.orderTotal?.let { putDouble(FirebaseAnalytics.Param.VALUE, basket.orderTotal) }
                }
            )

        // Only step 2 sends the Localytics Checkout Started event, with the product total and the
        // line count as strings.
        if (step == 2) {
            Localytics.tagEvent(
                "Checkout Started",
                mapOf("Product Total" to basket.productTotal.toString(), "Product Count" to (basket.productItems?.size ?: 0).toString())
            )
        }
    }

    /**
     * Logs the add-payment-info event with no parameters, and sends nothing to the other sinks.
     */
    fun trackAddPaymentInfo(context: Context) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, null)
    }


    /**
     * Holds products seen in lists since the last flush or clear, mapping each product to its
     * 1-based position. As a HashMap, it replaces the position when an equal product is added
     * again. Its iteration order does not follow the order of trackProductImpression calls.
     */
    private val productImpressions = HashMap<NyxProduct, Int>()

    fun trackProductImpression(product: NyxProduct, position: Int) {
        // Positions are stored 1-based, so an adapter position of 0 is kept as 1.
        productImpressions[product] = position + 1
    }

    /**
     * Drops buffered impressions without sending anything.
     */
    fun clearPendingProductImpressions() {
        productImpressions.clear()
    }

    /**
     * Sends all buffered impressions in one data layer push and one Firebase event, then empties
     * the buffer. An empty buffer returns at once, so a repeated flush sends nothing more.
     * itemList labels the list the impressions came from. A non-null searchTerm sends the
     * view-search-results event instead of view-item-list.
     */
    fun flushPendingProductImpressions(context: Context, itemList: String? = null, searchTerm: String? = null) {
        if (productImpressions.isEmpty()) return

        val tagManager = TagManager.getInstance(context)

        val dataLayer = tagManager.dataLayer

        // The currency for the whole push is taken from whichever product the HashMap yields
        // first.
        val product = productImpressions.keys.firstOrNull()

        dataLayer.push(
            mapOf("event" to "impressionsOnScroll",
                "ecommerce" to
                        mapOf(
                            "currencyCode" to product?.currency,
                            "impressions" to productImpressions.map { productImpression ->
                                mapOf(
                                    "name" to productImpression.key.name,
                                    "id" to (productImpression.key.master?.masterId ?: productImpression.key.id),
                                    "price" to productImpression.key.price.doubleOrZero(),
                                    "brand" to productImpression.key.brand,
                                    "list" to itemList,
                                    "position" to productImpression.value,
                                    "category" to productImpression.key.primaryCategoryId,
                                    "variant" to productImpression.key.variantName,
                                    "dimension22" to productImpression.key.upc
                                )
                            }
                        )
            )
        )

        // A second push sets ecommerce to null right after the impressions, the same null that
        // trackScreenView and trackEvent include in their own pushes.
        val clearTagManager = TagManager.getInstance(context)

        clearTagManager.dataLayer.push(mapOf("ecommerce" to null))

        if (searchTerm != null) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            firebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.VIEW_SEARCH_RESULTS,
                buildImpressionsBundle(productImpressions)
                    .apply {
                        putString(FirebaseAnalytics.Param.SEARCH_TERM, searchTerm)
                        putString(FirebaseAnalytics.Param.ITEM_LIST, itemList)
                    }
            )
        } else {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            firebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.VIEW_ITEM_LIST,
                buildImpressionsBundle(productImpressions)
                    .apply {
                        putString(FirebaseAnalytics.Param.ITEM_LIST, itemList)
                    }
            )
        }

        // The buffer is emptied last, after both sinks have been handed the data.
        productImpressions.clear()
    }

    /**
     * Reports a tap on a product in a list. itemIndex is 0-based and becomes a 1-based position,
     * so index 2 reports position 3, both in the data layer and as the Firebase INDEX parameter.
     */
    fun trackProductClickEvent(context: Context, itemList: String?, product: NyxProduct, itemIndex: Int) {
        val tagManager = TagManager.getInstance(context)

        val dataLayer = tagManager.dataLayer

        val position = itemIndex + 1

        dataLayer.push(
            mapOf(
                "event" to "productClick",
                "ecommerce" to mapOf(
                    "currencyCode" to product.currency,
                    "click" to mapOf(
                        "actionField" to mapOf("list" to itemList),
                        "products" to listOf(
                            mapOf(
                                "name" to product.name,
                                "id" to (product.master?.masterId ?: product.id),
                                "price" to product.price.doubleOrZero(),
                                "brand" to product.brand,
                                "category" to product.primaryCategoryId,
                                "variant" to product.variantName,
                                "list" to itemList,
                                "position" to position,
                                "dimension22" to product.upc
                            )
                        )
                    )
                )
            )
        )

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics
            .logEvent(
                FirebaseAnalytics.Event.SELECT_CONTENT,
                buildProductBundle(
                    product,
                    null,
                    position
                )
                    .apply {
                        putString(FirebaseAnalytics.Param.ITEM_LIST, itemList)
                    }
            )
    }

    /**
     * Reports a scanned product to the data layer under a scan action, and to Localytics. No
     * Firebase event is logged.
     */
    fun trackBarcodeScanEvent(context: Context, product: NyxProduct) {
        val tagManager = TagManager.getInstance(context)

        val dataLayer = tagManager.dataLayer

        dataLayer.push(
            mapOf(
                "event" to "productScan",
                "ecommerce" to mapOf(
                    "currencyCode" to product.currency,
                    "scan" to mapOf(
                        "products" to listOf(
                            mapOf(
                                "name" to product.name,
                                "id" to (product.master?.masterId ?: product.id),
                                "price" to product.price.doubleOrZero(),
                                "brand" to product.brand,
                                "category" to product.primaryCategoryId,
                                "variant" to product.variantName,
                                "dimension22" to product.upc
                            )
                        )
                    )
                )
            )
        )

        Localytics.tagEvent("Product Scanned", mapOf("ID" to product.id, "Name" to product.name, "Price" to product.price.doubleOrZero().toString()))
    }

    /**
     * Reports a product detail view to all three sinks. Localytics gets two events: Product Viewed
     * with id and name, and Product Detail, which adds price and category.
     */
    fun trackProductDetailViewEvent(context: Context, product: NyxProduct) {
        val tagManager = TagManager.getInstance(context)

        val dataLayer = tagManager.dataLayer

        dataLayer.push(
            mapOf(
                "event" to "detailView",
                "ecommerce" to mapOf(
                    "currencyCode" to product.currency,
                    "detail" to mapOf(
                        "products" to listOf(
                            mapOf(
                                "name" to product.name,
                                "id" to (product.master?.masterId ?: product.id),
                                "price" to product.price.doubleOrZero(),
                                "brand" to product.brand,
                                "category" to product.primaryCategoryId,
                                "variant" to product.variantName,
                                "dimension22" to product.upc
                            )
                        )
                    )
                )
            )
        )

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics
            .logEvent(
                FirebaseAnalytics.Event.VIEW_ITEM,
                buildProductBundle(
                    product,
                    null,
                    null
                )
            )

        Localytics.tagEvent("Product Viewed", mapOf("ID" to product.id, "Name" to product.name))
        Localytics.tagEvent("Product Detail", mapOf("ID" to product.id, "Name" to product.name, "Price" to product.price.doubleOrZero().toString(), "CategoryID" to product.primaryCategoryId))
    }

    /**
     * Holds promotions seen since the last flush, keyed by promoId, so seeing the same promotion
     * again replaces its entry instead of adding one. Each value is already a Bundle for Firebase,
     * and flushPromotions reads the data layer fields back out of it.
     */
    private val promotionImpressions = HashMap<String, Bundle>()

    fun trackPromoImpressionEvent(promoId: String, promoName: String, formatDescription: String, positionDescription: String) {
        promotionImpressions[promoId] = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, promoId)
            putString(FirebaseAnalytics.Param.ITEM_NAME, promoName)
            putString(FirebaseAnalytics.Param.CREATIVE_NAME, formatDescription)
            putString(FirebaseAnalytics.Param.CREATIVE_SLOT, positionDescription)
        }
    }

    /**
     * Sends the buffered promotions to the data layer and to Firebase, then empties the buffer.
     * Unlike flushPendingProductImpressions, it does not check for an empty buffer first, so a
     * flush with nothing held still pushes an empty promotions list and logs the event.
     */
    fun flushPromotions(context: Context) {
        val tagManager = TagManager.getInstance(context)

        val dataLayer = tagManager.dataLayer

        dataLayer.push(
            mapOf(
                "event" to "promotionsOnScroll",
                "ecommerce" to mapOf(
                    "promoView" to mapOf(
                        "promotions" to promotionImpressions.values.map { bundle ->
                            mapOf(
                                "name" to bundle.getString(FirebaseAnalytics.Param.ITEM_NAME),
                                "id" to bundle.getString(FirebaseAnalytics.Param.ITEM_ID),
                                "creative" to bundle.getString(FirebaseAnalytics.Param.CREATIVE_NAME),
                                "position" to bundle.getString(FirebaseAnalytics.Param.CREATIVE_SLOT)
                            )
                        }
                    )
                )
            )
        )

        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

        // Firebase gets the stored Bundles as a parcelable list under the promotions key, logged
        // as a view-item event.
        val bundle = Bundle().apply { putParcelableArrayList("promotions", ArrayList(promotionImpressions.values)) }

        firebaseAnalytics
            .logEvent(
                FirebaseAnalytics.Event.VIEW_ITEM,
                bundle
            )

        promotionImpressions.clear()
    }

    /**
     * Reports a promotion tap to the data layer only. It leaves the promotion buffer alone, so
     * pending impressions stay until flushPromotions runs.
     */
    fun trackPromoClickEvent(context: Context, promoId: String, promoName: String?, creativeName: String?, positionName: String?) {
        val tagManager = TagManager.getInstance(context)

        val dataLayer = tagManager.dataLayer

        dataLayer.push(
            mapOf(
                "event" to "promotionClick",
                "ecommerce" to mapOf(
                    "promoClick" to mapOf(
                        "promotions" to listOf(
                            mapOf(
                                "name" to promoName,
                                "id" to promoId,
                                "creative" to creativeName,
                                "position" to positionName
                            )
                        )
                    )
                )
            )
        )
    }

    /**
     * Category views go to Localytics only, with the category id and name.
     */
    fun trackCategoryView(context: Context, category: NyxCategory) {
        Localytics.tagEvent("Category Viewed", mapOf("ID" to category.id, "Name" to category.name))
    }

    /**
     * Base of the generic UI events below. It makes one customEvent push with category, action, an
     * optional label and ecommerce set to null. It reports to the data layer only, so callers that
     * also need Firebase or Localytics make those calls themselves.
     */
    fun trackEvent(context: Context, category: String, action: String, label: String? = null) {
        val tagManager = TagManager.getInstance(context)

        val dataLayer = tagManager.dataLayer

        dataLayer.push(
            mapOf(
                "event" to "customEvent",
                "eventCategory" to category,
                "eventAction" to action,
                "eventLabel" to label,
                "ecommerce" to null
            )
        )
    }

    /**
     * The data layer label is fixed to User Login, and registrationType only reaches Firebase,
     * under the sign_up_method key. Firebase is reached through App.instance rather than the
     * passed context.
     */
    fun trackLoginEvent(context: Context, registrationType: String) {
        trackEvent(context, "User", "login", "User Login")

        val firebaseAnalytics = FirebaseAnalytics.getInstance(App.instance)
        firebaseAnalytics
            .logEvent(
                FirebaseAnalytics.Event.LOGIN,
                Bundle().apply { putString("sign_up_method", registrationType) }
            )
    }

    /**
     * Unlike trackLoginEvent, registrationType is also the data layer label, and Firebase gets a
     * sign-up event.
     */
    fun trackRegisterEvent(context: Context, registrationType: String) {
        trackEvent(context, "User", "registration completed", registrationType)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(App.instance)
        firebaseAnalytics
            .logEvent(
                FirebaseAnalytics.Event.SIGN_UP,
                Bundle().apply { putString("sign_up_method", registrationType) }
            )
    }

    /**
     * The six permission helpers from here on share the User category. The action names the
     * permission and the label is Allowed or Not Allowed.
     */
    fun trackLocationPermissionGrantedEvent(context: Context) {
        trackEvent(context, "User", "track location", "Allowed")
    }

    fun trackLocationPermissionDeniedEvent(context: Context) {
        trackEvent(context, "User", "track location", "Not Allowed")
    }

    fun trackContactsPermissionGrantedEvent(context: Context) {
        trackEvent(context, "User", "access contacts", "Allowed")
    }

    fun trackContactsPermissionDeniedEvent(context: Context) {
        trackEvent(context, "User", "access contacts", "Not Allowed")
    }

    fun trackCameraPermissionGrantedEvent(context: Context) {
        trackEvent(context, "User", "access camera", "Allowed")
    }

    fun trackCameraPermissionDeniedEvent(context: Context) {
        trackEvent(context, "User", "access camera", "Not Allowed")
    }

    /**
     * The profile helpers pass the tab or button text through as the label.
     */
    fun trackProfileTabSelectedEvent(context: Context, tabLabel: String) {
        trackEvent(context, "Profile", "Top Level - Click", tabLabel)
    }

    fun trackProfileButtonClickEvent(context: Context, buttonText: String) {
        trackEvent(context, "Profile", "Button - Click", buttonText)
    }

    /**
     * The home screen helpers share the Home Screen category, and each passes its argument through
     * as the label.
     */
    fun trackHomeScreenShareYourLookButtonClickEvent(context: Context, buttonText: String) {
        trackEvent(context, "Home Screen", "share your look", buttonText)
    }

    fun trackHomeScreenBeautyBarVideoClickEvent(context: Context, videoTitle: String) {
        trackEvent(context, "Home Screen", "Beauty Bar Video - watch", videoTitle)
    }

    fun trackHomeScreenBeautyBarSwipeEvent(context: Context, swipeDirection: String) {
        trackEvent(context, "Home Screen", "Beauty Bar Video - swipe", swipeDirection)
    }

    fun trackHomeScreenBeautyHacksClickEvent(context: Context, articleName: String) {
        trackEvent(context, "Home Screen", "Beauty Hacks Article Read", articleName)
    }

    fun trackHomeScreenSocialGalleryClickEvent(context: Context, hashtag: String) {
        trackEvent(context, "Home Screen", "Click photo - hashtag", hashtag)
    }

    fun trackHomeScreenSocialProfileClickEvent(context: Context, instagramHandle: String) {
        trackEvent(context, "Home Screen", "Click photo - handle", instagramHandle)
    }

    /**
     * The count is sent as a decimal string, so 24 photos give the label "24".
     */
    fun trackHomeScreenSocialGalleryScrollEvent(context: Context, itemCount: Int) {
        trackEvent(context, "Home Screen", "Scroll through photos", itemCount.toString())
    }

    fun trackSocialDetailInstagramHandleClickEvent(context: Context, instagramHandle: String) {
        trackEvent(context, "NYX In-app Instagram profile", "Profile Click", instagramHandle)
    }

    /**
     * The share option goes to the data layer as the label. Firebase gets a share event with the
     * content type fixed to Instagram and contentId as the item id.
     */
    fun trackSocialDetailSharePhotoEvent(context: Context, shareOption: String, contentId: String) {
        trackEvent(context, "NYX In-app Instagram profile", "Share Photo", shareOption)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(App.instance)
        firebaseAnalytics
            .logEvent(
                FirebaseAnalytics.Event.SHARE,
                Bundle().apply {
                    putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Instagram")
                    putString(FirebaseAnalytics.Param.ITEM_ID, contentId)
                }
            )
    }

    fun trackSocialDetailAddToVaultEvent(context: Context, instagramHandle: String) {
        trackEvent(context, "NYX In-app Instagram profile", "Add to Vault", instagramHandle)
    }

    /**
     * Search and barcode click helpers use the same text for action and label.
     */
    fun trackSearchClickEvent(context: Context) {
        trackEvent(context, "Search", "Search - click",  "Search - click")
    }

    /**
     * The term becomes both the data layer label and the Firebase search term.
     */
    fun trackSearchEvent(context: Context, searchTerm: String) {
        trackEvent(context, "Search", "Search - term", searchTerm)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(App.instance)
        firebaseAnalytics
            .logEvent(
                FirebaseAnalytics.Event.SEARCH,
                Bundle().apply { putString(FirebaseAnalytics.Param.SEARCH_TERM, searchTerm) }
            )
    }

    fun trackBarcodeSearchClickEvent(context: Context) {
        trackEvent(context, "Search - Barcode", "Barcode - click", "Barcode - click")
    }

    fun trackShopCategoryClickEvent(context: Context, categoryName: String) {
        trackEvent(context, "Shop", "Category - click", categoryName)
    }

    fun trackShopSortEvent(context: Context, sortCriteria: String) {
        trackEvent(context, "Shop", "Sort", sortCriteria)
    }

    fun trackShopFilterEvent(context: Context, fitlerCriteria: String) {
        trackEvent(context, "Shop", "Filter", fitlerCriteria)
    }

    fun trackCartRedeemRewardsClickEvent(context: Context, rewardName: String) {
        trackEvent(context, "Cart", "Redeem Rewards - click", rewardName)
    }

    /**
     * The label joins type and name with " - ", so itemType Product and itemName Lip Cream give
     * "Product - Lip Cream". A Firebase wishlist event with quantity 1 is only logged when a
     * product is given.
     */
    fun trackAddToVaultClickEvent(context: Context, itemType: String, itemName: String, product: NyxProduct? = null) {
        trackEvent(context, "Vault - Add", "Add to Vault - click", "$itemType - $itemName")

        if (product != null) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(App.instance)
            firebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.ADD_TO_WISHLIST,
                Bundle().apply {
                    putString(FirebaseAnalytics.Param.ITEM_ID, product.id)
                    putString(FirebaseAnalytics.Param.ITEM_NAME, product.name)
                    putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product.primaryCategoryId)
                    putDouble(FirebaseAnalytics.Param.PRICE, product.price.doubleOrZero())
                    putString(FirebaseAnalytics.Param.CURRENCY, product.currency)
                    putLong(FirebaseAnalytics.Param.QUANTITY, 1)
                }
            )
        }
    }

    fun trackRemoveFromVaultClickEvent(context: Context, itemType: String, itemName: String, product: NyxProduct? = null) {
        trackEvent(context, "Vault - Remove", "Remove from Vault - click", "$itemType - $itemName")
    }

    /**
     * The menu helpers share each menu's category and pass the clicked item's name through as the
     * label.
     */
    fun trackBottomNavigationClickEvent(context: Context, screenName: String) {
        trackEvent(context, "Main Menu", "nav click",  screenName)
    }

    fun trackMoreMenuNavigationClickEvent(context: Context, navigationItemName: String) {
        trackEvent(context, "More Menu", "nav click",  navigationItemName)
    }

    fun trackMoreMenuExpandMenuClickEvent(context: Context, expandableSectionName: String) {
        trackEvent(context, "More Menu", "Menu Expand - click",  expandableSectionName)
    }

    fun trackMoreMenuExpandableMenuSubItemClickEvent(context: Context, subSectionName: String) {
        trackEvent(context, "More Menu", "Sub-Menu - click", subSectionName)
    }

    fun trackMoreMenuSocialItemClickEvent(context: Context, socialPlatformName: String) {
        trackEvent(context, "More Menu", "social click",  socialPlatformName)
    }

    fun trackMoreMenuFooterItemClickEvent(context: Context, socialPlatformName: String) {
        trackEvent(context, "More Menu", "footer click", socialPlatformName)
    }

    fun trackMakeupCrewJoinClickEvent(context: Context, buttonText: String) {
        trackEvent(context, "My Makeup Crew", "join - click", buttonText)
    }

    fun trackMakeupCrewMemberCardFrontClickEvent(context: Context, rewardId: String) {
        trackEvent(context, "Beauty Crew - Logged In", "Member Card - Click", rewardId)
    }

    /**
     * The action is built from the button text, so "Rewards" gives the action "Rewards - Click"
     * and the label "Rewards".
     */
    fun trackMakeupCrewButtonClickEvent(context: Context, buttonText: String) {
        trackEvent(context, "Beauty Crew - Logged In", "$buttonText - Click", buttonText)
    }

    /**
     * Delegates to trackMakeupCrewButtonClickEvent, so the action reads "Become Crew Pro - Click"
     * with the same text as the label.
     */
    fun trackMakeupCrewBecomeCrewProClickEvent(context: Context) {
        trackMakeupCrewButtonClickEvent(context, "Become Crew Pro")
    }

    fun trackMakeupCrewStickerClickEvent(context: Context, stickerName: String) {
        trackEvent(context, "Beauty Crew - Logged In", "Sticker - Click", stickerName)
    }

    fun trackMakeupCrewStickerEarnedEvent(context: Context, stickerName: String) {
        trackEvent(context, "Beauty Crew - Logged In", "Earned a Sticker", stickerName)
    }

    /**
     * Stores the answer as a Localytics profile attribute named after the question, so Skin Type
     * answered with Dry sets "Beauty Profile - Skin Type" to Dry. The data layer gets only the
     * answer, not the question.
     */
    fun trackBeautyProfileSingleSelectionClickEvent(context: Context, questionName: String, answer: String) {
        trackEvent(context, "Beauty Profile", "Selection - Click", answer)

        Localytics.setProfileAttribute("Beauty Profile - $questionName", answer)
    }

    /**
     * Answers are joined with ", " for the data layer label and spread as separate values into one
     * Localytics profile attribute. Dry and Oily give the label "Dry, Oily" and a two-value
     * attribute.
     */
    fun trackBeautyProfileMultipleSelectionEvent(context: Context, questionName: String, answers: List<String>) {
        trackEvent(context, "Beauty Profile", "Multiple Selection", answers.joinToString())

        Localytics.setProfileAttribute("Beauty Profile - $questionName", *answers.toTypedArray())
    }

    /**
     * Completion goes to both the data layer and Localytics, the latter with no attributes.
     */
    fun trackBeautyProfileCompletedEvent(context: Context) {
        trackEvent(context, "Beauty Profile", "Completed", "Completed")

        Localytics.tagEvent("Beauty Profile Completed", null)
    }

    /**
     * The store locator helpers share the Store Locator category, with the store name or search
     * term as the label.
     */
    fun trackStoreLocatorSearchEvent(context: Context, searchTerm: String) {
        trackEvent(context, "Store Locator", "search stores", searchTerm)
    }

    fun trackStoreLocatorAddToVaultEvent(context: Context, storeName: String) {
        trackEvent(context, "Store Locator", "save store", storeName)
    }

    fun trackStoreLocatorContactClickEvent(context: Context, storeName: String) {
        trackEvent(context, "Store Locator", "contact store", storeName)
    }

    fun trackStoreLocatorDirectionsClickEvent(context: Context, storeName: String) {
        trackEvent(context, "Store Locator", "store directions", storeName)
    }

    fun trackStoreLocatorBookAnAppointmentClickEvent(context: Context, storeName: String) {
        trackEvent(context, "Store Locator", "Book an appointment - click", storeName)
    }

    fun trackStoreLocatorListViewMenuItemClickEvent(context: Context) {
        trackEvent(context, "Store Locator", "List View - Click", "List View Click")
    }

    fun trackStoreLocatorFilterMenuItemClickEvent(context: Context) {
        trackEvent(context, "Store Locator", "Filter - Click", "Filter Click")
    }

    /**
     * Filters are joined with ", ", so Open Now and Parking give "Open Now, Parking".
     */
    fun trackStoreLocatorApplyFiltersEvent(context: Context, filters: List<String>) {
        trackEvent(context, "Store Locator", "Apply Filters", filters.joinToString())
    }

    /**
     * The label joins the store postal code with the loyalty customer's getMarsIdentityId result.
     * With no loyalty customer, the template renders null as text, giving "12345 - null".
     */
    fun trackInStoreNotificationEvent(context: Context, storeId: String, storePostalCode: String) {
        trackEvent(context, "In-Store Notification", "In-Store Visit", "$storePostalCode - ${App.currentLoyaltyCustomer?.getMarsIdentityId()}")

        Localytics.tagEvent("In-Store Notification", mapOf("ID" to storeId, "Zip Code" to storePostalCode))
    }

    /**
     * Store views go to Localytics only, and a store without a locationType is reported as
     * Unspecified.
     */
    fun trackInStoreView(context: Context, store: StoreLocation) {
        Localytics.tagEvent(
            "In-Store Viewed",
            mapOf(
                "ID" to store.id,
                "Name" to store.locationName,
                "Zip Code" to store.zip,
                "Type" to (store.locationType ?: "Unspecified")
            )
        )
    }

    fun trackInStoreNotificationBookAnAppointmentClickEvent(context: Context, storeName: String) {
        trackEvent(context, "In-Store Notification", "Book an appointment - click", storeName)
    }

    /**
     * The label prefixes the details, so an errorDetails of timeout becomes "Details: timeout".
     */
    fun trackBootErrorEvent(context: Context, errorDetails: String) {
        trackEvent(context, "Boot", "Error", "Details: $errorDetails")
    }

    /**
     * The label prefixes the version, so 4.2 becomes "Required Min Version: 4.2".
     */
    fun trackBootUpdateRequiredEvent(context: Context, minVersion: String) {
        trackEvent(context, "Boot", "Update Required", "Required Min Version: $minVersion")
    }

    /**
     * productName may be null, and then the data layer label is null. Localytics gets the id, the
     * name and the two optional answers as attributes.
     */
    fun trackProductReviewedEvent(context: Context, productId: String, productName: String?, wouldRecommend: String?, quality: String?) {
        trackEvent(context, "Product Review", "Product Reviewed", productName)

        Localytics.tagEvent("Product Reviewed", mapOf("ID" to productId, "Name" to productName, "Would Recommend" to wouldRecommend, "Quality" to quality))
    }


    /**
     * Packs basket lines for Firebase. One line goes in as a single Bundle under items, and
     * several go in as a parcelable list under the same key. An empty collection gives a Bundle
     * with no items key at all. Each line is resolved by the buildItemBundle overload that takes
     * products, so lines that match a product carry product data.
     */
    private fun buildItemsBundle(currency: String?, collection: Collection<ProductItem>, products: Collection<NyxProduct>? = null): Bundle {
        return Bundle().apply {
            if (collection.isNotEmpty()) {
                if (collection.size == 1) {
                    putBundle("items", buildItemBundle(currency, collection.first(), products))
                } else {
                    val items = ArrayList<Bundle>()
                    for (item in collection) {
                        items.add(buildItemBundle(currency, item, products))
                    }
                    putParcelableArrayList("items", items)
                }
            }
        }
    }

    /**
     * Same one-or-many layout as buildItemsBundle, but for full products. Every entry gets the
     * same quantity and no index.
     */
    private fun buildProductsBundle(products: Collection<NyxProduct>, quantity: Int?): Bundle {
        return Bundle().apply {
            if (products.isNotEmpty()) {
                if (products.size == 1) {
                    putBundle("items", buildProductItemBundle(products.first(), quantity, null))
                } else {
                    val items = ArrayList<Bundle>()
                    for (item in products) {
                        items.add(buildProductItemBundle(item, quantity, null))
                    }
                    putParcelableArrayList("items", items)
                }
            }
        }
    }

    /**
     * Same layout for buffered impressions. Each entry carries its stored 1-based position as
     * INDEX and no quantity.
     */
    private fun buildImpressionsBundle(products: Map<NyxProduct, Int>): Bundle {
        return Bundle().apply {
            if (products.isNotEmpty()) {
                if (products.size == 1) {
                    putBundle("items", buildProductItemBundle(products.keys.first(), null, products.values.first()))
                } else {
                    val items = ArrayList<Bundle>()
                    for ((product, index) in products) {
                        items.add(buildProductItemBundle(product, null, index))
                    }
                    putParcelableArrayList("items", items)
                }
            }
        }
    }

    /**
     * Wraps one product item bundle under items. It serves single-product events such as detail
     * view, click, add and remove.
     */
    private fun buildProductBundle(product: NyxProduct, quantity: Int? = null, index: Int? = null): Bundle {
        return Bundle().apply {
            putBundle("items", buildProductItemBundle(product, quantity, index))
        }
    }

    /**
     * Wraps one basket line under items. A given quantity takes the place of the line's own
     * quantity.
     */
    private fun buildItemBundle(currency: String?, item: ProductItem, quantity: Int?): Bundle {
        return Bundle().apply {
            putBundle("items", buildBasketItemBundle(currency, item, quantity))
        }
    }

    /**
     * Returns a bare item Bundle, not wrapped under items, which is what buildItemsBundle expects
     * for each entry. With a product of the same id, it uses the product's fields and the line's
     * quantity converted with toInt. Otherwise it uses the basket-line fields.
     */
    private fun buildItemBundle(currency: String?, item: ProductItem, products: Collection<NyxProduct>?): Bundle {
        val product = products?.firstOrNull { product -> product.id == item.productId }

        return if (product != null) {
            buildProductItemBundle(product, item.quantity.toInt(), null)
        } else {
            buildBasketItemBundle(currency, item, null)
        }
    }

    /**
     * Builds an item bundle from a basket line alone. Category, variant and brand are written as
     * null, so those keys exist with no value. A given quantity takes precedence over the line's
     * own: a line of 3 reported with quantity 1 sends 1.
     */
    private fun buildBasketItemBundle(currency: String?, item: ProductItem, quantity: Int? = null): Bundle {
        return Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, item.productId)
            putString(FirebaseAnalytics.Param.ITEM_NAME, item.productName)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, null)
            putString(FirebaseAnalytics.Param.ITEM_VARIANT, null)
            putString(FirebaseAnalytics.Param.ITEM_BRAND, null)
            putDouble(FirebaseAnalytics.Param.PRICE, item.price.doubleOrZero())
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
            putLong(FirebaseAnalytics.Param.QUANTITY, quantity?.toLong() ?: item.quantity.toLong())
        }
    }

    /**
     * Builds an item bundle from a full product. Currency is read from the local basket, not from
     * product.currency, so it is null while there is no basket. Quantity and index are only
     * written when given, and their keys are absent otherwise.
     */
    private fun buildProductItemBundle(product: NyxProduct, quantity: Int? = null, index: Int? = null): Bundle {
        return Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, product.id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, product.name)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product.primaryCategoryId)
            putString(FirebaseAnalytics.Param.ITEM_VARIANT, product.variantName)
            putString(FirebaseAnalytics.Param.ITEM_BRAND, product.brand)
            putDouble(FirebaseAnalytics.Param.PRICE, product.price.doubleOrZero())
            putString(FirebaseAnalytics.Param.CURRENCY, App.basketManager?.localBasket?.currency)
            if (quantity != null) {
                putLong(FirebaseAnalytics.Param.QUANTITY, quantity.toLong())
            }
            if (index != null) {
                putLong(FirebaseAnalytics.Param.INDEX, index.toLong())
            }
        }
    }


    // Converts an amount to whole cents
    private fun Double.toCents() = Math.round(this * 100)
}
