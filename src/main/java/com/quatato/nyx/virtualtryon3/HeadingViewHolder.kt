/*
 * Shows a single heading in the sample photo list: the factory inflates the header layout into the
 * parent, and setHeadingText writes the given string into its text view. It keeps no state and
 * posts no events.
 */
package com.quatato.nyx.virtualtryon3

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.R
import com.quatato.nyx.feature.base.util.inflate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_virtual_try_on_sample_photo_header.*

class HeadingViewHolder(
    private val rootView: View
) : RecyclerView.ViewHolder(rootView), LayoutContainer {

    override val containerView: View? get() = rootView

    fun setHeadingText(headingText: String) {
        text.text = headingText
    }

    companion object HeadingFactory {
        fun create(parent: ViewGroup): HeadingViewHolder {
            return HeadingViewHolder(parent.inflate(R.layout.item_virtual_try_on_sample_photo_header))
        }
    }
}
