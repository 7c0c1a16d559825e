/*
 * Fits the image, pinch-zooms it between 1x and 3x, toggles 2x on double tap and pans it inside
 * the view's bounds. It has no fling, rotation or animated zoom, no configurable scales and none
 * of the tap listeners or scale types that PhotoView offers.
 */
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Part of the PhotoView stand-in: fits the image into the view, and scales (1x to 3x) and pans it
 * on the user's gestures, keeping it from leaving the view's bounds.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnMatrixChangedListener matrixChangeListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1f / getScale(), Math.min(MAX_SCALE / getScale(), detector.getScaleFactor()));
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        // No onFling is handled, so a pan stops as soon as the finger lifts, whereas PhotoView
        // keeps the image gliding after a fling.
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                suppMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Jumps between 2x and 1x at once. PhotoView instead animates through its medium
                // scale (1.75x by default), then its maximum, then back to its minimum.
                float target = getScale() < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f;
                suppMatrix.postScale(target / getScale(), target / getScale(), e.getX(), e.getY());
                apply();
                return true;
            }
        });
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        matrixChangeListener = listener;
    }

    /** The zoom: 1 when the image just fits the view. */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** The image's bounds on screen, or null without an image. */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Fits the current image into the view again, at scale 1. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(imageView.getPaddingLeft(), imageView.getPaddingTop(),
                            imageView.getPaddingLeft() + width, imageView.getPaddingTop() + height),
                    Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Keeps the image over the view (or centred where it is smaller), then shows it. */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = offset(rect.left, rect.right, imageView.getPaddingLeft(), imageView.getWidth() - imageView.getPaddingRight());
            float dy = offset(rect.top, rect.bottom, imageView.getPaddingTop(), imageView.getHeight() - imageView.getPaddingBottom());
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
            rect.offset(dx, dy);
        }
        imageView.setImageMatrix(drawMatrix);
        if (rect != null && matrixChangeListener != null) {
            matrixChangeListener.onMatrixChanged(rect);
        }
    }

    private static float offset(float start, float end, float min, float max) {
        if (end - start <= max - min) {
            return (min + max - start - end) / 2;
        }
        return start > min ? min - start : end < max ? max - end : 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        // While zoomed, the parent (a pager) leaves the drag to the image.
        view.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
