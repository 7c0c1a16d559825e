/*
 * Feeds a RecyclerView with product variants, plus a loading row counted only while showLoading is
 * true. The variant whose id equals selectedVariantId is marked. setVariants and any change of
 * selection redraw every row. Positions below the variant count are variants, and type and stable
 * id follow from that.
 */
package com.quatato.nyx.feature.productdetail.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.viewholder.LoadingViewHolder
import com.quatato.nyx.feature.productdetail.viewholder.ProductVariantViewHolder

class VariantAdapter(private val requestManager: GlideRequests, private val compact: Boolean = true)
  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private var showLoading: Boolean = false
  /**
   * Compared against each variant's id while binding, so changing it redraws all rows to move the
   * mark.
   */
  var selectedVariantId: String? = null
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  private val variants = ArrayList<NyxProduct>()
  private val loadingItemCount: Int
    get() = if (showLoading) 1 else 0

  init {
    setHasStableIds(true)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
    TYPE_VARIANT -> if (compact) ProductVariantViewHolder.createVertical(parent, requestManager) else ProductVariantViewHolder.createHorizontal(parent, requestManager)
    TYPE_LOADING -> LoadingViewHolder.newInstance(parent)
    else -> throw IllegalArgumentException("Unknown viewType: $viewType")
  }

  override fun getItemCount() = variants.size + loadingItemCount

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is ProductVariantViewHolder -> {
        val product = getVariant(position)
        val variant = variants[position]
        // The second argument tells the holder whether this row is the selected variant.
        holder.bind(product, variant.id == selectedVariantId)
      }
      is LoadingViewHolder -> {
        holder.bind()
      }
    }
  }

  override fun getItemViewType(position: Int) = if (position < variants.size) TYPE_VARIANT else TYPE_LOADING

  override fun getItemId(position: Int): Long = when (getItemViewType(position)) {
    // Takes the hash of the variant id times 10, computed as an Int and then widened to Long. The
    // loading row always gets 1.
    TYPE_VARIANT -> (getVariant(position).id.hashCode() * 10).toLong()
    TYPE_LOADING -> 1L
    else -> throw IllegalArgumentException("Unknown viewType: ${getItemViewType(position)}")
  }

  fun getVariant(position: Int): NyxProduct = variants[position]

  fun setVariants(newVariants: List<NyxProduct>) {
    // Clearing and then copying into the adapter's own list means later changes to the caller's
    // list do not reach the adapter.
    variants.clear()
    variants.addAll(newVariants)

    notifyDataSetChanged()
  }

  companion object {
    private const val TYPE_VARIANT = 0
    private const val TYPE_LOADING = 1
  }
}
