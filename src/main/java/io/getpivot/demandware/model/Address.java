/*
 * Abstract, parcelable postal address with eighteen string properties, read through getters and
 * set through setters that return an Address so calls can be chained. Storage and parceling are
 * left to subclasses, while this class fixes value equality. equals and hashCode both walk the
 * same eighteen getters in the same order, so two addresses are equal exactly when every property
 * matches, with null counting as a value. Any subclass therefore gets matching equals and hashCode
 * without overriding them.
 */
package io.getpivot.demandware.model;

import android.os.Parcelable;

public abstract class Address implements Parcelable {
    public abstract String getAddress1();
    public abstract String getAddress2();
    public abstract String getCity();
    public abstract String getCompanyName();
    public abstract String getCountryCode();
    public abstract String getFirstName();
    public abstract String getFullName();
    public abstract String getJobTitle();
    public abstract String getLastName();
    public abstract String getPhone();
    public abstract String getPostBox();
    public abstract String getPostalCode();
    public abstract String getSalutation();
    public abstract String getSecondName();
    public abstract String getStateCode();
    public abstract String getSuffix();
    public abstract String getSuite();
    public abstract String getTitle();

    public abstract Address setAddress1(String address1);
    public abstract Address setAddress2(String address2);
    public abstract Address setCity(String city);
    public abstract Address setCompanyName(String companyName);
    public abstract Address setCountryCode(String countryCode);
    public abstract Address setFirstName(String firstName);
    public abstract Address setFullName(String fullName);
    public abstract Address setJobTitle(String jobTitle);
    public abstract Address setLastName(String lastName);
    public abstract Address setPhone(String phone);
    public abstract Address setPostBox(String postBox);
    public abstract Address setPostalCode(String postalCode);
    public abstract Address setSalutation(String salutation);
    public abstract Address setSecondName(String secondName);
    public abstract Address setStateCode(String stateCode);
    public abstract Address setSuffix(String suffix);
    public abstract Address setSuite(String suite);
    public abstract Address setTitle(String title);

    @Override
    public boolean equals(Object o) {
        // Equality compares every field, and every field that counts must also feed
        // hashCode below.
        if (this == o) return true;
        // The instanceof test lets instances of different subclasses compare equal when their
        // fields match. A null argument fails this test and returns false.
        if (!(o instanceof Address)) return false;
        Address a = (Address) o;
        // The chain stops at the first differing field, so later getters are not called once a
        // mismatch is found.
        return eq(getAddress1(), a.getAddress1()) && eq(getAddress2(), a.getAddress2())
                && eq(getCity(), a.getCity()) && eq(getCompanyName(), a.getCompanyName())
                && eq(getCountryCode(), a.getCountryCode()) && eq(getFirstName(), a.getFirstName())
                && eq(getFullName(), a.getFullName()) && eq(getJobTitle(), a.getJobTitle())
                && eq(getLastName(), a.getLastName()) && eq(getPhone(), a.getPhone())
                && eq(getPostBox(), a.getPostBox()) && eq(getPostalCode(), a.getPostalCode())
                && eq(getSalutation(), a.getSalutation()) && eq(getSecondName(), a.getSecondName())
                && eq(getStateCode(), a.getStateCode()) && eq(getSuffix(), a.getSuffix())
                && eq(getSuite(), a.getSuite()) && eq(getTitle(), a.getTitle());
    }

    /**
     * Null-safe string comparison: two nulls are equal, and null against a non-null value is
     * unequal. Either way it never dereferences null.
     */
    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Builds a polynomial hash with multiplier 31 over the same fields that equals compares,
        // using 0 for null. For example, if only the title is set, every earlier term is 0, so the
        // result is just the title's hash. Overflow wraps silently, which is harmless for hashing.
        int result = getAddress1() != null ? getAddress1().hashCode() : 0;
        result = 31 * result + (getAddress2() != null ? getAddress2().hashCode() : 0);
        result = 31 * result + (getCity() != null ? getCity().hashCode() : 0);
        result = 31 * result + (getCompanyName() != null ? getCompanyName().hashCode() : 0);
        result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
        result = 31 * result + (getFirstName() != null ? getFirstName().hashCode() : 0);
        result = 31 * result + (getFullName() != null ? getFullName().hashCode() : 0);
        result = 31 * result + (getJobTitle() != null ? getJobTitle().hashCode() : 0);
        result = 31 * result + (getLastName() != null ? getLastName().hashCode() : 0);
        result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
        result = 31 * result + (getPostBox() != null ? getPostBox().hashCode() : 0);
        result = 31 * result + (getPostalCode() != null ? getPostalCode().hashCode() : 0);
        result = 31 * result + (getSalutation() != null ? getSalutation().hashCode() : 0);
        result = 31 * result + (getSecondName() != null ? getSecondName().hashCode() : 0);
        result = 31 * result + (getStateCode() != null ? getStateCode().hashCode() : 0);
        result = 31 * result + (getSuffix() != null ? getSuffix().hashCode() : 0);
        result = 31 * result + (getSuite() != null ? getSuite().hashCode() : 0);
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        return result;
    }
}
