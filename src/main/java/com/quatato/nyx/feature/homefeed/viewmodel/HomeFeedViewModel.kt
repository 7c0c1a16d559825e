/*
 * Loads a home feed made of two parts: a paged list of media items, and a content configuration
 * whose featured blocks are each filled by their own requests. The results and the loading and
 * error flags are exposed as LiveData. load() resets all state, then starts the first media page
 * and the configuration request. When the configuration arrives, loadFeaturedBlocks sends requests
 * for each block and appends each filled block to prefetchedBlocksLiveData. loadNext() follows the
 * stored next-page link through the same media callback, so pages build up in one list. The
 * loading flags are MediatorLiveData that clear themselves when media, configuration or an error
 * arrives.
 */
package com.quatato.nyx.feature.homefeed.viewmodel

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.api.NyxDemandware
import com.quatato.nyx.feature.base.api.NyxOlapic
import com.quatato.nyx.feature.base.api.NyxRichRelevance
import com.quatato.nyx.feature.base.model.AppFeedConfiguration
import com.quatato.nyx.feature.base.model.BeautyHack
import com.quatato.nyx.feature.base.model.Block
import com.quatato.nyx.feature.base.model.NyxContent
import com.quatato.nyx.feature.base.model.NyxContentResult
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.model.NyxProductResult
import com.quatato.nyx.feature.base.model.NyxVideo
import com.quatato.nyx.feature.base.util.NyxExpansion
import com.pelverio.olapic.model.MediaItem
import com.pelverio.olapic.response.MediaItemsResponse
import com.pelverio.olapic.response.SearchResponse
import com.pelverio.olapic.search
import com.richrelevance.recommendations.PlacementResponseInfo
import io.getpivot.api.ApiCallback
import io.getpivot.api.ResponseCallback
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import retrofit2.Call
import timber.log.Timber

class HomeFeedViewModel : ViewModel() {
    /**
     * Only one media page request is tracked. A new load or next-page request cancels it before
     * replacing it, so two responses never append to the list at the same time.
     */
    private var currentMediaCall: Call<MediaItemsResponse>? = null
    /**
     * Tracked so that a repeated load() cancels the previous configuration request.
     */
    private var currentContentCall: Call<NyxContent>? = null
    /**
     * Increased by each load(). loadFeaturedBlocks captures it so that blocks from an older
     * configuration are dropped. For example, a second load raises it from 1 to 2, and a late
     * block response that captured 1 is not added.
     */
    private var featuredBlocksGeneration = 0

    /**
     * Holds the href of the next media page from the last response. A null value makes loadNext()
     * do nothing.
     */
    val nextUrlLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val feedConfigurationLiveData: MutableLiveData<AppFeedConfiguration> by lazy { MutableLiveData<AppFeedConfiguration>() }
    /**
     * Starts as an empty list so that code can use value!! and append in place. The same list
     * object is reassigned after each change so that observers are notified.
     */
    val mediaLiveData: MutableLiveData<MutableList<MediaItem>> by lazy {
        MutableLiveData<MutableList<MediaItem>>().apply {
            value = mutableListOf()
        }
    }
    /**
     * Blocks appear in the order their requests finish, not in configuration order. A block is
     * added once for each of its requests that completes.
     */
    val prefetchedBlocksLiveData: MutableLiveData<MutableList<Block>> by lazy {
        MutableLiveData<MutableList<Block>>().apply {
            value = mutableListOf()
        }
    }

    /**
     * Every new media value clears the error flag. The failure callbacks set it to true.
     */
    val isErrorLiveData: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false

