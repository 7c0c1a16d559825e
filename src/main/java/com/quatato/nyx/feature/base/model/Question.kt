/*
 * Pairs an optional Options value with an optional list of Answer items, read from JSON under
 * "options" and "answers" and passed between Android components as a Parcelable. Nested values are
 * written by calling their own writeToParcel inline and rebuilt through their CREATOR objects, so
 * the order of writes in writeToParcel must match the order of reads in createFromParcel exactly.
 */
package com.quatato.nyx.feature.base.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Question(
        @JsonField(name = ["options"])
        var options : Options? = null,

        @JsonField(name = ["answers"])
        var answers : List<Answer>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (1 = present, 0 = null)
        val options = options
        if (options != null) {
            parcel.writeInt(1)
            options.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val answers = answers
        if (answers != null) {
            parcel.writeInt(1)
            // The count comes before the items so the reader knows how many Answer records to
            // rebuild; an empty list writes flag 1 and count 0.
            parcel.writeInt(answers.size)
            for (item in answers) {
                // Elements are non-null by type, so no per-item presence flag is written.
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            val options: Options?
            if (parcel.readInt() != 0) {
                options = Options.CREATOR.createFromParcel(parcel)
            } else {
                options = null
            }
            val answers: ArrayList<Answer>?
            if (parcel.readInt() != 0) {
                // For example a parcel holding 1, 2 and then two Answer records yields a
                // two-element list; the ArrayList is presized to the count and the loop counts it
                // down to zero.
                var count = parcel.readInt()
                answers = ArrayList<Answer>(count)
                while (count != 0) {
                    answers.add(Answer.CREATOR.createFromParcel(parcel))
                    count--
                }
            } else {
                answers = null
            }
            return Question(options, answers)
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }
}
