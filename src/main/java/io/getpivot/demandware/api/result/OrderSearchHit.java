/*
 * LoganSquare holder pairing one parsed order with its relevance score, each read from the key
 * named on its field.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Order;

/**
 * One order found by an order search, with its relevance.
 */
@JsonObject
public class OrderSearchHit {
    @JsonField(name = "data")
    protected Order mData;
    /**
     * Stays 0.0 when the JSON has no relevance key.
     */
    @JsonField(name = "relevance")
    protected double mRelevance;

    public Order getData() {
        return mData;
    }

    public double getRelevance() {
        return mRelevance;
    }
}
