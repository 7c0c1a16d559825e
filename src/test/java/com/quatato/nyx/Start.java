package com.quatato.nyx;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;


/**
 * The start: runs the app as a phone would, with Robolectric as its host.
 * <pre>mvn -q test -Dtest=Start [-Dlink=nyx://bag | -Dactivity=com.quatato.nyx....SomeActivity] [-Dpng=target/start.png]</pre>
 * It starts the replacement servers (see AppRunner), creates the Application, starts the launcher activity (or the deep link or
 * activity given), follows every activity started for a result and hands its result back, lets the main looper
 * settle, prints the visible view tree and writes a PNG of the window.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Activity shown = launch(intent(System.getProperty("link"), System.getProperty("activity")));
        // a first frame starts the drawables' transitions (images fading in); a second of the clock ends them
        shown.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        advance(java.time.Duration.ofSeconds(1));
        System.out.println("Screen: " + shown.getClass().getName());
        print(shown.getWindow().getDecorView(), "");
        File png = new File(System.getProperty("png", "target/start.png"));
        writePng(shown.getWindow().getDecorView(), png);
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    /** The launcher intent, or a VIEW intent for a deep link, or an intent for a named activity. */
    public static Intent intent(String link, String activity) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (link != null && !link.isEmpty()) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(pkg);
        }
        if (activity != null && !activity.isEmpty()) {
            return new Intent().setClassName(pkg, activity);
        }
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
    }

    /**
     * Starts the activity the intent resolves to and follows what it starts: an activity started for a result runs
     * until it finishes and its result goes back to the one that asked. Returns the activity on top at the end.
     */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        Deque<Activity> stack = new ArrayDeque<>();
        stack.push(start(intent));
        for (int steps = 0; steps < 20; steps++) {
            settle();
            Activity top = stack.peek();
            ShadowActivity shadow = Shadow.extract(top);
            if (top.isFinishing() && stack.size() > 1) {
                stack.pop();
                ((ShadowActivity) Shadow.extract(stack.peek())).receiveResult(
                        top.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                continue;
            }
            Intent next = shadow.getNextStartedActivity();
            if (next == null) {
                return top;
            }
            Activity started = start(next);
            if (started != null) {
                stack.push(started);
            }
        }
        return stack.peek();
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            System.out.println("No activity of this app for " + intent);
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Idles the main looper until nothing more arrives from it or from the background threads. */
    public static void settle() throws InterruptedException {
        int quiet = 0;
        for (int i = 0; i < 100 && quiet < 5; i++) {
            ShadowLooper looper = Shadow.extract(Looper.getMainLooper());
            boolean ran = !looper.isIdle();
            looper.idle();
            quiet = ran ? 0 : quiet + 1;
            Thread.sleep(50);
        }
    }

    /** Lets the app's clock run on by this time (frames, animations, delayed work) and settles. */
    public static void advance(java.time.Duration time) throws InterruptedException {
        ((ShadowLooper) Shadow.extract(Looper.getMainLooper())).idleFor(time);
        settle();
    }

    /** The visible view of the activity's window whose id has this entry name, or null. */
    public static View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return find(activity.getWindow().getDecorView(), id);
    }

    private static View find(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a user sees the view: part of it, with a size, lies inside the window. */
    public static boolean seen(View view) {
        return view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /**
     * Taps the view as a user would, once the app's tap cool-down (750 ms of real time since the last tap it took) has
     * passed, and lets the app settle.
     */
    public static void tap(View view) throws Exception {
        java.lang.reflect.Field last = Class.forName("com.quatato.nyx.feature.base.util.ViewExtKt").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        Thread.sleep(Math.max(0, 760 - (System.currentTimeMillis() - last.getLong(null))));
        view.performClick();
        settle();
    }

    /** Settles the app until the condition holds, for at most about a minute. */
    public static void until(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 240 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    /** How many of the product the app's basket holds. */
    public static double inBag(String productId) {
        double quantity = 0;
        com.quatato.nyx.feature.base.model.NyxBasket basket = com.quatato.nyx.App.Companion.getBasketManager().getLocalBasket();
        if (basket != null && basket.getProductItems() != null) {
            for (io.getpivot.demandware.model.ProductItem item : basket.getProductItems()) {
                if (item.getProductId().equals(productId)) {
                    quantity += item.getQuantity();
                }
            }
        }
        return quantity;
    }

    /** A callback of the app's API helpers that keeps the answer in {@code into[0]}; a failure fails the test. */
    public static <T> io.getpivot.api.ApiCallback<T> callback(T[] into) {
        return new io.getpivot.api.ApiCallback<T>() {
            @Override
            public void onResponse(T response) {
                into[0] = response;
            }

            @Override
            public void onFailure(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        };
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                line.append(" #0x").append(Integer.toHexString(view.getId()));
            }
        }
        line.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(at[0] + view.getWidth()).append(',').append(at[1] + view.getHeight()).append(']');
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void writePng(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
