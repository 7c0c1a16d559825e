package com.quatato.nyx.feature.base.activity

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.event.AccountClickEvent
import com.quatato.nyx.feature.base.event.AddToBagClickEvent
import com.quatato.nyx.feature.base.event.AddToVaultClickEvent
import com.quatato.nyx.feature.base.event.BeautyBarCategoryClickEvent
import com.quatato.nyx.feature.base.event.BeautyBarClickEvent
import com.quatato.nyx.feature.base.event.BeautyHackClickEvent
import com.quatato.nyx.feature.base.event.BeautyProfileClickEvent
import com.quatato.nyx.feature.base.event.CategoryClickEvent
import com.quatato.nyx.feature.base.event.ChooseColorClickEvent
import com.quatato.nyx.feature.base.event.CrewClickEvent
import com.quatato.nyx.feature.base.event.CustomerServiceClickEvent
import com.quatato.nyx.feature.base.event.EnteredStoreEvent
import com.quatato.nyx.feature.base.event.MyLookPickFromLibraryClickEvent
import com.quatato.nyx.feature.base.event.MyLookTakePhotoClickEvent
import com.quatato.nyx.feature.base.event.OrderClickEvent
import com.quatato.nyx.feature.base.event.CameraPermissionGrantedEvent
import com.quatato.nyx.feature.base.event.CameraPermissionDeniedEvent
import com.quatato.nyx.feature.base.event.ExternalStoragePermissionGrantedEvent
import com.quatato.nyx.feature.base.event.ExternalStoragePermissionDeniedEvent
import com.quatato.nyx.feature.base.event.ProductClickEvent
import com.quatato.nyx.feature.base.event.PromoClickEvent
import com.quatato.nyx.feature.base.event.SocialGalleryItemClickEvent
import com.quatato.nyx.feature.base.event.SocialItemClickEvent
import com.quatato.nyx.feature.base.event.StoreClickEvent
import com.quatato.nyx.feature.base.event.StoresClickEvent
import com.quatato.nyx.feature.base.event.UpcClickEvent
import com.quatato.nyx.feature.base.event.VaultClickEvent
import com.quatato.nyx.feature.base.event.VaultToggleClickEvent
import com.quatato.nyx.feature.base.event.VideoTrackClickEvent
import com.quatato.nyx.feature.base.event.ViewClickEvent
import com.quatato.nyx.feature.base.event.ScanResultTapEvent
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.base.util.Analytics
import com.quatato.nyx.feature.base.util.NyxProductActionHelper
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.quatato.nyx.feature.base.util.isCameraPermissionResultGranted
import com.quatato.nyx.feature.base.util.isExternalStoragePermissionResultGranted
import com.pelverio.olapic.model.MediaItem
import com.pelverio.storelocator.model.StoreLocation
import io.getpivot.demandware.model.ProductItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.reflect.KClass

