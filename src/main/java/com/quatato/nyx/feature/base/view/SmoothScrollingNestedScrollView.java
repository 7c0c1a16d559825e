package com.quatato.nyx.feature.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A NestedScrollView that can smoothly scroll a descendant to its top, less an offset.
 */
public class SmoothScrollingNestedScrollView extends NestedScrollView {

    public interface OnScrollChangeListener extends NestedScrollView.OnScrollChangeListener {
    }

    private final Rect tempRect = new Rect();

    public SmoothScrollingNestedScrollView(Context context) {
        super(context);
    }

    public SmoothScrollingNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothScrollingNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scrolls so that the top of the descendant view sits offset pixels below this view's top.
     */
    public void smoothScrollTo(View view, int offset) {
        view.getDrawingRect(tempRect);
        offsetDescendantRectToMyCoords(view, tempRect);
        smoothScrollTo(0, tempRect.top - offset);
    }
}
