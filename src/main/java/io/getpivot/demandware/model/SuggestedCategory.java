/*
 * Holds one category entry of a suggestion as four nullable strings. Its JSON mapper in the same
 * package fills the protected fields, and getters expose them read-only. As a Parcelable it writes
 * and reads the same four strings in a fixed order, so it can be passed in an Android Parcel.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class SuggestedCategory implements Parcelable {

    @JsonField(name = "id")
    protected String mId;

    @JsonField(name = "link")
    protected String mLink;

    @JsonField(name = "name")
    protected String mName;

    @JsonField(name = "parent_category_name")
    protected String mParentCategoryName;

    /**
     * Used by the mapper; every field stays null until a matching JSON key is parsed.
     */
    protected SuggestedCategory() {
    }

    /**
     * Gets the id.
     *
     * @return The id
     */
    public String getId() {
        return mId;
    }

    /**
     * Gets the link.
     *
     * @return The link
     */
    public String getLink() {
        return mLink;
    }

    /**
     * Gets the name.
     *
     * @return The name
     */
    public String getName() {
        return mName;
    }

    /**
     * Gets the parentCategoryName.
     *
     * @return The parentCategoryName
     */
    public String getParentCategoryName() {
        return mParentCategoryName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order id, link, name, parentCategoryName must match the reading constructor
     * exactly, because a Parcel holds values by position, not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mLink);
        dest.writeString(mName);
        dest.writeString(mParentCategoryName);
    }

    /**
     * Reads the strings in the order writeToParcel wrote them. writeString accepts null, so a null
     * field comes back as null.
     */
    protected SuggestedCategory(Parcel in) {
        mId = in.readString();
        mLink = in.readString();
        mName = in.readString();
        mParentCategoryName = in.readString();
    }

    /**
     * The Android framework looks up this static field to rebuild single instances and typed
     * arrays from a Parcel.
     */
    public static final Creator<SuggestedCategory> CREATOR = new Creator<SuggestedCategory>() {
        @Override
        public SuggestedCategory createFromParcel(Parcel source) {
            return new SuggestedCategory(source);
        }

        @Override
        public SuggestedCategory[] newArray(int size) {
            return new SuggestedCategory[size];
        }
    };

}
