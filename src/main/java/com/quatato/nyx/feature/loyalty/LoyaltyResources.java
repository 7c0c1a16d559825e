/*
 * Holds the loyalty module's drawable, view id, layout, string and styleable ids as static final
 * fields grouped by resource kind, so code can reach them through one class. Most fields copy the
 * matching R value; seven view ids are fixed literals instead.
 */
package com.quatato.nyx.feature.loyalty;

/**
 * Resource ids of the loyalty module, one nested class per kind. A literal is the number the other holders give
 * for that name (pinned in res/values/public.xml); the rest come from the generated R.
 */
public final class LoyaltyResources {

    /**
     * The lock drawable is the only drawable listed here.
     */
    public static final class DrawableResources {
        public static final int ic_lock_padding = R.drawable.ic_lock_padding;
    }

    /**
     * Seven ids here are literals: appBar, collapsingToolbarLayout, facebookButton,
     * floatingCloseButton, icon, toolbar and twitterButton. Renaming or re-pinning one of those
     * resources needs a matching edit here, because no compile-time check ties them to R.
     */
    public static final class IdResources {
        public static final int activityFeedList = R.id.activityFeedList;
        public static final int amount = R.id.amount;
        public static final int appBar = 0x7f0a0041;
        public static final int applyNow1 = R.id.applyNow1;
        public static final int applyNow2 = R.id.applyNow2;
        public static final int collapsingToolbarLayout = 0x7f0a00c5;
        public static final int connectAccountButton = R.id.connectAccountButton;
        public static final int copyLinkButton = R.id.copyLinkButton;
        public static final int emailButton = R.id.emailButton;
        public static final int facebookButton = 0x7f0a016b;
        public static final int faq = R.id.faq;
        public static final int floatingCloseButton = 0x7f0a018a;
        public static final int icon = 0x7f0a01a3;
        public static final int link = R.id.link;
        public static final int makeupCrewDashboard = R.id.makeupCrewDashboard;
        public static final int makeupCrewProDetailsText = R.id.makeupCrewProDetailsText;
        public static final int makeupCrewProTitleLabel = R.id.makeupCrewProTitleLabel;
        public static final int makeupCrewProWhatYouGetText = R.id.makeupCrewProWhatYouGetText;
        public static final int stickersGrid = R.id.stickersGrid;
        public static final int toolbar = 0x7f0a03bf;
        public static final int twitterButton = 0x7f0a03d3;
    }

    /**
     * Layout ids for the module's activities, the stickers preview fragment, the sticker grid and
     * event items, and the reward step, invite and social cards; all come from R.
     */
    public static final class LayoutResources {
        public static final int activity_activity_feed = R.layout.activity_activity_feed;
        public static final int activity_makeup_crew_pro = R.layout.activity_makeup_crew_pro;
        public static final int activity_makeup_crew_stickers = R.layout.activity_makeup_crew_stickers;
        public static final int activity_referral = R.layout.activity_referral;
        public static final int fragment_stickers_preview = R.layout.fragment_stickers_preview;
        public static final int item_loyalty_event = R.layout.item_loyalty_event;
        public static final int item_makeup_crew_sticker_grid = R.layout.item_makeup_crew_sticker_grid;
        public static final int layout_exclusive_rewards_step = R.layout.layout_exclusive_rewards_step;
        public static final int layout_invite_friends_card = R.layout.layout_invite_friends_card;
        public static final int layout_social_card = R.layout.layout_social_card;
    }

    /**
     * String ids for the activity feed, the copied-link message, the pro screen's title and texts,
     * the stickers label and the referral link, all taken from R.
     */
    public static final class StringResources {
        public static final int loyalty_activity_feed = R.string.loyalty_activity_feed;
        public static final int loyalty_link_copied = R.string.loyalty_link_copied;
        public static final int loyalty_makeup_crew_pro_details_text = R.string.loyalty_makeup_crew_pro_details_text;
        public static final int loyalty_makeup_crew_pro_title = R.string.loyalty_makeup_crew_pro_title;
        public static final int loyalty_makeup_crew_pro_what_you_get_text = R.string.loyalty_makeup_crew_pro_what_you_get_text;
        public static final int loyalty_makeup_crew_stickers_label = R.string.loyalty_makeup_crew_stickers_label;
        public static final int loyalty_referral_link = R.string.loyalty_referral_link;
    }

    /**
     * The array and its index fields must stay paired. The array is what gets passed to
     * obtainStyledAttributes, and each index field is a position in it, used to read the matching
     * value from the returned TypedArray.
     */
    public static final class Styleables {
        /**
         * The field holds a reference to the same array object as R, not a copy, so writing an
         * element through either name changes what both see.
         */
        public static final int[] ExclusiveRewardStepView = R.styleable.ExclusiveRewardStepView;
        /**
         * Indexes for android:src, android:text and the module's own sizeSrc attribute, each read
         * from R.
         */
        public static final int ExclusiveRewardStepView_android_src = R.styleable.ExclusiveRewardStepView_android_src;
        public static final int ExclusiveRewardStepView_android_text = R.styleable.ExclusiveRewardStepView_android_text;
        public static final int ExclusiveRewardStepView_sizeSrc = R.styleable.ExclusiveRewardStepView_sizeSrc;
    }
}
