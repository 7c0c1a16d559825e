/*
 * Turns each app screen into an https ACTION_VIEW intent on the BASE_URL host and starts it. A
 * path segment picks the screen, and its inputs travel as query parameters or intent extras. Most
 * in-app intents start from buildBaseUri, are limited to this app's package and are marked
 * BROWSABLE, so only this app's intent filters can take them. The new...Intent builders are shared
 * by the navigateTo... methods and their for-result variants, which differ only in whether an
 * Activity or a Fragment starts the intent and receives the result. Category, product and review
 * navigation can add a shared-element scene transition, using collectSharedElements with
 * HasTransitionNameFilter and TransitionPairMapper to pair each named descendant view with its
 * transition name, while a few methods build platform intents for dialing, maps, sharing or
 * picking images and contacts that any installed app may handle.
 */
package com.quatato.nyx.feature.base

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.provider.ContactsContract
import android.support.v4.app.Fragment
import android.util.Pair
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.gson.Gson
import com.quatato.nyx.feature.base.activity.BootActivity
import com.quatato.nyx.feature.base.model.Gallery
import com.quatato.nyx.feature.base.model.NyxBasket
import com.quatato.nyx.feature.base.model.NyxCategory
import com.quatato.nyx.feature.base.model.NyxOrder
import com.quatato.nyx.feature.base.model.NyxOrderPaymentInstrument
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.SortingOption
import com.quatato.nyx.feature.base.transition.ReflowText
import com.quatato.nyx.feature.base.util.toBundle
import com.quatato.nyx.feature.base.view.BaselineGridTextView
import com.pelverio.storelocator.model.StoreLocation
import io.getpivot.demandware.model.CustomerAddress
import io.getpivot.demandware.model.SearchRefinement
import org.jetbrains.anko.childrenRecursiveSequence

/**
 * Holds only constants and functions, so calls share no state and need no setup or call order.
 */
object Navigator {

    /**
     * Scheme for URIs that are not screen links; in this object only newAddToWishlistUri uses it,
     * together with AUTHORITY_ADD_TO_VAULT.
     */
    const val SCHEME_INTERNAL = "nyx"
    /**
     * Scheme and host of the screen links built by buildBaseUri; navigateToUri also compares an
     * incoming link's authority with BASE_URL to decide whether the link stays inside the app.
     */
    const val SCHEME = "https"

    const val BASE_URL = "www.quatato.com"

    /**
     * Path values that choose the target screen; callers append one right after the host, and the
     * receiving activity is the one whose intent filter matches it.
     */
    const val PATH_MORE_MENU = "menu"
    const val PATH_PRODUCTS_LIST = "productsinthevideo"
    const val PATH_INBOX = "purchases"
    const val PATH_ORDERS = "orders"
    const val PATH_BEAUTY_BAR = "beautybar"
    const val PATH_BEAUTY_BAR_CATEGORY = "beautybarcategory"
    const val PATH_BAG = "bag"
    const val PATH_VIDEO = "video"
    const val PATH_REFERRAL = "referral"

    const val PATH_PROFILE = "account"
    const val PATH_PROFILE_EDIT = "profile/edit"
    const val PATH_SIGN_IN_SIGN_UP = "signinsignup"

    const val PATH_SETTINGS = "settings"

    const val PATH_LOYALTY = "loyalty"
    const val PATH_PURCHASES = "purchases"

    const val PATH_CATALOG = "catalog"
    const val PATH_CATEGORY = "category"
    const val PATH_VAULT = "vault"
    const val PATH_GUIDE = "guide"
    const val PATH_SEARCH = "search"
    const val PATH_SEARCH_FILTER = "searchfilter"

    const val PATH_CAMERA = "camera"
    const val PATH_PRODUCT_REVIEWS = "reviews"
    const val PATH_CREATE_PRODUCT_REVIEW = "createreview"
    const val PATH_PRODUCT_REVIEW = "review"
    const val PATH_CATEGORY_PICKER = "categorypicker"
    const val PATH_ADD_PROMO_CODE = "addpromocode"
    const val PATH_COUPON = "coupon"

    const val PATH_CHECKOUT = "checkout"
    const val PATH_CHECKOUT_WITH_PAYPAL = "checkout/paypal"
    const val PATH_CREATE_CREDIT_CARD = "checkout/creditcard"
    const val PATH_ORDER_CONFIRMATION = "checkout/orderconfirmation"

    const val PATH_CUSTOMER_ADDRESS = "checkout/address"

    const val PATH_STORE_LOCATOR = "storelocator"
    const val PATH_STORE_FILTERS = "storefilters"
    const val PATH_STORE_DETAILS = "storedetails"

    const val PATH_CREW = "makeupcrewpro"

    const val PATH_BEAUTY_PROFILE = "beautyprofile"

    const val PATH_VIRTUAL_TRY_ON = "virtualtryon"
    const val PATH_VIRTUAL_TRY_ON_SAMPLE_PHOTO_CHOOSER = "virtualtryonsamplephotochooser"
    const val PATH_SOCIAL_USER_DETAILS = "looksuser"
    const val PATH_SOCIAL_DETAILS = "looks"
    const val PATH_SCAN_PRODUCT = "scanproduct"
    const val PATH_PRODUCT = "product"
    const val PATH_ORDER_DETAILS = "orderdetails"
    const val PATH_MEET_YOUR_MATCH_SUGGESTED_PRODUCT = "meetyourmatch"

    const val PATH_SOCIAL_GALLERY_DETAILS = "gallery"
    const val PATH_PRODUCT_PHOTO_GALLERY = "productphotos"
    const val PATH_MY_LOOK_RESULT = "mylookresult"
    const val PATH_FIND_IN_STORE = "findinstore"

    const val PATH_PRODUCT_VARIANT_PICKER = "productvariantpicker"

    /**
     * Authority of the nyx-scheme URIs from newAddToWishlistUri, where the item type and id follow
     * as two path segments.
     */
    const val AUTHORITY_ADD_TO_VAULT = "add-to-vault"

