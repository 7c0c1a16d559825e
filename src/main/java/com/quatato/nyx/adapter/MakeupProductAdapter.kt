/*
 * Lists makeup layers as style cells, narrowed by a lash category filter, and marks which layers
 * are chosen and which one is current. Setting any of the four public properties rebinds the whole
 * list. The filter sets the header count and, together with the first item's category and the
 * visible count, the column layout that every view holder is created with. When the first item is
 * a mascara, no style cells appear: there is only one expandable row, and only under a filter
 * other than ALL. Otherwise the visible layers come first, and one expandable row follows whenever
 * there is a header.
 */
package com.quatato.nyx.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.selverel.mfemakeupkit.effects.MFEMakeupProductCategory
import com.quatato.nyx.makeup.LashCategory
import com.quatato.nyx.makeup.NyxMakeupLayer
import com.quatato.nyx.virtualtryon3.ExpandableItemViewHolder
import com.quatato.nyx.virtualtryon3.StyleViewHolder

class MakeupProductAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Compared by equality in onBindViewHolder, so at most one visible cell shows as current.
     */
    var selected: NyxMakeupLayer? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * A cell is marked chosen when this list contains its layer.
     */
    var selectedItems: List<NyxMakeupLayer> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var items: List<NyxMakeupLayer> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var filter = LashCategory.ALL
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // Ids come from getItemId, so RecyclerView can match rows across the full rebinds.
        setHasStableIds(true)
    }

    val visibleItems: List<NyxMakeupLayer>
        get() {
            // With filter FULL, layers tagged ALL or FULL remain; with filter ALL, only layers
            // tagged ALL remain.
            return items.filter { item -> item.lowerLashCategory == LashCategory.ALL || item.lowerLashCategory == filter }
        }

    private val isMascaraFirst: Boolean
        get() {
            // getItemCount reads this, so an empty list counts as not mascara.
            return items.firstOrNull()?.selverelCategory == MFEMakeupProductCategory.Mascara
        }

    private val headerCount: Int
        get() {
            // Any filter other than ALL adds one extra row to the count.
            return when (filter) {
                LashCategory.ALL -> 0
                else -> 1
            }
        }

    private val spanCount: StyleViewHolder.StyleColumns
        get() {
            // Without mascara, the columns equal the visible count plus one, capped at four: for
            // example, 2 visible layers give THREE.
            return when (filter) {
                LashCategory.ALL -> StyleViewHolder.StyleColumns.THREE
                else -> when {
                    isMascaraFirst -> StyleViewHolder.StyleColumns.ONE
                    else -> when (visibleItems.size) {
                        0 -> StyleViewHolder.StyleColumns.ONE
                        1 -> StyleViewHolder.StyleColumns.TWO
                        2 -> StyleViewHolder.StyleColumns.THREE
                        else -> StyleViewHolder.StyleColumns.FOUR
                    }
                }
            }
        }

    fun getVisibleItem(position: Int): NyxMakeupLayer {
        return visibleItems[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // spanCount is read when each holder is created, not when it is bound.
            TYPE_NORMAL, TYPE_HEADER -> StyleViewHolder.StyleFactory.create(parent, spanCount)
            TYPE_EXPANDABLE_ITEM, TYPE_HEADER_EXPANDABLE_ITEM -> ExpandableItemViewHolder.ExpandableItemFactory.create(parent, spanCount)
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun getItemCount(): Int {
        return when (isMascaraFirst) {
            true -> headerCount
            false -> headerCount + visibleItems.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StyleViewHolder -> holder.bind(getVisibleItem(position), selectedItems.contains(getVisibleItem(position)), selected == getVisibleItem(position))
            is ExpandableItemViewHolder -> holder.setExpanded(filter == LashCategory.FULL)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: filter FULL, 3 visible layers, no mascara gives a count of 4; positions 0–2 are
        // TYPE_HEADER and position 3 is TYPE_HEADER_EXPANDABLE_ITEM.
        return when (position < visibleItems.size && !isMascaraFirst) {
            true -> when {
                headerCount > 0 -> TYPE_HEADER
                else -> TYPE_NORMAL
            }
            false -> when {
                headerCount > 0 -> TYPE_HEADER_EXPANDABLE_ITEM
                else -> TYPE_EXPANDABLE_ITEM
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return when (getItemViewType(position)) {
            // The layer's hash is scaled by 10 or 100 depending on the type, so the same layer
            // gets a different id under ALL than under other filters; the expandable rows get the
            // fixed ids 1 and 4000.
            TYPE_NORMAL -> getVisibleItem(position).hashCode().toLong() * 10
            TYPE_HEADER -> getVisibleItem(position).hashCode().toLong() * 100
            TYPE_EXPANDABLE_ITEM -> 1L
            TYPE_HEADER_EXPANDABLE_ITEM -> 4L * 1000
            else -> throw IllegalArgumentException("Unknown viewType: ${getItemViewType(position)}")
        }
    }

    /**
     * These values only need to be distinct; onCreateViewHolder maps each pair to a holder kind.
     */
    companion object {
        @Suppress("PrivatePropertyName")
        private val TYPE_NORMAL = 0
        @Suppress("PrivatePropertyName")
        private val TYPE_EXPANDABLE_ITEM = 1
        @Suppress("PrivatePropertyName")
        private val TYPE_HEADER = 3
        @Suppress("PrivatePropertyName")
        private val TYPE_HEADER_EXPANDABLE_ITEM = 4
    }
}
