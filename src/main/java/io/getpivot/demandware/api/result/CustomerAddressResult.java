/*
 * LoganSquare fills each field from the JSON key named in its annotation, and each getter returns
 * the field as parsed, with no copying or checks.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.CustomerAddress;

import java.util.ArrayList;

/**
 * One page of a customer's saved addresses.
 */
@JsonObject
public class CustomerAddressResult {
    /**
     * Int fields whose keys are missing stay 0 and the others stay null, so a missing count cannot
     * be told from a count of zero.
     */
    @JsonField(name = "count")
    protected int mCount;
    @JsonField(name = "data")
    protected ArrayList<CustomerAddress> mData;
    @JsonField(name = "next")
    protected String mNext;
    @JsonField(name = "previous")
    protected String mPrevious;
    @JsonField(name = "select")
    protected String mSelect;
    @JsonField(name = "start")
    protected int mStart;
    @JsonField(name = "total")
    protected int mTotal;

    public int getCount() {
        return mCount;
    }

    /**
     * Returns the parsed list itself, so changes made through it show in this result.
     */
    public ArrayList<CustomerAddress> getData() {
        return mData;
    }

    public String getNext() {
        return mNext;
    }

    public String getPrevious() {
        return mPrevious;
    }

    public String getSelect() {
        return mSelect;
    }

    public int getStart() {
        return mStart;
    }

    public int getTotal() {
        return mTotal;
    }
}
