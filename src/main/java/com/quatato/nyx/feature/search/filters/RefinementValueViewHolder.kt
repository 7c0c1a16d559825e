/*
 * Shows one refinement value as a toggle button and passes the user's toggles to an optional
 * listener given at creation. bind sets the label, restores the checked state while no listener is
 * attached, then attaches a listener that reports the value bound in that same call.
 */
package com.quatato.nyx.feature.search.filters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.quatato.nyx.feature.base.util.inflate
import com.quatato.nyx.feature.search.R
import io.getpivot.demandware.model.SearchRefinementValue
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_refinement_value.*
import org.jetbrains.anko.sdk21.coroutines.onCheckedChange

/**
 * Private, so instances come only from Factory.create, which picks the layout.
 */
class RefinementValueViewHolder private constructor(
        override val containerView: View,
        private val listener: ((SearchRefinementValue, Boolean)->Unit)?
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    private var value: SearchRefinementValue? = null

    fun bind(value: SearchRefinementValue, checked: Boolean) {

        this.value = value

        // The same label for the plain, on and off texts keeps the caption unchanged when the
        // button is toggled.
        toggleButton.text = value.label
        toggleButton.textOn = value.label
        toggleButton.textOff = value.label
        // Detach the listener so that restoring the checked state does not report a change
        toggleButton.setOnCheckedChangeListener(null)
        toggleButton.isChecked = checked
        toggleButton.onCheckedChange { _, isChecked ->
            listener?.invoke(value, isChecked)
        }

    }

    companion object Factory {

        fun create(parent: ViewGroup, radio: Boolean, listener: ((SearchRefinementValue, Boolean)->Unit)?) : RefinementValueViewHolder {
            return RefinementValueViewHolder(
                    parent.inflate(if(radio) R.layout.item_refinement_value_radio else R.layout.item_refinement_value),
                    listener
            )
        }

    }

}