abstract class BaseEventHandlingActivity<T : ViewModel>
(layoutId: Int, clazz: KClass<T>? = null) : BaseActivity<T>(layoutId, clazz) {

    companion object {
        /**
         * The two codes differ so onActivityResult can tell a library pick from a camera shot.
         */
        const val PICK_IMAGE_REQUEST = 62702
        const val TAKE_PHOTO_REQUEST = 62703
    }

    protected open val snackbarRoot: View? = null

    /**
     * Built on first use, so an overriding snackbarRoot must already be able to return its view by
     * then. A later change is not picked up.
     */
    protected val productActionHelper: NyxProductActionHelper by lazy {
        NyxProductActionHelper(this, snackbarRoot)
    }

    private fun isAppReady(): Boolean {
        // Only the "registered" auth type counts. A guest or missing customer is sent to sign-in
        // instead.
        return App.currentCustomer?.authType == "registered"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, or results without a URI, are ignored. Unknown request codes fall
        // through the when.
        if (resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            val uri = data.data!!.toString()
            when(requestCode) {
                PICK_IMAGE_REQUEST -> Navigator.navigateToMyLookResult(this, uri, false)
                // The last argument marks the image as taken with the camera rather than picked.
                TAKE_PHOTO_REQUEST -> Navigator.navigateToMyLookResult(this, uri, true)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The helper returns null when this result is not for the camera, so nothing is posted.
        // Both checks run, so one result can post a camera event and a storage event.
        isCameraPermissionResultGranted(this, requestCode, permissions, grantResults)?.let {
            if (it) EventBus.getDefault().post(CameraPermissionGrantedEvent())
            else EventBus.getDefault().post(CameraPermissionDeniedEvent())
        }

        isExternalStoragePermissionResultGranted(this, requestCode, permissions, grantResults)?.let {
            if (it) EventBus.getDefault().post(ExternalStoragePermissionGrantedEvent())
            else EventBus.getDefault().post(ExternalStoragePermissionDeniedEvent())
        }
    }

    /**
     * Adds one of each orderable product to the basket, first warning about any that can't be
     * added. The passed helper, if any, is used instead of this activity's.
     */
    fun addAllToBag(products: List<NyxProduct>, productActionHelper: NyxProductActionHelper? = null) {
        // split products to outOfStock and available
        val availableProducts = products.filter { product ->
            product.inventory?.let { it.isOrderable && it.stockLevel >= 1 } == true
        }
        // Removes by equality, so every occurrence of an unavailable product is dropped.
        val outOfStockProducts = products.minus(availableProducts)
        val outOfStockProductIds = outOfStockProducts.map { it.id }
        // filter out outOfStockProducts from toCart list
        val toCart = products.map { it.selectedOrFirstOrderableVariantId }.filterNot { outOfStockProductIds.contains(it) }
        val action = AddToBasketAction(productActionHelper, toCart)

        if (outOfStockProducts.isNotEmpty()) {
            //show dialog "add to cart" confirmation
            val outOfStockProductNames = outOfStockProducts
                    .subList(0, outOfStockProducts.size - 1) // print lastItem separately
                    .map { it.name }
            val lastProductName = outOfStockProducts.last().name
            // The plural quantity is the out-of-stock count. The format arguments are the last
            // name first, then the joined rest.
            AlertDialog.Builder(this).setMessage(resources.getQuantityString(R.plurals.add_all_to_bag_message_items_out_of_stock, outOfStockProducts.size, lastProductName, outOfStockProductNames.joinToString()))
                    .setPositiveButton(R.string.button_ok, OkClickListener(action))
                    .setCancelable(false)
                    .show()
        } else {
            action.addItemsToBasket()
        }
    }

    private inner class AddToBasketAction(private val helper: NyxProductActionHelper?,
                                          private val items: List<String>) : () -> Unit {
        override fun invoke() {
            addItemsToBasket()
        }

        fun addItemsToBasket() {
            // Falls back to the activity's lazy helper when none was given.
            val productHelper = helper ?: productActionHelper
            val itemsForOrder = items.map {
                // Each entry is added with quantity 1.0, so duplicate ids become separate basket
                // items.
                ProductItem.createProductItemForBasket(it, 1.0)
            }
            productHelper.addToBasket(itemsForOrder, null)
        }
    }

    private inner class OkClickListener(
            private val action: AddToBasketAction
    ) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            action.addItemsToBasket()
        }
    }


    /**
     * Every handler runs on the main thread and does nothing once the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocialItemClickEvent) {
        // The media id must be non-null, or the `!!` throws.
        if (!isFinishing) Navigator.navigateToSocialDetail(this, event.media.id!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: StoreClickEvent) {
        if (!isFinishing) Navigator.navigateToStoreDetails(this, event.store.id!!, event.store)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SocialGalleryItemClickEvent) {
        if (!isFinishing) {
            // Hashtags then keywords, joined with ", ", as the tracked label.
            Analytics.trackHomeScreenSocialGalleryClickEvent(this, (event.gallery.hashtags + event.gallery.keywords).joinToString())
            Navigator.navigateToSocialGalleryDetail(this, event.gallery, event.positon)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CategoryClickEvent) {
        if (!isFinishing) {
            Analytics.trackShopCategoryClickEvent(this, event.category.name)
            Navigator.navigateToCategory(this, event.category, event.view, event.titleTextView)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: PromoClickEvent) {
        if (!isFinishing) {
            // A promo with no deeplink is ignored.
            event.content.promo?.deeplink?.let {
                Navigator.navigateToUrl(this, it, false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BeautyHackClickEvent) {
        if (!isFinishing) {
            // A missing header is tracked as "Undefined".
            Analytics.trackHomeScreenBeautyHacksClickEvent(this, event.beautyHack.header ?: "Undefined")
            event.beautyHack.deeplink?.let { url ->
                Navigator.navigateToUrl(this, url)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BeautyBarClickEvent) {
        if (!isFinishing) Navigator.navigateToBeautyBar(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: ProductClickEvent) {
        if (!isFinishing) {
            Analytics.trackProductClickEvent(this, null, event.product, event.position)
            Navigator.navigateToProduct(this, event.product, event.view)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddToBagClickEvent) {
        if (!isFinishing) productActionHelper.addToBasket(event.product)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseColorClickEvent) {
        if (!isFinishing) {
            // A master product passes no selected id. Any other passes its own id as both
            // arguments.
            val productId = if (event.product.type.isMaster) null else event.product.id
            Navigator.navigateToProductVariantPicker(this, event.product.id, productId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VaultToggleClickEvent) {
        if (!isFinishing) {
            // Only these four types can be toggled. Any other item throws.
            when(event.item) {
                is NyxProduct -> WishlistHelper.toggleWishlistItem(this, event.item)
                is NyxVideo -> WishlistHelper.toggleWishlistItem(this, event.item)
                is MediaItem -> WishlistHelper.toggleWishlistItem(this, event.item)
                is StoreLocation -> WishlistHelper.toggleWishlistItem(this, event.item)
                else -> throw IllegalArgumentException("Unknown vault type: ${event.item::class.simpleName}")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddToVaultClickEvent) {
        if (!isFinishing) WishlistHelper.addToWishlist(this, event.product)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BeautyBarCategoryClickEvent) {
        if (!isFinishing) Navigator.navigateToBeautyBarCategory(this, event.category)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoTrackClickEvent) {
        if (!isFinishing) {
            Analytics.trackHomeScreenBeautyBarVideoClickEvent(this, event.video.title.orEmpty())
            // The video id must be non-null. A null title or category is passed as "".
            Navigator.navigateToVideoPlayer(this, event.video.id!!, event.video.title.orEmpty(), event.video.category.orEmpty())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OrderClickEvent) {
        if (!isFinishing) Navigator.navigateToOrderDetails(this, event.order.orderNo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BeautyProfileClickEvent) {
        if (!isFinishing) {
            if (App.currentCustomer?.authType == "registered") {
                Navigator.navigateToBeautyProfile(this)
            } else {
                Navigator.navigateToSignInSignUp(this)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CrewClickEvent) {
        if (!isFinishing) Navigator.navigateToLoyalty(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CustomerServiceClickEvent) {
        if (!isFinishing) Navigator.navigateToUrl(this, "https://www.shop.example/contact-us")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StoresClickEvent) {
        if (!isFinishing) Navigator.navigateToStoreLocator(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ViewClickEvent) {
        if (!isFinishing) Navigator.navigateToUrl(this,"https://www04.timetrade.com/app/example/workflows/EXAMPLE001/schedule/location?wfsid=YOUR_WORKFLOW_SESSION_ID&ch=mobileapp&fs=1")
    }

    /**
     * Sticky, so an entry posted before this activity subscribed is still delivered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: EnteredStoreEvent) {
        if (!isFinishing) {
            Navigator.navigateInStoreToGuide(this, event.storeId)
            // Cleared after navigating so the guide opens once. If this activity is finishing the
            // event stays for the next subscriber.
            EventBus.getDefault().removeStickyEvent(EnteredStoreEvent::class.java)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyLookPickFromLibraryClickEvent) {
        if (!isFinishing) {
            Analytics.trackHomeScreenShareYourLookButtonClickEvent(this, "From Library")
            Navigator.navigateToChooseImageForResult(this, PICK_IMAGE_REQUEST)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyLookTakePhotoClickEvent) {
        if (!isFinishing) {
            Analytics.trackHomeScreenShareYourLookButtonClickEvent(this, "Take Photo")
            Navigator.navigateToCameraForResult(this, TAKE_PHOTO_REQUEST)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AccountClickEvent) {
        if (!isFinishing) {
            if (isAppReady()) Navigator.navigateToProfile(this)
            else Navigator.navigateToSignInSignUp(this, Navigator.newProfileIntent(this).data.toString())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpcClickEvent) {
        if (!isFinishing) Navigator.navigateToVirtualTryOn(this, event.upc)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VaultClickEvent) {
        if (!isFinishing) {
            if (isAppReady()) Navigator.navigateToVault(this)
            else Navigator.navigateToSignInSignUp(this, Navigator.newVaultIntent(this).data.toString())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ScanResultTapEvent) {
        // The scan result's product id must be non-null. The user selection may be null.
        if (!isFinishing) Navigator.navigateToMeetYourMatchSuggestedProduct(this, event.scanResult.externalSkinToneId!!, event.scanResult.scanAreaDetail?.userSelection)
    }

}
