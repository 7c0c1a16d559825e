package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.PaymentMethod;

import java.util.ArrayList;

@JsonObject
public class PaymentMethodResult {

    @JsonField(name = "applicable_payment_methods")
    protected ArrayList<PaymentMethod> mApplicablePaymentMethods;

    /**
     * Constructor is protected.  This class will be instantiated by LoganSquare.
     */
    protected PaymentMethodResult() {
        // empty
    }

    /**
     * Get a list of payment methods available.
     *
     * @return a list of {@link io.getpivot.demandware.model.PaymentMethod}
     */
    public ArrayList<? extends PaymentMethod> getApplicablePaymentMethods() {
        // Returns the field itself, not a copy. It is null when the response had no
        // "applicable_payment_methods" key or its value was not an array.
        return mApplicablePaymentMethods;
    }
}
