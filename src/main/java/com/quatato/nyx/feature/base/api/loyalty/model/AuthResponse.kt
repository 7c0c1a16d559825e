/*
 * Holds the token reply from the authorization endpoint, filled by LoganSquare through the
 * matching JSON mapper and passed between Android components as a Parcelable. The parcel format is
 * positional, so writeToParcel and createFromParcel must keep the same field order.
 */
package com.quatato.nyx.feature.base.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class AuthResponse(
        @JsonField(name=["access_token"])
        var accessToken: String? = null,
        @JsonField(name=["token_type"])
        var tokenType: String? = null,
        @JsonField(name= ["expires_in"])
        var expiresIn: Long? = null ,
        @JsonField(name=["scope"])
        var scope: String? = null): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(tokenType)
        // A Parcel has no nullable long, so a flag int goes first: expiresIn = 3600 writes 1 then
        // 3600, and null writes only 0.
        expiresIn?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeString(scope)
    }

    companion object  CREATOR : Parcelable.Creator<AuthResponse> {
        override fun createFromParcel(parcel: Parcel): AuthResponse {
            // The reads follow writeToParcel's order exactly, and the readInt flag decides whether
            // a long follows; adding a field means changing both sides in step.
            return AuthResponse(
                    parcel.readString(), parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AuthResponse?> = arrayOfNulls(size)
    }
}
