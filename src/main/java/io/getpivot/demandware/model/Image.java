/*
 * Stores an image's alt, dis_base_link, link and title as strings read from JSON, with getters and
 * one setter for dis_base_link. It passes the four values between Android components as a
 * Parcelable.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Image implements Parcelable {
    @JsonField(name = "alt") protected String mAlt;
    @JsonField(name = "dis_base_link") protected String mDisBaseLink;
    @JsonField(name = "link") protected String mLink;
    @JsonField(name = "title") protected String mTitle;

    /**
     * Protected empty constructor for the mapper; all four strings start null.
     */
    protected Image() {}

    public String getAlt() {
        return mAlt;
    }

    public String getDisBaseLink() {
        return mDisBaseLink;
    }

    public void setDisBaseLink(String disBaseLink) {
        mDisBaseLink = disBaseLink;
    }

    public String getLink() {
        return mLink;
    }

    public String getTitle() {
        return mTitle;
    }

    //region Parcelable
    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings are written in the same order Image(Parcel) reads them: alt,
        // dis_base_link, link, title.
        dest.writeString(mAlt);
        dest.writeString(mDisBaseLink);
        dest.writeString(mLink);
        dest.writeString(mTitle);
    }

    protected Image(Parcel in) {
        mAlt = in.readString();
        mDisBaseLink = in.readString();
        mLink = in.readString();
        mTitle = in.readString();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
    //endregion
}
