// Stands in for Anko's anko-appcompat-v7 (not served here): the toolbar navigation icon by resource.
package org.jetbrains.anko.appcompat.v7

import android.support.v7.widget.Toolbar

var Toolbar.navigationIconResource: Int
    get() = throw UnsupportedOperationException("'navigationIconResource' property does not have a getter")
    set(value) = setNavigationIcon(value)

@JvmName("setNavigationIconResourceOf")
fun Toolbar.setNavigationIconResource(resId: Int) = setNavigationIcon(resId)
