/*
 * Shows one sample photo in a list cell and reports taps on it. bind stores the photo's Uri and
 * loads the image through the shared GlideRequests with an animated heart placeholder. A click
 * then posts a VirtualTryOnSamplePhotoClickEvent with that stored Uri and the tapped view to the
 * default EventBus, so bind has to run before the cell is clicked.
 */
package com.quatato.nyx.virtualtryon3

import android.graphics.drawable.AnimatedVectorDrawable
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.R
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.util.context
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.base.util.onClick
import com.quatato.nyx.virtualtryon.VirtualTryOnSamplePhotoClickEvent
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_virtual_try_on_sample_photo.*
import org.greenrobot.eventbus.EventBus

class SamplePhotoViewHolder(
    private val rootView: View,
    private val glideRequests: GlideRequests
) : RecyclerView.ViewHolder(rootView), LayoutContainer {

    private var photoUri: Uri? = null

    override val containerView: View? get() = rootView

    /**
     * This is created on first use and then reused by every later bind of this holder, so each
     * holder looks up the drawable only once.
     */
    private val placeholder by lazy {
        context.getDrawable(R.drawable.animated_heart_with_fade_in) as AnimatedVectorDrawable
    }

    init {
        itemView.onClick(::onClickRoot)
    }

    fun bind(photoUri: Uri) {
        this.photoUri = photoUri

        imageView.load(glideRequests, photoUri.toString(), placeholder)
    }

    private fun onClickRoot(view: View?) {
        EventBus.getDefault().post(VirtualTryOnSamplePhotoClickEvent(photoUri!!, view!!))
    }

    companion object SamplePhotoFactory {
        fun create(parent: ViewGroup, requestManager: GlideRequests): SamplePhotoViewHolder {
            return SamplePhotoViewHolder(parent.inflate(R.layout.item_virtual_try_on_sample_photo), requestManager)
        }
    }
}
