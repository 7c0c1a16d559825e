/*
 * Slide gesture callbacks, where only onSliding must be implemented.
 */
package com.quatato.nyx.feature.homefeed.util

interface SlidingListener {
    fun onSlideStart() {}
    fun onSliding(offset: Float)
    fun onSlideEnd() {}
    fun onSlideCancel() {}
    fun onSlideReset() {}
}
