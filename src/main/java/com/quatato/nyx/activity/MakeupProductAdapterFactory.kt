/*
 * Creates a new MakeupProductAdapter on each call, serving as a plain no-argument supplier
 * function.
 */
package com.quatato.nyx.activity

import com.quatato.nyx.adapter.MakeupProductAdapter

internal object MakeupProductAdapterFactory : () -> MakeupProductAdapter {
    override fun invoke(): MakeupProductAdapter {
        return MakeupProductAdapter()
    }
}
