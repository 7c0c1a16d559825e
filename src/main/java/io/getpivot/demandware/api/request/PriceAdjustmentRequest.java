/*
 * Describes one price adjustment request at order, product or shipping level, with a discount and
 * an optional target id. The three factory methods set the level string and discount, plus the
 * target id for product and shipping. The fluent setters then add item text, reason code or
 * promotion id and return the same instance so calls can be chained.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class PriceAdjustmentRequest {
    /**
     * These values are sent as the level key, and each factory uses one of them.
     */
    public static final String LEVEL_ORDER = "order";
    public static final String LEVEL_PRODUCT = "product";
    public static final String LEVEL_SHIPPING = "shipping";

    /**
     * Order level carries no item id, so item_id is left out of the JSON.
     */
    public static PriceAdjustmentRequest createOrderPriceAdjustment(DiscountRequest discountRequest) {

        PriceAdjustmentRequest request = new PriceAdjustmentRequest();
        request.mLevel = LEVEL_ORDER;
        request.mDiscountRequest = discountRequest;

        return request;
    }

    public static PriceAdjustmentRequest createProductPriceAdjustment(DiscountRequest discountRequest, String itemId) {

        PriceAdjustmentRequest request = new PriceAdjustmentRequest();
        request.mLevel = LEVEL_PRODUCT;
        request.mDiscountRequest = discountRequest;
        request.mItemId = itemId;

        return request;
    }

    /**
     * The shipment id is stored in the item_id field, so a shipping adjustment is sent with level
     * "shipping" and item_id set to the shipment id.
     */
    public static PriceAdjustmentRequest createShippingPriceAdjustment(DiscountRequest discountRequest, String shipmentId) {

        PriceAdjustmentRequest request = new PriceAdjustmentRequest();
        request.mLevel = LEVEL_SHIPPING;
        request.mDiscountRequest = discountRequest;
        request.mItemId = shipmentId;

        return request;
    }

    protected PriceAdjustmentRequest() {

    }

    @JsonField(name = "discount")
    protected DiscountRequest mDiscountRequest;

    @JsonField(name = "item_id")
    protected String mItemId;

    @JsonField(name = "item_text")
    protected String mItemText;

    @JsonField(name = "level")
    protected String mLevel;

    @JsonField(name = "promotion_id")
    protected String mPromotionId;

    @JsonField(name = "reason_code")
    protected String mReasonCode;

    /**
     * Returns this, so createOrderPriceAdjustment(d).setReasonCode(r).setItemText(t) builds and
     * fills one request in a single chain.
     */
    public PriceAdjustmentRequest setItemText(String itemText) {
        mItemText = itemText;

        return this;
    }

    public PriceAdjustmentRequest setReasonCode(String reasonCode) {

        mReasonCode = reasonCode;

        return this;
    }

    public PriceAdjustmentRequest setPromotionId(String promotionId) {

        mPromotionId = promotionId;

        return this;
    }
}
