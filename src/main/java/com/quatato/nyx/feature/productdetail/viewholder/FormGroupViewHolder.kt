/*
 * Renders one review form group as a card with a title, an optional icon and a nested chips list
 * of its sub-elements. The constructor wires the nested RecyclerView to a lazily built adapter and
 * layout manager and saves the card's inflated elevation. Then bind fills the card for one group,
 * giving the adapter that group's sub-elements plus all groups, fields and photo URIs. Groups
 * whose id contains an underscore are drawn flat and wrap their width instead of filling the row.
 */
package com.quatato.nyx.feature.productdetail.viewholder

import android.net.Uri
import android.support.annotation.DrawableRes
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bazaarvoice.bvandroidsdk.FormField
import com.bazaarvoice.bvandroidsdk.FormGroup
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.api.reviews.forms.isPhotoCaption
import com.quatato.nyx.feature.base.api.reviews.forms.photosGroupTitleRes
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.util.asVisibleWhenFalse
import com.quatato.nyx.feature.base.util.asVisibleWhenTrue
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.productdetail.ProductDetailResources
import com.quatato.nyx.feature.productdetail.adapter.ProductSubElementAdapter

import kotlinx.android.extensions.LayoutContainer

class FormGroupViewHolder(
    override val containerView: View?,
    private val requestManager: GlideRequests
) : RecyclerView.ViewHolder(containerView!!),
    LayoutContainer {

    /**
     * Set at the start of bind; hasUnderscoreId reads it, so it throws if called before the first
     * bind.
     */
    private lateinit var formGroup: FormGroup
    private val adapter by lazy { ProductSubElementAdapter(requestManager) }
    /**
     * Built once, on first access in init; rows hold at most three views.
     */
    private val layoutManager by lazy {
        ChipsLayoutManager
            .newBuilder(context)
            .setScrollingEnabled(true)
            .setRowStrategy(6)
            .withLastRow(true)
            .setMaxViewsInRow(3)
            .build()
    }
    /**
     * Saved from the inflated layout so bind can restore it after a flat group set this reused
     * card's elevation to 0.
     */
    private val cardElevation: Float

    private fun hasUnderscoreId() =
        formGroup.id.contains("_")

    init {
        itemView.findViewById<RecyclerView>(ProductDetailResources.ViewIds.subElementsRecyclerView).adapter = adapter
        itemView.findViewById<RecyclerView>(ProductDetailResources.ViewIds.subElementsRecyclerView).layoutManager = layoutManager
        cardElevation = itemView.findViewById<CardView>(ProductDetailResources.ViewIds.cardView).cardElevation
    }

    fun bind(formGroup: FormGroup, formGroups: List<FormGroup>, formFields: List<FormField>, photoUris: List<Uri>) {
        this.formGroup = formGroup

        val titleRes = formGroup.photosGroupTitleRes
        // The title comes from the photos-group string resource when there is one, and from the
        // group's label otherwise.
        val title = if (titleRes != null) context.getString(titleRes) ?: formGroup.label else formGroup.label
        itemView.findViewById<TextView>(ProductDetailResources.ViewIds.titleText).text = title
        // A null or blank title hides the title view.
        itemView.findViewById<TextView>(ProductDetailResources.ViewIds.titleText).visibility = (title.isNullOrBlank()).asVisibleWhenFalse()
        // Only these two ids have an icon; 0 stands for no icon.
        @DrawableRes val icon = when (formGroup.id) {
            "tag_ProsBeauty" -> BaseResources.DrawableResources.ic_new
            "tag_ConsBeauty" -> BaseResources.DrawableResources.ic_review_con
            else -> 0
        }
        // A 0 icon hides the image view, and setImageResource(0) clears any drawable left by an
        // earlier bind.
        itemView.findViewById<ImageView>(ProductDetailResources.ViewIds.iconImageView).visibility = (icon == 0).asVisibleWhenFalse()
        itemView.findViewById<ImageView>(ProductDetailResources.ViewIds.iconImageView).setImageResource(icon)
        // Photo caption sub-elements are dropped before they reach the adapter.
        val subElements = formGroup.subElements.filterNot { it.isPhotoCaption }
        adapter.setSubElements(subElements, formGroups, formFields, photoUris)
        // The nested list is hidden when the adapter has no items after setSubElements.
        itemView.findViewById<RecyclerView>(ProductDetailResources.ViewIds.subElementsRecyclerView).visibility = (adapter.itemCount > 0).asVisibleWhenTrue()

        // For example, the id "tag_ProsBeauty" contains "_", so its card gets elevation 0 and
        // WRAP_CONTENT width; an id without "_" gets the saved elevation and MATCH_PARENT.
        itemView.findViewById<CardView>(ProductDetailResources.ViewIds.cardView).elevation = if (hasUnderscoreId()) 0f else cardElevation
        itemView.findViewById<CardView>(ProductDetailResources.ViewIds.cardView).layoutParams.width = if (hasUnderscoreId()) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        // Assigning the params back is what applies the changed width, since editing the width
        // field alone does not request a new layout.
        itemView.findViewById<CardView>(ProductDetailResources.ViewIds.cardView).layoutParams = itemView.findViewById<CardView>(ProductDetailResources.ViewIds.cardView).layoutParams
    }

    companion object {
        fun create(parent: ViewGroup, requestManager: GlideRequests) =
            FormGroupViewHolder(parent.inflate(ProductDetailResources.LayoutIds.item_create_product_review_form_group), requestManager)
    }

}
