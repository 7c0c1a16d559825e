/*
 * A RecyclerView holder that shows a marker image, full opacity when the marker is current and 0.3
 * alpha otherwise. createHolder inflates the item layout. bind loads a new image only when the
 * marker differs from the last one bound; otherwise it just fades to the new alpha. A click posts
 * a MarkerClickEvent on the default EventBus, so bind must have run before any click.
 */
package com.quatato.nyx.feature.videoplayer.viewholder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.Marker
import com.quatato.nyx.feature.base.util.loadCenterInside
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.videoplayer.VideoPlayerIds
import com.quatato.nyx.feature.videoplayer.event.MarkerClickEvent

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_marker.*

import org.greenrobot.eventbus.EventBus

class MarkerViewHolder(
        private val requests: GlideRequests,
        override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    init {
        itemView.onClickWithCooldown(this::onClickRoot)
    }

    /**
     * The last bound marker, compared by equals on the next bind and sent with click events.
     */
    private var marker: Marker? = null
    companion object Factory {
        fun createHolder(requests: GlideRequests, parent: ViewGroup?): MarkerViewHolder {
            // The view is not attached to the parent here, because RecyclerView attaches the
            // holder's view itself.
            val view = LayoutInflater.from(parent?.context).inflate(VideoPlayerIds.LayoutIds.item_marker, parent, false)

            return MarkerViewHolder(requests, view)
        }
    }

    fun bind(marker: Marker, current: Boolean) {
        // Rebinding an equal marker, for example when only the current selection changes, keeps
        // the loaded image and only animates.
        val newImage = marker != this.marker
        var alpha = if (current) 1f else 0.3f
        this.marker = marker

        if (newImage) {
            // Cancels any running fade so it cannot overwrite the alpha set on the next line.
            imageView.animate().cancel()
            imageView.alpha = alpha
            imageView.loadCenterInside(requests, marker.imageUrl)
        } else {
            // Fades over 500 ms from the present alpha to 1 or 0.3.
            imageView.animate().alpha(alpha).setDuration(500).start()
        }
    }

    private fun onClickRoot(view: View?) {
        // The non-null assertion on the marker relies on bind having been called first.
        EventBus.getDefault().post(MarkerClickEvent(marker!!, adapterPosition, view!!))
    }

}
