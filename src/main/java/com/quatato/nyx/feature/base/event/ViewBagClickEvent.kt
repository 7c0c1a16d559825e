/*
 * Click event for viewing the bag. Its equality, hash code and string form depend only on its
 * view, so two events for the same view compare equal.
 */
package com.quatato.nyx.feature.base.event

import android.view.View

class ViewBagClickEvent(override val view: View) : ClickEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewBagClickEvent) return false

        if (view != other.view) return false

        return true
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }

    override fun toString(): String {
        return "ViewBagClickEvent(view=$view)"
    }
}
