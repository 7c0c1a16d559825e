// Stand-in for the makeup kit's native library loader: there is no native library here, so nothing is loaded.
package com.selverel.mfemakeupkit.utils;

public class NativeLibLoader {
    public static void load(String name) {
    }
}
