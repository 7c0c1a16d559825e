// Stand-in for the makeup kit's render debug info: named values, in the order they were added.
package com.selverel.mfemakeupkit.utils;

import java.util.LinkedHashMap;

public class MFEDebugInfo {
    public final String name;
    public final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public MFEDebugInfo(String name) {
        this.name = name;
    }

    public void addSimpleDebugInfo(String key, Object value) {
        values.put(key, value);
    }

    public void addDetailedDebugInfo(String key, Object value) {
        values.put(key, value);
    }
}
