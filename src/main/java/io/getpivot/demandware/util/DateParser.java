package io.getpivot.demandware.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateParser {
    /**
     * Parses an RFC 3339 timestamp such as "2018-05-31T14:02:11.123Z" or
     * "2018-05-31T16:02:11+02:00" (fraction optional). Returns null for null or unreadable text.
     */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        // The fraction is cut or padded to milliseconds, and "Z" becomes an explicit offset.
        String normalized = text.trim().replaceFirst("(?i)z$", "+00:00")
                .replaceFirst("(T\\d{2}:\\d{2}:\\d{2})(?:\\.(\\d{1,3})\\d*)?", "$1.$200")
                .replaceFirst("\\.(\\d{3})\\d*", ".$1");
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).parse(normalized);
        } catch (ParseException e) {
            return null;
        }
    }
}
