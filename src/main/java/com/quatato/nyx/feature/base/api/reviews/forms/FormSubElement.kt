/*
 * Marks form sub-elements whose id starts with the photo caption prefix.
 */
package com.quatato.nyx.feature.base.api.reviews.forms

import com.bazaarvoice.bvandroidsdk.FormSubElement

val FormSubElement.isPhotoCaption: Boolean
    get() = id.startsWith("photocaption_")
