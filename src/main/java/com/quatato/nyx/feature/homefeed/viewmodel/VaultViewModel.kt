package com.quatato.nyx.feature.homefeed.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.content.Context
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.R
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.api.NyxOlapic
import com.quatato.nyx.feature.base.api.NyxStoreLocator
import com.quatato.nyx.feature.base.model.NyxContentResult
import com.quatato.nyx.feature.base.model.NyxCustomer
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxProductResult
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.base.model.WishlistItem
import com.quatato.nyx.feature.base.util.NyxExpansion
import com.quatato.nyx.feature.base.util.WishlistHelper
import com.pelverio.olapic.model.BaseMediaItem
import com.pelverio.olapic.model.MediaItem
import com.pelverio.olapic.response.MediaItemResponse
import com.pelverio.storelocator.model.StoreLocation
import com.pelverio.storelocator.response.StoreDetailsResponse
import io.getpivot.api.ApiCallback
import retrofit2.Call
import timber.log.Timber
import java.util.ArrayList
import java.util.HashMap

class VaultViewModel : ViewModel() {
    val recentAddsLiveData: MutableLiveData<List<Any>> by lazy { MutableLiveData<List<Any>>() }
    val productsLiveData: MutableLiveData<List<NyxProduct>> by lazy { MutableLiveData<List<NyxProduct>>() }
    val looksLiveData: MutableLiveData<List<BaseMediaItem>> by lazy { MutableLiveData<List<BaseMediaItem>>() }
    val videosLiveData: MutableLiveData<List<NyxVideo>> by lazy { MutableLiveData<List<NyxVideo>>() }
    val storesLiveData: MutableLiveData<List<StoreLocation>> by lazy { MutableLiveData<List<StoreLocation>>() }
    val errorLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val isLoadingLiveData: MediatorLiveData<Boolean> by lazy { IsLoadingFactory().create() }

    private val lastProductCallsLiveData: MutableLiveData<List<retrofit2.Call<NyxProductResult>>> by lazy { MutableLiveData<List<Call<NyxProductResult>>>() }
    private val lastLookCallsLiveData: MutableLiveData<List<retrofit2.Call<MediaItemResponse>>> by lazy { MutableLiveData<List<Call<MediaItemResponse>>>() }
    private val lastVideosCallLiveData: MutableLiveData<retrofit2.Call<NyxContentResult>> by lazy { MutableLiveData<Call<NyxContentResult>>() }
    private val lastStoreCallsLiveData: MutableLiveData<List<retrofit2.Call<StoreDetailsResponse>>> by lazy { MutableLiveData<List<Call<StoreDetailsResponse>>>() }

    // Time each wishlist entry was added, keyed by type + id
    private val wishlistTimes = HashMap<String, Long>()

    private val productsCallback = object : ApiCallback<ArrayList<NyxProduct>> {
        override fun onResponse(o: ArrayList<NyxProduct>) {
            lastProductCallsLiveData.value = null
            // Sorts newest first by the time recorded in refreshWishlist: with A=200, B=100 and no
            // entry for C, the order is A, B, C, because compareValues puts a null time below any
            // number. Equal times fall back to the wishlist position.
            val response = o.sortedWith(WishlistProductComparator(Comparator<NyxProduct> { o1, o2 ->
                compareValues(wishlistTimes["product" + o2.id], wishlistTimes["product" + o1.id])
            }))
            mergeAndPublish(response, "product")
            productsLiveData.value = response
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            // One failed type cancels the other three, so the merged list is not published for
            // this refresh.
            cancelAllCalls()
            errorLiveData.value = R.string.message_unable_to_load_content
        }
    }

    private val socialCallback = object : ApiCallback<List<MediaItem>> {
        override fun onResponse(o: List<MediaItem>) {
            lastLookCallsLiveData.value = null
            val response = o.sortedWith(WishlistSocialComparator(Comparator<MediaItem> { o1, o2 ->
                compareValues(wishlistTimes["social" + o2.id], wishlistTimes["social" + o1.id])
            }))
            mergeAndPublish(response, "social")
            looksLiveData.value = response
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            cancelAllCalls()
            errorLiveData.value = R.string.message_unable_to_load_content
        }
    }

