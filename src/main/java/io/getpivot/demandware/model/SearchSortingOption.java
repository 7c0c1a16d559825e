/*
 * Holds one sort option: an id and a display label. It can be built directly, filled from JSON by
 * its mapper, or sent through a Parcel. writeToParcel and the Parcel constructor must keep the
 * same order, id then label.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@SuppressWarnings("unused")
@JsonObject
public class SearchSortingOption implements Parcelable {
    @JsonField(name = "id")
    protected String mId;
    @JsonField(name = "label")
    protected String mLabel;

    /**
     * Empty constructor for the JSON mapper, which assigns the fields afterwards.
     */
    protected SearchSortingOption() {
    }

    /**
     * Builds an option directly from an id and a label. Either may be null; a null one is then
     * omitted when serialized.
     */
    public SearchSortingOption(String id, String label) {
        this.mId = id;
        this.mLabel = label;
    }

    public String getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mLabel);
    }

    /**
     * Reads id and then label, matching the write order in writeToParcel.
     */
    protected SearchSortingOption(Parcel in) {
        this.mId = in.readString();
        this.mLabel = in.readString();
    }

    public static final Parcelable.Creator<SearchSortingOption> CREATOR = new Parcelable.Creator<SearchSortingOption>() {
        public SearchSortingOption createFromParcel(Parcel source) {
            return new SearchSortingOption(source);
        }

        public SearchSortingOption[] newArray(int size) {
            return new SearchSortingOption[size];
        }
    };
}
