package com.quatato.nyx.feature.base.view

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/**
 * Missing from the first commit; written from its callers, who use it as a plain text view.
 */
class BaselineGridTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : AppCompatTextView(context, attrs, defStyleAttr)
