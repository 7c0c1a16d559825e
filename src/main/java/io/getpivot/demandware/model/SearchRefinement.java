/*
 * Refinement model holding an attribute id, a label and its list of SearchRefinementValue choices,
 * filled by its LoganSquare mapper and passed between components as a Parcelable.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

/**
 * One refinement offered by a search result, such as a colour, with the values to choose from.
 */
@JsonObject
public class SearchRefinement implements Parcelable {
    @JsonField(name = "attribute_id")
    protected String mAttributeId;
    @JsonField(name = "label")
    protected String mLabel;
    @JsonField(name = "values")
    protected ArrayList<SearchRefinementValue> mValues;

    /**
     * No-argument constructor for the mapper, which writes the fields directly.
     */
    protected SearchRefinement() {
    }

    public String getAttributeId() {
        return mAttributeId;
    }

    public String getLabel() {
        return mLabel;
    }

    /**
     * Returns the held list, not a copy, and it may be null.
     */
    public ArrayList<SearchRefinementValue> getValues() {
        return mValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAttributeId);
        dest.writeString(mLabel);
        // writeTypedList writes each value through its own writeToParcel and marks a null list, so
        // createTypedArrayList gives back null for null and an empty list for empty; this read
        // order must match the constructor.
        dest.writeTypedList(mValues);
    }

    protected SearchRefinement(Parcel in) {
        mAttributeId = in.readString();
        mLabel = in.readString();
        mValues = in.createTypedArrayList(SearchRefinementValue.CREATOR);
    }

    public static final Parcelable.Creator<SearchRefinement> CREATOR = new Parcelable.Creator<SearchRefinement>() {
        public SearchRefinement createFromParcel(Parcel source) {
            return new SearchRefinement(source);
        }

        public SearchRefinement[] newArray(int size) {
            return new SearchRefinement[size];
        }
    };
}
