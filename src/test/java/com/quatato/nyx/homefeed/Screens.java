package com.quatato.nyx.homefeed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import java.time.Duration;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

/** What the home-feed, shop and menu tests share: layout passes, finding a holder in a list, the last screen asked for. */
final class Screens {

    private Screens() {
    }

    /** Lets the main looper run the next frames (layout passes) and settle. */
    static void frame() throws InterruptedException {
        com.quatato.nyx.Start.advance(Duration.ofMillis(100));
    }

    /** Scrolls the list until a holder of the named class shows, and returns it. */
    static RecyclerView.ViewHolder holder(RecyclerView list, String type) throws InterruptedException {
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            frame();
            RecyclerView.ViewHolder found = list.findViewHolderForAdapterPosition(i);
            if (found != null && found.getClass().getSimpleName().equals(type)) {
                return found;
            }
            seen.append(' ').append(found == null ? null : found.getClass().getSimpleName());
        }
        throw new AssertionError("No " + type + " in the list:" + seen);
    }

    /** The last activity intent started from the app since the previous call, or null. */
    static Intent started(Activity activity) {
        ShadowActivity shadow = Shadow.extract(activity);
        Intent last = null;
        for (Intent next = shadow.getNextStartedActivity(); next != null; next = shadow.getNextStartedActivity()) {
            last = next;
        }
        return last;
    }
}
