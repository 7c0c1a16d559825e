package com.quatato.nyx.feature.base.util

import android.content.Context
import android.support.v7.widget.RecyclerView

// Missing from the first commit; written from its callers (the holders' context).
val RecyclerView.ViewHolder.context: Context
    get() = itemView.context
