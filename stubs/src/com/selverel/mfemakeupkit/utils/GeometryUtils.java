// Stand-in for the makeup kit's geometry helpers: where a frame fits, centred, in a view.
package com.selverel.mfemakeupkit.utils;

import android.graphics.Rect;

public class GeometryUtils {
    /** The centred rect, in view pixels, of a frame scaled to fit the view; empty for a missing size. */
    public static Rect getCropRect(int frameWidth, int frameHeight, int viewWidth, int viewHeight) {
        if (frameWidth <= 0 || frameHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return new Rect();
        }
        float scale = Math.min((float) viewWidth / frameWidth, (float) viewHeight / frameHeight);
        int w = Math.round(frameWidth * scale);
        int h = Math.round(frameHeight * scale);
        int left = (viewWidth - w) / 2;
        int top = (viewHeight - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    /** The rect as GL vertex coordinates: bottom-left, bottom-right, top-left, top-right. */
    public static float[] getVertexCoords(Rect rect, int viewWidth, int viewHeight) {
        float left = 2f * rect.left / viewWidth - 1f;
        float right = 2f * rect.right / viewWidth - 1f;
        float top = 1f - 2f * rect.top / viewHeight;
        float bottom = 1f - 2f * rect.bottom / viewHeight;
        return new float[] { left, bottom, right, bottom, left, top, right, top };
    }
}
