package com.quatato.nyx.feature.base.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/**
 * Missing from the first commit; written from its callers, who use it as a plain list.
 */
class FixedAspectRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : RecyclerView(context, attrs, defStyleAttr)
