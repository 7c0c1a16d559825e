/*
 * ViewPager adapter over a fixed list that makes a fresh view holder for each page, binds that
 * page's item, and uses the holder's containerView as the page key.
 */
package com.quatato.nyx.feature.base.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.viewholder.BindingViewHolder

abstract class BasePagerAdapter<T : Any, VH : BindingViewHolder<in T>>(
        private val items: List<T>
) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val viewHolder = newViewHolderInstance(container)
        items[position]?.let(viewHolder::bind)
        container.addView(viewHolder.containerView)
        return viewHolder.containerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, anObject: Any) =
            container.removeView(anObject as View)

    override fun getCount() = items.size
    /**
     * Pages are matched by the view itself, since instantiateItem returns containerView as the key
     * and destroyItem removes that same view.
     */
    override fun isViewFromObject(view: View, anObject: Any) = view == anObject
    protected abstract fun newViewHolderInstance(parent: ViewGroup): VH
}
