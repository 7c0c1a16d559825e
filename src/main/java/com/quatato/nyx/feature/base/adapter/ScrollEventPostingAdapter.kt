/*
 * Adapter base that, while attached to a RecyclerView, posts each scroll delta as a sticky
 * ScrollEvent on the default EventBus. The listener is built lazily and reuses one event object,
 * so later scrolls overwrite the fields that subscribers see.
 */
package com.quatato.nyx.feature.base.adapter

import android.support.v7.widget.RecyclerView
import com.quatato.nyx.feature.base.event.ScrollEvent
import org.greenrobot.eventbus.EventBus

abstract class ScrollEventPostingAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
        this.recyclerView = null
    }

    private val scrollListener by lazy {
        // The first access comes from onAttachedToRecyclerView after the field is set, so the
        // event stays tied to the first RecyclerView attached.
        val recyclerView = recyclerView!!
        object : RecyclerView.OnScrollListener() {
            val scrollEvent = ScrollEvent(recyclerView, 0, 0)
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                with(EventBus.getDefault()) {
                    scrollEvent.dx = dx
                    scrollEvent.dy = dy
                    postSticky(scrollEvent)
                }
            }
        }
    }
}
