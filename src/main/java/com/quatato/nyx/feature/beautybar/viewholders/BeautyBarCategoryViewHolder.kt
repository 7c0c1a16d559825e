/*
 * Shows a category card with an image, a title and a video count, and posts a
 * BeautyBarCategoryClickEvent when the card is tapped. As an EventReceivingViewHolder it also gets
 * ScrollEvents. For events from its own parent list, it slides the image sideways in proportion to
 * where the card sits on screen, which gives a parallax effect for images wider than the view.
 */
package com.quatato.nyx.feature.beautybar.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.event.BeautyBarCategoryClickEvent
import com.quatato.nyx.feature.base.event.ScrollEvent
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.view.SquareImageView
import com.quatato.nyx.feature.base.viewholder.EventReceivingViewHolder
import com.quatato.nyx.feature.beautybar.BeautyBarResources.Layouts
import com.quatato.nyx.feature.beautybar.BeautyBarResources.ViewIds

import kotlinx.android.extensions.LayoutContainer

import org.greenrobot.eventbus.EventBus

class BeautyBarCategoryViewHolder(
        override val containerView: View
): EventReceivingViewHolder(containerView), LayoutContainer {

    /**
     * Set in bind and read when a click is posted.
     */
    private lateinit var category: String
    /**
     * Reused buffer for getLocationInWindow, so scroll handling does not allocate on every event.
     */
    private val location = IntArray(2)

    init {
        itemView.onClickWithCooldown(this::onClickRoot)
    }

    fun bind(category: String, drawable: Int, count: Int) {
        this.category = category

        containerView.findViewById<SquareImageView>(ViewIds.categoryImage).setImageResource(drawable)
        containerView.findViewById<TextView>(ViewIds.categoryTitle).text = category
        // The videos_count string is used as a format pattern, with count filling its placeholder.
        containerView.findViewById<TextView>(ViewIds.videosCount).text = context.getString(BaseResources.Strings.videos_count).format(count)
    }

    override fun onEvent(event: ScrollEvent) {
        // A height of zero means the view is not laid out yet, so there is nothing to position.
        if (itemView.height != 0) {
            val recyclerView = event.recyclerView
            // The same event reaches holders of other lists, so only scrolls of this card's own
            // parent are handled.
            if (recyclerView != itemView.parent) return
            val imageView = containerView.findViewById<SquareImageView>(ViewIds.categoryImage)
            imageView.getLocationInWindow(location)
            var drawableLeft = location[0]
            val drawableWidth = imageView.drawable.intrinsicWidth
            val drawableHeight = imageView.drawable.intrinsicHeight
            if (drawableWidth > 0 && drawableHeight > 0) { // Drawables without an intrinsic size get no offset
                val imageViewWidth = imageView.width - imageView.paddingLeft - imageView.paddingRight
                val imageViewHeight = imageView.height - imageView.paddingTop - imageView.paddingBottom
                val screenWidth = imageView.resources.displayMetrics.widthPixels

                // Cross-multiplying compares the aspect ratios without dividing, so a drawable no
                // wider than the view gets its shift cleared.
                if (drawableWidth * imageViewHeight <= drawableHeight * imageViewWidth) { imageView.translationX = 0f; return } // image is not wider than the view

                // Clamping to [-imageViewWidth, screenWidth] stops the shift from growing once the
                // card is fully off screen.
                drawableLeft = when {
                    drawableLeft < -imageViewWidth -> -imageViewWidth
                    drawableLeft > screenWidth -> screenWidth
                    else -> drawableLeft
                }
                // The scaling fits the drawable's height to the content height, and diff is how
                // much its scaled width overflows the view.
                val resizeRatio = imageViewHeight.toFloat() / drawableHeight.toFloat()
                val resizedWidth = drawableWidth * resizeRatio
                val diff = Math.abs(resizedWidth - imageViewWidth)
                val alpha = 0.5f * diff
                // progress runs linearly from -alpha to +alpha. For example, with a 300x300 view,
                // a 600x300 drawable and a 1000 px screen, alpha is 150. At drawableLeft -300,
                // progress is (-90000 - 105000)/1300, which is -150. At 350, where the card is
                // centred, it is 0. At 1000, it is 150.
                val progress = (2 * alpha * drawableLeft + alpha * (imageViewWidth - screenWidth)) / (imageViewWidth + screenWidth)
                imageView.translationX = -progress // interpolate imageView backwards
            }
        }
    }

    private fun onClickRoot(view: View?) {
        // The event carries the tapped view and the category from the last bind.
        EventBus.getDefault().post(BeautyBarCategoryClickEvent(category, view!!))
    }

    companion object Factory {
        /**
         * The inflated view is not attached here, and the outer RecyclerView adds it.
         */
        fun create(parent: ViewGroup?): BeautyBarCategoryViewHolder = BeautyBarCategoryViewHolder(
                LayoutInflater.from(parent?.context).inflate(Layouts.item_beauty_bar_category, parent, false)
        )
    }
}
