/*
 * Holds an optional Parameter so it can be mapped to JSON by LoganSquare and passed in a Parcel.
 * The parcel form is a presence flag (1 or 0), followed by the Parameter's own parcel data only
 * when the flag is 1. createFromParcel reads the flag first, so the write and read order must stay
 * in step.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonObject

/**
 * Field detection covers non-private fields and accessors, so the public parameter property is
 * included.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
class WrappedParameter(var parameter: Parameter? = null) : Parcelable {

    constructor(name: String, value: String): this(Parameter(name, value))

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (parameter != null) {
            parcel.writeInt(1)
            parameter?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WrappedParameter> {
            override fun createFromParcel(parcel: Parcel): WrappedParameter {

                return WrappedParameter(if (parcel.readInt() != 0)
                                            Parameter.CREATOR.createFromParcel(parcel)
                                        else null)
            }

            override fun newArray(size: Int): Array<WrappedParameter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
