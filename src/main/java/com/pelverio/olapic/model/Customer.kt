/*
 * Holds a customer record that can be filled from JSON and passed between Android components
 * through a Parcel. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel
 * reads them back in that same order into the constructor. String fields are written as they are,
 * while each nested object is preceded by an int flag that says whether it is present. Any field
 * added or reordered must change both sides in step, or every later read takes the wrong bytes.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

/**
 * A customer account with its settings, views, embedded items and forms.
 *
 * @property id Customer id
 * @property settings Customer settings.
 * @property name Customer name
 * @property domain Customer domain
 * @property template_dir Customer template directory
 * @property language Customer language
 * @property views Customer views
 * @property embedded Embedded items of this customer
 * @property forms Customer forms
 *
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Customer(
        /**
         * Customer id
         */
        @JsonField(name = arrayOf("id"))
        var id: String? = null,

        /**
         * Customer settings.
         */
        @JsonField(name = arrayOf("settings"))
        var settings: Settings? = null,

        /**
         * Customer name
         */
        @JsonField(name = arrayOf("name"))
        var name: String? = null,

        /**
         * Customer domain
         */
        @JsonField(name = arrayOf("domain"))
        var domain: String? = null,

        /**
         * Customer template directory
         */
        @JsonField(name = arrayOf("template_dir"))
        var template_dir: String? = null,

        /**
         * Customer language
         */
        @JsonField(name = arrayOf("language"))
        var language: String? = null,

        /**
         * Customer views
         */
        @JsonField(name = arrayOf("views"))
        var views: Views? = null,

        /**
         * Embedded items of this customer
         */
        @JsonField(name = arrayOf("_embedded"))
        var embedded: Embedded? = null,

        /**
         * Customer forms
         */
        @JsonField(name = arrayOf("_forms")) var forms: Forms? = null) : Parcelable {

    /**
     * Returns 0 to report no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, settings, name, domain, template_dir, language, views, embedded and forms in
     * constructor order. writeString accepts null, so strings need no flag. The flags argument is
     * ignored and nested writes get 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The 1 or 0 marker tells the reader whether a Settings follows. With settings null and
        // views set, the stream holds id, 0, name, domain, template_dir, language, 1 and then the
        // views data.
        if (settings != null) {
            dest.writeInt(1)
            settings!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(name)
        dest.writeString(domain)
        dest.writeString(template_dir)
        dest.writeString(language)
        if (views != null) {
            dest.writeInt(1)
            views!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (embedded != null) {
            dest.writeInt(1)
            embedded!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (forms != null) {
            dest.writeInt(1)
            forms!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Customer> = object : Parcelable.Creator<Customer> {
            override fun createFromParcel(source: Parcel): Customer {
                // Kotlin evaluates arguments left to right, so the reads happen in writeToParcel's
                // order. Each readInt() consumes one presence marker before the matching CREATOR
                // is called or null is used.
                return Customer(source.readString(), if (source.readInt() != 0)
                    Settings.CREATOR.createFromParcel(source)
                else
                    null, source.readString(), source.readString(), source.readString(), source.readString(), if (source.readInt() != 0)
                    Views.CREATOR.createFromParcel(source)
                else
                    null,

                        if (source.readInt() != 0)
                            Embedded.CREATOR.createFromParcel(source)
                        else
                            null,

                        if (source.readInt() != 0)
                            Forms.CREATOR.createFromParcel(source)
                        else
                            null)
            }

            // Supplies a null-filled array of the requested size for Parcel's typed-array reads.
            override fun newArray(size: Int): Array<Customer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
