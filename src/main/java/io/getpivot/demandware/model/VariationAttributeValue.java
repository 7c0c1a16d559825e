/*
 * Holds one selectable value of a variation attribute: a description, a name, a value string, an
 * orderable flag and two optional images. Its JSON mapper fills it, and it passes between Android
 * components as a Parcelable. VariationAttribute parcels lists of these through CREATOR. Equality
 * covers all six fields, unlike VariationAttribute's id-only equality, so any field added later
 * must go into equals and hashCode together.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class VariationAttributeValue implements Parcelable {
    @JsonField(name = "description") protected String mDescription;
    /**
     * image and image_swatch are both Image objects, handled by the same nested mapper and
     * parcelled the same way.
     */
    @JsonField(name = "image") protected Image mImage;
    @JsonField(name = "image_swatch") protected Image mImageSwatch;
    @JsonField(name = "name") protected String mName;
    @JsonField(name = "orderable") protected boolean mOrderable;
    @JsonField(name = "value") protected String mValue;

    /**
     * The JSON mapper creates instances through this no-argument constructor.
     */
    protected VariationAttributeValue() { }

    public String getDescription() {
        return mDescription;
    }

    public Image getImage() {
        return mImage;
    }

    public Image getImageSwatch() {
        return mImageSwatch;
    }

    public String getName() {
        return mName;
    }

    public boolean isOrderable() {
        return mOrderable;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mDescription);
        // Each image is written as a nested Parcelable together with its class name; a null image
        // is written as a null marker and read back as null.
        dest.writeParcelable(this.mImage, flags);
        dest.writeParcelable(this.mImageSwatch, flags);
        dest.writeString(this.mName);
        dest.writeByte(mOrderable ? (byte) 1 : (byte) 0);
        dest.writeString(this.mValue);
    }

    /**
     * Reads in the order writeToParcel writes: description, image, swatch, name, orderable byte,
     * value. Reordering either side corrupts every field after the change.
     */
    protected VariationAttributeValue(Parcel in) {
        this.mDescription = in.readString();
        // Image's class loader is passed so the parcel can find the Image class and rebuild its
        // objects.
        this.mImage = in.readParcelable(Image.class.getClassLoader());
        this.mImageSwatch = in.readParcelable(Image.class.getClassLoader());
        this.mName = in.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 written.
        this.mOrderable = in.readByte() != 0;
        this.mValue = in.readString();
    }

    public static final Parcelable.Creator<VariationAttributeValue> CREATOR = new Parcelable.Creator<VariationAttributeValue>() {
        public VariationAttributeValue createFromParcel(Parcel source) {
            return new VariationAttributeValue(source);
        }

        public VariationAttributeValue[] newArray(int size) {
            return new VariationAttributeValue[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VariationAttributeValue that = (VariationAttributeValue) o;

        // The primitive comparison is the cheapest, so it runs first. After it, each object field
        // counts two nulls as equal, and the image fields rely on Image.equals.
        if (mOrderable != that.mOrderable) return false;
        if (mDescription != null ? !mDescription.equals(that.mDescription) : that.mDescription != null)
            return false;
        if (mImage != null ? !mImage.equals(that.mImage) : that.mImage != null) return false;
        if (mImageSwatch != null ? !mImageSwatch.equals(that.mImageSwatch) : that.mImageSwatch != null)
            return false;
        if (mName != null ? !mName.equals(that.mName) : that.mName != null) return false;
        return !(mValue != null ? !mValue.equals(that.mValue) : that.mValue != null);

    }

    @Override
    public int hashCode() {
        // Combines the same six fields equals compares with the usual 31 multiplier, so equal
        // objects hash equally; nulls add 0 and orderable adds 1 or 0. For example, all fields
        // null with orderable true gives 0, 0, 0, 0, then 31*0+1 = 1, then 31*1+0 = 31.
        int result = mDescription != null ? mDescription.hashCode() : 0;
        result = 31 * result + (mImage != null ? mImage.hashCode() : 0);
        result = 31 * result + (mImageSwatch != null ? mImageSwatch.hashCode() : 0);
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mOrderable ? 1 : 0);
        result = 31 * result + (mValue != null ? mValue.hashCode() : 0);
        return result;
    }
}
