/*
 * Checks TextInputLayout fields, either for non-blank text or for a trimmed length within bounds,
 * and sets or clears each layout's error in the same pass. Every layout is visited, so all
 * failures show at once, and the result is false if any failed.
 */
package com.quatato.nyx.feature.base.util

import android.support.design.widget.TextInputLayout
import android.text.TextUtils

object Validator {

	fun validateFieldsNotEmpty(errorText: String, vararg textInputLayouts: TextInputLayout): Boolean {
		var flag = true
		for (textInputLayout in textInputLayouts) {
			if (textInputLayout.editText != null) {
				// Trimming every char up to space makes whitespace-only input such as "  " count
				// as empty.
				val text = textInputLayout.editText!!.text.toString().trim({ it <= ' ' })
				if (TextUtils.isEmpty(text)) {
					textInputLayout.error = errorText
					flag = false
				} else {
					textInputLayout.error = null
				}
			} else {
				textInputLayout.error = null
			}
		}
		return flag
	}

	fun validateFieldsLength(errorText: String, minLength: Int, maxLength: Int?, vararg textInputLayouts: TextInputLayout): Boolean {
		var flag = true
		for (textInputLayout in textInputLayouts) {
			// A layout with no EditText counts as length 0, so it fails whenever minLength is
			// above 0.
			val length = textInputLayout.editText?.text?.toString()?.trim()?.length ?: 0
			// A null maxLength means no upper bound; with min 2 and max 5, "abcdef" (length 6)
			// fails.
			if (length < minLength || maxLength != null && length > maxLength) {
				textInputLayout.error = errorText
				flag = false
			} else {
				textInputLayout.error = null
			}
		}
		return flag
	}

}
