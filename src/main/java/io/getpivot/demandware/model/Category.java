/*
 * A node in a category tree: its id, its parent's id, display and page metadata, image links, and
 * a list of child categories. The generated JSON mapper fills the protected fields, and Parcelable
 * carries the whole subtree across Android IPC. Writing and reading recurse through the children
 * in one fixed field order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class Category implements Parcelable {
    /**
     * Id constant exposed for callers; nothing shown here compares against it.
     */
    public static final String ROOT_CATEGORY_ID = "root";
    /**
     * Child categories of this same type, so one instance can hold a whole subtree.
     */
    @JsonField(name = "categories")
    protected ArrayList<Category> mCategories;
    @JsonField(name = "description")
    protected String mDescription;
    @JsonField(name = "id")
    protected String mId;
    @JsonField(name = "image")
    protected String mImage;
    @JsonField(name = "name")
    protected String mName;
    @JsonField(name = "page_description")
    protected String mPageDescription;
    @JsonField(name = "page_keywords")
    protected String mPageKeywords;
    @JsonField(name = "page_title")
    protected String mPageTitle;
    @JsonField(name = "parent_category_id")
    protected String mParentCategoryId;
    @JsonField(name = "thumbnail")
    protected String mThumbnail;

    protected Category() {

    }

    /**
     * The wildcard return type lets callers read children as Category but stops them adding
     * elements through this reference.
     */
    public ArrayList<? extends Category> getCategories() {
        return this.mCategories;
    }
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
    public String getPageDescription() {
        return this.mPageDescription;
    }
    public String getPageKeywords() {
        return this.mPageKeywords;
    }
    public String getPageTitle() {
        return this.mPageTitle;
    }
    public String getParentCategoryId() {
        return this.mParentCategoryId;
    }
    public String getThumbnail() {
        return this.mThumbnail;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each child by calling its own writeToParcel, with no class name,
        // so the write recurses down the tree.
        dest.writeTypedList(mCategories);
        dest.writeString(this.mDescription);
        dest.writeString(this.mId);
        dest.writeString(this.mImage);
        dest.writeString(this.mName);
        dest.writeString(this.mPageDescription);
        dest.writeString(this.mPageKeywords);
        dest.writeString(this.mPageTitle);
        dest.writeString(this.mParentCategoryId);
        dest.writeString(this.mThumbnail);
    }

    protected Category(Parcel in) {
        // createTypedArrayList rebuilds every child through Category.CREATOR, recursing just as
        // the write did. A null list written by writeTypedList comes back as null, and every child
        // comes back as a plain Category.
        this.mCategories = in.createTypedArrayList(Category.CREATOR);
        // These reads must follow the write order in writeToParcel exactly, starting after the
        // child list.
        this.mDescription = in.readString();
        this.mId = in.readString();
        this.mImage = in.readString();
        this.mName = in.readString();
        this.mPageDescription = in.readString();
        this.mPageKeywords = in.readString();
        this.mPageTitle = in.readString();
        this.mParentCategoryId = in.readString();
        this.mThumbnail = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel. The constructor above
     * also uses it for the children.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
