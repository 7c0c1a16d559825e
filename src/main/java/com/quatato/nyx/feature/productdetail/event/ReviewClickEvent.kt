/*
 * Click event that ties a review to the view that was tapped.
 */
package com.quatato.nyx.feature.productdetail.event

import android.view.View

import com.bazaarvoice.bvandroidsdk.Review
import com.quatato.nyx.feature.base.event.ClickEvent

data class ReviewClickEvent(
    val review: Review,
    override val view: View
) : ClickEvent
