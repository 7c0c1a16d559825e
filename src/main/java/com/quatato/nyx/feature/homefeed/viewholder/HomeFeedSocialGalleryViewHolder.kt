/*
 * Shows a home feed gallery tile that cycles through the block's media items as a slideshow. bind
 * resets the index, the progress bar, the text visibility and any pending step, creates a fresh
 * Glide listener and loads the first image. When that listener reports a ready image,
 * showInfoAndAdvance reveals the texts, moves the progress bar and posts advanceRunnable on
 * itemView. That runnable runs four seconds later, steps the index and loads the next image, which
 * closes the loop. Clicks post a SocialGalleryItemClickEvent carrying the current index.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.event.SocialGalleryItemClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.Block
import com.quatato.nyx.feature.base.util.animateVisible
import com.quatato.nyx.feature.base.util.clear
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.view.SquareImageView
import com.quatato.nyx.feature.homefeed.R
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class HomeFeedSocialGalleryViewHolder(override val containerView: View,
                                      private val requestManager: GlideRequests) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    companion object Factory {
        fun create(parent: ViewGroup, requestManager: GlideRequests): HomeFeedSocialGalleryViewHolder {
            return HomeFeedSocialGalleryViewHolder(parent.inflate(R.layout.item_home_feed_gallery), requestManager)
        }
    }

    /**
     * With 5 items at index 4 the next index is (4 + 1) % 5 = 0, so the slideshow wraps back to
     * the first image.
     */
    private val advanceRunnable = Runnable {
        currentIndex = block.galleryMediaItems?.let { (currentIndex + 1) % it.size } ?: -1
        loadCurrentImage()
    }
    private var currentIndex: Int = 0
    private lateinit var block: Block
    /**
     * Replaced on each bind, so requests started for an earlier block no longer match it and their
     * callbacks do nothing.
     */
    private var listener: RequestListener<Drawable>? = null

    private val placeholder by lazy {
        context.getDrawable(BaseResources.DrawableResources.animated_heart_with_fade_in) as AnimatedVectorDrawable
    }

    init {
        itemView.onClickWithCooldown(::onClickRoot)
    }

    private val image = containerView.findViewById<SquareImageView>(R.id.image)
    private val titleText = containerView.findViewById<TextView>(R.id.titleText)
    private val subtitleText = containerView.findViewById<TextView>(R.id.subtitleText)
    private val viewMoreButton = containerView.findViewById<TextView>(R.id.viewMoreButton)
    private val galleryItemCountText = containerView.findViewById<TextView>(R.id.galleryItemCountText)
    private val progressBar = containerView.findViewById<ProgressBar>(R.id.progressBar)

    fun bind(block: Block) {
        this.block = block
        val gallery = block.gallery
        Timber.e("HomeFeedSocialGalleryViewHolder.onViewModelReady(${gallery?.keywords})")

        val mediaItems = block.galleryMediaItems
        currentIndex = 0
        listener = if (mediaItems == null) null else createListener()
        // Leaves the drawable null, so the next loadCurrentImage treats its image as the first one
        // and shows the placeholder.
        image.clear()
        // Cancels a step still pending from the previously bound block, so it cannot advance this
        // block's slideshow.
        itemView.removeCallbacks(advanceRunnable)

        titleText.text = block.gallery?.title
        subtitleText.text = block.gallery?.subtitle
        // These stay hidden until the first image is ready, when showInfoAndAdvance fades them in.
        titleText.visibility = View.GONE
        subtitleText.visibility = View.GONE
        viewMoreButton.visibility = View.GONE

        // Max equals the item count and progress becomes currentIndex + 1 after each image, so 3
        // items read 1, 2, 3 and then 1 again.
        progressBar.max = mediaItems?.size ?: 0
        progressBar.progress = 0

        galleryItemCountText.text = mediaItems?.size?.toString()

        if (mediaItems != null) {
            loadCurrentImage()
        }
    }

    private fun createListener(): RequestListener<Drawable> =
            object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    // No advance is scheduled on failure, so the slideshow stops on an image that
                    // fails to load.
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    // Ignore results of listeners from a previous bind
                    if (listener == this) showInfoAndAdvance()
                    // Returning false lets Glide still put the drawable on the target.
                    return false
                }
            }

    private fun showInfoAndAdvance() {
        titleText.animateVisible()
        subtitleText.animateVisible()
        viewMoreButton.animateVisible()
        progressBar.progress = currentIndex + 1

        scheduleNext()
    }

    private fun scheduleNext() {
        // Removing first means at most one step is ever pending, even if ready callbacks arrive
        // close together.
        itemView.removeCallbacks(advanceRunnable)
        itemView.postDelayed(advanceRunnable, 4000L)
    }

    private fun loadCurrentImage() {
        val isFirstImage = image.drawable == null
        val preload: Int = 1500
        val currentImageUrl = block.galleryMediaItems?.getOrNull(currentIndex)?.images?.normal
        val itemCount = block.galleryMediaItems?.size ?: 0
        // For index 0 of 4 items, (0 + 4 - 1) % 4 = 3, so the previous URL wraps back to the last
        // item.
        val previousImageUrl = if (isFirstImage) null else block.galleryMediaItems?.get((currentIndex + itemCount - 1) % itemCount)?.images?.normal

        try {
            if (isFirstImage) {
                image.load(requestManager,
                        url = currentImageUrl,
                        placeholder = placeholder,
                        listener = listener)
            } else {
                image.load(requestManager,
                        currentImageUrl,
                        null,
                        previousImageUrl,
                        preload,
                        false,
                        listener = listener)
            }
        } catch (iae: IllegalArgumentException) {
            // A rejected load is logged here instead of being thrown back to bind or the runnable.
            Timber.e(iae)
        }
    }

    private fun onClickRoot(view: View?) {
        block.gallery?.let {
            // currentIndex is the index most recently requested, which advanceRunnable updates
            // before that image has finished loading.
            EventBus.getDefault().post(SocialGalleryItemClickEvent(it, currentIndex, view!!))
        }
    }
}
