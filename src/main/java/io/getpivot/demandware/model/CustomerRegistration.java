package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Body of a customer registration: the new customer and the password.
 */
@JsonObject
public class CustomerRegistration {
    @JsonField(name = "customer")
    protected Customer mCustomer;
    @JsonField(name = "password")
    protected String mPassword;

    public CustomerRegistration() {
    }
}
