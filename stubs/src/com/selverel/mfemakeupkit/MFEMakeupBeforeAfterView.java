// Stand-in for the makeup kit's before/after render view: shows the engine's frame (with no renderer, the
// before and after images are the same) and, in compare mode, the divider between the two halves.
package com.selverel.mfemakeupkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MFEMakeupBeforeAfterView extends ImageView {
    private final Paint dividerPaint = new Paint();
    private boolean beforeViewVisible;

    public MFEMakeupBeforeAfterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setup(MFEMakeupEngine engine) {
        engine.setView(this);
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setBeforeViewVisible(boolean visible) {
        beforeViewVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (beforeViewVisible) {
            float x = getWidth() / 2f;
            canvas.drawRect(x - 1f, 0f, x + 1f, getHeight(), dividerPaint);
        }
    }
}
