/*
 * Fills a grid with featured blocks first, then media items, then an optional loading row.
 * setConfiguration expands the configured blocks into featuredBlocks. addMedia stores media, and
 * the first time both blocks and media exist, fillDisplayItems builds displayItems so that its
 * indexes line up with featuredBlocks. Positions below featuredBlocks.size bind blocks and later
 * positions bind media. The view type numbers 0–9 are shared by getItemViewType,
 * onCreateViewHolder and spanSizeLookup, so changing one mapping means changing all three.
 */
package com.quatato.nyx.feature.homefeed.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.ViewGroup
import com.quatato.nyx.feature.base.adapter.ScrollEventPostingAdapter
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.AppFeedConfiguration
import com.quatato.nyx.feature.base.model.Block
import com.quatato.nyx.feature.base.viewholder.LoadingViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.BeautyBarViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.BeautyHackViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.HomeFeedPromoImageViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.HomeFeedSocialGalleryViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.ImageViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.ProductsViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.SwipeableImageViewHolder
import com.quatato.nyx.feature.homefeed.viewholder.UploadViewHolder
import com.pelverio.olapic.model.MediaItem
import java.util.ConcurrentModificationException
import timber.log.Timber

class HomeFeedAdapter(private val requestManager: GlideRequests) : ScrollEventPostingAdapter<RecyclerView.ViewHolder>() {

    companion object

    @Suppress("CONFLICTING_JVM_DECLARATIONS")
    private var configuration: AppFeedConfiguration? = null

    /**
     * Counts the media items that social placeholder slots took in fillDisplayItems; the leftover
     * media is appended starting from this index.
     */
    private var nextMediaIndex = 0
    /**
     * Holds one entry per adapter position except the loading row. Block slots hold null, except
     * social placeholder slots, which hold the media item they display.
     */
    private val displayItems = ArrayList<MediaItem?>()
    val mediaItems = ArrayList<MediaItem>()

    private val featuredBlocks = ArrayList<Block>()

    /**
     * Keyed by adapter position, which is the same as the block's index in featuredBlocks.
     */
    private val prefetchedBlocks = SparseArray<Block>()

    private var loadingShown = false
    private val loadingCount: Int
        get() = if (loadingShown) 1 else 0

    /**
     * The loading row always sits right after displayItems, so it is inserted or removed at index
     * displayItems.size.
     */
    fun setLoading(loading: Boolean) = let {
        if (loadingShown != loading) {
            loadingShown = loading
            if (loading) {
                notifyItemInserted(displayItems.size)
            } else {
                notifyItemRemoved(displayItems.size)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0, 1 -> ImageViewHolder.Factory.create(parent, requestManager)
        2 -> HomeFeedSocialGalleryViewHolder.create(parent, requestManager)
        3 -> BeautyBarViewHolder.create(parent, requestManager)
        4 -> BeautyHackViewHolder.create(parent, requestManager)
        5 -> ProductsViewHolder.create(parent, requestManager)
        6 -> HomeFeedPromoImageViewHolder.create(parent, requestManager)
        7 -> SwipeableImageViewHolder.Factory.create(parent, requestManager)
        8 -> UploadViewHolder.Factory.create(parent)
        9 -> LoadingViewHolder.newInstance(parent)
        else -> throw IllegalArgumentException("Unknown viewType: $viewType")
    }

    override fun getItemCount() = if (configuration == null) 0 else displayItems.size + loadingCount

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageViewHolder -> holder.bind(displayItems[position]!!)

            is HomeFeedSocialGalleryViewHolder -> holder.bind(featuredBlocks[position])
            is BeautyBarViewHolder -> holder.bindBlock(featuredBlocks[position])
            is BeautyHackViewHolder -> holder.bind(featuredBlocks[position])
            is ProductsViewHolder -> holder.bind(featuredBlocks[position])
            is HomeFeedPromoImageViewHolder -> holder.bind(featuredBlocks[position])
            is SwipeableImageViewHolder -> holder.bind(featuredBlocks[position])
            is UploadViewHolder -> holder.bind(featuredBlocks[position])
            is LoadingViewHolder -> holder.bind()
        }
    }

    /**
     * For example, with 4 featured blocks, positions 4 and 7 give type 0 (large), positions 5 and
     * 6 give type 1, and anything past displayItems gives the loading row.
     */
    override fun getItemViewType(position: Int) = when {
        position < featuredBlocks.size -> {
            val block = featuredBlocks[position]
            getBlockViewType(block)
        }

        // Every third media item is shown large
        position < displayItems.size -> if ((position - featuredBlocks.size) % 3 == 0) {
            0
        } else {
            1
        }

        else -> 9
    }

    /**
     * A social block with a gallery gets the gallery view. A placeholder gets image type 1 if
     * small and image type 0 otherwise.
     */
    fun getBlockViewType(block: Block) = when (block.type) {
        "social" -> if (block.gallery != null) {
            2
        } else if (block.isSmall) {
            1
        } else {
            0
        }
        "beauty_bar" -> 3
        "beauty_hacks" -> 4
        "products" -> 5
        "promo_image" -> 6
        "swipeable_promo" -> 7
        "upload" -> 8
        else -> 0
    }

