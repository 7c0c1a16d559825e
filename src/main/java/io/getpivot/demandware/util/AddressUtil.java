/*
 * Formats an address as display text for either an Address or a Store by pulling the same six
 * fields and passing them to formatLines. The output has up to four lines: address1, address2,
 * then city, state code and postal code joined by single spaces, then a country name. Null or
 * empty fields are skipped, so a missing part leaves no blank line or stray space.
 */
package io.getpivot.demandware.util;

import android.text.TextUtils;

import io.getpivot.demandware.model.Address;
import io.getpivot.demandware.model.Store;

import java.util.Locale;

/**
 * Convenience class for formatting Demandware addresses according to the device's locale.
 */
public class AddressUtil {

    /**
     * Formats an Address according to the device's locale
     */
    public static String format(final Address address) {
        return formatLines(
                address.getAddress1(),
                address.getAddress2(),
                address.getCity(),
                address.getStateCode(),
                address.getPostalCode(),
                address.getCountryCode());
    }

    /**
     * Formats a Store's address according to the device's locale
     */
    public static String format(final Store store) {
        return formatLines(
                store.getAddress1(),
                store.getAddress2(),
                store.getCity(),
                store.getStateCode(),
                store.getPostalCode(),
                store.getCountryCode());
    }

    /**
     * Example: "1 Main St", null, "Springfield", "IL", "62701", "US" gives "1 Main St\nSpringfield
     * IL 62701\n" followed by the localized name for US. If only address fields are present, the
     * result ends with "\n".
     */
    private static String formatLines(final String address1,
                                      final String address2,
                                      final String city,
                                      final String stateCode,
                                      final String postalCode,
                                      final String countryCode) {
        String formatted = "";

        if (!TextUtils.isEmpty(address1)) {
            formatted += address1 + "\n";
        }

        if (!TextUtils.isEmpty(address2)) {
            formatted += address2 + "\n";
        }

        // Tracks whether city or state already started the line, so a following part gets exactly
        // one leading space. Postal code alone gives "62701" with no leading space.
        boolean addedSomethingToLine = false;
        if (!TextUtils.isEmpty(city)) {
            formatted += city;
            addedSomethingToLine = true;
        }

        if (!TextUtils.isEmpty(stateCode)) {
            if (addedSomethingToLine) {
                formatted += " ";
            }
            formatted += stateCode;
            addedSomethingToLine = true;
        }

        if (!TextUtils.isEmpty(postalCode)) {
            if (addedSomethingToLine) {
                formatted += " ";
            }
            formatted += postalCode;
        }

        if (!TextUtils.isEmpty(countryCode)) {
            // The country line always starts with "\n", so a result with only a country code
            // begins with a newline. getDisplayCountry renders the code in the device's default
            // display locale.
            formatted += "\n" + new Locale(Locale.getDefault().getLanguage(), countryCode).getDisplayCountry();
        }

        return formatted;
    }
}
