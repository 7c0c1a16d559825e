/*
 * Holds one variation attribute, with an id, a name and its list of values, filled by its JSON
 * mapper and passed between Android components as a Parcelable. Identity is by id alone: equals
 * and hashCode ignore name and values, so attributes with the same id count as the same key in
 * sets and maps.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class VariationAttribute implements Parcelable {

    @JsonField(name = "id") protected String mId;
    @JsonField(name = "name") protected String mName;
    @JsonField(name = "values") protected ArrayList<VariationAttributeValue> mValues;

    /**
     * The JSON mapper creates instances through this no-argument constructor.
     */
    protected VariationAttribute() { }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public ArrayList<VariationAttributeValue> getValues() {
        return mValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        // writeTypedList writes each value through its own writeToParcel. The constructor rebuilds
        // the values with VariationAttributeValue.CREATOR, so both sides must use typed-list calls
        // at this position, and a null list reads back as null.
        dest.writeTypedList(mValues);
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    protected VariationAttribute(Parcel in) {
        this.mId = in.readString();
        this.mName = in.readString();
        this.mValues = in.createTypedArrayList(VariationAttributeValue.CREATOR);
    }

    public static final Parcelable.Creator<VariationAttribute> CREATOR = new Parcelable.Creator<VariationAttribute>() {
        public VariationAttribute createFromParcel(Parcel source) {
            return new VariationAttribute(source);
        }

        public VariationAttribute[] newArray(int size) {
            return new VariationAttribute[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VariationAttribute that = (VariationAttribute) o;

        // Two null ids count as equal; for example, attributes with id "color" but different names
        // compare equal.
        return !(mId != null ? !mId.equals(that.mId) : that.mId != null);

    }

    @Override
    public int hashCode() {
        // Uses only mId so it agrees with equals; a null id hashes to 0.
        return mId != null ? mId.hashCode() : 0;
    }
}
