/*
 * Pairs a review form field with the view where its value changed.
 */
package com.quatato.nyx.feature.productdetail.event

import android.view.View

import com.bazaarvoice.bvandroidsdk.FormField

data class FormFieldChangeEvent(
    val formField: FormField,
    val currentView: View
)
