/*
 * Extensions for view groups: a list of the current children, and layout inflation that either
 * uses this group only for layout params or also adds the new view to it.
 */
package com.quatato.nyx.feature.base.util

import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Builds a new list each time, so later child changes don't appear in it.
 */
val ViewGroup.children: List<View> get() = (0 until childCount).map { getChildAt(it) }

fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View = LayoutInflater.from(context).inflate(layoutRes, this, false)
/**
 * With attachToRoot set, LayoutInflater returns this ViewGroup, not the inflated child.
 */
fun ViewGroup.inflateAndAttach(@LayoutRes layoutRes: Int): View = LayoutInflater.from(context).inflate(layoutRes, this, true)
