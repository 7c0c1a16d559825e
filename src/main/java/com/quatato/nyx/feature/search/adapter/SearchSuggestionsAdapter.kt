/*
 * Shows an optional header with the current search term, followed by popular search strings.
 * headerCount, which is 0 or 1, decides whether position 0 is the header, and it shifts every
 * popular-search index by that amount. Stable ids let RecyclerView match rows across the full
 * refreshes done by setPopularSearches.
 */
package com.quatato.nyx.feature.search.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.search.filters.PopularSearchViewHolder
import com.quatato.nyx.feature.search.filters.PopularSearchesHeaderViewHolder

class SearchSuggestionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	companion object {
		private const val TYPE_SEARCH_TERM = 0
		private const val TYPE_POPULAR_SEARCH = 1
	}


	private var searchTerm: String? = null
	private val popularSearches = ArrayList<String>()


	init {
		setHasStableIds(true)
	}

	/**
	 * Compares the header count before and after the change. For example, going from blank to
	 * "shoe" inserts position 0, and the reverse removes it.
	 */
	fun setSearchTerm(searchTerm: String?) {
		val oldHeaderCount = headerCount()
		this.searchTerm = searchTerm

		val headerCount = headerCount()
		if (oldHeaderCount != headerCount) {
			if (headerCount() > 0) notifyItemInserted(0) else notifyItemRemoved(0)
		}
		// This always runs too, refreshing either the header text or, with no header, the first
		// popular search.
		notifyItemChanged(0)
	}

	// the search term is shown as a header only when it is not blank
	private fun headerCount(): Int {
		return if (searchTerm.isNullOrBlank()) 0 else 1
	}


	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			TYPE_SEARCH_TERM -> PopularSearchesHeaderViewHolder.create(parent)
			TYPE_POPULAR_SEARCH -> PopularSearchViewHolder.create(parent)
			else -> throw IllegalArgumentException("Unknown viewType: $viewType")
		}
	}

	override fun getItemCount(): Int {
		return headerCount() + popularSearches.size
	}

	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
		// The non-null assertion holds because a header row exists only when the term is neither
		// null nor blank.
		when (viewHolder) {
			is PopularSearchesHeaderViewHolder -> viewHolder.bind(searchTerm!!)
			is PopularSearchViewHolder -> viewHolder.bind(getPopularSearch(position))
		}
	}

	override fun getItemViewType(position: Int): Int {

		return when {
			position < headerCount() -> TYPE_SEARCH_TERM
			else -> TYPE_POPULAR_SEARCH
		}
	}

	override fun getItemId(position: Int): Long {
		return when (getItemViewType(position)) {
			TYPE_SEARCH_TERM -> 0L
			// A popular search's id is its string hash times 10, computed in Int and then widened.
			// Equal strings therefore get equal ids.
			TYPE_POPULAR_SEARCH -> {
				(getPopularSearch(position).hashCode() * 10).toLong()
			}
			else -> throw IllegalArgumentException("Unknown viewType: ${getItemViewType(position)}")
		}
	}

	/**
	 * With a header, adapter position 1 maps to popularSearches[0].
	 */
	fun getPopularSearch(position: Int): String {
		return popularSearches[position - headerCount()]
	}

	/**
	 * The strings are copied into the internal list, so later changes to the caller's list have no
	 * effect.
	 */
	fun setPopularSearches(popularSearches: List<String>) {
		this.popularSearches.clear()
		this.popularSearches.addAll(popularSearches)
		notifyDataSetChanged()
	}
}
