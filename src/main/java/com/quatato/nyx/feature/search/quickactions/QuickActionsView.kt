/*
 * Shows a floating overlay of three action buttons that springs out around the point where the
 * user long-pressed a registered view, then turns the same finger's drag and release into a button
 * press. enableLongPress attaches a LongPressListener that records every touch in screen
 * coordinates. On a long press it calls showAt, which rebuilds the button constraints for the
 * screen quadrant and animates them out of the anchor. While shown, later MOVE, UP and CANCEL
 * events are forwarded to the buttons. UP or CANCEL calls hide, and button clicks reach the
 * QuickActionsListener along with the view that was long-pressed.
 */
package com.quatato.nyx.feature.search.quickactions

import android.content.Context
import android.graphics.PixelFormat
import android.support.animation.DynamicAnimation
import android.support.animation.SpringAnimation
import android.support.animation.SpringForce
import android.support.constraint.ConstraintLayout
import android.support.constraint.Placeholder
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout

import com.quatato.nyx.feature.base.App
import com.quatato.nyx.feature.base.BaseResources
import com.quatato.nyx.feature.base.model.NyxProduct
import com.quatato.nyx.feature.base.util.animateGone
import com.quatato.nyx.feature.base.util.animateVisible
import com.quatato.nyx.feature.base.util.centerX
import com.quatato.nyx.feature.base.util.centerY
import com.quatato.nyx.feature.base.util.containsPoint
import com.quatato.nyx.feature.base.util.inflateAndAttach
import com.quatato.nyx.feature.base.util.onClickWithCooldown
import com.quatato.nyx.feature.base.util.onGlobalLayout
import com.quatato.nyx.feature.search.SearchResources

import org.jetbrains.anko.childrenSequence
import org.jetbrains.anko.textResource

import timber.log.Timber

