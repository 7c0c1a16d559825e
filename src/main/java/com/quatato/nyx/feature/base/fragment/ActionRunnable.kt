/*
 * Adapts a Kotlin lambda to a Runnable, calling it on every run().
 */
package com.quatato.nyx.feature.base.fragment

class ActionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