    private val videosCallback = object : ApiCallback<NyxContentResult> {
        override fun onResponse(o: NyxContentResult) {
            lastVideosCallLiveData.value = null
            val response = o.nyxContent.mapNotNull { it.video }.sortedWith(WishlistVideoComparator(Comparator<NyxVideo> { o1, o2 ->
                compareValues(wishlistTimes["video" + o2.id], wishlistTimes["video" + o1.id])
            }))
            mergeAndPublish(response, "video")
            videosLiveData.value = response
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            cancelAllCalls()
            errorLiveData.value = R.string.message_unable_to_load_content
        }
    }

    private val storesCallback = object : ApiCallback<List<StoreLocation>> {
        override fun onResponse(o: List<StoreLocation>) {
            lastStoreCallsLiveData.value = null
            val response = o.sortedWith(WishlistStoreComparator(Comparator<StoreLocation> { o1, o2 ->
                compareValues(wishlistTimes["store" + o2.id], wishlistTimes["store" + o1.id])
            }))
            mergeAndPublish(response, "store")
            storesLiveData.value = response
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            cancelAllCalls()
            errorLiveData.value = R.string.message_unable_to_load_content
        }
    }

    // Types whose results have not arrived yet in the current refresh
    private val pendingTypes = mutableListOf<String>()
    /**
     * Each item is paired with its type so the merged sort can build its wishlistTimes key and
     * find its wishlist position.
     */
    private val pendingItems = mutableListOf<Pair<String, Any>>()

    /**
     * Loading is derived only from these holders: a non-null holder means that type's request is
     * still in flight. Each callback nulls its holder before publishing, so loading turns false
     * when the last response arrives.
     */
    private fun hasPendingCalls() = lastProductCallsLiveData.value != null ||
            lastLookCallsLiveData.value != null ||
            lastVideosCallLiveData.value != null ||
            lastStoreCallsLiveData.value != null

    fun refreshWishlist() {
        App.currentCustomer?.let { customer ->
            if (errorLiveData.value != null) errorLiveData.value = null
            pendingTypes.clear()
            pendingItems.clear()
            // These must be filled before any fetch starts, since each response removes its own
            // type and the merge waits for an empty list.
            pendingTypes.addAll(listOf("product",
                    "social",
                    "video",
                    "store"))
            customer.wishlist.items.forEach {
                // The key is the type and the id joined with no separator, and the type strings
                // must match the callbacks' keys. An entry with no date counts as 0L, so it sorts
                // after every dated entry.
                wishlistTimes[it.type + it.id] = it.date?.time ?: 0L
            }

            fetchProducts(customer.wishlist.getIdsByType("product"))
            fetchVideos(customer.wishlist.getIdsByType("video"))
            fetchSocialMedia(customer.wishlist.getIdsByType("social"))
            fetchStores(customer.wishlist.getIdsByType("store"))
        }
    }

    private fun fetchProducts(ids: List<String?>) {
        // Cancels the previous calls of this type before the holder is replaced, so that only the
        // latest request stays tracked.
        lastProductCallsLiveData.value?.forEach { it.cancel() }
        lastProductCallsLiveData.value = NyxDemandware.api.getProductsList(ids, NyxExpansion.builder(), productsCallback)
    }

    private fun fetchSocialMedia(ids: List<String?>) {
        lastLookCallsLiveData.value?.forEach { it.cancel() }
        lastLookCallsLiveData.value = NyxOlapic.getMedias(ids, socialCallback)
    }

    private fun fetchVideos(ids: List<String?>) {
        lastVideosCallLiveData.value?.cancel()
        lastVideosCallLiveData.value = NyxDemandware.api.getContent(ids, videosCallback)
    }

