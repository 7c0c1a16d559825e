/*
 * Header row for the orders list: create inflates its layout, and bindCount writes a pluralized
 * purchase-count label.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_orders_header.*

class OrdersHeaderViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object Factory {
        fun create(parent: ViewGroup): OrdersHeaderViewHolder {
            val view = parent.inflate(HomeFeedResources.Layout2.item_orders_header)
            return OrdersHeaderViewHolder(view)
        }
    }

    fun bindCount(count: Int) {
        // count is passed twice: first to choose the plural form, then as the format argument. For
        // example, 1 selects the singular form and fills in 1.
        purchasesCount.text = itemView.resources.getQuantityString(BaseResources.PluralResources.profile_purchases_purchases_count_label, count, count)
    }
}
