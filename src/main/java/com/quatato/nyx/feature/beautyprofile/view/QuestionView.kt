/*
 * Base for question views: a subclass fills itself from a content item and its saved answers in
 * bind, then reports the chosen labels. findCachedView keeps findViewById results in a map keyed
 * by id, created on first use.
 */
package com.quatato.nyx.feature.beautyprofile.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.quatato.nyx.feature.base.model.NyxContent

abstract class QuestionView(context: Context?) : FrameLayout(context) {

    abstract fun bind(content: NyxContent, savedAnswers: List<String>?)
    abstract fun getSelectedAnswers() : List<String>

    @Suppress("UNCHECKED_CAST")
    open fun <T : View?> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val cache = viewCache!!
        val existingView = cache[id]
        if (existingView == null) {
            val newView = findViewById<View?>(id)
            cache[id] = newView
            return newView as T
        } else {
            return existingView as T
        }
    }
    private var viewCache: HashMap<Int, View?>? = null
}
