/*
 * Shows a form group's sub-elements as field or nested group rows. setSubElements stores lookup
 * lists of groups and fields, the photo URIs, and the sub-elements minus plain fields, then
 * refreshes everything. Each row finds its FormField or FormGroup by matching its id against the
 * lookup lists, so those lists must contain every id that appears in the sub-elements.
 */
package com.quatato.nyx.feature.productdetail.adapter

import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.bazaarvoice.bvandroidsdk.FormField
import com.bazaarvoice.bvandroidsdk.FormGroup
import com.bazaarvoice.bvandroidsdk.FormSubElement
import com.bazaarvoice.bvandroidsdk.FormSubElementType
import com.quatato.nyx.feature.base.api.reviews.forms.isPlainField
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.viewholder.LoadingViewHolder
import com.quatato.nyx.feature.productdetail.viewholder.FormGroupViewHolder
import com.quatato.nyx.feature.productdetail.viewholder.ProductReviewFormFieldViewHolder

class ProductSubElementAdapter(
        private val requestManager: GlideRequests) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val VIEW_TYPE_FIELD = 0

        private const val VIEW_TYPE_GROUP = 1
    }

    // Data
    private val subElements = ArrayList<FormSubElement>()

    private val fields = ArrayList<FormField>()

    private val groups = ArrayList<FormGroup>()

    // User state
    private val photoUris = ArrayList<Uri>()

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                VIEW_TYPE_FIELD -> ProductReviewFormFieldViewHolder.create(parent,
                        requestManager)
                VIEW_TYPE_GROUP -> FormGroupViewHolder.create(parent, requestManager)
                else -> throw IllegalArgumentException("Unknown viewType: $viewType")
            }

    override fun getItemCount(): Int = subElements.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FormGroupViewHolder) {
            // first throws NoSuchElementException if no group in the lookup list has this
            // sub-element's id.
            val group = groups.first { it.id == subElements[position].id }
            holder.bind(group, groups, fields, photoUris)
        } else if (holder is ProductReviewFormFieldViewHolder) {
            val field = fields.first { it.id == subElements[position].id }
            holder.bind(field, photoUris)
        } else if (holder is LoadingViewHolder) {
            holder.bind()
        }
    }

    override fun getItemViewType(position: Int): Int =
            when (subElements[position].type!!) {
                FormSubElementType.FIELD -> VIEW_TYPE_FIELD
                FormSubElementType.GROUP -> VIEW_TYPE_GROUP
            }

    /**
     * The id's Int hash is widened to Long for the stable id.
     */
    override fun getItemId(position: Int): Long = subElements[position].id.hashCode().toLong()

    fun setSubElements(
            subElements: List<FormSubElement>,
            formGroups: List<FormGroup>,
            formFields: List<FormField>,
            photoUris: List<Uri>) {
        // Update data set
        groups.clear()
        groups.addAll(formGroups)

        fields.clear()
        fields.addAll(formFields)

        this.photoUris.clear()
        this.photoUris.addAll(photoUris)

        // The lookup lists are filled before this point, but the filter below reads the formFields
        // parameter, which has the same contents.
        this.subElements.clear()
        // Filter out plain fields
        this.subElements.addAll(subElements.filter { element ->
            if (element.type == FormSubElementType.FIELD) {
                // A FIELD sub-element with no matching field in formFields makes first throw, and
                // the update stops partway with the list already cleared.
                val field = formFields.first { it.id == element.id }
                // For example, [plain field f1, group g1, field f2] becomes the rows [g1, f2], so
                // the count is 2.
                !field.isPlainField
            } else {
                true
            }
        })

        notifyDataSetChanged()
    }
}
