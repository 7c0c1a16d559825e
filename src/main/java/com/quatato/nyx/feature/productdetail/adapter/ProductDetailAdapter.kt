/*
 * Builds a review form list with an optional product header (only while product is non-null), one
 * row per top-level form element, and one disclaimer footer (only when there is at least one
 * element). Positions are laid out as header, then elements shifted by headerCount, then footer,
 * and getTopLevelElement undoes that shift. The product setter, setFormElements and setPhotoUris
 * each replace state and refresh the whole list. Group rows get the full field and group lists and
 * the photo URIs along with their own group.
 */
package com.quatato.nyx.feature.productdetail.adapter

import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.bazaarvoice.bvandroidsdk.FormField
import com.bazaarvoice.bvandroidsdk.FormGroup
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.productdetail.viewholder.CreateReviewHeaderViewHolder
import com.quatato.nyx.feature.productdetail.viewholder.FormGroupViewHolder
import com.quatato.nyx.feature.productdetail.viewholder.ProductReviewFormFieldViewHolder
import com.quatato.nyx.feature.productdetail.viewholder.ReviewDisclaimerViewHolder

class ProductDetailAdapter(
        private val requestManager: GlideRequests) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val VIEW_TYPE_PRODUCT = 0

        private const val VIEW_TYPE_FIELD = 1

        private const val VIEW_TYPE_GROUP = 2

        private const val VIEW_TYPE_FOOTER = 3
    }

    // Data
    private val formFields = arrayListOf<FormField>()
    /**
     * formFields and formGroups are only passed through to group rows, while topLevelFormElements
     * decides which rows exist and in what order.
     */
    private val formGroups = arrayListOf<FormGroup>()
    /**
     * Holds FormField or FormGroup objects; any element of another type falls through to
     * VIEW_TYPE_FOOTER in getItemViewType.
     */
    private val topLevelFormElements = arrayListOf<Any>()
    var product: NyxProduct? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // User state
    private val photoUris = arrayListOf<Uri>()

    init {
        // With stable ids, getItemId must give every row its own id across data changes.
        setHasStableIds(true)
    }

    /**
     * An empty form gets no footer, so it shows only the header, or nothing when product is also
     * null.
     */
    private val footerCount: Int
        get() = if (topLevelFormElements.size > 0) 1 else 0

    private val headerCount: Int
        get() = if (product != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                VIEW_TYPE_PRODUCT -> CreateReviewHeaderViewHolder.create(parent,
                        requestManager)
                VIEW_TYPE_FIELD -> ProductReviewFormFieldViewHolder.create(parent,
                        requestManager)
                VIEW_TYPE_GROUP -> FormGroupViewHolder.create(parent, requestManager)
                VIEW_TYPE_FOOTER -> ReviewDisclaimerViewHolder.create(parent, requestManager)
                else -> throw IllegalArgumentException("Unknown viewType: $viewType")
            }

    /**
     * For example, with a product set and 4 elements the count is 1 + 4 + 1 = 6.
     */
    override fun getItemCount(): Int = headerCount + topLevelFormElements.size + footerCount

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CreateReviewHeaderViewHolder) {
            // The header type is only produced while product is non-null, so the !! holds for the
            // data the row was laid out with.
            holder.bindProduct(product!!)
        } else if (holder is ProductReviewFormFieldViewHolder) {
            holder.bind(getTopLevelElement(position) as FormField, photoUris, true)
        } else if (holder is FormGroupViewHolder) {
            holder.bind(getTopLevelElement(position) as FormGroup, formGroups, formFields, photoUris)
        } else if (holder is ReviewDisclaimerViewHolder) {
            holder.recycle()
        }
    }

    /**
     * With a header and 2 elements, position 0 is the product, 1 and 2 are elements, and 3 is the
     * footer.
     */
    override fun getItemViewType(position: Int): Int =
            if (position < headerCount) {
                VIEW_TYPE_PRODUCT
            } else if (position < headerCount + topLevelFormElements.size && getTopLevelElement(position) is FormGroup) {
                VIEW_TYPE_GROUP
            } else if (position < headerCount + topLevelFormElements.size && getTopLevelElement(position) is FormField) {
                VIEW_TYPE_FIELD
            } else {
                VIEW_TYPE_FOOTER
            }

    override fun getItemId(position: Int): Long =
            when (getItemViewType(position)) {
                VIEW_TYPE_PRODUCT -> 0
                // hashCode is an Int, and multiplying by 10L widens it to Long before multiplying,
                // so there is no Int overflow; a hash of 7 gives id 70.
                VIEW_TYPE_FIELD -> (getTopLevelElement(position) as FormField).id.hashCode() * 10L
                VIEW_TYPE_GROUP -> (getTopLevelElement(position) as FormGroup).id.hashCode() * 10L
                VIEW_TYPE_FOOTER -> 3
                else -> throw IllegalArgumentException("Unknown viewType: ${getItemViewType(position)}")
            }

    /**
     * Expects an adapter position inside the element range; with a header, position 3 maps to list
     * index 2.
     */
    fun getTopLevelElement(position: Int): Any = topLevelFormElements[position - headerCount]

    /**
     * The lists are copied into the adapter's own lists, so the caller changing its lists later
     * does not change the rows.
     */
    fun setFormElements(topLevelFormElements: List<Any>,
                        formFields: List<FormField>,
                        formGroups: List<FormGroup>) {
        this.formFields.clear()
        this.formFields.addAll(formFields)

        this.formGroups.clear()
        this.formGroups.addAll(formGroups)

        this.topLevelFormElements.clear()
        this.topLevelFormElements.addAll(topLevelFormElements)

        notifyDataSetChanged()
    }

    /**
     * Every row is refreshed, since both field and group rows receive the photo URIs.
     */
    fun setPhotoUris(photoUris: List<Uri>) {
        this.photoUris.clear()
        this.photoUris.addAll(photoUris)
        notifyDataSetChanged()
    }
}
