/*
 * Holds an image group's images, variation attributes and view type; its JSON mapper fills it, and
 * it passes between Android components as a Parcelable.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class ImageGroup implements Parcelable {

    @JsonField(name = "images")
    protected ArrayList<Image> mImages;

    @JsonField(name = "variation_attributes")
    protected ArrayList<VariationAttribute> mVariationAttributes;

    @JsonField(name = "view_type")
    protected String mViewType;

    /**
     * Takes no arguments so that the JSON mapper can create an empty instance and assign the
     * fields directly.
     */
    protected ImageGroup() {}

    public ArrayList<Image> getImages() {
        return this.mImages;
    }

    public ArrayList<VariationAttribute> getVariationAttributes() {
        return this.mVariationAttributes;
    }

    public String getViewType() {
        return this.mViewType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mImages);
        dest.writeTypedList(mVariationAttributes);
        dest.writeString(mViewType);
    }

    protected ImageGroup(Parcel in) {
        mImages = in.createTypedArrayList(Image.CREATOR);
        mVariationAttributes = in.createTypedArrayList(VariationAttribute.CREATOR);
        mViewType = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ImageGroup> CREATOR = new Parcelable.Creator() {
        @Override
        public ImageGroup createFromParcel(Parcel source) {
            return new ImageGroup(source);
        }

        @Override
        public ImageGroup[] newArray(int size) {
            return new ImageGroup[size];
        }
    };
}
