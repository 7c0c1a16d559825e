/*
 * Draws one dot per page of the attached pager's adapter. The current page's dot is in the theme's
 * primary text colour, and the others are in that colour at low alpha. The dot count follows
 * adapter changes and the selection follows page events. Unlike the library, it reads none of its
 * own XML attributes, so the radius stays at 6 dp.
 */
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Stands in for PageIndicatorView (not served here): a row of dots, one per page of a ViewPager,
 * the selected page's dot in the theme's primary text colour and the others faint.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final float density = getResources().getDisplayMetrics().density;
    private final int radius = (int) (6 * density);
    private int padding = (int) (8 * density);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int selectedColor;
    private ViewPager viewPager;
    /** The adapter the observer is registered with (the pager may have another one by the next setViewPager). */
    private PagerAdapter adapter;
    private int count;
    private int selection;
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        selectedColor = context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true)
                ? context.getColorStateList(value.resourceId).getDefaultColor() : Color.WHITE;
    }

    /** Dot radius in pixels. */
    public int getRadius() {
        return radius;
    }

    /** Space between dots in pixels. */
    public int getPadding() {
        return padding;
    }

    /** Sets the space between dots, in dp. */
    public void setPadding(int dp) {
        padding = (int) (dp * density);
        requestLayout();
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int position) {
        selection = position;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
        }
        viewPager = pager;
        adapter = pager != null ? pager.getAdapter() : null;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        updateCount();
        setSelection(pager != null ? pager.getCurrentItem() : 0);
    }

    private void updateCount() {
        count = viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        requestLayout();
        invalidate();
    }

    private int contentWidth() {
        return count > 0 ? count * 2 * radius + (count - 1) * padding : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getPaddingLeft() + getPaddingRight() + contentWidth(), widthMeasureSpec),
                resolveSize(getPaddingTop() + getPaddingBottom() + 2 * radius, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth()) / 2f + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? selectedColor : (selectedColor & 0x00ffffff) | 0x33000000);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + padding;
        }
    }

    @Override
    public void onPageSelected(int position) {
        setSelection(position);
    }

    /**
     * Empty here, so the dot only switches once a page is selected, unlike the library, which
     * animates the indicator while the pages scroll.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
