/*
 * Holds one page of a customer's orders along with count, total, start offset, select string and
 * next and previous links. Its LoganSquare mapper fills the fields, and it can be passed between
 * Android components as a Parcelable.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Order;

import java.util.ArrayList;

@JsonObject
public class CustomerOrderResult implements Parcelable {

    @JsonField(name = "count")
    protected int mCount;
    @JsonField(name = "data")
    protected ArrayList<Order> mData;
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
     * Returns the stored list itself rather than a copy, and it is null if the JSON had no data
     * array.
     */
    public ArrayList<? extends Order> getData() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mCount);
        dest.writeTypedList(this.mData);
        dest.writeString(this.mNext);
        dest.writeString(this.mPrevious);
        dest.writeString(this.mSelect);
        dest.writeInt(this.mStart);
        dest.writeInt(this.mTotal);
    }

    /**
     * Leaves the ints at 0 and the references null until the mapper or a caller fills them.
     */
    public CustomerOrderResult() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, and the list is rebuilt with
     * Order.CREATOR.
     */
    protected CustomerOrderResult(Parcel in) {
        this.mCount = in.readInt();
        this.mData = in.createTypedArrayList(Order.CREATOR);
        this.mNext = in.readString();
        this.mPrevious = in.readString();
        this.mSelect = in.readString();
        this.mStart = in.readInt();
        this.mTotal = in.readInt();
    }

    /**
     * Android uses this static field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CustomerOrderResult> CREATOR = new Creator<CustomerOrderResult>() {
        @Override
        public CustomerOrderResult createFromParcel(Parcel source) {
            return new CustomerOrderResult(source);
        }

        @Override
        public CustomerOrderResult[] newArray(int size) {
            return new CustomerOrderResult[size];
        }
    };
}
