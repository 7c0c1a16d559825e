// Stands in for support-dynamic-animation (not served here): the view properties a spring can move.
// Written in Java: Robolectric instruments android.* classes, and Kotlin companions there fail to link.
package android.support.animation;

import android.util.Property;
import android.view.View;

public abstract class DynamicAnimation {
    public static final Property<View, Float> TRANSLATION_X = View.TRANSLATION_X;
    public static final Property<View, Float> TRANSLATION_Y = View.TRANSLATION_Y;
    public static final Property<View, Float> SCALE_X = View.SCALE_X;
    public static final Property<View, Float> SCALE_Y = View.SCALE_Y;
}
