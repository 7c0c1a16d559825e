/*
 * Shows one row per SearchRefinement and binds each row with the whole selected-refinements map so
 * it can show that refinement's selection. Both setters keep the caller's object itself and rebind
 * every row.
 */
package com.quatato.nyx.feature.search.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.search.filters.RefinementViewHolder
import io.getpivot.demandware.model.SearchRefinement

class SearchRefinementsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	private var refinements = ArrayList<SearchRefinement>()
	private var selectedRefinements = HashMap<String, String>()


	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) = bindHolder(viewHolder as RefinementViewHolder, position)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createHolder(parent, viewType)


	fun createHolder(parent: ViewGroup, viewType: Int): RefinementViewHolder {
		return RefinementViewHolder.create(parent)
	}

	/**
	 * The position picks the refinement, while every row shares the same selection map.
	 */
	fun bindHolder(holderSearch: RefinementViewHolder, position: Int) = holderSearch.bind(selectedRefinements, refinements[position])


	override fun getItemCount(): Int = refinements.size


	fun setRefinements(refinements: ArrayList<SearchRefinement>) {
		// Later changes to the caller's list reach the adapter, but they show only after another
		// notify.
		this.refinements = refinements
		notifyDataSetChanged()
	}

	fun setSelectedRefinements(selectedRefinements: HashMap<String, String>) {
		this.selectedRefinements = selectedRefinements
		notifyDataSetChanged()
	}
}
