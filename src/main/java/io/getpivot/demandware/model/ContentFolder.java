/*
 * Holds one content folder: seven nullable strings plus an optional list of child folders, which
 * makes the type a tree. The JSON mapper in this package fills it, and it travels between Android
 * components as a Parcelable, child folders included.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class ContentFolder implements Parcelable {
    @JsonField(name = "description")
    protected String mDescription;
    /**
     * Child folders of the same type; the mapper sets it to null when the JSON value is not an
     * array, and leaves it null when the key is absent.
     */
    @JsonField(name = "folders")
    protected ArrayList<ContentFolder> mFolders;
    @JsonField(name = "id")
    protected String mId;
    @JsonField(name = "name")
    protected String mName;
    @JsonField(name = "page_description")
    protected String mPageDescription;
    @JsonField(name = "page_keywords")
    protected String mPageKeywords;
    @JsonField(name = "page_title")
    protected String mPageTitle;
    @JsonField(name = "parent_folder_id")
    protected String mParentFolderId;

    protected ContentFolder() {
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through it reach this folder; the
     * wildcard type stops callers from adding elements.
     */
    public ArrayList<? extends ContentFolder> getFolders() {
        return mFolders;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getPageDescription() {
        return mPageDescription;
    }

    public String getPageKeywords() {
        return mPageKeywords;
    }

    public String getPageTitle() {
        return mPageTitle;
    }

    public String getParentFolderId() {
        return mParentFolderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mDescription);
        // writeList writes each child through its own writeToParcel, so the whole subtree is
        // flattened into this Parcel.
        dest.writeList(this.mFolders);
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mPageDescription);
        dest.writeString(this.mPageKeywords);
        dest.writeString(this.mPageTitle);
        dest.writeString(this.mParentFolderId);
    }

    protected ContentFolder(Parcel in) {
        this.mDescription = in.readString();
        // A fresh list is created before readList fills it, so mFolders is never null after this
        // constructor. The class loader lets readList find ContentFolder's CREATOR for each child.
        this.mFolders = new ArrayList<ContentFolder>();
        in.readList(this.mFolders, ContentFolder.class.getClassLoader());
        this.mId = in.readString();
        this.mName = in.readString();
        this.mPageDescription = in.readString();
        this.mPageKeywords = in.readString();
        this.mPageTitle = in.readString();
        this.mParentFolderId = in.readString();
    }

    public static final Parcelable.Creator<ContentFolder> CREATOR = new Parcelable.Creator<ContentFolder>() {
        @Override
        public ContentFolder createFromParcel(Parcel source) {
            return new ContentFolder(source);
        }

        @Override
        public ContentFolder[] newArray(int size) {
            return new ContentFolder[size];
        }
    };
}
