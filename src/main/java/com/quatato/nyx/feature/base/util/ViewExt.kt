/*
 * Kotlin extensions for views: click handlers, including a cooldown variant that shares one
 * timestamp across every view; fades that end by hiding, disabling or revealing a view; password
 * visibility toggling; and small layout and geometry helpers. The fade helpers share each view's
 * property animator, so a later fade replaces an earlier one on the same view.
 */
package com.quatato.nyx.feature.base.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Rect
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import org.jetbrains.anko.sdk21.coroutines.onClick
import kotlin.reflect.KFunction0

/**
 * Forwards to Anko's coroutine onClick, which passes the clicked view (possibly null) through to
 * f.
 */
fun View.onClick(f: (View?) -> Unit) = onClick { f(it) }

// The no-argument forms take function references only, so a lambda goes to the (View?) form.
fun View.onClick(f: KFunction0<Unit>) = onClick { f() }

/**
 * Shared by every view, so a click on one view also blocks clicks on other views. It starts at 0,
 * so the first click always passes.
 */
private var lastClickTime = 0L

/**
 * Runs f only if more than 750 ms have passed since the last accepted click. For example, after an
 * accepted click at 1000, a click at 1600 (600 ms later) is dropped and one at 1800 (800 ms later)
 * runs.
 */
fun View.onClickWithCooldown(f: (View?) -> Unit) {
    onClick {
        if (System.currentTimeMillis() - lastClickTime > 750) {
            lastClickTime = System.currentTimeMillis()
            f(it)
        }
    }
}

fun View.onClickWithCooldown(f: KFunction0<Unit>) {
    onClick {
        if (System.currentTimeMillis() - lastClickTime > 750) {
            lastClickTime = System.currentTimeMillis()
            f()
        }
    }
}

/**
 * Fades alpha to 0, then sets GONE when the fade ends; alpha stays at 0 afterwards.
 */
fun View.animateGone(
    startDelay: Long = 0L,
    duration: Long = DEFAULT_VIEW_ANIMATION_DURATION_MILLISECONDS
) {
    animate()
        .setStartDelay(startDelay)
        .setDuration(duration)
        .alpha(0f)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
            }
        })
}

/**
 * Like animateGone, but leaves the view's space in the layout and also disables it.
 */
fun View.animateInvisible(
    startDelay: Long = 0L,
    duration: Long = DEFAULT_VIEW_ANIMATION_DURATION_MILLISECONDS
) {
    animate()
        .setStartDelay(startDelay)
        .setDuration(duration)
        .alpha(0f)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.INVISIBLE
                isEnabled = false
            }
        })
}

/**
 * A null transformation method means the text shows in plain form. The function returns true when
 * the text is visible after the toggle.
 */
fun EditText.togglePasswordVisibility(): Boolean {
    val wasVisible = transformationMethod == null
    transformationMethod = if (wasVisible) PasswordTransformationMethod() else null
    // Move the cursor to the end after the transformation method changes
    setSelection(text.length)
    return !wasVisible
}

fun View.setEnabledWithAlpha(enabled: Boolean) {
    isEnabled = enabled
    // Disabled views are drawn at half opacity.
    alpha = if (enabled) 1.0f else 0.5f
}

fun View.animateVisible(
    startDelay: Long = 0L,
    duration: Long = DEFAULT_VIEW_ANIMATION_DURATION_MILLISECONDS
) {
    // Alpha is reset to 0 only for a hidden view, so a view that is already visible fades up from
    // its current alpha.
    if (visibility != View.VISIBLE) {
        alpha = 0f
        visibility = View.VISIBLE
        isEnabled = true
    }

    animate()
        .setListener(null)
        .setStartDelay(startDelay)
        .setDuration(duration)
        .alpha(1f)
}

fun View.onGlobalLayout(f: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed before f runs, so f fires only once, on the next layout pass.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            f()
        }
    })
}

fun View.hideKeyboard(): Boolean {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    // Returns the InputMethodManager's result, with no flags.
    return inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * x and y are in the parent's coordinate space, which is the space getHitRect uses.
 */
fun View.containsPoint(x: Int, y: Int): Boolean {
    getHitRect(hitRect)

    return hitRect.contains(x, y)
}

val View.centerX
    get() = x + (width / 2)

val View.centerY
    get() = y + (height / 2)

const val DEFAULT_VIEW_ANIMATION_DURATION_MILLISECONDS = 300L

/**
 * Lazily created rect shared by [containsPoint].
 */
private val hitRect by lazy { Rect() }