    /**
     * The loading row and large blocks span 2 cells, small blocks span 1. Media use the same
     * every-third rule as getItemViewType, so type 0 spans 2 and type 1 spans 1.
     */
    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int) = when {
            getItemViewType(position) == 9 -> 2

            position >= featuredBlocks.size -> {
                if ((position - featuredBlocks.size) % 3 == 0) {
                    2
                } else {
                    1
                }
            }

            featuredBlocks[position].isSmall -> 1

            else -> 2
        }
    }

    /**
     * Rebuilds featuredBlocks from scratch. For example, a configuration of [social without
     * gallery, products] gives [social large, social small, social small, products], which is 4
     * positions.
     */
    fun setConfiguration(configuration: AppFeedConfiguration?) {
        Timber.e("HomeFeedAdapter.setConfiguration()")
        this.configuration = configuration

        featuredBlocks.apply {
            clear()
        }

        configuration?.apply {
            featuredBlocks?.forEach { block ->
                if (block.type == "social") {
                    // A social block without a gallery is expanded into three placeholder blocks
                    for (index in 0..2) {
                        if (index == 0 && block.gallery != null) {
                            this@HomeFeedAdapter.featuredBlocks.add(block)
                            // A social block with a gallery stays a single entry, so it takes up
                            // only one position.
                            break
                        }
                        this@HomeFeedAdapter.featuredBlocks.add(Block("social", isSmall = index > 0))
                    }
                } else {
                    this@HomeFeedAdapter.featuredBlocks.add(block)
                }
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Reapplies the current configuration so featuredBlocks is rebuilt, and clears the media so
     * the next addMedia lays everything out again.
     */
    fun clear() {
        mediaItems.clear()
        displayItems.clear()
        nextMediaIndex = 0
        setConfiguration(configuration)

        notifyDataSetChanged()
    }

    /**
     * On the first batch, fillDisplayItems lays out everything and notifies by itself. Later
     * batches are appended after the existing items, and only that range is notified.
     */
    fun addMedia(mediaItemsToAdd: List<MediaItem>) {
        Timber.e("HomeFeedAdapter.addAll(${mediaItems.size}, ${mediaItemsToAdd.size})")
        val startInsertIndex = displayItems.size
        mediaItems.addAll(mediaItemsToAdd)
        if (!fillDisplayItems()) {
            displayItems.addAll(mediaItemsToAdd)
            notifyItemRangeInserted(startInsertIndex, mediaItemsToAdd.size)
        }
    }

    /**
     * An empty list works as a reset: the map is cleared, and each previously prefetched position
     * is notified so it rebinds.
     */
    fun prefetchBlocks(prefetchedBlocks: List<Block>) {
        if (prefetchedBlocks.isEmpty()) {
            // The clone is iterated after the original is cleared, so the notifications use the
            // positions as they were before the reset.
            val clonedPrefetchedBlocks = this.prefetchedBlocks.clone()

            this.prefetchedBlocks.clear()

            val size = clonedPrefetchedBlocks.size()
            (0 until size).forEach {
                if (size != clonedPrefetchedBlocks.size()) {
                    throw ConcurrentModificationException()
                }
                val position = clonedPrefetchedBlocks.keyAt(it)
                val prefetched = clonedPrefetchedBlocks.valueAt(it)
                if (prefetched != null) {
                    notifyItemChanged(position)
                }
            }
        } else {
            prefetchedBlocks.forEach {
                prefetchBlock(it)
            }
        }
    }

    fun prefetchBlock(block: Block) {
        // Finds the first block equal to this one. A position is notified only the first time it
        // is prefetched.
        val position = featuredBlocks.indexOf(block)
        if (prefetchedBlocks[position] == null) {
            prefetchedBlocks.put(position, block)
            notifyItemChanged(position)
        }
    }

    /**
     * Runs only when media and blocks exist and displayItems is still empty, so the layout is
     * built once per clear. It repeats the expansion done in setConfiguration so that displayItems
     * indexes line up with featuredBlocks.
     */
    private fun fillDisplayItems() = if (mediaItems.isEmpty() || featuredBlocks.isEmpty() || !displayItems.isEmpty()) {
        false
    } else {
        nextMediaIndex = 0

        configuration?.apply {
            featuredBlocks?.forEach { block ->
                if (block.type == "social") {
                    for (index in 0..2) {
                        if (index == 0 && block.gallery != null) {
                            displayItems.add(null)
                            break
                        }
                        // Placeholders cycle through the media. For example, with 2 media items
                        // and two gallery-less social blocks, the six slots take items 0,1,0,1,0,1
                        // and nextMediaIndex ends at 6.
                        displayItems.add(mediaItems[nextMediaIndex++ % mediaItems.size])
                    }
                } else {
                    displayItems.add(null)
                }
            }
        }

        // Appends the media not yet used by placeholders. Math.min clamps the start, so in the
        // 2-item example subList(2, 2) adds nothing.
        displayItems.addAll(mediaItems.subList(Math.min(mediaItems.size, nextMediaIndex), mediaItems.size))

        notifyDataSetChanged()

        // Returning true tells addMedia that the items are already placed and notified.
        true
    }
}
