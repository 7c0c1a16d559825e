/*
 * Lets implementers handle only afterTextChanged by giving the other two TextWatcher callbacks
 * empty default bodies.
 */
package com.quatato.nyx.feature.base.util

import android.text.TextWatcher

interface AfterTextChangedWatcher: TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // do nothing
    }
}
