/*
 * Holds one customer record as 32 mutable properties, one Int id and 31 nullable strings, which
 * travel between the JSON mapper and Android Parcels. The LoganSquare annotations tie each
 * property to a JSON key of the same name, and the mapper fills and reads those properties. For
 * parcelling, writeToParcel writes the properties in a fixed sequence and CustomerCreator reads
 * them back in that same sequence, so the two lists must change together. Because this is a data
 * class, equals, hashCode, copy and toString cover all 32 properties.
 */
package com.quatato.nyx.feature.base.api.cbmia.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class CbmiaCustomer(
    @JsonField(name = ["id"]) var id: Int = 0,
    @JsonField(name = ["displayName"]) var displayName: String? = null,
    @JsonField(name = ["prefix"]) var prefix: String? = null,
    @JsonField(name = ["firstName"]) var firstName: String? = null,
    @JsonField(name = ["middleName"]) var middleName: String? = null,
    @JsonField(name = ["lastName"]) var lastName: String? = null,
    @JsonField(name = ["suffix"]) var suffix: String? = null,
    @JsonField(name = ["gender"]) var gender: String? = null,
    @JsonField(name = ["maritalStatus"]) var maritalStatus: String? = null,
    @JsonField(name = ["nationality"]) var nationality: String? = null,
    @JsonField(name = ["ethnicity"]) var ethnicity: String? = null,
    @JsonField(name = ["businessName"]) var businessName: String? = null,
    @JsonField(name = ["socialUid"]) var socialUid: String? = null,
    @JsonField(name = ["email"]) var email: String? = null,
    @JsonField(name = ["mobilePhone"]) var mobilePhone: String? = null,
    @JsonField(name = ["brand"]) var brand: String? = null,
    @JsonField(name = ["enrollmentType"]) var enrollmentType: String? = null,
    @JsonField(name = ["primarySocialProvider"]) var primarySocialProvider: String? = null,
    @JsonField(name = ["enrolledAt"]) var enrolledAt: String? = null,
    @JsonField(name = ["expirationDate"]) var expirationDate: String? = null,
    @JsonField(name = ["externalCustomerId"]) var externalCustomerId: String? = null,
    @JsonField(name = ["status"]) var status: String? = null,
    @JsonField(name = ["birthdate"]) var birthdate: String? = null,
    @JsonField(name = ["profileUrl"]) var profileUrl: String? = null,
    @JsonField(name = ["region"]) var region: String? = null,
    @JsonField(name = ["channel"]) var channel: String? = null,
    @JsonField(name = ["subChannel"]) var subChannel: String? = null,
    @JsonField(name = ["subChannelDetail"]) var subChannelDetail: String? = null,
    @JsonField(name = ["createdBy"]) var createdBy: String? = null,
    @JsonField(name = ["createdOn"]) var createdOn: String? = null,
    @JsonField(name = ["updatedBy"]) var updatedBy: String? = null,
    @JsonField(name = ["updatedOn"]) var updatedOn: String? = null) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CbmiaCustomer> = CustomerCreator()
    }

    // Returning 0 declares that the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Writes id first, then the 31 strings in constructor order; writeString accepts null and
    // records it, so readString gives null back. The flags parameter is not used.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(displayName)
        dest.writeString(prefix)
        dest.writeString(firstName)
        dest.writeString(middleName)
        dest.writeString(lastName)
        dest.writeString(suffix)
        dest.writeString(gender)
        dest.writeString(maritalStatus)
        dest.writeString(nationality)
        dest.writeString(ethnicity)
        dest.writeString(businessName)
        dest.writeString(socialUid)
        dest.writeString(email)
        dest.writeString(mobilePhone)
        dest.writeString(brand)
        dest.writeString(enrollmentType)
        dest.writeString(primarySocialProvider)
        dest.writeString(enrolledAt)
        dest.writeString(expirationDate)
        dest.writeString(externalCustomerId)
        dest.writeString(status)
        dest.writeString(birthdate)
        dest.writeString(profileUrl)
        dest.writeString(region)
        dest.writeString(channel)
        dest.writeString(subChannel)
        dest.writeString(subChannelDetail)
        dest.writeString(createdBy)
        dest.writeString(createdOn)
        dest.writeString(updatedBy)
        dest.writeString(updatedOn)
    }

    class CustomerCreator : Parcelable.Creator<CbmiaCustomer> {

        /**
         * Kotlin evaluates the named arguments in the order written, so these reads consume the
         * parcel in exactly the sequence writeToParcel used. Reordering either list without the
         * other shifts values into the wrong properties, and moving the readInt misaligns every
         * read after it.
         */
        override fun createFromParcel(source: Parcel): CbmiaCustomer {
            return CbmiaCustomer(
                    id = source.readInt(),
                    displayName = source.readString(),
                    prefix = source.readString(),
                    firstName = source.readString(),
                    middleName = source.readString(),
                    lastName = source.readString(),
                    suffix = source.readString(),
                    gender = source.readString(),
                    maritalStatus = source.readString(),
                    nationality = source.readString(),
                    ethnicity = source.readString(),
                    businessName = source.readString(),
                    socialUid = source.readString(),
                    email = source.readString(),
                    mobilePhone = source.readString(),
                    brand = source.readString(),
                    enrollmentType = source.readString(),
                    primarySocialProvider = source.readString(),
                    enrolledAt = source.readString(),
                    expirationDate = source.readString(),
                    externalCustomerId = source.readString(),
                    status = source.readString(),
                    birthdate = source.readString(),
                    profileUrl = source.readString(),
                    region = source.readString(),
                    channel = source.readString(),
                    subChannel = source.readString(),
                    subChannelDetail = source.readString(),
                    createdBy = source.readString(),
                    createdOn = source.readString(),
                    updatedBy = source.readString(),
                    updatedOn = source.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, ready for the framework to
         * fill when it reads arrays of customers.
         */
        override fun newArray(size: Int): Array<CbmiaCustomer?> {
            return arrayOfNulls(size)
        }
    }
}
