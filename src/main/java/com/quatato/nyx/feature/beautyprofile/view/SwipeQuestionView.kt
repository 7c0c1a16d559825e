/*
 * Shows a question as a swipeable card stack in which a right swipe picks an answer and any other
 * swipe drops it. bind resets the selection to a copy of the saved answers and wires the stack's
 * overlays, adapter and card listener. It then turns swiping on after the next layout pass. Each
 * swipe changes selectedAnswers by the label of the card at the stack's topIndex and posts an
 * AnswerClickEvent on the default EventBus. getSelectedAnswers returns the live list itself.
 */
package com.quatato.nyx.feature.beautyprofile.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quatato.nyx.feature.base.glide.GlideRequests
import com.quatato.nyx.feature.base.model.Answer
import com.quatato.nyx.feature.base.model.NyxContent
import com.quatato.nyx.feature.base.removeOnCondition
import com.quatato.nyx.feature.beautyprofile.BeautyProfileResources
import com.quatato.nyx.feature.beautyprofile.adapter.OptionCardAdapter
import com.quatato.nyx.feature.beautyprofile.event.AnswerClickEvent
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection
import org.greenrobot.eventbus.EventBus

class SwipeQuestionView(context: Context?, private val glideRequests: GlideRequests) : QuestionView(context) {
    init {
        LayoutInflater.from(context).inflate(BeautyProfileResources.LayoutIds.view_swipe, this, true)
        // Turning off clipping lets children draw outside this view's bounds, and the high
        // elevation raises it above its siblings in z-order.
        clipChildren = false
        clipToPadding = false
        elevation = 99f
    }

    private var selectedAnswers: ArrayList<String> = arrayListOf()

    override fun getSelectedAnswers() = selectedAnswers

    /**
     * The given list becomes the live selection itself, not a copy, so later swipes change the
     * caller's list.
     */
    fun setSelectedAnswers(saveInstance: ArrayList<String>) {
        selectedAnswers = saveInstance
    }

    override fun bind(content: NyxContent, savedAnswers: List<String>?) {
        // A new list is made before saved answers are copied in, so swipes never change the
        // savedAnswers list passed to bind.
        setSelectedAnswers(arrayListOf())
        selectedAnswers.addAll(savedAnswers ?: emptyList())
        val options = content.beautyProfileQuestion?.answers
        // Zero when the question has no answers; any index at or past this count means the stack
        // has moved beyond the last card.
        val cardsNumber = options?.size ?: 0
        findCachedView<TextView>(BeautyProfileResources.IdResources.textViewTitle).text = content.name
        findCachedView<CardStackView>(BeautyProfileResources.IdResources.stackView).clipChildren = false
        findCachedView<CardStackView>(BeautyProfileResources.IdResources.stackView).clipToPadding = false
        findCachedView<CardStackView>(BeautyProfileResources.IdResources.stackView).setRightOverlay(BeautyProfileResources.LayoutIds.layout_overlay_like)
        findCachedView<CardStackView>(BeautyProfileResources.IdResources.stackView).setLeftOverlay(BeautyProfileResources.LayoutIds.layout_overlay_dislike)
        findCachedView<CardStackView>(BeautyProfileResources.IdResources.stackView).setAdapter(OptionCardAdapter(content.beautyProfileQuestion?.answers, context, glideRequests))
        findCachedView<CardStackView>(BeautyProfileResources.IdResources.stackView).setCardEventListener(object : CardStackView.CardEventListener {
            override fun onCardClicked(index: Int) {
                // Clicking past the last card rebinds with the original saved answers, which drops
                // every swipe made so far.
                if (index >= cardsNumber) {
                    bind(content, savedAnswers)
                }
            }

            override fun onCardSwiped(direction: SwipeDirection?) {
                var currentSelectedCard: Answer? = null
                val adapterPosition = findCachedView<CardStackView>(BeautyProfileResources.IdResources.stackView).topIndex
                // Past the last card, swiping is turned off and nothing is recorded; the layout
                // listener in bind turns it back on.
                if (adapterPosition >= cardsNumber) {
                    findCachedView<CardStackView>(BeautyProfileResources.IdResources.stackView).setSwipeEnabled(false)
                    return
                }
                options?.let { answers ->
                    if (adapterPosition < 0 || adapterPosition > answers.lastIndex) {
                        return
                    }
                    currentSelectedCard = answers[adapterPosition]
                }
                if (direction == SwipeDirection.Right) {
                    currentSelectedCard?.run {
                        // A null label is stored as an empty string, and a label that is already
                        // in the list is added again.
                        selectedAnswers.add(label ?: "")
                    }
                } else {
                    // Any direction other than Right, null included, counts as a rejection.
                    // Because a null label is compared as null, an empty string stored for it is
                    // not removed.
                    selectedAnswers.removeOnCondition { it == currentSelectedCard?.label }
                }
                // The selected flag is true only for a right swipe; if no card was found, no event
                // is posted.
                currentSelectedCard?.let { EventBus.getDefault().post(AnswerClickEvent(content.id, it, direction == SwipeDirection.Right, this@SwipeQuestionView)) }
            }

            override fun onCardMovedToOrigin() {
            }

            override fun onCardDragging(ratioX: Float, ratioY: Float) {
            }
        })
        findCachedView<CardStackView>(BeautyProfileResources.IdResources.stackView).requestLayout()
        // The listener removes itself on its first call, so swiping is turned on once, after the
        // next layout pass of each bind.
        findCachedView<CardStackView?>(BeautyProfileResources.IdResources.stackView)?.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        findCachedView<CardStackView>(BeautyProfileResources.IdResources.stackView).removeOnLayoutChangeListener(this)
                        findCachedView<CardStackView>(BeautyProfileResources.IdResources.stackView).setSwipeEnabled(true)
                    }
                }
        )
    }
}
