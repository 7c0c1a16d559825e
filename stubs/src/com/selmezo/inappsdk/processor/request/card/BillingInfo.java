// Stand-in for part of the card-tokenisation SDK (com.selmezo.inappsdk) that is missing from the tree:
// the billing details of a transaction.
package com.selmezo.inappsdk.processor.request.card;

public class BillingInfo {
    private String firstName;
    private String lastName;
    private String street;
    private String city;
    private String postalCode;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public static class Builder {
        private final BillingInfo info = new BillingInfo();

        public Builder firstName(String firstName) {
            info.firstName = firstName;
            return this;
        }

        public Builder lastName(String lastName) {
            info.lastName = lastName;
            return this;
        }

        public Builder postalCode(String postalCode) {
            info.postalCode = postalCode;
            return this;
        }

        public BillingInfo build() {
            return info;
        }
    }
}
