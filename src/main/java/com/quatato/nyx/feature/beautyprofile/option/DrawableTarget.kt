/*
 * Receives the drawable Glide finishes loading, measures the option toggle button at that moment,
 * and from that size works out the drawable's bounds before attaching it.
 */
package com.quatato.nyx.feature.beautyprofile.option

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ToggleButton

import com.bumptech.glide.request.target.SimpleTarget
import com.quatato.nyx.feature.base.model.Answer
import com.quatato.nyx.feature.beautyprofile.BeautyProfileResources

/**
 * Scales the loaded drawable to fit the option button and shows it above the label.
 */
class DrawableTarget(
        private val view: View,
        private val holder: ImageOptionViewHolder,
        private val answer: Answer,
        private val onSelected: (Boolean) -> Unit) : SimpleTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
        val bound = view.findViewById<ToggleButton>(BeautyProfileResources.IdResources.buttonOption).width / resource.intrinsicWidth.toFloat()
        val bound2 = view.findViewById<ToggleButton>(BeautyProfileResources.IdResources.buttonOption).height / resource.intrinsicHeight.toFloat() / 1.9f
        // The smaller ratio keeps the aspect ratio and limits height to the button height divided
        // by 1.9. For example, a 300x400 button and a 100x100 drawable give 3.0 and about 2.1, so
        // the image becomes 210x210.
        val factor = Math.min(bound, bound2)
        val width = resource.intrinsicWidth * factor
        val height = resource.intrinsicHeight * factor
        // Bounds must be set first because setCompoundDrawables draws with the drawable's existing
        // bounds; a button not yet laid out measures 0, which gives empty bounds.
        resource.bounds = Rect(0, 0, width.toInt(), height.toInt())
        view.findViewById<ToggleButton>(BeautyProfileResources.IdResources.buttonOption).setCompoundDrawables(null, resource, null, null)
    }
}
