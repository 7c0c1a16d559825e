// Stand-in for the Localytics SDK's Customer (com.localytics.android): the profile fields it is given.
package com.localytics.android;

public class Customer {
    public final String customerId;
    public final String emailAddress;
    public final String firstName;
    public final String lastName;
    public final String fullName;

    Customer(Builder builder) {
        customerId = builder.customerId;
        emailAddress = builder.emailAddress;
        firstName = builder.firstName;
        lastName = builder.lastName;
        fullName = builder.fullName;
    }

    public static class Builder {
        String customerId;
        String emailAddress;
        String firstName;
        String lastName;
        String fullName;

        public Builder setCustomerId(String customerId) {
            this.customerId = customerId;
            return this;
        }

        public Builder setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder setFullName(String fullName) {
            this.fullName = fullName;
            return this;
        }

        public Customer build() {
            return new Customer(this);
        }
    }
}
