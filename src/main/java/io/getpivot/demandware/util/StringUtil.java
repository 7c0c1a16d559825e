/*
 * Joins strings with commas, with no quoting or escaping.
 */
package io.getpivot.demandware.util;

import java.util.List;

public class StringUtil {
    /**
     * Joins the values with commas, such as "a,b,c".
     */
    public static String listToCsv(List<String> values) {
        StringBuilder csv = new StringBuilder();
        for (String value : values) {
            // Commas go only between values: an empty list gives "", and a null entry is written
            // as "null".
            if (csv.length() > 0) {
                csv.append(',');
            }
            csv.append(value);
        }
        return csv.toString();
    }
}
