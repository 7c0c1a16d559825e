// Stands in for Anko's anko-sdk21-coroutines (not served here): view listeners whose handlers run as
// coroutines on the UI dispatcher.
package org.jetbrains.anko.sdk21.coroutines

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.RatingBar
import android.widget.TextView
import kotlinx.coroutines.experimental.CoroutineScope
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import kotlin.coroutines.experimental.CoroutineContext

fun View.onClick(context: CoroutineContext = UI, handler: suspend CoroutineScope.(v: View?) -> Unit) {
    setOnClickListener { v -> launch(context) { handler(v) } }
}

fun View.onTouch(context: CoroutineContext = UI, returnValue: Boolean = false,
                 handler: suspend CoroutineScope.(v: View, event: MotionEvent) -> Unit) {
    setOnTouchListener { v, event ->
        launch(context) { handler(v, event) }
        returnValue
    }
}

fun View.onFocusChange(context: CoroutineContext = UI, handler: suspend CoroutineScope.(v: View, hasFocus: Boolean) -> Unit) {
    setOnFocusChangeListener { v, hasFocus -> launch(context) { handler(v, hasFocus) } }
}

fun View.onLayoutChange(context: CoroutineContext = UI,
                        handler: suspend CoroutineScope.(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                                         oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) -> Unit) {
    addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        launch(context) { handler(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) }
    }
}

fun CompoundButton.onCheckedChange(context: CoroutineContext = UI,
                                   handler: suspend CoroutineScope.(buttonView: CompoundButton?, isChecked: Boolean) -> Unit) {
    setOnCheckedChangeListener { buttonView, isChecked -> launch(context) { handler(buttonView, isChecked) } }
}

fun RatingBar.onRatingBarChange(context: CoroutineContext = UI,
                                handler: suspend CoroutineScope.(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) -> Unit) {
    setOnRatingBarChangeListener { ratingBar, rating, fromUser -> launch(context) { handler(ratingBar, rating, fromUser) } }
}

fun TextView.onEditorAction(context: CoroutineContext = UI, returnValue: Boolean = false,
                            handler: suspend CoroutineScope.(v: TextView?, actionId: Int, event: KeyEvent?) -> Unit) {
    setOnEditorActionListener { v, actionId, event ->
        launch(context) { handler(v, actionId, event) }
        returnValue
    }
}

fun TextView.textChangedListener(context: CoroutineContext = UI, init: __TextWatcher.() -> Unit) {
    addTextChangedListener(__TextWatcher(context).apply(init))
}

class __TextWatcher(private val context: CoroutineContext) : TextWatcher {
    private var onTextChanged: (suspend CoroutineScope.(CharSequence?, Int, Int, Int) -> Unit)? = null

    fun onTextChanged(listener: suspend CoroutineScope.(CharSequence?, Int, Int, Int) -> Unit) {
        onTextChanged = listener
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val handler = onTextChanged ?: return
        launch(context) { handler(s, start, before, count) }
    }

    /**
     * This watcher takes a handler only for onTextChanged. beforeTextChanged and afterTextChanged
     * run nothing and offer no setter. Anko's watcher lets a coroutine handler be set for each of
     * the three callbacks and launches it.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
