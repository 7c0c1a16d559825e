/*
 * Binds a home-feed beauty-hack block to its header, description and image, and animates those
 * views from scroll events. bind stores the block, sets the texts, resets the image size and loads
 * the image through the given Glide requests. onEvent turns how far the item's top has moved above
 * its parent RecyclerView into progress values, then uses them to shift, scale, fade and recolor
 * the text and the underlay. A click on the item posts the stored beauty hack on the default
 * EventBus. onEvent may give the image a fixed square size, which the next bind undoes.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.graphics.drawable.AnimatedVectorDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.event.BeautyHackClickEvent
import com.quatato.nyx.feature.base.event.ScrollEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.Block
import com.quatato.nyx.feature.base.util.asColorCombindedWith
import com.quatato.nyx.feature.base.util.asColorWithAlpha
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.viewholder.EventReceivingViewHolder
import com.quatato.nyx.feature.homefeed.HomeFeedResources

import kotlin.math.min

import kotlinx.android.synthetic.main.item_home_feed_beauty_hacks.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

internal class BeautyHackViewHolder(override val containerView: View, private val requestManager: GlideRequests, private val showsPlaceholder: Boolean = false) : EventReceivingViewHolder(containerView) {

    /**
     * Animated heart drawable passed to load as the placeholder, created on first use and then
     * reused by this holder.
     */
    private val placeholder by lazy { context.getDrawable(BaseResources.DrawableResources.animated_heart_with_fade_in) as AnimatedVectorDrawable }

    /**
     * Accent color that the underlay fades out from and that the title blends into as the item
     * scrolls away.
     */
    private val backgroundStartColor by lazy { ContextCompat.getColor(context, BaseResources.ColorResources.colorAccent) }
    private val textStartColor by lazy { ContextCompat.getColor(context, BaseResources.ColorResources.text_white) }
    private val textEndColor by lazy { ContextCompat.getColor(context, BaseResources.ColorResources.text_primary) }

    /**
     * Last bound block, kept so a click can post its beauty hack; it stays null until the first
     * bind.
     */
    private var block: Block? = null

    init {
        itemView.onClickWithCooldown(::onClickRoot)
    }

    fun bind(block: Block) {
        this.block = block
        val beautyHack = block.beautyHack

        titleText.text = beautyHack?.header
        descriptionText.text = beautyHack?.description

        // Restores full width and wrapped height, since an earlier onEvent on this recycled holder
        // may have set a fixed square size.
        val imageLayoutParams = image.layoutParams as FrameLayout.LayoutParams
        imageLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        imageLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
        image.layoutParams = imageLayoutParams
        image.load(requestManager, beautyHack?.image, placeholder)
    }

    override fun onEvent(event: ScrollEvent) {
        // Skips items not yet laid out, where a zero height would divide by zero below, and
        // ignores events from other RecyclerViews.
        if (itemView.height != 0 && event.recyclerView == itemView.parent) {
            val itemHeight = itemView.height.toFloat()
            val recyclerViewHeight = (itemView.parent as RecyclerView).height
            val textLayoutHeight = textLayout.height
            val remainingRecyclerViewHeight = recyclerViewHeight - textLayoutHeight
            // Fraction of the item scrolled above the parent's top, clamped to 0..1: a height of
            // 500 with top -100 gives 1 - 400/500 = 0.2.
            val overscrollProgress = 1 - minOf(1f, maxOf(0f, (itemView.top + itemHeight) / itemHeight))
            val fadeInHeight = itemView.height / 2.5f
            // Same fraction measured over the top 40% of the item (height / 2.5): a height of 500
            // gives 200, so top -100 yields 0.5 and top -200 or lower yields 1.
            val fadeOutProgress = 1 - minOf(1f, maxOf(0f, (itemView.top + fadeInHeight) / fadeInHeight))
            // The description stays hidden until fadeOutProgress passes 0.5, then 0.5..1 maps onto
            // 0..1: a fadeOutProgress of 0.75 gives 0.5.
            val fadeInProgress = (maxOf(.5f, fadeOutProgress) - .5f) / .5f
            val textHeight = fadeInHeight - textLayoutHeight
            val top = overscrollProgress * itemHeight
            // The final min term becomes nonzero only once top + height drops below fadeInHeight,
            // and from then on it pulls the text up with the item's bottom edge.
            val titleTranslationY = top + (textHeight / 2) + (-fadeInHeight * fadeOutProgress * 0.35f) + (min(0f, itemView.top - fadeInHeight + itemHeight))
            val descriptionTranslationY = top + ((fadeInHeight - textLayoutHeight) / 2) + (-fadeInHeight * fadeInProgress * 0.35f) + (min(0f, itemView.top - fadeInHeight + itemHeight))

            underlay.backgroundColor = backgroundStartColor.asColorWithAlpha(1 - fadeOutProgress)
            titleText.translationY = titleTranslationY
            subtitleText.translationY = titleTranslationY
            descriptionText.translationY = descriptionTranslationY
            descriptionText.alpha = fadeInProgress
            subtitleText.scaleX = 1 - 0.25f * fadeOutProgress
            subtitleText.scaleY = 1 - 0.25f * fadeOutProgress
            titleText.textColor = textStartColor.asColorCombindedWith(backgroundStartColor, fadeOutProgress)
            subtitleText.textColor = textStartColor.asColorCombindedWith(textEndColor, fadeOutProgress)

            // image should fit
            val layoutParams = image.layoutParams as FrameLayout.LayoutParams
            // If the recycler height left after the text layout can't hold the image and its
            // vertical margins, the image becomes a square of that remaining height minus the
            // margins.
            if (remainingRecyclerViewHeight < image.height + layoutParams.topMargin + layoutParams.bottomMargin) {
                image.layoutParams.width = remainingRecyclerViewHeight - layoutParams.topMargin - layoutParams.bottomMargin
                image.layoutParams.height = remainingRecyclerViewHeight - layoutParams.topMargin - layoutParams.bottomMargin
                // reassigning the params requests a new layout
                image.layoutParams = image.layoutParams
            }
        }
    }

    private fun onClickRoot(view: View?) {
        // Nothing is posted until a block that has a beauty hack is bound.
        block?.beautyHack?.also {
            EventBus.getDefault().post(BeautyHackClickEvent(it, view!!))
        }
    }

    companion object {
        /**
         * Inflates the beauty-hack item layout into parent and leaves showsPlaceholder at its
         * default of false.
         */
        fun create(parent: ViewGroup, requestManager: GlideRequests): BeautyHackViewHolder {
            return BeautyHackViewHolder(parent.inflate(HomeFeedResources.Layout2.item_home_feed_beauty_hacks), requestManager)
        }
    }

}
