// Stand-in for the social sign-in SDK's GSObject (com.gigya.socialize): a plain map of request parameters.
package com.gigya.socialize;

import java.util.HashMap;
import java.util.Map;

public class GSObject {
    private final Map<String, Object> values = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key, String defaultValue) {
        Object value = values.get(key);
        return value != null ? value.toString() : defaultValue;
    }
}