    private fun fetchStores(ids: List<String?>) {
        lastStoreCallsLiveData.value?.forEach { it.cancel() }
        lastStoreCallsLiveData.value = NyxStoreLocator.getStores(ids, storesCallback)
    }

    fun removeFromWishlist(context: Context, type: String, value: Any) {
        WishlistHelper.deleteItemFromWishlist(context, type, value)
        // Removal matches by equality. If value is none of the four types below, only the merged
        // list changes.
        recentAddsLiveData.value = recentAddsLiveData.value?.filterNot { it == value }
        when (value) {
            is NyxProduct -> {
                productsLiveData.value = productsLiveData.value?.filterNot { it == value }
            }
            is MediaItem -> {
                looksLiveData.value = looksLiveData.value?.filterNot { it == value }
            }
            is NyxVideo -> {
                videosLiveData.value = videosLiveData.value?.filterNot { it == value }
            }
            is StoreLocation -> {
                storesLiveData.value = storesLiveData.value?.filterNot { it == value }
            }
        }
    }

    // Collects results per type and publishes the combined list once every type has arrived
    private fun <T : Any> mergeAndPublish(result: List<T>, type: String) {
        // Without a current customer the result is dropped and its type stays pending.
        App.currentCustomer?.let { customer ->
            pendingItems.addAll(result.map { type to it })
            pendingTypes.remove(type)

            if (pendingTypes.isEmpty()) {
                // Runs only after all four types have reported in this refresh. If any fetch
                // fails, the merged list keeps its previous value.
                recentAddsLiveData.value = pendingItems.sortedWith(WishlistPairComparator(Comparator<Pair<String, Any>> { o1, o2 ->
                    compareValues(wishlistTimes[o2.first + WishlistItem.extractIdByType(o2.first, o2.second)],
                            wishlistTimes[o1.first + WishlistItem.extractIdByType(o1.first, o1.second)])
                }, customer)).map { it.second }
            }
        }
    }

    private fun cancelAllCalls() {
        lastProductCallsLiveData.value?.forEach { it.cancel() }
        lastLookCallsLiveData.value?.forEach { it.cancel() }
        lastVideosCallLiveData.value?.cancel()
        lastStoreCallsLiveData.value?.forEach { it.cancel() }
        // Each holder is written only when it is set, so observers get no notifications that
        // change nothing.
        if (lastProductCallsLiveData.value != null) lastProductCallsLiveData.value = null
        if (lastLookCallsLiveData.value != null) lastLookCallsLiveData.value = null
        if (lastVideosCallLiveData.value != null) lastVideosCallLiveData.value = null
        if (lastStoreCallsLiveData.value != null) lastStoreCallsLiveData.value = null
        // Forced false because the holders were cleared above; the error set right after this call
        // also drives it false through ErrorObserver.
        isLoadingLiveData.value = false
    }

