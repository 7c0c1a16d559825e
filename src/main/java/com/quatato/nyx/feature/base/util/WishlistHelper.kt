/*
 * Keeps the signed-in customer's vault (wishlist) of products, looks, videos and stores, where
 * each entry is a type string ("product", "social", "video" or "store") plus an id. The typed
 * overloads log an analytics click and then hand off to the string-based add or delete. The toggle
 * methods pick between those two using the local membership check. Add and delete change
 * App.currentCustomer's list first, then fetch the customer from the server, apply the same change
 * to that copy and send its serialized wishlist back; success replaces App.currentCustomer and
 * posts a Vault event on EventBus, while failure reverts the local change, posts a failed event
 * and shows a toast.
 */
package com.quatato.nyx.feature.base.util

import android.content.Context
import android.widget.Toast
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.Navigator
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.event.VaultAddEvent
import com.quatato.nyx.feature.base.event.VaultAddFailedEvent
import com.quatato.nyx.feature.base.event.VaultRemoveEvent
import com.quatato.nyx.feature.base.event.VaultRemoveFailedEvent
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.base.model.WishlistItem
import com.pelverio.olapic.model.BaseMediaItem
import com.pelverio.olapic.model.MediaItem
import com.pelverio.storelocator.model.StoreLocation
import io.getpivot.api.ApiCallback
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

object WishlistHelper {
    /**
     * Reads only the cached wishlist on App.currentCustomer, with no network call; it returns
     * false when the item, its id, the customer or the wishlist is null.
     */
    fun isInVault(product: NyxProduct?): Boolean = product?.id?.let { App.currentCustomer?.wishlist?.contains("product", it) } ?: false
    fun isInVault(look: BaseMediaItem?): Boolean = look?.id?.let { App.currentCustomer?.wishlist?.contains("social", it) } ?: false
    /**
     * Takes a bare id, checked under the same "social" type that the BaseMediaItem overload uses.
     */
    fun isLookInVault(lookId: String?): Boolean = lookId?.let { App.currentCustomer?.wishlist?.contains("social", lookId) } ?: false
    fun isInVault(video: NyxVideo?): Boolean = video?.id?.let { App.currentCustomer?.wishlist?.contains("video", it) } ?: false
    fun isInVault(store: StoreLocation?): Boolean = store?.id?.let { App.currentCustomer?.wishlist?.contains("store", it) } ?: false

    fun addToWishlist(context: Context, product: NyxProduct) {
        Analytics.trackAddToVaultClickEvent(context, "Product", product.name, product)
        addToWishlist(context, "product", product.id)
    }

    fun addToWishlist(context: Context, look: BaseMediaItem) {
        Analytics.trackAddToVaultClickEvent(context, "Look", look.id ?: "Undefined")
        addToWishlist(context, "social", look.id!!)
    }

    fun addToWishlist(context: Context, video: NyxVideo) {
        Analytics.trackAddToVaultClickEvent(context, "Video", video.title ?: "Undefined")
        addToWishlist(context, "video", video.id!!)
    }

    fun addToWishlist(context: Context, store: StoreLocation) {
        Analytics.trackAddToVaultClickEvent(context, "Store", store.locationName ?: "Undfined")
        addToWishlist(context, "store", store.id!!)
    }

    fun deleteFromWishlist(context: Context, product: NyxProduct) {
        Analytics.trackRemoveFromVaultClickEvent(context, "Product", product.name, product)
        deleteFromWishlist("product", product.id)
    }

    fun deleteFromWishlist(context: Context, look: BaseMediaItem) {
        Analytics.trackRemoveFromVaultClickEvent(context, "Look", look.id!!)
        deleteFromWishlist("social", look.id!!)
    }

    fun deleteFromWishlist(context: Context, video: NyxVideo) {
        Analytics.trackRemoveFromVaultClickEvent(context, "Video", video.title ?: "Undefined")
        deleteFromWishlist("video", video.id!!)
    }

    fun deleteFromWishlist(context: Context, store: StoreLocation) {
        Analytics.trackRemoveFromVaultClickEvent(context, "Store", store.locationName ?: "Undfined")
        deleteFromWishlist("store", store.id!!)
    }

    /**
     * Decides from the local cache. With no current customer isInVault is false, so the call goes
     * to add, which then opens sign-in.
     */
    fun toggleWishlistItem(context: Context, product: NyxProduct) = if (isInVault(product)) deleteFromWishlist(context, product) else addToWishlist(context, product)
    fun toggleWishlistItem(context: Context, look: BaseMediaItem) = if (isInVault(look)) deleteFromWishlist(context, look) else addToWishlist(context, look)
    fun toggleWishlistItem(context: Context, video: NyxVideo) = if (isInVault(video)) deleteFromWishlist(context, video) else addToWishlist(context, video)
    fun toggleWishlistItem(context: Context, store: StoreLocation) = if (isInVault(store)) deleteFromWishlist(context, store) else addToWishlist(context, store)

