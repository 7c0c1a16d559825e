/*
 * Extension properties on the SDK's form fields. Some classify a field by its input type, and
 * others by its id. Known ids map to title and hint string resources. isPlainField treats a field
 * as plain when it has no label, no known title and no photo URL id.
 */
package com.quatato.nyx.feature.base.api.reviews.forms

import com.bazaarvoice.bvandroidsdk.FormField
import com.bazaarvoice.bvandroidsdk.FormInputType
import com.quatato.nyx.feature.base.R

/**
 * Text input.
 */
val FormField.isTextInput: Boolean
    get() = formInputType == FormInputType.TEXT_INPUT || formInputType == FormInputType.TEXT_AREA

/**
 * Boolean input.
 */
val FormField.isBooleanInput: Boolean
    get() = formInputType == FormInputType.BOOLEAN

/**
 * Integer input.
 */
val FormField.isIntegerInput: Boolean
    get() = formInputType == FormInputType.INTEGER

/**
 * Selector.
 */
val FormField.isSelectInput: Boolean
    get() = formInputType == FormInputType.SELECT

/**
 * Photo URL input fields.
 */
val FormField.isPhotoUrlField: Boolean
    get() = id.startsWith("photourl_")

/**
 * Photo URL index (starting from 0).
 */
val FormField.photoIndex: Int
    get() {
        // Only fields whose id starts with the photo URL prefix have an index, so callers must
        // check isPhotoUrlField first.
        if (!isPhotoUrlField) throw IllegalAccessError("FormField is not of type photourl_*")
        // Ids count from 1, so "photourl_1" gives 0 and "photourl_3" gives 2. A suffix that is not
        // a number throws NumberFormatException.
        return id.replace("photourl_", "").toInt() - 1
    }

/**
 * Field without label, known title and photo URL id.
 */
val FormField.isPlainField: Boolean
    get() = label.isNullOrBlank() && fieldTitleRes == null && !isPhotoUrlField

/**
 * Optional field title resource id.
 */
val FormField.fieldTitleRes: Int?
    get() = when (id) {
        "reviewtext"              -> R.string.product_review_field_body
        "isrecommended"           -> R.string.product_review_field_recommended
        "rating"                  -> R.string.product_review_field_rating
        "usernickname"            -> R.string.product_review_field_nickname
        "title"                   -> R.string.product_review_field_title
        "useremail"               -> R.string.product_review_field_email
        "agreedtotermsandconditions" -> R.string.product_review_field_terms
        "userlocation"            -> R.string.product_review_field_location
        else -> null
    }

/**
 * Optional field hint resource id.
 */
val FormField.fieldHintRes: Int?
    get() = when (id) {
        "reviewtext"    -> R.string.product_review_field_hint_review
        "usernickname"  -> R.string.product_review_field_hint_nickname
        "title"         -> R.string.product_review_field_hint_title
        "useremail"     -> R.string.product_review_field_hint_email
        "userlocation"  -> R.string.product_review_field_hint_location
        else -> null
    }