            addSource(mediaLiveData) {
                value = false
            }
        }
    }

    /**
     * Clears once both media and configuration are present, whichever arrives second, or when an
     * error is reported. For example, if the configuration arrives first, the flag stays true
     * until a media page comes in.
     */
    val isLoadingLiveData: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false

            addSource(mediaLiveData) {
                if (feedConfigurationLiveData.value != null) {
                    value = false
                }
            }

            addSource(feedConfigurationLiveData) {
                // Media must hold items here. The empty list set by load() does not count as
                // arrived.
                if (mediaLiveData.value != null && mediaLiveData.value?.isNotEmpty() == true) {
                    value = false
                }
            }

            addSource(isErrorLiveData) {
                if (isErrorLiveData.value == true) {
                    value = false
                }
            }
        }
    }
    /**
     * Set by loadNext() and cleared by the next media emission or an error.
     */
    val isLoadingNextLiveData: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            value = false

            addSource(mediaLiveData) {
                value = false
            }

            addSource(isErrorLiveData) {
                if (isErrorLiveData.value == true) {
                    value = false
                }
            }
        }
    }

    /**
     * Shared by first-page and next-page requests. Each success replaces the next link and appends
     * that page's media to the existing list.
     */
    private val mediaCallback = object : ResponseCallback<MediaItemsResponse>() {
        override fun success(response: MediaItemsResponse) {
            // When there is no next link, null is stored, which ends paging in loadNext().
            nextUrlLiveData.value = response.data!!.links?.next?.href
            Timber.e("HomeFeedViewModel.mediaLiveData.value 2")
            (response.data!!.embedded?.media ?: emptyList<MediaItem>()).let {
                mediaLiveData.value = mediaLiveData.value!!.apply {
                    addAll(it)
                }
            }
        }

        override fun failure(throwable: Throwable) {
            Timber.e(throwable)
            isErrorLiveData.value = true
        }

        // A page request that a newer load cancelled reports nothing.
        override fun onFailure(call: Call<MediaItemsResponse>, throwable: Throwable) {
            if (!call.isCanceled) super.onFailure(call, throwable)
        }
    }

    /**
     * When the content has no feedConfiguration, no block requests follow, so loading is ended
     * here directly.
     */
    private val contentCallback = object : ApiCallback<NyxContent> {
        override fun onResponse(content: NyxContent) {
            // Set before the block requests so that isLoadingLiveData can clear as soon as media
            // is also present.
            feedConfigurationLiveData.value = content.feedConfiguration
            content.feedConfiguration?.let {
                loadFeaturedBlocks(it)
            } ?: run { isLoadingLiveData.value = false }
        }

        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            isErrorLiveData.value = true
        }
    }

    fun load() {
        // While a load is in progress, repeated calls do nothing. An error clears the flag, which
        // lets load() be retried.
        if (isLoadingLiveData.value == true) return

        Timber.e("HomeFeedViewModel.load()")

        // These guards skip emissions when a list or value is already empty.
        if (feedConfigurationLiveData.value != null) {
            feedConfigurationLiveData.value = null
        }

        if (mediaLiveData.value!!.isNotEmpty()) {
            mediaLiveData.value = mediaLiveData.value!!.apply {
                clear()
            }
        }

        // Raised before the list is cleared, so block callbacks still in flight for the previous
        // configuration do not refill it.
        featuredBlocksGeneration++
        if (prefetchedBlocksLiveData.value!!.isNotEmpty()) {
            prefetchedBlocksLiveData.value = prefetchedBlocksLiveData.value!!.apply {
                clear()
            }
        }

        // Set after the clears above, because those emissions can reset the loading flag through
        // its sources.
        isLoadingLiveData.value = true
        isErrorLiveData.value = false

        // The cancelled call reports nothing, because mediaCallback ignores failures of cancelled
        // calls.
        currentMediaCall?.cancel()
        currentMediaCall = NyxOlapic.api.getStreamMedia(
                "2175505367",
                "recent"
        ).apply {
            enqueue(mediaCallback)
        }

        currentContentCall?.cancel()
        currentContentCall = NyxDemandware.api.getContent(App.bootResponse?.contentConfigurationId, contentCallback)
    }

    fun loadNext() {
        // When no next link is stored, no request is made.
        nextUrlLiveData.value?.also {
            // Stops a second next-page request while one is running.
            if (isLoadingNextLiveData.value == true) return

            Timber.e("HomeFeedViewModel.loadNext()")

            isLoadingNextLiveData.value = true
            isErrorLiveData.value = false

            // Any media request still running is cancelled in favour of this page.
            currentMediaCall?.cancel()
            currentMediaCall = NyxOlapic.api.getCustomerMedia(it).apply {
                enqueue(mediaCallback)
            }
        }
    }

    private fun loadFeaturedBlocks(configuration: AppFeedConfiguration) {
        // Captured once per configuration. It is compared again each time a block is added.
        val generation = featuredBlocksGeneration
        // A block whose request outlived a newer load is not added.
        fun addBlock(block: Block) {
            // The list is reassigned even when the block is dropped, so observers still get an
            // emission.
            prefetchedBlocksLiveData.value = prefetchedBlocksLiveData.value?.apply {
                if (generation == featuredBlocksGeneration) add(block)
            }
        }
        configuration.featuredBlocks.forEach { block ->
            block.contentId?.also {
                NyxDemandware.api.getContent(it, object : ApiCallback<NyxContent> {
                    override fun onResponse(content: NyxContent) {
                        block.promoContent = content
                        addBlock(block)
                    }

                    override fun onFailure(throwable: Throwable) {
                        Timber.e(throwable)
                        isErrorLiveData.value = true
                    }
                })
            }

            // A list of content ids fills swipeablePromoContent from the result's nyxContent.
            block.contentIds?.also {
                NyxDemandware.api.getContent(it, object : ApiCallback<NyxContentResult> {
                    override fun onResponse(result: NyxContentResult) {
                        block.swipeablePromoContent = result.nyxContent
                        addBlock(block)
                    }

                    override fun onFailure(throwable: Throwable) {
                        Timber.e(throwable)
                        isErrorLiveData.value = true
                    }
                })
            }

            if (block.type == "products") {
                NyxRichRelevance.getHomeRecommendations(object : ApiCallback<PlacementResponseInfo> {
                    override fun onResponse(info: PlacementResponseInfo) {
                        // Recommended product ids from the first placement are used first. The
                        // block's own productIds are used only when there is no placement or no
                        // recommended list.
                        val productIds = info.placements?.firstOrNull()?.recommendedProducts?.map { it.id }
                                ?: block.productIds
                        // Overwrites the block title, with null when there is no placement.
                        block.title = info.placements?.firstOrNull()?.strategyMessage

                        // When there are no ids from either source, the block is still added, with
                        // an empty product list.
                        if (productIds == null) {
                            block.featuredProducts = mutableListOf()
                            addBlock(block)

                        } else {
                            NyxDemandware.api.getProductsList<NyxProduct, NyxProductResult>(productIds, NyxExpansion.builder(), object : ApiCallback<ArrayList<NyxProduct>> {
                                override fun onResponse(products: ArrayList<NyxProduct>) {
                                    block.featuredProducts = products
                                    addBlock(block)
                                }

                                override fun onFailure(throwable: Throwable) {
                                    Timber.e(throwable)
                                    isErrorLiveData.value = true
                                }
                            })

                        }
                    }

                    override fun onFailure(throwable: Throwable) {
                        Timber.e(throwable)
                        isErrorLiveData.value = true
                    }
                })
            }

            if (block.type == "beauty_bar") {
                NyxDemandware.getBeautyBarVideos(0, object : ApiCallback<NyxContentResult> {
                    override fun onResponse(result: NyxContentResult) {
                        // Videos are collected in the background. The block is then updated and
                        // added through uiThread, because LiveData value may only be set on the
                        // main thread.
                        this@HomeFeedViewModel.doAsync {
                            val videos = mutableListOf<NyxVideo>()
                            // Entries without a video are skipped, so the list can be shorter than
                            // the result.
                            result.nyxContent.forEach {
                                it.video?.also {
                                    videos.add(it)
                                }
                            }
                            uiThread {
                                block.videos = videos
                                addBlock(block)
                            }
                        }
                    }

                    override fun onFailure(throwable: Throwable) {
                        Timber.e(throwable)
                        isErrorLiveData.value = true
                    }
                })
            }

            if (block.type == "beauty_hacks") {
                NyxDemandware.getBeautyHacks(object : ApiCallback<NyxContentResult> {
                    override fun onResponse(result: NyxContentResult) {
                        this@HomeFeedViewModel.doAsync {
                            var hack: BeautyHack? = null
                            // A copy is made so that picked entries can be removed without
                            // touching the result.
                            val remainingHacks = result.nyxContent.toMutableList()

                            // pick random entries until one carries a beauty hack
                            while (hack == null && remainingHacks.isNotEmpty()) {
                                // Math.random() is in [0, 1), so the index runs from 0 to size -
                                // 1. For example, a size of 4 and a random value of 0.6 give index
                                // 2. Each pick is removed, so the loop ends after at most size
                                // tries. If no entry has a hack, beautyHack stays null.
                                val randomIndex = (Math.random() * (remainingHacks.size)).toInt()
                                hack = remainingHacks.removeAt(randomIndex).beautyHack
                            }

                            uiThread {
                                block.beautyHack = hack
                                addBlock(block)
                            }
                        }
                    }

                    override fun onFailure(throwable: Throwable) {
                        Timber.e(throwable)
                        isErrorLiveData.value = true
                    }
                })
            }

            val keywords = block.gallery?.keywords
            val hashtags = block.gallery?.hashtags
            // The gallery search runs only when there is at least one keyword or hashtag. When
            // both are null or empty, it is skipped.
            if ((keywords?.isNotEmpty() == true) || (hashtags?.isNotEmpty() == true)) {
                NyxOlapic.contentApi.search(keywords, hashtags).enqueue(object : ResponseCallback<SearchResponse>() {
                    override fun success(response: SearchResponse) {
                        // A response without media adds nothing, so this request never adds the
                        // block in that case.
                        response.data?.media?.let {
                            block.galleryMediaItems = it.toMutableList()
                            addBlock(block)
                        }
                    }

                    override fun failure(throwable: Throwable) {
                        Timber.e(throwable)
                        isErrorLiveData.value = true
                    }
                })
            }

        }
    }

}