    /**
     * Query parameter names; values go through appendQueryParameter, which percent-encodes them,
     * and booleans are written as the text true or false.
     */
    const val QUERY_COLOR_ID = "color-id"
    const val QUERY_PRODUCT_ID = "product-id"
    const val QUERY_REVIEW_ID = "review-id"
    const val QUERY_VARIANT_ID = "variant-id"
    const val QUERY_IS_FOR_ADD_TO_VAULT = "is-for-add-to-vault"

    const val QUERY_HASHTAGS = "hashtags"
    const val QUERY_CATEGORY = "category"
    const val QUERY_PHOTO_URI = "photo-uri"
    const val QUERY_CATEGORIES = "categories"
    const val QUERY_KEYWORDS = "keywords"
    const val QUERY_ID = "id"
    const val QUERY_SEARCH_QUERY = "q"
    const val QUERY_UPC = "upc"

    const val QUERY_IS_BILLING_ADDRESS = "is-for-billing-address"
    const val QUERY_SHOW_USE_AS_BILLING_ADDRESS = "show-use-as-billing-address"
    const val QUERY_IS_AT_CHECKOUT = "is-at-checkout"

    const val QUERY_IS_FOR_REAUTH = "is-for-reauth"
    const val QUERY_OPEN_TO_SIGN_UP = "open-to-sign-up"
    const val QUERY_SHOW_CONTINUE_AS_GUEST = "show-continue-as-guest"
    const val QUERY_ACTION_ON_LOGIN_SUCCESS = "action-on-login-success"

    /**
     * Extra keys; unlike query parameters, these carry objects or values that are never written
     * into the URI and travel only inside the intent.
     */
    const val EXTRA_PRODUCT_REVIEW = "review"
    const val EXTRA_REFERRAL_CODE = "referral_code"

    const val EXTRA_PRODUCT = "product"

    const val QUERY_TITLE = "title"

    const val QUERY_POSITION = "position"
    const val QUERY_STORE_ID = "store-id"
    const val EXTRA_STORE = "store"
    const val EXTRA_LOCATION = "location"
    const val EXTRA_CATEGORY = "category"
    const val EXTRA_FILTERS = "filters"
    const val EXTRA_GALLERY = "gallery"
    const val EXTRA_FROM_CAMERA = "from_camera"
    const val EXTRA_REUSE_EXPRESS_CHECKOUT_URLS_FROM_BASKET = "reuse_express_checkout_urls_from_basket"
    const val EXTRA_ORDER = "order"

    const val EXTRA_SEARCH_REFINEMENTS = "search_refinements"
    const val EXTRA_SELECTED_SEARCH_REFINEMENTS = "selected_search_refinements"
    const val EXTRA_SEARCH_SORTING_OPTIONS = "sorting_options"
    const val EXTRA_SELECTED_SEARCH_SORTING_OPTION = "selected_search_sorting_option"

    const val QUERY_ORDER_ID = "order-id"
    const val QUERY_PRODUCTS_ID = "products-id"
    const val EXTRA_ADDRESS = "address"
    const val EXTRA_ORDER_PAYMENT_INSTRUMENT = "order_payment_instrument"
    /**
     * Joins list values into a single query parameter; for example the categories a and b are sent
     * as a,b.
     */
    const val QUERY_LIST_SEPARATOR = ","

    /**
     * Returns a new builder on each call, so paths and parameters appended for one navigation
     * never leak into another; every result starts as https on BASE_URL.
     */
    private fun buildBaseUri() = Uri.Builder().scheme(SCHEME).authority(BASE_URL)

    /**
     * Home feed navigation.
     *
     * @param context           context used to start activity
     */
    fun navigateToHomeFeed(context: Context) {
        // Uses newHomeFeedIntent, so the home link has no path and carries
        // FLAG_ACTIVITY_CLEAR_TOP.
        context.startActivity(newHomeFeedIntent(context))
    }

    fun navigateToBootForResult(context: Activity, requestCode: Int) {
        // Starts BootActivity through its own newIntent rather than a link; the result reaches
        // this activity's onActivityResult under requestCode.
        context.startActivityForResult(BootActivity.newIntent(context), requestCode)
    }

    /**
     * Social detail navigation.
     *
     * @param context           context used to start activity
     * @param contentId         id of the content to be shown in the detail screen
     */
    fun navigateToSocialDetail(context: Context, contentId: String) {
        // Builds a looks link with the content id as id; setPackage keeps this https view intent
        // inside the app, so a browser never gets the chance to open it.
        Intent(Intent.ACTION_VIEW, buildBaseUri()
            .appendPath(PATH_SOCIAL_DETAILS)
            .appendQueryParameter(QUERY_ID, contentId)
            .build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            context.startActivity(it)
        }
    }

    /**
     * Same shape as the social detail link but on the looksuser path, with the user id sent as the
     * id parameter.
     */
    fun navigateToSocialUserDetail(context: Context, userId: String) {
        Intent(Intent.ACTION_VIEW, buildBaseUri()
            .appendPath(PATH_SOCIAL_USER_DETAILS)
            .appendQueryParameter(QUERY_ID, userId)
            .build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            context.startActivity(it)
        }
    }

    /**
     * Gallery detail navigation.
     *
     * @param context           context used to start activity
     * @param gallery           gallery object used to initialize the detail screen
     * @param position          position of the item to scroll to once opened
     */
    fun navigateToSocialGalleryDetail(context: Context, gallery: Gallery, position: Int?) {
        // Position is appended only when non-null, so 3 gives gallery?position=3 and null gives no
        // position; the gallery itself goes as an extra because it is an object, not text.
        buildBaseUri()
            .appendPath(PATH_SOCIAL_GALLERY_DETAILS)
            .also { position?.let { pos -> it.appendQueryParameter(QUERY_POSITION, pos.toString()) } }
        .build()
        .also { uri ->
            Intent(Intent.ACTION_VIEW, uri).apply {
                this.putExtra(EXTRA_GALLERY, gallery)
                setPackage(context.packageName)
                addCategory(Intent.CATEGORY_BROWSABLE)
            }.also {
                context.startActivity(it)
            }
        }
    }

    /**
     * Vault navigation.
     *
     * @param context           context used to start activity
     */
    fun navigateToVault(context: Context) {
        context.startActivity(newVaultIntent(context))
    }

    /**
     * Profile navigation.
     *
     * @param context           context used to start activity
     */
    fun navigateToProfile(context: Context) {
        context.startActivity(newProfileIntent(context))
    }

