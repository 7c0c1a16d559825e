/*
 * Models a category with string fields and nested Links, Settings and Embedded objects. It is
 * filled from JSON through the @JsonField names and moved between components as a Parcelable.
 * writeToParcel and CREATOR must keep the same field order and the same presence flags, or the
 * values read back go into the wrong properties.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Category(

        @JsonField(name = arrayOf("_links"))
        var links: Links? = null,

        @JsonField(name = arrayOf("id"))
        var id: String? = null,

        @JsonField(name = arrayOf("name"))
        var name: String? = null,

        @JsonField(name = arrayOf("key"))
        var key: String? = null,

        @JsonField(name = arrayOf("product_url"))
        var productUrl: String? = null,

        @JsonField(name = arrayOf("settings"))
        var settings: Settings? = null,

        @JsonField(name = arrayOf("_embedded"))
        var embedded: Embedded? = null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable nested object is preceded by a flag: 1 means its data follows, 0 means nothing
     * follows. For example, if links is null, only the 0 is written before id.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (links != null) {
            dest.writeInt(1)
            (links ?:return).writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // Strings are written without a flag because writeString can store null itself.
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(key)
        dest.writeString(productUrl)
        if (settings != null) {
            dest.writeInt(1)
            (settings ?:return).writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (embedded != null) {
            dest.writeInt(1)
            (embedded ?:return).writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    override fun toString(): String {
        return "Category(links=$links, id=$id, name=$name, key=$key, productUrl=$productUrl, settings=$settings, embedded=$embedded)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel): Category {
                // Reads follow the written order: links flag, four strings, settings flag, then
                // embedded flag. A flag of 0 yields null, and the reader does not try to read that
                // object's data.
                return Category(
                        if (source.readInt() != 0) {
                            Links.CREATOR.createFromParcel(source)
                        } else {
                            null
                        }, source.readString(), source.readString(), source.readString(), source.readString(), if (source.readInt() != 0) {
                    Settings.CREATOR.createFromParcel(source)
                } else {
                    null
                }, if (source.readInt() != 0) {
                    Embedded.CREATOR.createFromParcel(source)
                } else {
                    null
                })
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }
}
