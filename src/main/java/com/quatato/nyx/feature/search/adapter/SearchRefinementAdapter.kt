/*
 * Lists the values of one search refinement as checkable rows. On each toggle, a
 * SearchRefinementProcessor updates the selected-refinements map, and the change is posted on the
 * default EventBus. Rows read their checked state back from that same map when bound.
 */
package com.quatato.nyx.feature.search.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quatato.nyx.feature.base.event.SearchRefinementValueChangeEvent
import com.quatato.nyx.feature.search.filters.RefinementValueViewHolder
import io.getpivot.demandware.model.SearchRefinement
import io.getpivot.demandware.model.SearchRefinementValue
import io.getpivot.demandware.util.SearchRefinementProcessor
import org.greenrobot.eventbus.EventBus

class SearchRefinementAdapter(selectedRefinements: HashMap<String, String>,
							  refinement: SearchRefinement,
							  private val values: ArrayList<SearchRefinementValue>,
							  private val multiSelect: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * The processor holds the caller's selection map, so bindHolder reads the current selection
	 * through processor.selectedRefinements.
	 */
	private val processor = SearchRefinementProcessor(selectedRefinements, refinement, multiSelect)


	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) = bindHolder(viewHolder as RefinementValueViewHolder, position)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createHolder(parent, viewType)


	fun createHolder(parent: ViewGroup, viewType: Int): RefinementValueViewHolder {
		return RefinementValueViewHolder.create(parent, multiSelect) { searchRefinementValue, checked ->
			processor.onOptionChanged(searchRefinementValue, checked)
			// Only in multi-select mode are all rows rebound to reread their checked state;
			// single-select refreshes no row here.
			if (multiSelect)
				notifyItemRangeChanged(0, values.size)
			EventBus.getDefault().post(SearchRefinementValueChangeEvent(searchRefinementValue, checked))
		}
	}

	fun bindHolder(holder: RefinementValueViewHolder, position: Int) {
		val value = values[position]
		// selected values of a refinement are stored separated by '|'
		val selectedValue = processor.selectedRefinements[processor.searchRefinement.attributeId]
		// Example: a stored "red|blue" splits into red and blue, so the value blue is checked.
		// Trailing empty pieces, as from "red|", are dropped. With no stored entry the array is
		// empty and nothing is checked.
		holder.bind(value, (selectedValue?.split("\\|".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray() ?: arrayOf()).contains(value.value))
	}


	override fun getItemCount(): Int = values.size
}