    /**
     * Orders navigation.
     *
     * @param context           context used to start activity
     */
    fun navigateToOrders(context: Context) {
        context.startActivity(newOrdersIntent(context))
    }

    /**
     * SignInSignUp navigation.
     *
     * @param context                       context used to start activity
     * @param openToSignUp                  boolean value that indicates that SignUp form should be open
     * @param showContinueAsGuest           boolean value that indicates that ContinueAsGuest button should be open
     */
    fun signInSignUpIntent(context: Context, actionOnLoginSuccess: String? = null,
                           openToSignUp: Boolean = false,
                           showContinueAsGuest: Boolean = false,
                           isForReauth: Boolean = false): Intent =
        buildBaseUri()
            .appendPath(PATH_SIGN_IN_SIGN_UP)
            .appendQueryParameter(QUERY_OPEN_TO_SIGN_UP, openToSignUp.toString())
            .appendQueryParameter(QUERY_SHOW_CONTINUE_AS_GUEST, showContinueAsGuest.toString())
            .appendQueryParameter(QUERY_IS_FOR_REAUTH, isForReauth.toString())
            .also { actionOnLoginSuccess?.let { action -> it.appendQueryParameter(QUERY_ACTION_ON_LOGIN_SUCCESS, action) } }
            .build()
        .let { uri ->
            Intent(Intent.ACTION_VIEW, uri).apply {
                // All three flags are always written, so with the defaults the link carries
                // open-to-sign-up=false, show-continue-as-guest=false and is-for-reauth=false;
                // action-on-login-success appears only when an action is given.
                setPackage(context.packageName)
                addCategory(Intent.CATEGORY_BROWSABLE)
            }
        }

    /**
     * SignInSignUp navigation.
     *
     * @param context                       context used to start activity
     * @param openToSignUp                  boolean value that indicates that SignUp form should be open
     * @param showContinueAsGuest           boolean value that indicates that ContinueAsGuest button should be open
     */
    fun navigateToSignInSignUp(context: Context, actionOnLoginSuccess: String? = null,
                               openToSignUp: Boolean = false,
                               showContinueAsGuest: Boolean = false,
                               isForReauth: Boolean = false) {
        // Builds through signInSignUpIntent, so the plain and for-result variants send exactly the
        // same query parameters.
        context.startActivity(signInSignUpIntent(context, actionOnLoginSuccess, openToSignUp, showContinueAsGuest, isForReauth))
    }

    /**
     * SignInSignUp navigation for result.
     *
     * @param context                       context used to start activity
     * @param openToSignUp                  boolean value that indicates that SignUp form should be open
     * @param showContinueAsGuest           boolean value that indicates that ContinueAsGuest button should be open
     */
    fun navigateToSignInSignUpForResult(context: Activity, requestCode: Int, actionOnLoginSuccess: String? = null,
                                        openToSignUp: Boolean = false,
                                        showContinueAsGuest: Boolean = false,
                                        isForReauth: Boolean = false) {
        // The sign-in result returns to this activity's onActivityResult with requestCode.
        context.startActivityForResult(signInSignUpIntent(context, actionOnLoginSuccess, openToSignUp, showContinueAsGuest, isForReauth), requestCode)
    }

    /**
     * SignInSignUp navigation for result.
     *
     * @param fragment                      fragment used to start activity
     * @param openToSignUp                  boolean value that indicates that SignUp form should be open
     * @param showContinueAsGuest           boolean value that indicates that ContinueAsGuest button should be open
     */
    fun navigateToSignInSignUpForResult(fragment: Fragment, requestCode: Int, actionOnLoginSuccess: String? = null,
                                        openToSignUp: Boolean = false,
                                        showContinueAsGuest: Boolean = false,
                                        isForReauth: Boolean = false) {
        // The fragment must be attached, since context!! throws on a null context; starting
        // through the fragment routes the result to the fragment's own onActivityResult.
        fragment.startActivityForResult(signInSignUpIntent(fragment.context!!, actionOnLoginSuccess, openToSignUp, showContinueAsGuest, isForReauth), requestCode)
    }

