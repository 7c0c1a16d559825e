/*
 * Gives each pager page a freshly inflated list whose RecyclerView uses the adapter at the same
 * index. Titles are read by index from a parallel list, and the page count comes from the
 * adapters, so titles needs at least as many entries.
 */
package com.quatato.nyx.feature.search.adapter

import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.search.R
import kotlinx.android.synthetic.main.item_search_filter_page.view.recyclerView

class SearchPagerAdapter(
		private val adapters: List<RecyclerView.Adapter<out RecyclerView.ViewHolder>>,
		private val titles: List<String>) : PagerAdapter() {

	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		val v = container.inflate(R.layout.item_search_filter_page).apply {
			recyclerView.layoutManager = LinearLayoutManager(context)
			recyclerView.adapter = adapters[position]
		}
		// The view itself is returned as the page key, which isViewFromObject matches by identity.
		container.addView(v, 0)
		return v
	}

	override fun destroyItem(collection: ViewGroup, position: Int, view: Any) = collection.removeView(view as View)

	override fun getCount(): Int = adapters.size

	override fun getPageTitle(position: Int): CharSequence? = titles[position]

	override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
