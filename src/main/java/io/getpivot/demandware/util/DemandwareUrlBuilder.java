/*
 * Builds Demandware base URLs by plain string concatenation, so baseUrl must already end with "/".
 * For site "X" and version "v1", buildUrl appends "s/Sites-X-Site/dw/shop/v1/".
 */
package io.getpivot.demandware.util;

import java.util.Locale;

public class DemandwareUrlBuilder {
    /**
     * Builds the base URL with the format that Demandware requires.
     */
    public static String buildUrl(String baseUrl, String siteId, String apiVersion) {
        return baseUrl + "s/Sites-" + siteId + "-Site/dw/shop/" + apiVersion + "/";
    }

    public static String buildCustomEndpointsUrl(String baseUrl, String siteId) {
        return buildCustomEndpointsUrl(baseUrl, siteId, null);
    }

    /**
     * A null locale gives the "default" segment; otherwise language and country are joined with an
     * underscore, for example "en_US".
     */
    public static String buildCustomEndpointsUrl(String baseUrl, String siteId, Locale locale) {
        return baseUrl + "on/demandware.store/Sites-" + siteId + "-Site/" +
                (locale == null
                        ? "default"
                        : (locale.getLanguage() + "_" + locale.getCountry()))
                + "/";
    }
}