    /**
     * Opens a maps web URL with daddr set to first,second of the pair, so (40.5, -3.7) gives
     * daddr=40.5,-3.7; no package is set, so the system picks any app that handles the link.
     */
    fun navigateToMap(context: Context, destination: android.util.Pair<Float, Float>) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=${destination.first},${destination.second}")))
    }

    fun navigateToStoreDetails(context: Context, storeId: String, location: StoreLocation? = null, userLocation: Location? = null) {
        // Only the store id goes into the URI; the store location and the user's location are
        // optional extras, added only when non-null.
        val uri = buildBaseUri()
            .appendPath(PATH_STORE_DETAILS)
            .appendQueryParameter(QUERY_ID, storeId)
            .build()

        Intent(Intent.ACTION_VIEW, uri).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }
        .also {
            location?.let { loc -> it.putExtra(EXTRA_STORE, loc) }
            userLocation?.let { loc -> it.putExtra(EXTRA_LOCATION, loc) }
        }
        .also { context.startActivity(it) }
    }

    /**
     * Product Find in store navigation.
     *
     * @param context           context used to start activity
     * @param productId
     */
    fun navigateToFindInStore(context: Context, productId: String) {
        // Find-in-store link carrying the product id as the id parameter.
        Intent(Intent.ACTION_VIEW, buildBaseUri()
            .appendPath(PATH_FIND_IN_STORE)
            .appendQueryParameter(QUERY_ID, productId)
            .build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            context.startActivity(it)
        }
    }

    /**
     * Search navigation.
     *
     * @param context           context used to start activity
     */
    fun navigateToSearch(context: Context, searchQuery: String? = null) {
        // The q parameter is appended only for a non-null query, so a plain search opens with no
        // query at all.
        buildBaseUri().appendPath(PATH_SEARCH)
            .apply {
                searchQuery?.also {
                    appendQueryParameter(QUERY_SEARCH_QUERY, it)
                }
            }
            .build()
        .let { uri ->
            Intent(Intent.ACTION_VIEW, uri).apply {
                setPackage(context.packageName)
                addCategory(Intent.CATEGORY_BROWSABLE)
            }.also { intent ->
                if (context is Activity) {
                    // Shared elements are the calling activity's search background, search icon
                    // and barcode icon, each paired with its own transition name; the activity
                    // must contain all three, since findViewById returns null for a missing id and
                    // reading transitionName from null throws.
                    val pairs = arrayOf<Pair<View, String>>(
                        Pair(context.findViewById<FrameLayout>(R.id.searchBackground), context.findViewById<FrameLayout>(R.id.searchBackground).transitionName),
                        Pair(context.findViewById<ImageView>(R.id.searchIcon), context.findViewById<ImageView>(R.id.searchIcon).transitionName),
                        Pair(context.findViewById<ImageView>(R.id.barcodeSearchIcon), context.findViewById<ImageView>(R.id.barcodeSearchIcon).transitionName)
                    )
                    // The bundle carries the view-to-name pairing into startActivity, and the
                    // target screen matches views by those same transition names.
                    ActivityOptions
                        .makeSceneTransitionAnimation(context, *pairs).toBundle()
                        .also {
                            context.overridePendingTransition(R.anim.fade_in, R.anim.no_fade)
                            context.startActivity(intent, it)
                        }
                } else {
                    // A context that is not an activity cannot run a scene transition, so the
                    // intent is started without options.
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * @param category
     * @param reflowTextView
     */
    fun navigateToCategory(context: Context, category: NyxCategory, view: View? = null, reflowTextView: BaselineGridTextView? = null) {
        // The category id is turned into a link by newCategoryUri, the same builder navigateToUri
        // uses, and the category object also travels as an extra.
        category.id.let { id ->
            val uri = newCategoryUri(id)

            Intent(Intent.ACTION_VIEW, uri)
                .putExtra(EXTRA_CATEGORY, category)
        }.also { intent ->
            intent.setPackage(context.packageName)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)

            // The scene transition is built only for an activity context, as
            // makeSceneTransitionAnimation requires one.
            if (context is Activity) {
                val pairs = context.window.decorView.let {
                    // Reflow data for the text view is attached to the intent before it is
                    // started, and this happens whether or not view is given.
                    reflowTextView?.let { textView ->
                        ReflowText.addExtras(intent, ReflowText.ReflowableTextView(textView))
                    }
                    // Shared elements are the named descendants of view; with a null view the
                    // array is empty and the transition runs with no shared elements.
                    emptyList<Pair<View, String?>>().let {
                        if (view != null) {
                            it + collectSharedElements(view)
                        } else it
                    }.toTypedArray()
                }

                ActivityOptions.makeSceneTransitionAnimation(context, *pairs).toBundle().also {
                    context.overridePendingTransition(R.anim.fade_in, R.anim.no_fade)
                    context.startActivity(intent, it)
                }
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * colorId is always sent, while product-id is appended only when productId is non-null.
     */
    fun navigateToMeetYourMatchSuggestedProduct(context: Context, colorId: String, productId: String?=null) {
        buildBaseUri()
            .appendPath(PATH_MEET_YOUR_MATCH_SUGGESTED_PRODUCT)
            .appendQueryParameter(QUERY_COLOR_ID, colorId)
            .apply { productId?.let { appendQueryParameter(QUERY_PRODUCT_ID, it) } }
        .build()
        .let { uri ->
            Intent(Intent.ACTION_VIEW, uri).apply {
                setPackage(context.packageName)
                addCategory(Intent.CATEGORY_BROWSABLE)
            }.also {
                context.startActivity(it)
            }
        }
    }

    /**
     * Search filter navigation.
     *
     * @param context           context used to start activity
     */
    fun navigateToSearchFilterForResult(
        context: Activity,
        searchRefinements: ArrayList<SearchRefinement>? = null,
        selectedSearchRefinements: Map<String, String>? = null,
        sortingOptions: ArrayList<SortingOption>? = null,
        selectedSortingOption: SortingOption? = null,
        requestCode: Int
    ) {
        // Only the path goes into the URI; both lists, the selected sorting option and the
        // selected refinements map travel as extras, the map first converted with toBundle.
        Intent(Intent.ACTION_VIEW, buildBaseUri()
                .appendPath(PATH_SEARCH_FILTER)
            .build())
            .apply {
                setPackage(context.packageName)
                putParcelableArrayListExtra(EXTRA_SEARCH_REFINEMENTS, searchRefinements)
                putExtra(EXTRA_SELECTED_SEARCH_REFINEMENTS, selectedSearchRefinements.toBundle())
                putParcelableArrayListExtra(EXTRA_SEARCH_SORTING_OPTIONS, sortingOptions)
                putExtra(EXTRA_SELECTED_SEARCH_SORTING_OPTION, selectedSortingOption)
                addCategory(Intent.CATEGORY_BROWSABLE)
            }
        .also {
            // The chosen filters come back to this activity's onActivityResult under requestCode.
            context.startActivityForResult(it, requestCode)
        }
    }

    /**
     * Launches the product barcode scanner.
     *
     * @param context           context used to start activity
     */
    fun navigateToProductBarcodeScanner(context: Context) {
        // A parameterless link; the scanner is started plainly, not for a result.
        Intent(Intent.ACTION_VIEW, buildBaseUri()
                .appendPath(PATH_SCAN_PRODUCT)
                .build()).apply {
                    setPackage(context.packageName)
                    addCategory(Intent.CATEGORY_BROWSABLE)
                }.also {
                    context.startActivity(it)
                }
    }

    fun navigateToBeautyBar(context: Context) {
        // Bare beauty bar link with no parameters or extras.
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_BEAUTY_BAR).build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            context.startActivity(it)
        }
    }

    fun navigateInStoreToGuide(context: Context, storeId: String) {
        // Delegates to newGuideIntent, which carries the store id as store-id.
        context.startActivity(newGuideIntent(context, storeId))
    }

    fun navigateToBeautyBarCategory(context: Context, category: String) {
        // The category name is sent as the category parameter, percent-encoded in the link.
        val uri = buildBaseUri()
            .appendPath(PATH_BEAUTY_BAR_CATEGORY)
            .appendQueryParameter(QUERY_CATEGORY, category)
            .build()

        Intent(Intent.ACTION_VIEW, uri).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            context.startActivity(it)
        }
    }

    /**
     * Opens the video player activity to play the selected video.
     *
     * @param context           context used to start activity
     */
    fun navigateToVideoPlayer(context: Context, id: String, name: String, category: String) {
        // Id, title and category all travel as query parameters, so id 42, name Tips and category
        // Lips give video?id=42&title=Tips&category=Lips.
        Intent(Intent.ACTION_VIEW, buildBaseUri()
            .appendPath(PATH_VIDEO)
            .appendQueryParameter(QUERY_ID, id)
            .appendQueryParameter(QUERY_TITLE, name)
            .appendQueryParameter(QUERY_CATEGORY, category)
            .build()).apply {
                setPackage(context.packageName)
                addCategory(Intent.CATEGORY_BROWSABLE)
            }.also {
                context.startActivity(it)
            }
    }

    /**
     * Product navigation.
     *
     * @param context           context used to start activity
     * @param productId         product ID that we want to show
     */
    fun navigateToProduct(context: Context, productId: String) {
        // Opens the product by id alone; the overload below also passes the product object and a
        // shared-element transition.
        Intent(Intent.ACTION_VIEW, buildBaseUri()
            .appendPath(PATH_PRODUCT)
            .appendQueryParameter(QUERY_ID, productId)
            .build()).apply {
                setPackage(context.packageName)
                addCategory(Intent.CATEGORY_BROWSABLE)
            }.also {
                context.startActivity(it)
            }
    }

    fun navigateToProduct(context: Context, product: NyxProduct, view: View?) {
        // The product id goes into the URI and the whole product as an extra, so the product
        // screen receives both.
        Intent(Intent.ACTION_VIEW, buildBaseUri()
                .appendPath(PATH_PRODUCT)
                .appendQueryParameter(QUERY_ID, product.id)
                .build()).apply {
                    putExtra(EXTRA_PRODUCT, product)
                    setPackage(context.packageName)
                    addCategory(Intent.CATEGORY_BROWSABLE)
                }.also { intent ->
                    if (context is Activity) {
                        // Named descendants of view become the shared elements; a null view gives
                        // an empty array.
                        val pairs = context.window.decorView.let {
                            emptyList<Pair<View, String?>>().let {
                                if (view != null) {
                                    it + collectSharedElements(view)
                                } else it
                            }.toTypedArray()
                        }
                        ActivityOptions.makeSceneTransitionAnimation(context, *pairs).toBundle().also {
                            context.overridePendingTransition(R.anim.fade_in, R.anim.no_fade)
                            context.startActivity(intent, it)
                        }
                    } else {
                        context.startActivity(intent)
                    }
                }
    }

    fun navigateToProductPhotoGallery(context: Context, product: NyxProduct, position: Int?) {
        // Product id and optional position go into the URI and the product as an extra; only null
        // omits position, so position 0 still adds position=0.
        buildBaseUri()
                .appendPath(PATH_PRODUCT_PHOTO_GALLERY)
                .appendQueryParameter(QUERY_PRODUCT_ID, product.id)
                .also { position?.let { pos -> it.appendQueryParameter(QUERY_POSITION, pos.toString()) } }
                .build()
                .let { uri ->
                    Intent(Intent.ACTION_VIEW, uri).apply {
                        this.putExtra(EXTRA_PRODUCT, product)
                        setPackage(context.packageName)
                        addCategory(Intent.CATEGORY_BROWSABLE)
                    }.also {
                        context.startActivity(it)
                    }
                }
    }

    fun navigateToProductVariantPicker(context: Context, productId: String, variantId: String?=null, isForAddToVault: Boolean = false) {
        // is-for-add-to-vault is always written as true or false, while variant-id is appended
        // only when a variant is given.
        buildBaseUri()
                .appendPath(PATH_PRODUCT_VARIANT_PICKER)
                .appendQueryParameter(QUERY_PRODUCT_ID, productId)
                .appendQueryParameter(QUERY_IS_FOR_ADD_TO_VAULT, isForAddToVault.toString())
                .apply { variantId?.let { appendQueryParameter(QUERY_VARIANT_ID, it) } }
        .build()
        .let { uri ->
            Intent(Intent.ACTION_VIEW, uri).apply {
                setPackage(context.packageName)
                addCategory(Intent.CATEGORY_BROWSABLE)
            }.also {
                context.startActivity(it)
            }
        }
    }

    /**
     * Product reviews navigation.
     *
     * @param context           context used to start activity
     * @param productId         product ID that we want to show
     */
    fun navigateToProductReviews(context: Context, productId: String) {
        // Reviews list link using id for the product, unlike the single-review and create-review
        // links, which use product-id.
        Intent(Intent.ACTION_VIEW, buildBaseUri()
            .appendPath(PATH_PRODUCT_REVIEWS)
            .appendQueryParameter(QUERY_ID, productId)
            .build()).apply {
                setPackage(context.packageName)
                addCategory(Intent.CATEGORY_BROWSABLE)
            }.also {
                context.startActivity(it)
            }
    }

    fun navigateToProductReview(context: Context, productId: String, reviewId: String, review: Any?=null, view: View?=null) {
        // Both ids go into the URI; the review, of any type, is serialized with Gson into a JSON
        // string extra only when non-null, so the receiver gets text rather than the object.
        Intent(Intent.ACTION_VIEW, buildBaseUri()
                .appendPath(PATH_PRODUCT_REVIEW)
                .appendQueryParameter(QUERY_PRODUCT_ID, productId)
                .appendQueryParameter(QUERY_REVIEW_ID, reviewId)
                .build()).apply {
                    review?.let { putExtra(EXTRA_PRODUCT_REVIEW, Gson().toJson(review)) }
                    setPackage(context.packageName)
                    addCategory(Intent.CATEGORY_BROWSABLE)
                }.also { intent ->
                    if(context is Activity) {
                        // Pairs come from view's named descendants and are empty when view is
                        // null.
                        emptyList<Pair<View, String?>>().let {
                            if (view != null) {
                                it + collectSharedElements(view)
                            } else it
                        }.toTypedArray().also { pairs ->
                            ActivityOptions.makeSceneTransitionAnimation(context, *pairs).toBundle().also {
                                context.overridePendingTransition(R.anim.fade_in, R.anim.no_fade)
                                context.startActivity(intent, it)
                            }
                        }
                    } else {
                        context.startActivity(intent)
                    }
                }
    }

    /**
     * Create product review navigation.
     *
     * @param context           context used to start activity
     * @param productId         product ID that we want to show
     */
    fun navigateToCreateProductReview(context: Context, productId: String) {
        // Create-review link with the product id under product-id.
        Intent(Intent.ACTION_VIEW, buildBaseUri()
            .appendPath(PATH_CREATE_PRODUCT_REVIEW)
            .appendQueryParameter(QUERY_PRODUCT_ID, productId)
            .build()).apply {
                setPackage(context.packageName)
                addCategory(Intent.CATEGORY_BROWSABLE)
            }.also {
                context.startActivity(it)
            }
    }

    /**
     * Opens the category picker.
     *
     * @param context           context used to start activity
     */
    fun navigateToCategoryPicker(context: Context, categories: List<String>, selectedCategory: Int) {
        // Categories are joined with commas into one parameter, so [Eyes, Lips] gives Eyes,Lips
        // and a name containing a comma reads like two names; selectedCategory is sent as its
        // number in text.
        Intent(Intent.ACTION_VIEW, buildBaseUri()
                .appendPath(PATH_CATEGORY_PICKER)
                .appendQueryParameter(QUERY_CATEGORIES, categories.joinToString(QUERY_LIST_SEPARATOR))
                .appendQueryParameter(QUERY_CATEGORY, selectedCategory.toString())
                .build()).apply {
                    setPackage(context.packageName)
                    addCategory(Intent.CATEGORY_BROWSABLE)
                }.also {
                    context.startActivity(it)
                }
    }

    fun navigateToAddPromoCodeForResult(context: Activity, requestCode: Int) {
        // Uses newAddPromoCodeIntent, and the result returns to this activity under requestCode.
        context.startActivityForResult(newAddPromoCodeIntent(context), requestCode)
    }

    fun navigateToAddPromoCodeForResult(fragment: Fragment, requestCode: Int) {
        // A detached fragment has a null context, in which case nothing is started and no result
        // arrives.
        fragment.context?.let {
            fragment.startActivityForResult(newAddPromoCodeIntent(it), requestCode)
        }
    }

    fun navigateToCheckout(context: Context) {
        // Bare checkout link with no parameters or extras.
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_CHECKOUT).build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            context.startActivity(it)
        }
    }

    fun navigateToCreateAddress(context: Context) {
        // Bare address link with no query parameters and no address extra, unlike the links from
        // newAddressIntent.
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_CUSTOMER_ADDRESS).build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            context.startActivity(it)
        }
    }

    /**
     * Opens the screen to create or edit a customer address.
     *
     * @param context           context used to start activity
     */
    fun navigateToCreateOrEditAddressForResult(context: Activity, requestCode: Int,
                                                address: CustomerAddress? = null,
                                                isForBillingAddress: Boolean = false,
                                                showUseAsBillingAddress: Boolean = false,
                                                isAtCheckout: Boolean = false) {
        // Builds through newAddressIntent with address, isForBillingAddress and
        // showUseAsBillingAddress, and the result returns to this activity.
        context.startActivityForResult(
            newAddressIntent(context, address, isForBillingAddress, showUseAsBillingAddress), requestCode)
    }

    fun navigateToCreateOrEditAddressForResult(fragment: Fragment, requestCode: Int,
                                               address: CustomerAddress? = null,
                                               isForBillingAddress: Boolean = false,
                                               showUseAsBillingAddress: Boolean = false,
                                               isAtCheckout: Boolean = false) {
        // The fragment must be attached, since context!! throws otherwise; the result returns to
        // the fragment.
        fragment.startActivityForResult(
                newAddressIntent(fragment.context!!, address, isForBillingAddress, showUseAsBillingAddress), requestCode)
    }

    private fun newAddressIntent(context: Context, address: CustomerAddress?,
                                 isForBillingAddress: Boolean = false,
                                 showUseAsBillingAddress: Boolean = false,
                                 isAtCheckout: Boolean = false): Intent {
        // All three flags are always written as true or false, and the address extra is put even
        // when address is null.
        val intent = Intent(Intent.ACTION_VIEW, buildBaseUri()
                .appendPath(PATH_CUSTOMER_ADDRESS)
                .appendQueryParameter(QUERY_IS_BILLING_ADDRESS, isForBillingAddress.toString())
                .appendQueryParameter(QUERY_SHOW_USE_AS_BILLING_ADDRESS, showUseAsBillingAddress.toString())
                .appendQueryParameter(QUERY_IS_AT_CHECKOUT, isAtCheckout.toString())
                .build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            it.putExtra(EXTRA_ADDRESS, address)
        }
        return intent
    }

    fun navigateToCreateOrEditCreditCard(context: Context, instrument: NyxOrderPaymentInstrument? = null) {
        // The payment instrument extra is put even when the instrument is null.
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_CREATE_CREDIT_CARD).build()).apply {
            setPackage(context.packageName)
            putExtra(EXTRA_ORDER_PAYMENT_INSTRUMENT, instrument)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            context.startActivity(it)
        }
    }

    fun navigateToProductsList(context: Context, productIds: List<String>?) {
        // Product ids are joined with commas into the products-id parameter, so [a, b] gives a,b.
        Intent(Intent.ACTION_VIEW,
               buildBaseUri().appendPath(PATH_PRODUCTS_LIST)
                    .appendQueryParameter(QUERY_PRODUCTS_ID, productIds?.joinToString(QUERY_LIST_SEPARATOR)).build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            context.startActivity(it)
        }
    }

    fun navigateToOrderDetails(context: Context, orderId: String) {
        // Order details link carrying the order id under order-id.
        Intent(Intent.ACTION_VIEW,
               buildBaseUri().appendPath(PATH_ORDER_DETAILS)
                   .appendQueryParameter(QUERY_ORDER_ID, orderId).build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            context.startActivity(it)
        }
    }

    fun navigateToPayPalExpressCheckout(context: Activity, requestCode: Int, basket: NyxBasket? = null) {
        // The basket is added as an extra only when given, and the result returns to this activity
        // under requestCode.
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_CHECKOUT_WITH_PAYPAL).build()).apply {
            setPackage(context.packageName)
            basket?.let { reuseExpressCheckoutUrlsBasket ->
                putExtra(EXTRA_REUSE_EXPRESS_CHECKOUT_URLS_FROM_BASKET, reuseExpressCheckoutUrlsBasket)
            }
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            context.startActivityForResult(it, requestCode)
        }
    }

    fun navigateToOrderConfirmation(context: Context, order: NyxOrder) {
        // The order number goes into the URI, and the full order is added as an extra after the
        // package and category are set.
        Intent(Intent.ACTION_VIEW, buildBaseUri()
            .appendPath(PATH_ORDER_CONFIRMATION)
            .appendQueryParameter(QUERY_ORDER_ID, order.orderNo).build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            it.putExtra(EXTRA_ORDER, order)
            context.startActivity(it)
        }
    }

    fun navigateToLoyalty(context: Context) {
        // Bare loyalty link with no parameters or extras.
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_LOYALTY).build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            context.startActivity(it)
        }
    }

    fun navigateToReferralScreen(context: Context, referralCode: String) {
        // The referral code travels only as an extra, never in the link.
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_REFERRAL).build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            it.putExtra(EXTRA_REFERRAL_CODE, referralCode)
            context.startActivity(it)
        }
    }

    fun navigateToStoreLocator(context: Context) {
        // Bare store locator link with no parameters or extras.
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_STORE_LOCATOR).build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            context.startActivity(it)
        }
    }

    fun navigateToVirtualTryOn(context: Context, upc: String) {
        // Sends the product UPC as the upc parameter.
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_VIRTUAL_TRY_ON)
                .appendQueryParameter(QUERY_UPC, upc)
            .build())
            .apply {
                setPackage(context.packageName)
                addCategory(Intent.CATEGORY_BROWSABLE)
            }.also {
                context.startActivity(it)
        }
    }

    fun navigateToVirtualTryOnSamplePhotoChooserForResult(fragment: Fragment, requestCode: Int) {
        // The fragment must be attached, since context!! is read for the package name; the result
        // returns to the fragment.
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_VIRTUAL_TRY_ON_SAMPLE_PHOTO_CHOOSER).build())
            .apply {
                setPackage(fragment.context!!.packageName)
                addCategory(Intent.CATEGORY_BROWSABLE)
            }.also {
                fragment.startActivityForResult(it, requestCode)
            }
    }

    fun navigateToStoreFiltersForResult(context: Activity, filters: ArrayList<String?>? = null, requestCode: Int) {
        // Filters are put as a string list extra only when non-null, and the result returns to
        // this activity.
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_STORE_FILTERS).build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
            filters?.let { putStringArrayListExtra(EXTRA_FILTERS, filters) }
        }.also {
            context.startActivityForResult(it, requestCode)
        }
    }

    fun navigateToEditProfile(fragment: Fragment, requestCode: Int) {
        // Builds the same link as newEditProfileIntent but reads the package from the fragment's
        // context, which must be non-null; the result goes to the fragment.
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_PROFILE_EDIT).build()).apply {
            setPackage(fragment.context!!.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            fragment.startActivityForResult(it, requestCode)
        }
    }

    fun navigateToEditProfile(context: Activity, requestCode: Int) {
        context.startActivityForResult(newEditProfileIntent(context), requestCode)
    }

    fun navigateToEditProfile(context: Context) {
        context.startActivity(newEditProfileIntent(context))
    }

    /**
     * Shared by the activity and context overloads of navigateToEditProfile.
     */
    private fun newEditProfileIntent(context: Context) =
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_PROFILE_EDIT).build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }

    fun navigateToUrl(context: Context, url: String, isExternal: Boolean = true) {
        Uri.parse("""^www\.""".toRegex().replace(url, "https://www.")).also {
            navigateToUri(context, it, isExternal)
        }
    }

    /**
     * isExternal decides two things: whether a single-segment link on BASE_URL is rewritten, and
     * whether the intent is pinned to this package. External links go to whatever app the system
     * picks.
     */
    fun navigateToUri(context: Context, uri: Uri, isExternal: Boolean) {
        // A single-segment internal link without a file extension is treated as a category id
        (if (uri.authority == BASE_URL && !isExternal && uri.pathSegments.size == 1) {
            val path = uri.pathSegments.first()
            // For example the path lipstick becomes category?id=lipstick, while page.html keeps
            // the original URI.
            if (!path.contains('.')) newCategoryUri(path) else uri
        } else uri)
            .let { Intent(Intent.ACTION_VIEW, it) }
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .apply {
                // Checks the incoming uri's authority; a rewritten category link has the same
                // host, so the outcome is the same either way.
                if (uri.authority == BASE_URL && !isExternal) {
                    setPackage(context.packageName)
                }
            }
            .also {
                context.startActivity(it)
            }
    }

    fun navigateToPhone(context: Context, phoneNumber: String?) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call; a null
        // number is interpolated as the text null.
        Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")).also {
            context.startActivity(it)
        }
    }

    fun navigateToDirections(context: Context, latitude: Double, longitude: Double) {
        // Asks for directions through a google.navigation URI with latitude then longitude; no
        // package is set, so any app handling that scheme may answer.
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("google.navigation:q=$latitude,$longitude")
        }.also {
            context.startActivity(it)
        }
    }

    fun navigateToShareText(context: Context, textToShare: String) {
        // Wrapped in a chooser titled from share_chooser_title, so the user picks the target app
        // each time.
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, textToShare)
        }.also {
            context.startActivity(Intent.createChooser(it, context.getString(R.string.share_chooser_title)))
        }
    }

    fun navigateToShareImage(context: Context, imageUri: Uri) {
        // Sends the image URI as EXTRA_STREAM typed image/jpeg, through a chooser titled from
        // send_to.
        Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, imageUri)
            type = "image/jpeg"
        }.also {
            context.startActivity(Intent.createChooser(it, context.resources.getText(R.string.send_to)))
        }
    }

    fun navigateToChooseImageForResult(fragment: Fragment, requestCode: Int) {
        // A chooser around newChooseImageIntent; the picked image's URI comes back in the result
        // data to the fragment.
        Intent.createChooser(newChooseImageIntent(), fragment.resources.getString(R.string.select_picture_label))
            .also {
                fragment.startActivityForResult(it, requestCode)
            }
    }

    fun navigateToChooseImageForResult(context: Activity, requestCode: Int) {
        // Activity variant of the image chooser; the result returns to this activity under
        // requestCode.
        Intent.createChooser(newChooseImageIntent(), context.getString(R.string.select_picture_label))
            .also {
                context.startActivityForResult(it, requestCode)
            }
    }

    fun navigateToCameraForResult(fragment: Fragment, requestCode: Int) {
        // Opens the app's own camera screen via newCameraIntent, not a system camera; the fragment
        // must be attached for context!! to succeed.
        fragment.startActivityForResult(newCameraIntent(fragment.context!!), requestCode)
    }

    fun navigateToCameraForResult(context: Activity, requestCode: Int) {
        // Activity variant of the camera screen; the result returns to this activity.
        context.startActivityForResult(newCameraIntent(context), requestCode)
    }

    fun navigateToPickContactForResult(context: Activity, requestCode: Int) {
        // Contact picker on the contacts content URI; the result data carries the picked contact's
        // URI.
        Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI).also {
            context.startActivityForResult(it, requestCode)
        }
    }

    fun navigateToMyLookResult(context: Context, photoUri: String, fromCamera: Boolean) {
        // The photo URI goes in as a query parameter and the fromCamera flag as an extra.
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_MY_LOOK_RESULT)
            .appendQueryParameter(QUERY_PHOTO_URI, photoUri).build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
            putExtra(EXTRA_FROM_CAMERA, fromCamera)
        }.also {
            context.startActivity(it)
        }
    }

    fun navigateToChoosePhotoForResult(context: Activity, requestCode: Int) {
        Intent(Intent.ACTION_PICK).apply {
            type = "image/*"
        }.also {
            context.startActivityForResult(it, requestCode)
        }
    }

    fun navigateToBag(context: Context) {
        // Uses newBagIntent, so an existing bag screen is brought forward with the screens above
        // it cleared.
        context.startActivity(newBagIntent(context))
    }

    /**
     * The home link is the bare base URI with no path segment.
     */
    fun newHomeFeedIntent(context: Context) = Intent(Intent.ACTION_VIEW, buildBaseUri().build()).apply {
        setPackage(context.packageName)
        // Assigning flags replaces any others; FLAG_ACTIVITY_CLEAR_TOP finishes the activities
        // above an existing instance of the target instead of stacking a new one.
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        addCategory(Intent.CATEGORY_BROWSABLE)
    }

    /**
     * Same clear-top pattern as newHomeFeedIntent, on the bag path.
     */
    fun newBagIntent(context: Context) = Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_BAG).build()).apply {
        setPackage(context.packageName)
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        addCategory(Intent.CATEGORY_BROWSABLE)
    }

    /**
     * Same clear-top pattern, on the vault path.
     */
    fun newVaultIntent(context: Context) = Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_VAULT).build()).apply {
        setPackage(context.packageName)
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        addCategory(Intent.CATEGORY_BROWSABLE)
    }

    /**
     * Same clear-top pattern, on the account path.
     */
    fun newProfileIntent(context: Context) = Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_PROFILE).build()).apply {
        setPackage(context.packageName)
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        addCategory(Intent.CATEGORY_BROWSABLE)
    }

    /**
     * Same clear-top pattern, on the orders path.
     */
    fun newOrdersIntent(context: Context) = Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_ORDERS).build()).apply {
        setPackage(context.packageName)
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        addCategory(Intent.CATEGORY_BROWSABLE)
    }

    fun navigateToBeautyProfileForResult(fragment: Fragment, requestCode: Int) {
        // The fragment must be attached for context!!, and the beauty profile result returns to
        // the fragment.
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_BEAUTY_PROFILE).build()).apply {
            setPackage(fragment.context!!.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            fragment.startActivityForResult(it, requestCode)
        }
    }

    fun navigateToBeautyProfile(context: Context) {
        // Plain start of the same beauty profile link, with no result expected.
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_BEAUTY_PROFILE).build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            context.startActivity(it)
        }
    }

    fun navigateToMakeupCrewProActivity(context: Context) {
        // Bare link on the makeupcrewpro path.
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_CREW).build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }.also {
            context.startActivity(it)
        }
    }

    /**
     * Shared by both navigateToAddPromoCodeForResult overloads.
     */
    fun newAddPromoCodeIntent(context: Context) =
        Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_ADD_PROMO_CODE).build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }

    /**
     * Camera screen link shared by both navigateToCameraForResult overloads.
     */
    fun newCameraIntent(context: Context): Intent {
        return Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_CAMERA).build()).apply {
            setPackage(context.packageName)
            addCategory(Intent.CATEGORY_BROWSABLE)
        }
    }

    /**
     * Needs no context because it names no package, so any app offering images under
     * ACTION_GET_CONTENT can answer.
     */
    fun newChooseImageIntent(): Intent {
        return Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
        }
    }

    /**
     * The store id is sent as store-id; navigateInStoreToGuide is the caller shown here.
     */
    fun newGuideIntent(context: Context, storeId: String) =
            Intent(Intent.ACTION_VIEW, buildBaseUri().appendPath(PATH_GUIDE)
                    .appendQueryParameter(QUERY_STORE_ID, storeId)
                    .build()).apply {
        setPackage(context.packageName)
        addCategory(Intent.CATEGORY_BROWSABLE)
    }

    fun newAddToWishlistUri(type: String, id: String): Uri = Uri.Builder().scheme(SCHEME_INTERNAL)
            .authority(AUTHORITY_ADD_TO_VAULT)
            .appendPath(type)
            .appendPath(id)
            .build()

    /**
     * Category link shared by navigateToCategory and navigateToUri; id lips gives https on
     * BASE_URL with path category and id=lips.
     */
    fun newCategoryUri(categoryId: String): Uri = buildBaseUri()
        .appendPath(Navigator.PATH_CATEGORY)
        .appendQueryParameter(Navigator.QUERY_ID, categoryId)
        .build()

    /*
     * Returns the views below the given view that have a transition name,
     * each paired with that name
     */
    private fun collectSharedElements(view: View) = view.childrenRecursiveSequence()
            .filter(HasTransitionNameFilter)
            .map(TransitionPairMapper)
            .toList()
}
