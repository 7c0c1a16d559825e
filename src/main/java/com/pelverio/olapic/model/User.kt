/*
 * Holds a user's account data, which the LoganSquare JSON mapper fills from the server's keys (for
 * example "avatar_url" to avatarUrl) and which Android can pass between components as a
 * Parcelable. Every field is nullable and defaults to null, so a partial JSON object still yields
 * a usable instance. writeToParcel and CREATOR.createFromParcel form a pair that must stay in
 * step: they write and read the same fields in the same order. Nested objects and the Boolean are
 * preceded by a 1/0 presence flag. getInstagramUsername reads only the nested socialConnections
 * data.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class User(
        @field:JsonField(name = arrayOf("_links"))
        var links: Links? = null,
        @field:JsonField(name = arrayOf("id"))
        var id: String? = null,
        @field:JsonField(name = arrayOf("_fixed"))
        var fixed: Boolean? = null,
        @field:JsonField(name = arrayOf("name"))
        var name: String? = null,
        @field:JsonField(name = arrayOf("avatar_url"))
        var avatarUrl: String? = null,
        @field:JsonField(name = arrayOf("language"))
        var language: String? = null,
        @field:JsonField(name = arrayOf("username"))
        var username: String? = null,
        @field:JsonField(name = arrayOf("social_connections"))
        var socialConnections: SocialConnections? = null,
        @field:JsonField(name = arrayOf("_embedded"))
        var embedded: Embedded? = null,
        @field:JsonField(name = arrayOf("_forms"))
        var forms: Forms? = null

) : Parcelable {
    /**
     * Returns the first non-null username, so an Instagram connection whose username is null still
     * falls through to the Graph connection.
     */
    fun getInstagramUsername() : String? {
        // First try the Instagram connection
        socialConnections?.instagram?.username?.let {
            return it
        }

        // Then fall back to the Instagram Graph connection
        socialConnections?.instagramGraph?.username?.let {
            return it
        }

        // Reached when socialConnections is null or neither connection has a username.
        return null
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(source: Parcel): User {
                // Starts from an all-null User, so each read below only has to set its field.
                val result = User()
                // A leading int of 0 means the nested object was null and nothing else was written
                // for it.
                result.links = if (source.readInt() != 0)
                    Links.CREATOR.createFromParcel(source) else null
                result.id = source.readString()
                // The nullable Boolean takes two ints when set (true is 1 then 1, false is 1 then
                // 0) and one int, 0, when null.
                result.fixed = if (source.readInt() != 0) source.readInt() != 0 else null
                result.name = source.readString()
                result.avatarUrl = source.readString()
                result.language = source.readString()
                result.username = source.readString()
                result.socialConnections = if (source.readInt() != 0)
                    SocialConnections.CREATOR.createFromParcel(source) else null
                result.embedded = if (source.readInt() != 0)
                    Embedded.CREATOR.createFromParcel(source) else null
                result.forms = if (source.readInt() != 0)
                    Forms.CREATOR.createFromParcel(source) else null
                return result
            }
            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
    /**
     * The order here must match createFromParcel exactly, because a Parcel has no field names and
     * a mismatch shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Copies the mutable property to a local value so the null check smart-casts it.
        val links_ = links
        if (links_ != null) {
            dest.writeInt(1)
            links_.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(id)
        val fixed_ = fixed
        if (fixed_ != null) {
            dest.writeInt(1)
            dest.writeInt(if (fixed_) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(name)
        dest.writeString(avatarUrl)
        dest.writeString(language)
        dest.writeString(username)
        val socialConnections_ = socialConnections
        if (socialConnections_ != null) {
            dest.writeInt(1)
            socialConnections_.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        val embedded_ = embedded
        if (embedded_ != null) {
            dest.writeInt(1)
            embedded_.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        val forms_ = forms
        if (forms_ != null) {
            dest.writeInt(1)
            forms_.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }
}
