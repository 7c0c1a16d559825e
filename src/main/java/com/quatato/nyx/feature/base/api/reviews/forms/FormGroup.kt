package com.quatato.nyx.feature.base.api.reviews.forms

import com.bazaarvoice.bvandroidsdk.FormGroup
import com.quatato.nyx.feature.base.R

/**
 * Photo group title resource id.
 */
val FormGroup.photosGroupTitleRes: Int?
    get() = when (id) {
        "photo" -> R.string.product_review_group_photos
        else    -> null
    }

/**
 * Video field group.
 */
val FormGroup.isVideoGroup: Boolean
    get() = id == "video"

/**
 * Authentication group.
 */
val FormGroup.isAuthenticationGroup: Boolean
    get() = id == "hostedauthentication"

/**
 * User location geocode group.
 */
val FormGroup.isLocationGeocodeGroup: Boolean
    get() = id == "userlocationgeocode"
