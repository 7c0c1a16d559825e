// Stand-in for Mobile Vision's Barcode (com.google.android.gms.vision.barcode): a decoded barcode.
package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Carries only two format codes and none of Mobile Vision's typed value fields.
 */
public class Barcode {
    public static final int EAN_13 = 32;
    public static final int UPC_A = 512;

    public int format;
    public String rawValue;
    public String displayValue;
    public Point[] cornerPoints;

    public Rect getBoundingBox() {
        Rect box = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        for (Point point : cornerPoints) {
            box.union(point.x, point.y);
        }
        return box;
    }
}