class QuickActionsView constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Callbacks for the host. Each click callback receives the tapped button and the view whose
     * long press opened the overlay.
     */
    interface QuickActionsListener {
        /**
         * Runs from onLongClick before showAt positions the buttons.
         */
        fun preQuickActionsShown(longPressableView: View)

        fun onAddToBag(button: View, longPressableView: View)
        fun onAddToVault(button: View, longPressableView: View)
        fun onViewDetails(button: View, longPressableView: View)
    }

    companion object {
    }

    /**
     * True from showAt until hide. LongPressListener.onTouch uses it to decide whether to consume
     * and forward events.
     */
    private var shown = false
    private var listener: QuickActionsListener? = null
    /**
     * The view whose long press opened the overlay. It is passed as the second argument of every
     * click callback.
     */
    private var pressedView: View? = null

    /**
     * Holds one LongPressListener per registered view. Registering the same view again replaces
     * its entry.
     */
    private val touchListeners = hashMapOf<View, LongPressListener>()

    /**
     * Serves as both the long-click and the touch listener of one view, so the touch position it
     * records is available when the long click fires.
     */
    private inner class LongPressListener : OnLongClickListener, OnTouchListener {
        private var downX = 0f
        private var downY = 0f

        private val offset = intArrayOf(0, 0)

        // onLongClick gets no MotionEvent, so it uses downX/downY stored by the most recent
        // onTouch. requestDisallowInterceptTouchEvent stops the parent, such as a scrolling
        // container, from taking over the gesture, so MOVE and UP keep arriving here.
        override fun onLongClick(view: View): Boolean {
            pressedView = view
            view.parent.requestDisallowInterceptTouchEvent(true)
            listener?.preQuickActionsShown(view)
            showAt(downX, downY)
            return true
        }

        // Every event is stored in screen coordinates: event (20,30) on a view at screen (100,600)
        // gives (120,630).
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            view.getLocationOnScreen(offset)
            downX = event.x + offset[0]
            downY = event.y + offset[1]

            if (shown) {
                when (event.action){
                    MotionEvent.ACTION_MOVE -> forwardTouch(view, event)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        forwardTouch(view, event)
                        hide()
                    }
                }
            }
            // Returning false while hidden leaves the view's own touch handling in place, which is
            // what detects the long press. Once shown, the events are consumed.
            return shown
        }
    }

    /**
     * Inflates the overlay layout into this view and connects the three buttons to their click
     * handlers.
     */
    init {
        inflateAndAttach(SearchResources.LayoutResources.view_quick_actions)
        findViewById<View>(SearchResources.IdResources.addToBagButton).onClickWithCooldown(::onClickAddToBag)
        findViewById<View>(SearchResources.IdResources.addToVaultButton).onClickWithCooldown(::onClickAddToVault)
        findViewById<View>(SearchResources.IdResources.viewDetailsButton).onClickWithCooldown(::onClickViewDetails)
    }

    fun enableLongPress(longPressableView: View) {
        val listener = LongPressListener()
        touchListeners[longPressableView] = listener
        longPressableView.setOnLongClickListener(listener)
        longPressableView.setOnTouchListener(listener)
    }

    /**
     * Adds this view as a translucent application sub-panel window. It starts INVISIBLE and
     * becomes visible only when animateIn runs animateVisible. A BadTokenException is logged
     * rather than thrown.
     */
    fun show() {
        try {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val layoutParams = WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL)
            layoutParams.format = PixelFormat.TRANSLUCENT
            visibility = View.INVISIBLE
            windowManager.addView(this, layoutParams)
        } catch (e: WindowManager.BadTokenException) {
            Timber.e(e)
        }
    }

    /**
     * Scratch buffer for getLocationOnScreen, shared by showAt and forwardTouch.
     */
    private val location = intArrayOf(0, 0)
    /**
     * x and y are screen coordinates. Subtracting the root layout's screen position makes them
     * root-relative. Example: with the root at (0,100), a touch at (300,500) becomes (300,400).
     */
    fun showAt(x: Float, y: Float) {
        shown = true

        findViewById<ConstraintLayout>(SearchResources.IdResources.rootLayout).getLocationOnScreen(location)
        val realX = x - location[0]
        val realY = y - location[1]

        // The anchor's margins are set to the touch point minus half its size, so its center lands
        // on the touch point.
        with(findViewById<View>(SearchResources.IdResources.anchor)) {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                leftMargin = (realX - this@with.width / 2).toInt()
                topMargin = (realY - this@with.height / 2).toInt()
            }
        }

        val bagButtonAnchor = (findViewById<Placeholder>(SearchResources.IdResources.addToBagAnchor).layoutParams as ConstraintLayout.LayoutParams)
        val vaultButtonAnchor = (findViewById<Placeholder>(SearchResources.IdResources.addToVaultAnchor).layoutParams as ConstraintLayout.LayoutParams)
        val detailsButtonAnchor = (findViewById<Placeholder>(SearchResources.IdResources.viewDetailsAnchor).layoutParams as ConstraintLayout.LayoutParams)

        val addToBagLayoutParams = (findViewById<Button>(SearchResources.IdResources.addToBagButton).layoutParams as ConstraintLayout.LayoutParams)
        val addToVaultLayoutParams = (findViewById<Button>(SearchResources.IdResources.addToVaultButton).layoutParams as ConstraintLayout.LayoutParams)
        val viewDetailsLayoutParams = (findViewById<Button>(SearchResources.IdResources.viewDetailsButton).layoutParams as ConstraintLayout.LayoutParams)

        // Picks a quadrant. In a 1080x1920 root, (300,400) gives isLeft and isTop, so the buttons
        // hang to the right of their anchors and stack downward.
        val isLeft = realX < findViewById<ConstraintLayout>(SearchResources.IdResources.rootLayout).width / 2
        val isTop = realY < findViewById<ConstraintLayout>(SearchResources.IdResources.rootLayout).height / 2

        // When isLeft, the bag button's left edge attaches to its anchor's right; otherwise its
        // right edge attaches to the anchor's left. Vertically it aligns with its anchor only when
        // isTop; otherwise it is pushed to the bottom of its chain by bottomToTop and bias 1.
        addToBagLayoutParams.leftToRight = if (isLeft) SearchResources.IdResources.addToBagAnchor else ConstraintLayout.LayoutParams.UNSET
        addToBagLayoutParams.rightToLeft = if (isLeft) ConstraintLayout.LayoutParams.UNSET else SearchResources.IdResources.addToBagAnchor
        addToBagLayoutParams.verticalBias = if (isTop) 0f else 1f
        addToBagLayoutParams.bottomToTop = SearchResources.IdResources.addToVaultButton
        addToBagLayoutParams.topToTop = if (isTop) SearchResources.IdResources.addToBagAnchor else ConstraintLayout.LayoutParams.UNSET
        addToBagLayoutParams.bottomToBottom = if (isTop) SearchResources.IdResources.addToBagAnchor else ConstraintLayout.LayoutParams.UNSET

        // ConstraintLayout measures circleAngle clockwise from the top, so 90 puts the placeholder
        // on the right of its circle center and -90 on the left, matching the side the button
        // hangs from.
        bagButtonAnchor.circleAngle = if (isLeft) 90f else -90f

        // In the top case the vault button sits below the bag button; in the bottom case it sits
        // above the details button. Either way the three buttons stay in one column.
        addToVaultLayoutParams.leftToRight = if (isLeft) SearchResources.IdResources.addToVaultAnchor else ConstraintLayout.LayoutParams.UNSET
        addToVaultLayoutParams.rightToLeft = if (isLeft) ConstraintLayout.LayoutParams.UNSET else SearchResources.IdResources.addToVaultAnchor
        addToVaultLayoutParams.verticalBias = if (isTop) 0f else 1f
        addToVaultLayoutParams.bottomToTop = if (isTop) ConstraintLayout.LayoutParams.UNSET else SearchResources.IdResources.viewDetailsButton
        addToVaultLayoutParams.topToBottom = if (isTop) SearchResources.IdResources.addToBagButton else ConstraintLayout.LayoutParams.UNSET

        vaultButtonAnchor.circleAngle = if (isLeft) 90f else -90f

        // Mirrors the bag button. Details stays below vault, and in the bottom case it aligns with
        // its own anchor, so the column grows upward from there.
        viewDetailsLayoutParams.leftToRight = if (isLeft) SearchResources.IdResources.viewDetailsAnchor else ConstraintLayout.LayoutParams.UNSET
        viewDetailsLayoutParams.rightToLeft = if (isLeft) ConstraintLayout.LayoutParams.UNSET else SearchResources.IdResources.viewDetailsAnchor
        viewDetailsLayoutParams.verticalBias = if (isTop) 0f else 1f
        viewDetailsLayoutParams.topToBottom = SearchResources.IdResources.addToVaultButton
        viewDetailsLayoutParams.topToTop = if (isTop) ConstraintLayout.LayoutParams.UNSET else SearchResources.IdResources.viewDetailsAnchor
        viewDetailsLayoutParams.bottomToBottom = if (isTop) ConstraintLayout.LayoutParams.UNSET else SearchResources.IdResources.viewDetailsAnchor

        detailsButtonAnchor.circleAngle = if (isLeft) 90f else -90f

        // Re-apply the layout params so the changed constraints take effect
        findViewById<ConstraintLayout>(SearchResources.IdResources.rootLayout).childrenSequence().forEach { view ->
            view.setLayoutParams(view.layoutParams)
        }

        // The buttons animate only after the next layout pass, so their centers reflect the new
        // constraints.
        findViewById<View>(SearchResources.IdResources.anchor).onGlobalLayout {
            findViewById<Button>(SearchResources.IdResources.addToBagButton).animateIn(1000f)
            findViewById<Button>(SearchResources.IdResources.addToVaultButton).animateIn(1000f)
            findViewById<Button>(SearchResources.IdResources.viewDetailsButton).animateIn(1000f)
        }
    }

    /**
     * Clearing shown first means onTouch stops consuming events straight away, while the buttons
     * fold back into the anchor.
     */
    fun hide() {
        shown = false

        findViewById<Button>(SearchResources.IdResources.addToBagButton).animateOut(1000f)
        findViewById<Button>(SearchResources.IdResources.addToVaultButton).animateOut(1000f)
        findViewById<Button>(SearchResources.IdResources.viewDetailsButton).animateOut(1000f)
    }

    fun setOnQuickActionClickListener(listener: QuickActionsListener?) {
        this.listener = listener
    }

    /**
     * For a gated product, the bag button is enabled only when App.currentLoyaltyCustomer is
     * non-null. Without one, the button is disabled and its label changes to the crew-only string.
     */
    fun setupForProduct(product: NyxProduct) {
        findViewById<Button>(SearchResources.IdResources.addToBagButton).apply {
            isEnabled = !product.isGated || App.currentLoyaltyCustomer != null
            textResource = if (product.isGated && App.currentLoyaltyCustomer == null) BaseResources.Strings.product_button_makeup_crew_only else BaseResources.Strings.product_button_add_to_bag
        }
    }

    /**
     * Transforms are reset first so every appearance starts from the laid-out state. The button is
     * then moved onto the anchor's center at zero scale, and springs return it to its place at
     * full size. The whole overlay fades in over 100 ms.
     */
    private fun View.animateIn(stiffness: Float) {
        translationX = 0f
        translationY = 0f
        scaleX = 1f
        scaleY = 1f

        translationX = this@QuickActionsView.findViewById<View>(SearchResources.IdResources.anchor).centerX - centerX
        translationY = this@QuickActionsView.findViewById<View>(SearchResources.IdResources.anchor).centerY - centerY

        scaleX = 0f
        scaleY = 0f

        val animationTranslateY = SpringAnimation(this, DynamicAnimation.TRANSLATION_Y, 0f)
        val animationTranslateX = SpringAnimation(this, DynamicAnimation.TRANSLATION_X, 0f)
        val animationScaleX = SpringAnimation(this, DynamicAnimation.SCALE_X, 1f)
        val animationScaleY = SpringAnimation(this, DynamicAnimation.SCALE_Y, 1f)

        animationTranslateX.start()
        animationTranslateY.start()
        animationTranslateX.spring.stiffness = stiffness
        animationTranslateY.spring.stiffness = stiffness
        animationScaleX.start()
        animationScaleY.start()
        animationScaleX.spring.stiffness = stiffness
        animationScaleY.spring.stiffness = stiffness

        this@QuickActionsView.animateVisible(duration = 100)
    }

    /**
     * Springs each button toward the anchor's center and down to zero scale.
     * DAMPING_RATIO_NO_BOUNCY keeps the buttons from overshooting past the anchor. The overlay
     * fades out over 100 ms.
     */
    private fun View.animateOut(stiffness: Float) {
        val distanceX = this@QuickActionsView.findViewById<View>(SearchResources.IdResources.anchor).centerX - centerX
        val distanceY = this@QuickActionsView.findViewById<View>(SearchResources.IdResources.anchor).centerY - centerY

        scaleX = 1f
        scaleY = 1f

        val animationTranslateY = SpringAnimation(this, DynamicAnimation.TRANSLATION_Y, distanceY)
        val animationTranslateX = SpringAnimation(this, DynamicAnimation.TRANSLATION_X, distanceX)
        val animationScaleX = SpringAnimation(this, DynamicAnimation.SCALE_X, 0f)
        val animationScaleY = SpringAnimation(this, DynamicAnimation.SCALE_Y, 0f)

        animationTranslateX.spring.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
        animationTranslateY.spring.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
        animationScaleX.spring.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
        animationScaleY.spring.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY

        animationTranslateX.start()
        animationTranslateY.start()
        animationScaleX.start()
        animationScaleY.start()

        this@QuickActionsView.animateGone(duration = 100)
    }

    /**
     * Relays a click together with the view recorded by the last onLongClick.
     */
    private fun onClickAddToBag(button: View?) {
        listener?.onAddToBag(button!!, pressedView!!)
    }

    private fun onClickAddToVault(button: View?) {
        listener?.onAddToVault(button!!, pressedView!!)
    }

    private fun onClickViewDetails(button: View?) {
        listener?.onViewDetails(button!!, pressedView!!)
    }

    // Forwards the touch to the overlay's buttons, translated into each button's coordinates
    private fun forwardTouch(view: View, event: MotionEvent) {
        // Converts the event from the pressed view's local coordinates to screen coordinates by
        // adding the view's screen position.
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]

        findViewById<ConstraintLayout>(SearchResources.IdResources.rootLayout).getLocationOnScreen(location)
        val overlayLeft = location[0]
        val overlayTop = location[1]

        // Each Button child of the root layout receives a copy of the event, adjusted to its own
        // coordinates.
        findViewById<ConstraintLayout>(SearchResources.IdResources.rootLayout).childrenSequence()
                .filter { it is Button }
                .forEach { button ->
                    button.getLocationOnScreen(location)
                    val buttonLeft = location[0]
                    val buttonTop = location[1]

                    // When the finger enters a button that is not yet pressed, the copy becomes
                    // ACTION_DOWN so the button starts a press. Otherwise the original action
                    // passes through, so a later UP over the pressed button completes a click, and
                    // a MOVE or CANCEL lets the button's own handling drop the press.
                    if (!button.isPressed && button.containsPoint(event.x.toInt() + left - overlayLeft, event.y.toInt() + top - overlayTop)) {
                        val eventCopy = MotionEvent.obtain(event)
                        eventCopy.action = MotionEvent.ACTION_DOWN
                        // Button-local position: screen point (120,630) on a button at (110,610)
                        // gives (10,20).
                        eventCopy.setLocation(event.x + left - buttonLeft, event.y + top - buttonTop)
                        button.dispatchTouchEvent(eventCopy)
                        // Each copy comes from MotionEvent.obtain, so it is recycled after
                        // dispatch.
                        eventCopy.recycle()
                    } else {
                        val eventCopy = MotionEvent.obtain(event)
                        eventCopy.setLocation(event.x + left - buttonLeft, event.y + top - buttonTop)
                        button.dispatchTouchEvent(eventCopy)
                        eventCopy.recycle()
                    }
                }
    }
}
