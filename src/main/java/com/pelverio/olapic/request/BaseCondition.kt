/*
 * Declares the shared contract for parcelable search conditions: a condition string expected to
 * hold one of the two constants below.
 */
package com.pelverio.olapic.request

import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
interface BaseCondition: Parcelable {
    var condition: String

    companion object {
        const val CONDITION_AND = "and"
        const val CONDITION_OR = "or"
    }
}
