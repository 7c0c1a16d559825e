/*
 * Holds one content record as seven nullable strings, filled by the JSON mapper in the same
 * package and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor write and read the fields in one fixed order, which both must keep.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Content implements Parcelable {
    @JsonField(name = "description")
    protected String mDescription;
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
    @JsonField(name = "body")
    protected String mBody;

    /**
     * Protected, so code outside this package gets instances only by parsing or through CREATOR;
     * the mapper in the same package can still call it.
     */
    protected Content() {
    }

    public String getDescription() {
        return mDescription;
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

    public String getBody() {
        return mBody;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mDescription);
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mPageDescription);
        dest.writeString(this.mPageKeywords);
        dest.writeString(this.mPageTitle);
        dest.writeString(this.mBody);
    }

    protected Content(Parcel in) {
        this.mDescription = in.readString();
        this.mId = in.readString();
        this.mName = in.readString();
        this.mPageDescription = in.readString();
        this.mPageKeywords = in.readString();
        this.mPageTitle = in.readString();
        this.mBody = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild a Content from a Parcel.
     */
    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel source) {
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
