package com.quatato.nyx.feature.videoplayer;

/**
 * Resource ids of the video player, one nested class per kind. A literal is the number the other holders give
 * for that name (pinned in res/values/public.xml); the rest come from the generated R.
 */
public final class VideoPlayerIds {

    public static final class AnimIds {
        public static final int slide_in_right = com.quatato.nyx.R.anim.slide_in_right;
        public static final int slide_out_left = com.quatato.nyx.R.anim.slide_out_left;
    }

    public static final class DimenIds {
        public static final int click_offset = com.quatato.nyx.R.dimen.click_offset;
        public static final int products_pager_margin = com.quatato.nyx.R.dimen.products_pager_margin;
        public static final int swipe_offset = com.quatato.nyx.R.dimen.swipe_offset;
    }

    public static final class LayoutIds {
        public static final int activity_beauty_bar_video_player = com.quatato.nyx.R.layout.activity_beauty_bar_video_player;
        public static final int activity_products_list = com.quatato.nyx.R.layout.activity_products_list;
        public static final int item_marker = com.quatato.nyx.R.layout.item_marker;
    }
}
