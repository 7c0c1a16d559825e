// Stands in for CardStackView 1.x (not served here): a deck of cards from an adapter, the top one
// dragged by the user and swiped off left or right, with the given overlays fading in while dragged.
package com.yuyakaido.android.cardstackview

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ArrayAdapter
import android.widget.FrameLayout

/**
 * Mimics the card deck of CardStackView 1.x for sideways swipes only: this SwipeDirection has just
 * Left and Right, while the library's also has Top and Bottom, so a swipe up or down is never
 * reported here.
 */
enum class SwipeDirection { Left, Right }

class CardStackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Unlike the library's CardEventListener, this one has no onCardReversed, and this view has no
     * reverse call to bring a swiped card back, so a swipe here is never undone.
     */
    interface CardEventListener {
        fun onCardDragging(ratioX: Float, ratioY: Float)
        fun onCardSwiped(direction: SwipeDirection?)
        fun onCardMovedToOrigin()
        fun onCardClicked(index: Int)
    }

    private val visibleCount = 3
    private var adapter: ArrayAdapter<*>? = null
    private var listener: CardEventListener? = null
    private var leftOverlay = 0
    private var rightOverlay = 0
    private var swipeEnabled = true
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private var topLeftOverlay: View? = null
    private var topRightOverlay: View? = null
    private val observer = object : DataSetObserver() {
        override fun onChanged() = populate()
    }

    /** The adapter position of the card on top. */
    var topIndex = 0
        private set

    fun setAdapter(adapter: ArrayAdapter<*>) {
        this.adapter?.unregisterDataSetObserver(observer)
        this.adapter = adapter
        adapter.registerDataSetObserver(observer)
        topIndex = 0
        populate()
    }

    fun setCardEventListener(listener: CardEventListener?) {
        this.listener = listener
    }

    fun setLeftOverlay(layoutResId: Int) {
        leftOverlay = layoutResId
        populate()
    }

    fun setRightOverlay(layoutResId: Int) {
        rightOverlay = layoutResId
        populate()
    }

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    /** Each card: a frame with the adapter's view and the two overlays; the top card is the last child. */
    private fun populate() {
        removeAllViews()
        val adapter = adapter ?: return
        val inflater = LayoutInflater.from(context)
        for (i in Math.min(visibleCount, adapter.count - topIndex) - 1 downTo 0) {
            val card = FrameLayout(context)
            card.addView(adapter.getView(topIndex + i, null, card))
            val overlays = intArrayOf(leftOverlay, rightOverlay).map { resId ->
                if (resId == 0) null else inflater.inflate(resId, card, false).also { it.alpha = 0f; card.addView(it) }
            }
            if (i == 0) {
                topLeftOverlay = overlays[0]
                topRightOverlay = overlays[1]
            }
            card.scaleX = 1f - 0.05f * i
            card.scaleY = 1f - 0.05f * i
            card.translationY = 8 * resources.displayMetrics.density * i
            addView(card, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    private val topCard: View? get() = if (childCount > 0) getChildAt(childCount - 1) else null

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = event.rawX
            downY = event.rawY
            dragging = false
        }
        return event.actionMasked == MotionEvent.ACTION_MOVE && Math.abs(event.rawX - downX) > touchSlop
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val card = topCard ?: return false
        val dx = event.rawX - downX
        val dy = event.rawY - downY
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> if (swipeEnabled && (dragging || Math.abs(dx) > touchSlop)) {
                dragging = true
                card.translationX = dx
                card.translationY = dy
                card.rotation = 20f * dx / width
                showOverlays(dx)
                listener?.onCardDragging(dx / width, dy / height)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> when {
                !dragging -> if (event.actionMasked == MotionEvent.ACTION_UP) listener?.onCardClicked(topIndex)
                Math.abs(dx) > width / 4f -> swipe(card, if (dx > 0) SwipeDirection.Right else SwipeDirection.Left)
                else -> card.animate().translationX(0f).translationY(0f).rotation(0f).setDuration(200)
                        .withEndAction {
                            showOverlays(0f)
                            listener?.onCardMovedToOrigin()
                        }
            }
        }
        return true
    }

    private fun showOverlays(dx: Float) {
        val alpha = Math.min(1f, Math.abs(dx) / (width / 4f))
        topLeftOverlay?.alpha = if (dx < 0) alpha else 0f
        topRightOverlay?.alpha = if (dx > 0) alpha else 0f
    }

    private fun swipe(card: View, direction: SwipeDirection) {
        val sign = if (direction == SwipeDirection.Right) 1 else -1
        card.animate().translationX(sign * width * 1.5f).setDuration(200).withEndAction {
            // The listener reads topIndex as the swiped card's position, so the deck moves on after it,
            // unless the listener turned swiping off: then the card stays on top.
            listener?.onCardSwiped(direction)
            if (swipeEnabled) topIndex++
            populate()
        }
    }
}
