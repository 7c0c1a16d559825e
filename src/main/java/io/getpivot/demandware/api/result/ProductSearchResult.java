/*
 * Holds one page of product search results: the hits, paging links, the query and select strings,
 * the available and selected refinements and sorting options, and the count, start and total
 * numbers. The mapper in this package fills the protected fields directly, except the selected
 * sorting option, which it sets through the public setter. The object also travels between Android
 * components as a Parcelable, where writeToParcel and the Parcel constructor must list all
 * thirteen fields in the same order.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.ProductSearchHit;
import io.getpivot.demandware.model.SearchRefinement;
import io.getpivot.demandware.model.SearchSortingOption;

import java.util.ArrayList;
import java.util.HashMap;

@JsonObject
public class ProductSearchResult implements Parcelable {

    @JsonField(name="count")
    protected int mCount;

    @JsonField(name="hits")
    protected ArrayList<ProductSearchHit> mProductSearchHits;

    /**
     * Kept exactly as received; null when the response has no next field.
     */
    @JsonField(name="next")
    protected String mNext;

    @JsonField(name="previous")
    protected String mPrevious;

    @JsonField(name="query")
    protected String mQuery;

    @JsonField(name="refinements")
    protected ArrayList<SearchRefinement> mRefinements;

    @JsonField(name="select")
    protected String mSelect;

    /**
     * Being a HashMap, which is Serializable, it goes into the Parcel through writeSerializable.
     */
    @JsonField(name="selected_refinements")
    protected HashMap<String, String> mSelectedRefinements;

    @JsonField(name="selected_sorting_option")
    protected String mSelectedSortingOption;

    @JsonField(name="sorting_options")
    protected ArrayList<SearchSortingOption> mSearchSortingOptions;

    /**
     * 0 when the response has no start field, since parseField then never runs for it.
     */
    @JsonField(name="start")
    protected int mStart;

    @JsonField(name="suggested_search_phrase")
    protected String mSuggestedSearchPhrase;

    @JsonField(name="total")
    protected int mTotal;

    protected ProductSearchResult() {

    }

    public int getCount() {
        return mCount;
    }

    /**
     * Returns the stored list itself, or null when the response had no hits array.
     */
    public ArrayList<? extends ProductSearchHit> getProductSearchHits() {
        return mProductSearchHits;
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

    public ArrayList<SearchRefinement> getRefinements() { return mRefinements; }

    public String getSelect() {
        return mSelect;
    }

    public HashMap<String, String> getSelectedRefinements() {
        return mSelectedRefinements;
    }

    public String getSelectedSortingOption() {
        return mSelectedSortingOption;
    }

    /**
     * Assigns without checks; null is accepted and makes serialize omit the field.
     */
    public void setSelectedSortingOption( String selectedSortingOption ) {
        mSelectedSortingOption = selectedSortingOption;
    }

    public ArrayList<SearchSortingOption> getSearchSortingOptions() {
        return mSearchSortingOptions;
    }

    public int getStart() {
        return mStart;
    }

    public String getSuggestedSearchPhrase() {
        return mSuggestedSearchPhrase;
    }

    public int getTotal() {
        return mTotal;
    }

    // Parcelable

    public static final Creator<ProductSearchResult> CREATOR = new Creator<ProductSearchResult>() {
        @Override
        public ProductSearchResult createFromParcel(Parcel in) {
            return new ProductSearchResult(in);
        }

        @Override
        public ProductSearchResult[] newArray(int size) {
            return new ProductSearchResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCount);
        // writeTypedList marks a null list so that createTypedArrayList reads it back as null.
        dest.writeTypedList(mProductSearchHits);
        dest.writeString(mNext);
        dest.writeString(mPrevious);
        dest.writeString(mQuery);
        dest.writeTypedList(mRefinements);
        dest.writeString(mSelect);
        // Written with Java serialization, so null values in the map survive, and a null map reads
        // back as null.
        dest.writeSerializable(mSelectedRefinements);
        dest.writeString(mSelectedSortingOption);
        dest.writeTypedList(mSearchSortingOptions);
        dest.writeInt(mStart);
        dest.writeString(mSuggestedSearchPhrase);
        dest.writeInt(mTotal);
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * value.
     */
    protected ProductSearchResult(Parcel in) {
        this.mCount = in.readInt();
        this.mProductSearchHits = in.createTypedArrayList(ProductSearchHit.CREATOR);
        this.mNext = in.readString();
        this.mPrevious = in.readString();
        this.mQuery = in.readString();
        this.mRefinements = in.createTypedArrayList(SearchRefinement.CREATOR);
        this.mSelect = in.readString();
        // The cast is unchecked; it holds because writeToParcel only ever stores this field here.
        this.mSelectedRefinements = (HashMap<String, String>) in.readSerializable();
        this.mSelectedSortingOption = in.readString();
        this.mSearchSortingOptions = in.createTypedArrayList(SearchSortingOption.CREATOR);
        this.mStart = in.readInt();
        this.mSuggestedSearchPhrase = in.readString();
        this.mTotal = in.readInt();
    }
}
