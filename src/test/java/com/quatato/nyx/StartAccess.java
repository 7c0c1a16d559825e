package com.quatato.nyx;

import android.app.Activity;

/** Temporary exploration access to Start's package-private helpers. */
public class StartAccess {
    public static Activity launch(String link) throws Exception { return Start.launch(Start.intent(link, null)); }
    public static void print(Activity a) throws Exception {
        java.lang.reflect.Method m = Start.class.getDeclaredMethod("print", android.view.View.class, String.class);
        m.setAccessible(true);
        m.invoke(null, a.getWindow().getDecorView(), "");
    }
}
