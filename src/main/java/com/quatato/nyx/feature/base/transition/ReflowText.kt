package com.quatato.nyx.feature.base.transition

import android.content.Intent
import android.widget.TextView

/**
 * Missing from the first commit; written from its caller (Navigator.navigateToCategory): puts the
 * text view's text, size and colour into the intent for the next screen.
 */
object ReflowText {

    const val EXTRA_REFLOW_TEXT = "reflow_text"
    const val EXTRA_REFLOW_TEXT_SIZE = "reflow_text_size"
    const val EXTRA_REFLOW_TEXT_COLOR = "reflow_text_color"

    fun addExtras(intent: Intent, reflowableView: ReflowableTextView) {
        intent.putExtra(EXTRA_REFLOW_TEXT, reflowableView.textView.text.toString())
            .putExtra(EXTRA_REFLOW_TEXT_SIZE, reflowableView.textView.textSize)
            .putExtra(EXTRA_REFLOW_TEXT_COLOR, reflowableView.textView.currentTextColor)
    }

    class ReflowableTextView(val textView: TextView)
}
