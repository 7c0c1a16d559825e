/*
 * Gathers the module's dimension, view id, layout and string ids into static final fields, grouped
 * by kind, so callers can reach them all through one class.
 */
package com.quatato.nyx.feature.beautyprofile;

/**
 * Resource ids of the beauty profile module, one nested class per kind. A literal is the number the other holders give
 * for that name (pinned in res/values/public.xml); the rest come from the generated R.
 */
public final class BeautyProfileResources {

    public static final class DimenIds {
        public static final int beauty_profile_scroll_offset = R.dimen.beauty_profile_scroll_offset;
    }

    /**
     * Four ids here are literals: image, text, textViewTitle and viewPager. Each must be kept
     * equal to the number pinned for its name, because nothing checks it against R at compile
     * time.
     */
    public static final class IdResources {
        public static final int buttonOption = R.id.buttonOption;
        public static final int buttonSkip = R.id.buttonSkip;
        public static final int buttonYes = R.id.buttonYes;
        public static final int card = R.id.card;
        public static final int image = 0x7f0a01a9;
        public static final int lastCardMessage = R.id.lastCardMessage;
        public static final int optionsList = R.id.optionsList;
        public static final int overlayView = R.id.overlayView;
        public static final int stackView = R.id.stackView;
        public static final int text = 0x7f0a038e;
        public static final int textViewTitle = 0x7f0a03a3;
        public static final int titleTextView = R.id.titleTextView;
        public static final int viewPager = 0x7f0a0400;
    }

    /**
     * All layout ids come from R: the activity, the option items and card, the like and dislike
     * overlays, and the options, scroll and swipe views.
     */
    public static final class LayoutIds {
        public static final int activity_beauty_profile = R.layout.activity_beauty_profile;
        public static final int item_image_option = R.layout.item_image_option;
        public static final int item_image_option_single_column = R.layout.item_image_option_single_column;
        public static final int item_option_card = R.layout.item_option_card;
        public static final int item_scroll_option = R.layout.item_scroll_option;
        public static final int layout_overlay_dislike = R.layout.layout_overlay_dislike;
        public static final int layout_overlay_like = R.layout.layout_overlay_like;
        public static final int view_options = R.layout.view_options;
        public static final int view_scroll = R.layout.view_scroll;
        public static final int view_swipe = R.layout.view_swipe;
    }

    /**
     * The progress string is the only string id listed here.
     */
    public static final class StringIds {
        public static final int beauty_profile_progress = R.string.beauty_profile_progress;
    }
}