    fun addToWishlist(context: Context, type: String, id: String) {
        // A null customer also fails this check, because null != "registered". Instead of saving,
        // sign-in is opened with a deep link carrying the same type and id.
        if (App.currentCustomer?.authType != "registered") {
            val deepLink = Navigator.newAddToWishlistUri(type, id).toString()
            Navigator.navigateToSignInSignUp(context, deepLink)
            return
        }

        // Duplicate guard: an item already present locally returns here with no network call and
        // no event posted.
        if (App.currentCustomer?.wishlist?.contains(type, id) == true) {
            Timber.d("Item to be added to vault is already in vault. type:$type, id:$id")
            return // already in vault
        }

        // The item is added locally before any request, so isInVault reports it at once; both
        // failure callbacks take it out again.
        val item = WishlistItem(id, type)
        App.currentCustomer?.wishlist?.items?.add(item)
        App.currentCustomer?.let {
            // The server copy is fetched fresh and the item is added to that copy, not to the
            // local list. The whole wishlist is then written back as a string in wishlistField of
            // an otherwise empty NyxCustomer.
            NyxDemandware.api.getCustomer(it.customerId, object : ApiCallback<NyxCustomer> {
                override fun onResponse(customer: NyxCustomer) {
                    NyxDemandware.api.updateCustomer(customer.customerId,
                            NyxCustomer().apply { wishlistField = customer.wishlist.apply { items.add(item) }.toString() },
                            object : ApiCallback<NyxCustomer> {
                                override fun onResponse(customer: NyxCustomer) {
                                    // The server's response replaces the whole cached customer,
                                    // including the list that was changed locally.
                                    App.currentCustomer = customer
                                    EventBus.getDefault().post(VaultAddEvent(item))
                                }

                                override fun onFailure(throwable: Throwable) {
                                    Timber.e(throwable)
                                    App.currentCustomer?.wishlist?.items?.remove(item)
                                    EventBus.getDefault().post(VaultAddFailedEvent(item))
                                    val toast = Toast.makeText(App.instance, R.string.profile_vault_toast_add_failed, Toast.LENGTH_LONG)
                                    toast.show()
                                }
                            })
                }

                // A failed fetch gets the same rollback as a failed update, so the local list
                // again matches what it was before the add.
                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable)
                    App.currentCustomer?.wishlist?.items?.remove(item)
                    EventBus.getDefault().post(VaultAddFailedEvent(item))
                    val toast = Toast.makeText(App.instance, R.string.profile_vault_toast_add_failed, Toast.LENGTH_LONG)
                    toast.show()
                }
            })
        }
    }

    /**
     * Picks the typed delete overload by type string; "social" needs a MediaItem. An unknown type
     * does nothing, and a value of the wrong class throws ClassCastException at the cast.
     */
    fun deleteItemFromWishlist(context: Context, type: String, value: Any) {
        when (type) {
            "social" -> deleteFromWishlist(context, value as MediaItem)
            "product" -> deleteFromWishlist(context, value as NyxProduct)
            "video" -> deleteFromWishlist(context, value as NyxVideo)
            "store" -> deleteFromWishlist(context, value as StoreLocation)
        }
    }

    /**
     * Unlike add, there is no registered-user check here. The early return happens only when
     * contains gives false. Example: with no current customer the safe calls give null, null ==
     * false is false, the remove below does nothing and the let block is skipped, so no request is
     * sent.
     */
    fun deleteFromWishlist(type: String, id: String) {
        if (App.currentCustomer?.wishlist?.contains(type, id) == false) {
            Timber.d("Item to be removed from vault is not in vault. type:$type, id:$id")
            return // not in vault
        }

        val item = WishlistItem(id, type)
        // Optimistic local removal, undone by either failure callback.
        App.currentCustomer?.wishlist?.items?.remove(item)
        App.currentCustomer?.let {
            NyxDemandware.api.getCustomer(it.customerId, object : ApiCallback<NyxCustomer> {
                override fun onResponse(customer: NyxCustomer) {
                    // Removes the item from the freshly fetched server wishlist before writing it
                    // back, mirroring the add path.
                    NyxDemandware.api.updateCustomer(customer.customerId,
                            NyxCustomer().apply { wishlistField = customer.wishlist.apply { items.remove(item) }.toString() },
                            object : ApiCallback<NyxCustomer> {
                                override fun onResponse(customer: NyxCustomer) {
                                    App.currentCustomer = customer
                                    EventBus.getDefault().post(VaultRemoveEvent(item))
                                }

                                override fun onFailure(throwable: Throwable) {
                                    Timber.e(throwable)
                                    // Re-adds the item that was removed optimistically, then tells
                                    // listeners through VaultRemoveFailedEvent.
                                    App.currentCustomer?.wishlist?.items?.add(item)
                                    EventBus.getDefault().post(VaultRemoveFailedEvent(item))
                                    val toast = Toast.makeText(App.instance, R.string.profile_vault_toast_remove_failed, Toast.LENGTH_LONG)
                                    toast.show()
                                }
                            })
                }

                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable)
                    App.currentCustomer?.wishlist?.items?.add(item)
                    EventBus.getDefault().post(VaultRemoveFailedEvent(item))
                    val toast = Toast.makeText(App.instance, R.string.profile_vault_toast_remove_failed, Toast.LENGTH_LONG)
                    toast.show()
                }
            })
        }
    }
}
