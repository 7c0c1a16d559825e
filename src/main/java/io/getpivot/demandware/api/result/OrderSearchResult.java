/*
 * LoganSquare holder for a search page: each entry of hits wraps an order and its relevance, next
 * to paging and query data read from the keys named on the fields.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

/**
 * One page of an order search.
 */
@JsonObject
public class OrderSearchResult {
    /**
     * Int fields whose keys are missing stay 0, and object fields stay null.
     */
    @JsonField(name = "count")
    protected int mCount;
    @JsonField(name = "hits")
    protected ArrayList<OrderSearchHit> mHits;
    @JsonField(name = "next")
    protected String mNext;
    @JsonField(name = "previous")
    protected String mPrevious;
    @JsonField(name = "query")
    protected String mQuery;
    @JsonField(name = "query_args")
    protected ArrayList<String> mQueryArgs;
    @JsonField(name = "select")
    protected String mSelect;
    @JsonField(name = "sort_string")
    protected String mSortString;
    @JsonField(name = "start")
    protected int mStart;
    @JsonField(name = "total")
    protected int mTotal;

    public int getCount() {
        return mCount;
    }

    /**
     * The list getters return the parsed lists themselves, not copies, so a caller that changes
     * one changes this result.
     */
    public ArrayList<OrderSearchHit> getHits() {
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

    public ArrayList<String> getQueryArgs() {
        return mQueryArgs;
    }

    public String getSelect() {
        return mSelect;
    }

    public String getSortString() {
        return mSortString;
    }

    public int getStart() {
        return mStart;
    }

    public int getTotal() {
        return mTotal;
    }
}
