/*
 * Holds one page of product list items: count, total and the item list. Unlike the other result
 * types it is not Parcelable; the mapper in this package sets the protected fields directly and
 * the getters return them as stored.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.ProductListItem;

import java.util.ArrayList;

@JsonObject
public class ProductListItemResult {

    @JsonField(name = "count")
    protected int mCount;

    @JsonField(name = "data")
    protected ArrayList<ProductListItem> mData;

    @JsonField(name = "total")
    protected int mTotal;

    protected ProductListItemResult() {

    }

    public int getCount() {
        return mCount;
    }

    public ArrayList<? extends ProductListItem> getData() {
        return mData;
    }

    public int getTotal() {
        return mTotal;
    }
}
