/*
 * Holds one option: its description, id, image, name and list of option values. Its JSON mapper
 * fills it, and it passes between Android components as a Parcelable.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class Option implements Parcelable {

    @JsonField(name = "description")
    protected String mDescription;

    @JsonField(name = "id")
    protected String mId;

    @JsonField(name = "image")
    protected String mImage;

    @JsonField(name = "name")
    protected String mName;

    @JsonField(name = "values")
    protected ArrayList<OptionValue> mValues;

    /**
     * Empty constructor used by the JSON mapper; every field starts as null.
     */
    protected Option() {}

    public String getDescription() {
        return this.mDescription;
    }

    public String getId() {
        return this.mId;
    }

    public String getImage() {
        return this.mImage;
    }

    public String getName() {
        return this.mName;
    }

    public ArrayList<OptionValue> getValues() {
        return this.mValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDescription);
        dest.writeString(mId);
        dest.writeString(mImage);
        dest.writeString(mName);
        dest.writeTypedList(mValues);
    }

    protected Option(Parcel in) {
        mDescription = in.readString();
        mId = in.readString();
        mImage = in.readString();
        mName = in.readString();
        mValues = in.createTypedArrayList(OptionValue.CREATOR);
    }

    /**
     * Recreates options through the protected Parcel constructor; newArray only allocates an empty
     * array.
     */
    public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator() {
        @Override
        public Option createFromParcel(Parcel source) {
            return new Option(source);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
