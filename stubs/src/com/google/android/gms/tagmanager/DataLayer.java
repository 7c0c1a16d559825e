// Stand-in for Google Tag Manager's DataLayer (com.google.android.gms.tagmanager): records every pushed
// map in memory (`pushed`); no tags fire.
package com.google.android.gms.tagmanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataLayer {
    public final List<Map<String, Object>> pushed = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    public void push(Map<String, Object> update) {
        pushed.add(update);
    }
}
