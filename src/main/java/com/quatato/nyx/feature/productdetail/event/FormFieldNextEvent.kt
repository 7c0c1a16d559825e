/*
 * Pairs a form field with a view; only the view is publicly readable.
 */
package com.quatato.nyx.feature.productdetail.event

import android.view.View

import com.bazaarvoice.bvandroidsdk.FormField

data class FormFieldNextEvent(
    private val formField: FormField,
    val currentView: View
)
