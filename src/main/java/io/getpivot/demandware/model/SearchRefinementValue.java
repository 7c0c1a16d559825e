/*
 * Holds one search refinement value: label, value, description, hit count, presentation id and an
 * optional list of child values of the same type. It is filled from JSON through the annotated
 * fields and passed between Android components as a Parcelable. Parcel data carries no field
 * names, so the order in writeToParcel must match the order read in the Parcel constructor.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@SuppressWarnings("unused")
@JsonObject
public class SearchRefinementValue implements Parcelable {
    @JsonField(name = "description")
    protected String mDescription;
    @JsonField(name = "hit_count")
    protected int mHitCount;
    @JsonField(name = "label")
    protected String mLabel;
    @JsonField(name = "presentation_id")
    protected String mPresentationId;
    @JsonField(name = "value")
    protected String mValue;
    @JsonField(name = "values")
    protected ArrayList<SearchRefinementValue> mValues;

    /**
     * Used by the JSON mapper, which creates an empty instance and then assigns the fields
     * directly.
     */
    protected SearchRefinementValue() {
    }

    public String getDescription() {
        return mDescription;
    }

    public int getHitCount() {
        return mHitCount;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getPresentationId() {
        return mPresentationId;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Returns the stored list itself, or null when the JSON had no array for "values".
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
        dest.writeString(this.mDescription);
        dest.writeInt(this.mHitCount);
        dest.writeString(this.mLabel);
        dest.writeString(this.mPresentationId);
        dest.writeString(this.mValue);
        // A null list is written so that createTypedArrayList reads it back as null. Each child is
        // written through its own writeToParcel, so the whole tree is flattened recursively.
        dest.writeTypedList(this.mValues);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reordering either side would
     * shift every later value.
     */
    protected SearchRefinementValue(Parcel in) {
        this.mDescription = in.readString();
        this.mHitCount = in.readInt();
        this.mLabel = in.readString();
        this.mPresentationId = in.readString();
        this.mValue = in.readString();
        this.mValues = in.createTypedArrayList(SearchRefinementValue.CREATOR);
    }

    /**
     * Also used by the createTypedArrayList call above to rebuild each child value.
     */
    public static final Parcelable.Creator<SearchRefinementValue> CREATOR = new Parcelable.Creator<SearchRefinementValue>() {
        public SearchRefinementValue createFromParcel(Parcel source) {
            return new SearchRefinementValue(source);
        }

        public SearchRefinementValue[] newArray(int size) {
            return new SearchRefinementValue[size];
        }
    };
}
