package com.github.chrisbanes.photoview;

import android.graphics.RectF;

/** Part of the PhotoView stand-in: told the image's displayed bounds whenever they change. */
public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
