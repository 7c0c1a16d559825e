/*
 * Shows one shop category as a list row, with its name in upper case and an image loaded through
 * the supplied Glide request manager. Taps on the row are reported through the default EventBus.
 * create inflates the row layout and wraps it in a holder, and bind must run before any tap
 * because the click handler reads the category that bind stores.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.event.CategoryClickEvent
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.NyxCategory
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_shop_category.*
import org.greenrobot.eventbus.EventBus

class CategoryViewHolder(override val containerView: View, private val requestManager: GlideRequests) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object Factory {
        fun create(parent: ViewGroup, requestManager: GlideRequests): CategoryViewHolder {
            val view = parent.inflate(HomeFeedResources.Layout2.item_shop_category)
            return CategoryViewHolder(view, requestManager)
        }
    }

    /**
     * Set by bind before onClickRoot reads it; reading a lateinit property before it is set
     * throws.
     */
    private lateinit var category: NyxCategory

    init {
        // Registered once for each holder, so this one listener serves every category later bound
        // here and reads the current category when the tap happens.
        itemView.onClickWithCooldown(this::onClickRoot)
    }

    fun bind(category: NyxCategory) {
        this.category = category
        titleText.text = category.name.toUpperCase()
        image.load(requestManager, category.image)
    }

    private fun onClickRoot(view: View?) {
        // The event carries the title view and the tapped view along with the category.
        EventBus.getDefault().post(CategoryClickEvent(category, titleText, view!!))
    }
}
