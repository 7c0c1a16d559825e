/*
 * Switches one answer card between two looks by changing the visibility of child views found by id
 * under an optional root view. showAnswer reveals the overlay, label and image, loads the image
 * through the shared Glide requests and tints the card with the card background colour.
 * showDefault hides those views and shows the last-card message on a white card. Each method sets
 * every one of those flags, so calling either fully replaces the other's state. A null itemView
 * makes both calls do nothing, and any id missing from the layout is skipped by the safe calls.
 */
package com.quatato.nyx.feature.beautyprofile.option

import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.Answer
import com.quatato.nyx.feature.base.util.load
import com.quatato.nyx.feature.beautyprofile.BeautyProfileResources

class AnswerCardPresenter(private val itemView: View?,
                          private val glideRequests: GlideRequests) {

    /**
     * Shows the given answer's label and image on the card and hides the last-card message.
     */
    fun showAnswer(answer: Answer?) {
        itemView?.apply {
            findViewById<View>(BeautyProfileResources.IdResources.overlayView)?.visibility = View.VISIBLE
            findViewById<TextView>(BeautyProfileResources.IdResources.text)?.text = answer?.label
            findViewById<TextView>(BeautyProfileResources.IdResources.text)?.visibility = View.VISIBLE
            findViewById<ImageView>(BeautyProfileResources.IdResources.image)?.visibility = View.VISIBLE
            // The answer's image path is appended to a fixed asset prefix, and label and image are
            // read with safe calls, so a null answer still runs the rest of the method.
            findViewById<ImageView>(BeautyProfileResources.IdResources.image)?.load(glideRequests, "https://assets.example/library/${answer?.image}")
            findViewById<LinearLayout>(BeautyProfileResources.IdResources.lastCardMessage)?.visibility = View.GONE
            findViewById<CardView>(BeautyProfileResources.IdResources.card)?.setCardBackgroundColor(ContextCompat.getColor(context, BaseResources.ColorResources.card_view_background))
        }
    }

    /**
     * Reset the card view to its default state.
     */
    fun showDefault() {
        itemView?.apply {
            findViewById<View>(BeautyProfileResources.IdResources.overlayView)?.visibility = View.GONE
            findViewById<ImageView>(BeautyProfileResources.IdResources.image)?.visibility = View.GONE
            findViewById<TextView>(BeautyProfileResources.IdResources.text)?.visibility = View.GONE
            findViewById<LinearLayout>(BeautyProfileResources.IdResources.lastCardMessage)?.visibility = View.VISIBLE
            findViewById<CardView>(BeautyProfileResources.IdResources.card)?.setCardBackgroundColor(ContextCompat.getColor(context, BaseResources.ColorResources.white))
        }
    }
}
