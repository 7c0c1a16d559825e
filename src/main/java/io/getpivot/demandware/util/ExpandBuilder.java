/*
 * Collects expansion names for a product request and joins them into one comma-separated value.
 * The names are stored in a HashSet, so adding the same name twice keeps it once.
 */
package io.getpivot.demandware.util;

import java.util.HashSet;
import java.util.Iterator;

public class ExpandBuilder {

    public static final String EXPAND_AVAILABILITY = "availability";
    public static final String EXPAND_BUNDLED_PRODUCTS = "bundled_products";
    public static final String EXPAND_IMAGES = "images";
    public static final String EXPAND_LINKS = "links";
    public static final String EXPAND_OPTIONS = "options";
    public static final String EXPAND_PRICES = "prices";
    public static final String EXPAND_PROMOTIONS = "promotions";
    public static final String EXPAND_SET_PRODUCTS = "set_products";
    public static final String EXPAND_VARIATIONS = "variations";

    /**
     * Iteration order of the HashSet decides the order in the built string, which need not match
     * the order of the add calls.
     */
    HashSet<String> expansions = new HashSet<String>();

    public ExpandBuilder() {}

    public ExpandBuilder addExpansion(String expansion) {
        this.expansions.add(expansion);
        return this;
    }

    public ExpandBuilder removeExpansion(String expansion) {
        this.expansions.remove(expansion);
        return this;
    }

    /**
     * Returns null rather than an empty string when nothing was added, so callers can leave the
     * parameter out entirely.
     */
    public String build() {
        String expandString = null;
        if(!this.expansions.isEmpty()) {
            expandString = "";
            Iterator<String> iterator = this.expansions.iterator();
            while(iterator.hasNext()) {
                expandString += iterator.next() + ",";
            }
            // Drops the trailing comma left by the loop; "images" and "prices" give
            // "images,prices" or "prices,images".
            expandString = expandString.substring(0, expandString.length() - 1);
        }
        return expandString;
    }
}
