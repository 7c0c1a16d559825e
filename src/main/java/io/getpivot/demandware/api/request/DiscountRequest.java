package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A Discount Request API object.
 *
 */
@JsonObject
public class DiscountRequest {

    /**
     * These are the accepted values for type. create() does not check type against them.
     */
    public static final String TYPE_AMOUNT = "amount";
    public static final String TYPE_FIXED_PRICE = "fixed_price";
    public static final String TYPE_PERCENTAGE = "percentage";

    @JsonField(name = "type")
    protected String mType;

    /**
     * This is a primitive, so it defaults to 0.0 and is always serialized, even when never set.
     */
    @JsonField(name = "value")
    protected double mValue;

    /**
     * Create an immutable Discount Request object.
     *
     * @param type The type of the product or order discount. Accepted values: amount, percentage, fixed_price.
     * @param value The value of the product or order discount. It is expressed as either a percentage value, fixed amount discount or a new fixed price, depending on the discount type.
     * @return a new discount request object wrapper, which is not mutable.
     */

    public static DiscountRequest create(String type, double value) {
        // There are no setters, so both fields are fixed here. The mapper in this package still
        // assigns them directly.
        final DiscountRequest discountRequest = new DiscountRequest();
        discountRequest.mType = type;
        discountRequest.mValue = value;
        return discountRequest;
    }

    protected DiscountRequest() {

    }

}
