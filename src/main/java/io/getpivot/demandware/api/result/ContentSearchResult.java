/*
 * Holds one page of content search results: the hits, paging links and counters, the query, the
 * available refinements and the selected refinements. The LoganSquare mapper fills the fields
 * after creating the object through the protected no-arg constructor. As a Parcelable, it writes
 * and reads the fields in one fixed order.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Content;
import io.getpivot.demandware.model.SearchRefinement;

import java.util.ArrayList;
import java.util.HashMap;

@JsonObject
public class ContentSearchResult implements Parcelable {
    /**
     * The ints stay 0 when the JSON omits them or they cannot be read as numbers.
     */
    @JsonField(name = "count") protected int mCount;
    @JsonField(name = "hits") protected ArrayList<Content> mHits;
    @JsonField(name = "next") protected String mNext;
    @JsonField(name = "previous") protected String mPrevious;
    @JsonField(name = "query") protected String mQuery;
    @JsonField(name = "refinements") protected ArrayList<SearchRefinement> mRefinements;
    @JsonField(name = "selected_refinements") protected HashMap<String, String> mSelectedRefinements;
    @JsonField(name = "start") protected int mStart;
    @JsonField(name = "total") protected int mTotal;

    /**
     * Used by the mapper in the same package. Other callers get instances by parsing or
     * unparceling.
     */
    protected ContentSearchResult() {
    }

    public int getCount() {
        return mCount;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object. It is null
     * when the JSON had no hits array.
     */
    public ArrayList<? extends Content> getHits() {
        return mHits;
    }

    public String getNext() {
        return mNext;
    }

    public String getPrevious() {
        return mPrevious;
    }

    public String getQuery() {
        return mQuery;
    }

    public ArrayList<SearchRefinement> getRefinements() {
        return mRefinements;
    }

    public HashMap<String, String> getSelectedRefinements() {
        return mSelectedRefinements;
    }

    public int getStart() {
        return mStart;
    }

    public int getTotal() {
        return mTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mCount);
        dest.writeTypedList(this.mHits);
        dest.writeString(this.mNext);
        dest.writeString(this.mPrevious);
        dest.writeString(this.mQuery);
        dest.writeTypedList(this.mRefinements);
        // The whole map goes through Java serialization, which HashMap supports, and the
        // constructor casts it back.
        dest.writeSerializable(this.mSelectedRefinements);
        dest.writeInt(this.mStart);
        dest.writeInt(this.mTotal);
    }

    protected ContentSearchResult(Parcel in) {
        this.mCount = in.readInt();
        this.mHits = in.createTypedArrayList(Content.CREATOR);
        this.mNext = in.readString();
        this.mPrevious = in.readString();
        this.mQuery = in.readString();
        this.mRefinements = in.createTypedArrayList(SearchRefinement.CREATOR);
        this.mSelectedRefinements = (HashMap<String, String>) in.readSerializable();
        this.mStart = in.readInt();
        this.mTotal = in.readInt();
    }

    /**
     * Android finds this static field by name when rebuilding instances from a Parcel.
     */
    public static final Parcelable.Creator<ContentSearchResult> CREATOR = new Parcelable.Creator<ContentSearchResult>() {
        @Override
        public ContentSearchResult createFromParcel(Parcel source) {
            return new ContentSearchResult(source);
        }

        @Override
        public ContentSearchResult[] newArray(int size) {
            return new ContentSearchResult[size];
        }
    };
}
