/*
 * Feeds a RecyclerView with reviews, followed by an optional loading row. Positions below
 * reviews.size are reviews and the next position is the loading row. View type and stable id both
 * follow that split.
 */
package com.quatato.nyx.feature.productdetail.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.bazaarvoice.bvandroidsdk.Review
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.viewholder.LoadingViewHolder
import com.quatato.nyx.feature.productdetail.viewholder.ReviewViewHolder

class ReviewAdapter(private val requestManager: GlideRequests, private val compact: Boolean = true)
  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private var showLoading: Boolean = false

  /**
   * Does nothing when the state is unchanged. The flag changes before notifying, so getItemCount
   * already reports the new count. With 3 reviews, the row is inserted or removed at position 3.
   */
  fun setShowLoading(show: Boolean) {
    if (showLoading != show) {
      showLoading = show
      if (show) {
        notifyItemInserted(reviews.size)
      } else {
        notifyItemRemoved(reviews.size)
      }
    }
  }

  private val loadingItemCount: Int
    get() = if (showLoading) 1 else 0

  init {
    setHasStableIds(true)
  }

  var reviews: List<Review> = emptyList()
    set(value) {
      field = value
      // Any new list redraws every row.
      notifyDataSetChanged()
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
    // compact picks the vertical review layout, otherwise the horizontal one.
    TYPE_REVIEW -> if (compact) ReviewViewHolder.createVertical(parent, requestManager) else ReviewViewHolder.createHorizontal(parent, requestManager)
    TYPE_LOADING -> LoadingViewHolder.newInstance(parent)
    else -> throw IllegalArgumentException("Unknown viewType: $viewType")
  }

  override fun getItemCount(): Int = reviews.size + loadingItemCount

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is ReviewViewHolder -> holder.bind(reviews[position])
      is LoadingViewHolder -> holder.bind()
    }
  }

  override fun getItemViewType(position: Int) = if (position < reviews.size) TYPE_REVIEW else TYPE_LOADING

  override fun getItemId(position: Int): Long = when (getItemViewType(position)) {
    // Takes the hash of the review id times 10, computed as an Int and then widened to Long. The
    // loading row always gets 1.
    TYPE_REVIEW -> (reviews[position].id.hashCode() * 10).toLong()
    TYPE_LOADING -> 1L
    else -> throw IllegalArgumentException("Unknown viewType: ${getItemViewType(position)}")
  }

  companion object {
    private const val TYPE_REVIEW = 0
    private const val TYPE_LOADING = 1
  }
}
