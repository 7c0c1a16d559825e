/*
 * Request body holding the parameters that create an identity, with its create list also written
 * to and read from a Parcel.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
data class PostIdentityRequest constructor(val create: List<WrappedParameter> = emptyList()) : Parcelable {

    /**
     * For networkType "foo", handle "h" and providerUid "u", this yields
     * ("identities[0][foo_handle]", "h") then ("identities[1][foo]", "u").
     */
    constructor(networkType: String, providerUid: String, handle: String) : this(listOf(
        // The identity fields are sent as indexed form-style parameters
        WrappedParameter("identities[0][${networkType}_handle]", handle),
        WrappedParameter("identities[1][${networkType}]", providerUid)
    ))

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many entries follow, and each entry
        // is then written by WrappedParameter itself, in list order.
        dest.writeInt(create.size)
        create.forEach { it.writeToParcel(dest, 0) }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PostIdentityRequest> = object : Parcelable.Creator<PostIdentityRequest> {

            override fun createFromParcel(source: Parcel): PostIdentityRequest {
                // Reads entries in the same order writeToParcel wrote them, and a count of zero
                // gives an empty list.
                return PostIdentityRequest(MutableList(source.readInt()) {
                    WrappedParameter.CREATOR.createFromParcel(source)
                })
            }

            override fun newArray(size: Int): Array<PostIdentityRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
