/*
 * Holds a form's title, its target Link, a method string and its list of Field entries. The Parcel
 * layout is: title; a 1/0 flag, followed by the Link when it is present; method; the field count;
 * then each Field inline. CREATOR reads the values back in exactly this order, so any change must
 * be made on both sides.
 */
package com.pelverio.olapic.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Form(
        @JsonField(name = arrayOf("title"))
        var title: String? = null,
        @JsonField(name = arrayOf("action"))
        var action: Link? = null,
        @JsonField(name = arrayOf("methods"))
        var method: String? = null,
        @JsonField(name = arrayOf("fields"))
        var fields: List<Field> = emptyList()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // The flag tells the reader whether a Link follows, because action!!.writeToParcel cannot
        // write a null.
        if (action != null) {
            dest.writeInt(1)
            action!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(method)
        // The count is written before the elements so the reader knows how many to read. Example:
        // with two fields this writes 2, then five strings for the first field and five for the
        // second.
        dest.writeInt(fields.size)
        for (field in fields) {
            // Fields are written inline with their own writeToParcel and no class name, so the
            // reader must call Field.CREATOR directly.
            field.writeToParcel(dest, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Form>
                = object : Parcelable.Creator<Form> {
            override fun createFromParcel(source: Parcel): Form {
                val title: String?
                val action: Link?
                val method: String?
                val fields: ArrayList<Field>

                title = source.readString()
                action = if (source.readInt() != 0) Link.CREATOR.createFromParcel(source) else null
                method = source.readString()
                val size = source.readInt()
                // The list is created with room for size elements. The range 1..size is empty when
                // size is 0, so no fields are read; when size is 3 the loop reads three Fields in
                // a row.
                fields = ArrayList(size)
                (1..size)
                        .forEach {
                            fields.add(Field.CREATOR.createFromParcel(source))
                        }
                return Form(
                        title = title,
                        action = action,
                        method = method,
                        fields = fields
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Form>(size)
        }
    }
}
