/*
 * Shows the home feed's upload row and turns taps on its two buttons into bus events. The
 * listeners are set once, when the holder is built. Pick-from-library posts
 * MyLookPickFromLibraryClickEvent and take-photo posts MyLookTakePhotoClickEvent, each carrying
 * the tapped view. bind only stores the block, and neither handler reads it.
 */
package com.quatato.nyx.feature.homefeed.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.event.MyLookPickFromLibraryClickEvent
import com.quatato.nyx.feature.base.event.MyLookTakePhotoClickEvent
import com.quatato.nyx.feature.base.model.Block
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.homefeed.HomeFeedResources
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_home_feed_upload.*
import org.greenrobot.eventbus.EventBus

class UploadViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Reading this before the first bind throws, because the property is lateinit.
     */
    lateinit var block: Block

    init {
        openFromLibraryButton.setOnClickListener(::onClickPickFromLibrary)
        takePhotoButton.setOnClickListener(::onClickTakePhoto)
    }

    fun bind(block: Block) {
        this.block = block
    }

    private fun onClickPickFromLibrary(view: View?) = EventBus.getDefault().post(MyLookPickFromLibraryClickEvent(view!!))
    private fun onClickTakePhoto(view: View?) = EventBus.getDefault().post(MyLookTakePhotoClickEvent(view!!))

    companion object Factory {
        fun create(parent: ViewGroup) = UploadViewHolder(parent.inflate(HomeFeedResources.Layout2.item_home_feed_upload))
    }
}