    // Ties are broken by descending position in the customer's wishlist
    private class WishlistProductComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Arguments are passed as (o2, o1), so a higher wishlist index comes first. With no
            // current customer both sides are 0 and the tie stands. A null id throws here.
            return comparator.compare(o1, o2).takeIf { it != 0 } ?: compareValues(App.currentCustomer?.wishlist?.indexOf("product", (o2 as NyxProduct).id!!) ?: 0,
                    App.currentCustomer?.wishlist?.indexOf("product", (o1 as NyxProduct).id!!) ?: 0)
        }
    }

    private class WishlistSocialComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return comparator.compare(o1, o2).takeIf { it != 0 } ?: compareValues(App.currentCustomer?.wishlist?.indexOf("social", (o2 as MediaItem).id!!) ?: 0,
                    App.currentCustomer?.wishlist?.indexOf("social", (o1 as MediaItem).id!!) ?: 0)
        }
    }

    private class WishlistVideoComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return comparator.compare(o1, o2).takeIf { it != 0 } ?: compareValues(App.currentCustomer?.wishlist?.indexOf("video", (o2 as NyxVideo).id!!) ?: 0,
                    App.currentCustomer?.wishlist?.indexOf("video", (o1 as NyxVideo).id!!) ?: 0)
        }
    }

    private class WishlistStoreComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return comparator.compare(o1, o2).takeIf { it != 0 } ?: compareValues(App.currentCustomer?.wishlist?.indexOf("store", (o2 as StoreLocation).id!!) ?: 0,
                    App.currentCustomer?.wishlist?.indexOf("store", (o1 as StoreLocation).id!!) ?: 0)
        }
    }

    private class WishlistPairComparator<T>(private val comparator: Comparator<T>,
                                            private val customer: NyxCustomer) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Same tie rule as the typed comparators, using the customer captured when the merge
            // ran. An item whose id cannot be extracted counts as position 0.
            return comparator.compare(o1, o2).takeIf { it != 0 } ?: compareValues(
                    WishlistItem.extractIdByType((o2 as Pair<String, Any>).first, o2.second)?.let { customer.wishlist.indexOf(o2.first, it) } ?: 0,
                    WishlistItem.extractIdByType((o1 as Pair<String, Any>).first, o1.second)?.let { customer.wishlist.indexOf(o1.first, it) } ?: 0)
        }
    }

    /**
     * Builds a loading flag fed by the four call holders and by errorLiveData.
     */
    private inner class IsLoadingFactory {
        fun create() = MediatorLiveData<Boolean>().apply {

            addSource(lastProductCallsLiveData, ProductCallsObserver(this))
            addSource(lastLookCallsLiveData, SocialCallsObserver(this))
            addSource(lastVideosCallLiveData, VideoCallObserver(this))
            addSource(lastStoreCallsLiveData, StoreCallsObserver(this))

            addSource(errorLiveData, ErrorObserver(this))
        }

        inner class ProductCallsObserver(private val data: MediatorLiveData<Boolean>) : Observer<List<retrofit2.Call<NyxProductResult>>?> {
            override fun onChanged(value: List<retrofit2.Call<NyxProductResult>>?) = updateLoading(value)

            private fun updateLoading(value: List<retrofit2.Call<NyxProductResult>>?) {
                // Recomputes from all four holders rather than from the value received, and writes
                // only when the result differs, to avoid repeat emissions.
                if (hasPendingCalls() != data.value) data.value = hasPendingCalls()
            }
        }

        inner class SocialCallsObserver(private val data: MediatorLiveData<Boolean>) : Observer<List<retrofit2.Call<MediaItemResponse>>?> {
            override fun onChanged(value: List<retrofit2.Call<MediaItemResponse>>?) = updateLoading(value)

            private fun updateLoading(value: List<retrofit2.Call<MediaItemResponse>>?) {
                if (hasPendingCalls() != data.value) data.value = hasPendingCalls()
            }
        }

        inner class VideoCallObserver(private val data: MediatorLiveData<Boolean>) : Observer<retrofit2.Call<NyxContentResult>?> {
            override fun onChanged(value: retrofit2.Call<NyxContentResult>?) = updateLoading(value)

            private fun updateLoading(value: retrofit2.Call<NyxContentResult>?) {
                if (hasPendingCalls() != data.value) data.value = hasPendingCalls()
            }
        }

        inner class StoreCallsObserver(private val data: MediatorLiveData<Boolean>) : Observer<List<retrofit2.Call<StoreDetailsResponse>>?> {
            override fun onChanged(value: List<retrofit2.Call<StoreDetailsResponse>>?) = updateLoading(value)

            private fun updateLoading(value: List<retrofit2.Call<StoreDetailsResponse>>?) {
                if (hasPendingCalls() != data.value) data.value = hasPendingCalls()
            }
        }

        inner class ErrorObserver(private val data: MediatorLiveData<Boolean>) : Observer<Int?> {
            override fun onChanged(value: Int?) = onErrorChanged(value)

            private fun onErrorChanged(value: Int?) {
                // A non-null error always ends loading, even while other calls are still tracked.
                if (value != null) data.value = false
            }
        }
    }
}
