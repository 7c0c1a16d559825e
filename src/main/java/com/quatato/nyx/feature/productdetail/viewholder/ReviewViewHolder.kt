package com.quatato.nyx.feature.productdetail.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.bazaarvoice.bvandroidsdk.Review
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.productdetail.ProductDetailResources
import com.quatato.nyx.feature.productdetail.util.formatTimeAgo
import com.quatato.nyx.feature.productdetail.event.ReviewClickEvent
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_review_vertical.*
import org.greenrobot.eventbus.EventBus

/**
 * The view holder for an item in a list of reviews.
 */
class ReviewViewHolder(override val containerView: View, private val requestManager: GlideRequests) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    /**
     * The review object that this view holder displays.
     */
    private lateinit var review: Review

    /**
     * Set once per holder. The handler reads whichever review was bound last.
     */
    init {
        // Set a click listener with a cooldown on this view holder root.
        itemView.onClickWithCooldown(::onClickRoot)
    }

    /**
     * Binds this view holder to an item in the list.
     */
    fun bind(review: Review) {
        // The review is lateinit, so a click before the first bind throws.
        this.review = review

        titleText.text = review.title
        reviewerNameText.text = review.userNickname
        // Date.time gives epoch milliseconds, which formatTimeAgo turns into relative text.
        relativeReviewTimeText.text = review.submissionDate.time.formatTimeAgo()
        reviewBodyText.text = review.reviewText
        // Max is set before progress because ProgressBar clamps progress to the current max. For
        // example, a range of 5 and a rating of 4 shows 4 of 5.
        productRatingBar.max = review.ratingRange.toInt()
        productRatingBar.progress = review.rating

        // Generate transition names for shared element animations.
        productRatingBar.transitionName = "rating_${review.id}"
        // Each name includes the review id, so no two rows in the list share one. An id of 42
        // gives title_42.
        titleText.transitionName = "title_${review.id}"
        authorAndTimeLayout.transitionName = "author_and_time_${review.id}"
        reviewBodyText.transitionName = "review_body_${review.id}"
    }

    private fun onClickRoot(view: View?) {
        // Send an event that the user clicked on a review.
        EventBus.getDefault().post(ReviewClickEvent(review, itemView!!))
    }

    /**
     * Holds two static creator methods.
     */
    companion object Factory {
        /**
         * Creates a new vertical view holder inflating view from the given parent view group.
         */
        fun createVertical(parent: ViewGroup, requestManager: GlideRequests): ReviewViewHolder {
            val view = parent.inflate(ProductDetailResources.LayoutIds.item_review_vertical)
            return ReviewViewHolder(view, requestManager)
        }

        /**
         * Creates a new horizontal view holder inflating view from the given parent view group.
         */
        fun createHorizontal(parent: ViewGroup, requestManager: GlideRequests): ReviewViewHolder {
            val view = parent.inflate(ProductDetailResources.LayoutIds.item_review_horizontal)
            return ReviewViewHolder(view, requestManager)
        }
    }
}
