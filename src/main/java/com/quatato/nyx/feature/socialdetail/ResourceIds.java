/*
 * Mirrors the feature module's generated resource ints as public static final int fields in two
 * nested holder classes: Id, whose 417 fields copy R.id entries, and Layout, whose 113 fields copy
 * R.layout entries. Each field takes the value of the R field with exactly the same name, so code
 * that reads ResourceIds.Id.toolbar gets the same int as code that reads R.id.toolbar. Nothing is
 * computed, there is no mutable state, and no call order is needed. Each nested class is
 * initialized on its own, so touching a Layout field does not evaluate the Id initializers, and
 * the reverse holds too.
 */
package com.quatato.nyx.feature.socialdetail;

/**
 * Resource id and layout constants of the social detail feature.
 */
public final class ResourceIds {

    /**
     * Static nested holder for the R.id copies. It is final, declares no constructor and no
     * instance fields, and exists only to carry its static fields. Because it is a separate class,
     * the JVM runs its static initializer once, the first time one of its non-constant fields is
     * read. Any thread that reads a field after that sees the assigned values.
     */
    public static final class Id {

        /**
         * The 23 fields from appBar through viewPager form a run that is not sorted, ahead of the
         * sorted block that starts at aboutText. A field added inside this run can go anywhere in
         * it. A field added after aboutText has to keep that block's order. Every initializer here
         * names R by its full package path, so adding an import, or a member class named R inside
         * ResourceIds, leaves these lines reading the same class.
         */
        public static final int appBar = com.quatato.nyx.feature.socialdetail.R.id.appBar;
        /**
         * Whether this is a compile-time constant depends on how R.id.scrollView is declared. If
         * that field is a final constant, javac folds the value into this field and into every
         * caller, and reading it does not initialize Id. If it is not a constant, the value is
         * read during Id's static initialization. In that case these fields cannot serve as switch
         * case labels.
         */
        public static final int scrollView = com.quatato.nyx.feature.socialdetail.R.id.scrollView;
        /**
         * Because the type is primitive int, a field can never hold null. If R.id has no field
         * with this exact name, the line fails to compile, so a renamed or removed resource id
         * surfaces at build time instead of as a zero at runtime.
         */
        public static final int collapsingToolbarLayout = com.quatato.nyx.feature.socialdetail.R.id.collapsingToolbarLayout;
        /**
         * The field name and the R member name must match character for character. toolbarImage
         * and toolbar are two distinct R.id entries, and a prefix match between names ties nothing
         * together.
         */
        public static final int toolbarImage = com.quatato.nyx.feature.socialdetail.R.id.toolbarImage;
        public static final int toolbar = com.quatato.nyx.feature.socialdetail.R.id.toolbar;
        public static final int descriptionText = com.quatato.nyx.feature.socialdetail.R.id.descriptionText;
        public static final int nameText = com.quatato.nyx.feature.socialdetail.R.id.nameText;
        /**
         * Names are copied exactly as they stand, including casing. otherLooksByUserText here
         * reads R.id.otherLooksByUserText, not a lowercased or underscored variant.
         */
        public static final int otherLooksByUserText = com.quatato.nyx.feature.socialdetail.R.id.otherLooksByUserText;
        public static final int otherLooksLayout = com.quatato.nyx.feature.socialdetail.R.id.otherLooksLayout;
        public static final int otherLooksRecyclerView = com.quatato.nyx.feature.socialdetail.R.id.otherLooksRecyclerView;
        public static final int shopTheLookLayout = com.quatato.nyx.feature.socialdetail.R.id.shopTheLookLayout;
        public static final int recommendationsRecyclerView = com.quatato.nyx.feature.socialdetail.R.id.recommendationsRecyclerView;
        public static final int avatarImage = com.quatato.nyx.feature.socialdetail.R.id.avatarImage;
        public static final int instagramIcon = com.quatato.nyx.feature.socialdetail.R.id.instagramIcon;
        public static final int uploaderUsernameText = com.quatato.nyx.feature.socialdetail.R.id.uploaderUsernameText;
        /**
         * shareIcon, productDetailShareIcon, shareButton and share are four separate fields that
         * read four separate R.id entries. Picking the wrong one still compiles, because only the
         * name links a field to its R value.
         */
        public static final int shareIcon = com.quatato.nyx.feature.socialdetail.R.id.shareIcon;
        public static final int makeupCrewBadge = com.quatato.nyx.feature.socialdetail.R.id.makeupCrewBadge;
        /**
         * unregisteredUserLayout is an id. The similarly worded
         * Layout.view_loyalty_unregistered_user further down is a layout resource read from
         * R.layout, so their ints come from different tables.
         */
        public static final int unregisteredUserLayout = com.quatato.nyx.feature.socialdetail.R.id.unregisteredUserLayout;
        public static final int toggleExpandedTextButton = com.quatato.nyx.feature.socialdetail.R.id.toggleExpandedTextButton;
        public static final int captionText = com.quatato.nyx.feature.socialdetail.R.id.captionText;
        public static final int rootLayout = com.quatato.nyx.feature.socialdetail.R.id.rootLayout;
        public static final int pageIndicatorView = com.quatato.nyx.feature.socialdetail.R.id.pageIndicatorView;
        /**
         * viewPager closes the unsorted run. If scrollView were moved into the sorted block, it
         * would sit between scrollIndicatorUp and scrollable, because 'I' < 'V' < 'a' in ASCII.
         */
        public static final int viewPager = com.quatato.nyx.feature.socialdetail.R.id.viewPager;
        /**
         * The sorted block starts here and runs to the end of Id. It uses plain ASCII order, so
         * uppercase letters sort before '_' and '_' sorts before lowercase letters. Keeping that
         * order lets a reader find a field, or spot a duplicate, by position alone.
         */
        public static final int aboutText = com.quatato.nyx.feature.socialdetail.R.id.aboutText;
        /**
         * Digits sort before '_' in ASCII ('0' is 48 and '_' is 95), so action0 comes ahead of the
         * whole action_ run.
         */
        public static final int action0 = com.quatato.nyx.feature.socialdetail.R.id.action0;
        /**
         * The action_ entries from action_bar to action_text sort ahead of actions because '_'
         * (95) is lower than 's' (115).
         */
        public static final int action_bar = com.quatato.nyx.feature.socialdetail.R.id.action_bar;
        public static final int action_bar_activity_content = com.quatato.nyx.feature.socialdetail.R.id.action_bar_activity_content;
        public static final int action_bar_container = com.quatato.nyx.feature.socialdetail.R.id.action_bar_container;
        public static final int action_bar_root = com.quatato.nyx.feature.socialdetail.R.id.action_bar_root;
        public static final int action_bar_spinner = com.quatato.nyx.feature.socialdetail.R.id.action_bar_spinner;
        /**
         * action_bar_subtitle precedes action_bar_title because the first differing characters are
         * 's' and 't'.
         */
        public static final int action_bar_subtitle = com.quatato.nyx.feature.socialdetail.R.id.action_bar_subtitle;
        public static final int action_bar_title = com.quatato.nyx.feature.socialdetail.R.id.action_bar_title;
        public static final int action_container = com.quatato.nyx.feature.socialdetail.R.id.action_container;
        public static final int action_context_bar = com.quatato.nyx.feature.socialdetail.R.id.action_context_bar;
        public static final int action_divider = com.quatato.nyx.feature.socialdetail.R.id.action_divider;
        public static final int action_image = com.quatato.nyx.feature.socialdetail.R.id.action_image;
        public static final int action_menu_divider = com.quatato.nyx.feature.socialdetail.R.id.action_menu_divider;
        public static final int action_menu_presenter = com.quatato.nyx.feature.socialdetail.R.id.action_menu_presenter;
        public static final int action_mode_bar = com.quatato.nyx.feature.socialdetail.R.id.action_mode_bar;
        public static final int action_mode_bar_stub = com.quatato.nyx.feature.socialdetail.R.id.action_mode_bar_stub;
        public static final int action_mode_close_button = com.quatato.nyx.feature.socialdetail.R.id.action_mode_close_button;
        public static final int action_text = com.quatato.nyx.feature.socialdetail.R.id.action_text;
        /**
         * actions ends the action prefix group. activity_chooser_view_content follows because
         * "acto" sorts before "actu"... more precisely the third-letter tie is broken at 'i' vs
         * 'i', then 'o' (in actions) < 'v' (in activity).
         */
        public static final int actions = com.quatato.nyx.feature.socialdetail.R.id.actions;
        public static final int activity_chooser_view_content = com.quatato.nyx.feature.socialdetail.R.id.activity_chooser_view_content;
        public static final int add = com.quatato.nyx.feature.socialdetail.R.id.add;
        /**
         * Worked example of the ASCII rule: addToBagButton sorts before address because at the
         * fourth character 'T' (84) is lower than 'r' (114).
         */
        public static final int addToBagButton = com.quatato.nyx.feature.socialdetail.R.id.addToBagButton;
        public static final int address = com.quatato.nyx.feature.socialdetail.R.id.address;
        public static final int addressText = com.quatato.nyx.feature.socialdetail.R.id.addressText;
        public static final int adjust_height = com.quatato.nyx.feature.socialdetail.R.id.adjust_height;
        public static final int adjust_width = com.quatato.nyx.feature.socialdetail.R.id.adjust_width;
        public static final int alertTitle = com.quatato.nyx.feature.socialdetail.R.id.alertTitle;
        public static final int always = com.quatato.nyx.feature.socialdetail.R.id.always;
        public static final int amountText = com.quatato.nyx.feature.socialdetail.R.id.amountText;
        public static final int async = com.quatato.nyx.feature.socialdetail.R.id.async;
        public static final int auto = com.quatato.nyx.feature.socialdetail.R.id.auto;
        /**
         * auto and automatic both stay in the list: a shorter name that is a prefix of a longer
         * one sorts first.
         */
        public static final int automatic = com.quatato.nyx.feature.socialdetail.R.id.automatic;
        public static final int availability = com.quatato.nyx.feature.socialdetail.R.id.availability;
        public static final int background = com.quatato.nyx.feature.socialdetail.R.id.background;
        public static final int badgeText = com.quatato.nyx.feature.socialdetail.R.id.badgeText;
        /**
         * barcodeSearchIcon and barcodeSearchTouchTarget sort before barrier because 'c' < 'r' at
         * the fourth character.
         */
        public static final int barcodeSearchIcon = com.quatato.nyx.feature.socialdetail.R.id.barcodeSearchIcon;
        public static final int barcodeSearchTouchTarget = com.quatato.nyx.feature.socialdetail.R.id.barcodeSearchTouchTarget;
        public static final int barrier = com.quatato.nyx.feature.socialdetail.R.id.barrier;
        public static final int baseline = com.quatato.nyx.feature.socialdetail.R.id.baseline;
        public static final int beginning = com.quatato.nyx.feature.socialdetail.R.id.beginning;
        public static final int blocking = com.quatato.nyx.feature.socialdetail.R.id.blocking;
        /**
         * bookAppointment precedes its three longer relatives because it is their prefix. After it
         * come BottomDivider, Button and Layout, ordered by their next letters: 'B' before 'L',
         * and "Bo" before "Bu".
         */
        public static final int bookAppointment = com.quatato.nyx.feature.socialdetail.R.id.bookAppointment;
        public static final int bookAppointmentBottomDivider = com.quatato.nyx.feature.socialdetail.R.id.bookAppointmentBottomDivider;
        public static final int bookAppointmentButton = com.quatato.nyx.feature.socialdetail.R.id.bookAppointmentButton;
        public static final int bookAppointmentLayout = com.quatato.nyx.feature.socialdetail.R.id.bookAppointmentLayout;
        /**
         * bottom follows the bookAppointment group because "boo" < "bot", and box_count follows
         * bottom because 't' < 'x'.
         */
        public static final int bottom = com.quatato.nyx.feature.socialdetail.R.id.bottom;
        public static final int box_count = com.quatato.nyx.feature.socialdetail.R.id.box_count;
        public static final int button = com.quatato.nyx.feature.socialdetail.R.id.button;
        /**
         * button, buttonFlip and buttonPanel keep prefix-first order, with 'F' sorting before 'P'.
         */
        public static final int buttonFlip = com.quatato.nyx.feature.socialdetail.R.id.buttonFlip;
        public static final int buttonPanel = com.quatato.nyx.feature.socialdetail.R.id.buttonPanel;
        public static final int cancel_action = com.quatato.nyx.feature.socialdetail.R.id.cancel_action;
        public static final int cancel_button = com.quatato.nyx.feature.socialdetail.R.id.cancel_button;
        public static final int cardView = com.quatato.nyx.feature.socialdetail.R.id.cardView;
        public static final int category = com.quatato.nyx.feature.socialdetail.R.id.category;
        public static final int center = com.quatato.nyx.feature.socialdetail.R.id.center;
        public static final int chains = com.quatato.nyx.feature.socialdetail.R.id.chains;
        public static final int checkbox = com.quatato.nyx.feature.socialdetail.R.id.checkbox;
        public static final int chronometer = com.quatato.nyx.feature.socialdetail.R.id.chronometer;
        public static final int closeIcon = com.quatato.nyx.feature.socialdetail.R.id.closeIcon;
        /**
         * closeIcon precedes closesAtLabelText because 'I' (73) < 's' (115). Label precedes Value
         * in the closesAt pair because 'L' < 'V'.
         */
        public static final int closesAtLabelText = com.quatato.nyx.feature.socialdetail.R.id.closesAtLabelText;
        public static final int closesAtValueText = com.quatato.nyx.feature.socialdetail.R.id.closesAtValueText;
        public static final int collapseActionView = com.quatato.nyx.feature.socialdetail.R.id.collapseActionView;
        /**
         * collapseActionView precedes collapsedContentLayout because 'A' < 'd'. The counterpart
         * expandedContentLayout sits far below at its own sorted place.
         */
        public static final int collapsedContentLayout = com.quatato.nyx.feature.socialdetail.R.id.collapsedContentLayout;
        public static final int color = com.quatato.nyx.feature.socialdetail.R.id.color;
        public static final int column = com.quatato.nyx.feature.socialdetail.R.id.column;
        public static final int column_reverse = com.quatato.nyx.feature.socialdetail.R.id.column_reverse;
        /**
         * Ten consecutive fields share the com_facebook_ prefix. They sort after column_reverse
         * because "col" < "com". Their R.id entries come from the same generated R class as the
         * rest.
         */
        public static final int com_facebook_body_frame = com.quatato.nyx.feature.socialdetail.R.id.com_facebook_body_frame;
        public static final int com_facebook_button_xout = com.quatato.nyx.feature.socialdetail.R.id.com_facebook_button_xout;
        public static final int com_facebook_device_auth_instructions = com.quatato.nyx.feature.socialdetail.R.id.com_facebook_device_auth_instructions;
        public static final int com_facebook_fragment_container = com.quatato.nyx.feature.socialdetail.R.id.com_facebook_fragment_container;
        public static final int com_facebook_login_fragment_progress_bar = com.quatato.nyx.feature.socialdetail.R.id.com_facebook_login_fragment_progress_bar;
        /**
         * com_facebook_smart_instructions_0 sorts before com_facebook_smart_instructions_or
         * because '0' (48) < 'o' (111).
         */
        public static final int com_facebook_smart_instructions_0 = com.quatato.nyx.feature.socialdetail.R.id.com_facebook_smart_instructions_0;
        public static final int com_facebook_smart_instructions_or = com.quatato.nyx.feature.socialdetail.R.id.com_facebook_smart_instructions_or;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = com.quatato.nyx.feature.socialdetail.R.id.com_facebook_tooltip_bubble_view_bottom_pointer;
        public static final int com_facebook_tooltip_bubble_view_text_body = com.quatato.nyx.feature.socialdetail.R.id.com_facebook_tooltip_bubble_view_text_body;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = com.quatato.nyx.feature.socialdetail.R.id.com_facebook_tooltip_bubble_view_top_pointer;
        /**
         * confirmText sorts before confirmation_code because 'T' (84) < 'a' (97).
         */
        public static final int confirmText = com.quatato.nyx.feature.socialdetail.R.id.confirmText;
        public static final int confirmation_code = com.quatato.nyx.feature.socialdetail.R.id.confirmation_code;
        public static final int container = com.quatato.nyx.feature.socialdetail.R.id.container;
        public static final int contentLayout = com.quatato.nyx.feature.socialdetail.R.id.contentLayout;
        public static final int contentPanel = com.quatato.nyx.feature.socialdetail.R.id.contentPanel;
        public static final int coordinator = com.quatato.nyx.feature.socialdetail.R.id.coordinator;
        /**
         * countText precedes counterBadge because 'T' < 'e' at the sixth character.
         */
        public static final int countText = com.quatato.nyx.feature.socialdetail.R.id.countText;
        public static final int counterBadge = com.quatato.nyx.feature.socialdetail.R.id.counterBadge;
        public static final int curationCellBrandIcon = com.quatato.nyx.feature.socialdetail.R.id.curationCellBrandIcon;
        public static final int curationCellContent = com.quatato.nyx.feature.socialdetail.R.id.curationCellContent;
        public static final int curationImage = com.quatato.nyx.feature.socialdetail.R.id.curationImage;
        public static final int curationsView = com.quatato.nyx.feature.socialdetail.R.id.curationsView;
        public static final int custom = com.quatato.nyx.feature.socialdetail.R.id.custom;
        public static final int customPanel = com.quatato.nyx.feature.socialdetail.R.id.customPanel;
        public static final int dark = com.quatato.nyx.feature.socialdetail.R.id.dark;
        /**
         * dashboardProgress and dashboardText sort after dark because "dar" < "das".
         */
        public static final int dashboardProgress = com.quatato.nyx.feature.socialdetail.R.id.dashboardProgress;
        public static final int dashboardText = com.quatato.nyx.feature.socialdetail.R.id.dashboardText;
        public static final int date = com.quatato.nyx.feature.socialdetail.R.id.date;
        public static final int decor_content_parent = com.quatato.nyx.feature.socialdetail.R.id.decor_content_parent;
        public static final int default_activity_button = com.quatato.nyx.feature.socialdetail.R.id.default_activity_button;
        public static final int description = com.quatato.nyx.feature.socialdetail.R.id.description;
        public static final int design_bottom_sheet = com.quatato.nyx.feature.socialdetail.R.id.design_bottom_sheet;
        /**
         * Layout also has a field named design_menu_item_action_area. The two are different fields
         * in different nested classes: this one reads R.id and the other reads R.layout. Nothing
         * ties their int values together, so callers must qualify with Id or Layout to get the
         * right one.
         */
        public static final int design_menu_item_action_area = com.quatato.nyx.feature.socialdetail.R.id.design_menu_item_action_area;
        public static final int design_menu_item_action_area_stub = com.quatato.nyx.feature.socialdetail.R.id.design_menu_item_action_area_stub;
        public static final int design_menu_item_text = com.quatato.nyx.feature.socialdetail.R.id.design_menu_item_text;
        public static final int design_navigation_view = com.quatato.nyx.feature.socialdetail.R.id.design_navigation_view;
        public static final int direct = com.quatato.nyx.feature.socialdetail.R.id.direct;
        public static final int directionsButton = com.quatato.nyx.feature.socialdetail.R.id.directionsButton;
        public static final int disableHome = com.quatato.nyx.feature.socialdetail.R.id.disableHome;
        /**
         * displayAddressText precedes display_always because 'A' (65) < '_' (95).
         */
        public static final int displayAddressText = com.quatato.nyx.feature.socialdetail.R.id.displayAddressText;
        public static final int display_always = com.quatato.nyx.feature.socialdetail.R.id.display_always;
        /**
         * divider1 and divider2 sort numerically only because both suffixes are single digits.
         */
        public static final int divider1 = com.quatato.nyx.feature.socialdetail.R.id.divider1;
        public static final int divider2 = com.quatato.nyx.feature.socialdetail.R.id.divider2;
        public static final int drop = com.quatato.nyx.feature.socialdetail.R.id.drop;
        public static final int edit_query = com.quatato.nyx.feature.socialdetail.R.id.edit_query;
        public static final int email = com.quatato.nyx.feature.socialdetail.R.id.email;
        public static final int empty = com.quatato.nyx.feature.socialdetail.R.id.empty;
        public static final int emptyText = com.quatato.nyx.feature.socialdetail.R.id.emptyText;
        public static final int end = com.quatato.nyx.feature.socialdetail.R.id.end;
        public static final int end_padder = com.quatato.nyx.feature.socialdetail.R.id.end_padder;
        public static final int error = com.quatato.nyx.feature.socialdetail.R.id.error;
        public static final int errorLabel = com.quatato.nyx.feature.socialdetail.R.id.errorLabel;
        public static final int errorRetryButton = com.quatato.nyx.feature.socialdetail.R.id.errorRetryButton;
        public static final int errorText = com.quatato.nyx.feature.socialdetail.R.id.errorText;
        /**
         * The exo_ run holds 15 fields, from exo_artwork to exo_subtitles, in plain ASCII order.
         */
        public static final int exo_artwork = com.quatato.nyx.feature.socialdetail.R.id.exo_artwork;
        public static final int exo_content_frame = com.quatato.nyx.feature.socialdetail.R.id.exo_content_frame;
        public static final int exo_controller_placeholder = com.quatato.nyx.feature.socialdetail.R.id.exo_controller_placeholder;
        public static final int exo_duration = com.quatato.nyx.feature.socialdetail.R.id.exo_duration;
        public static final int exo_ffwd = com.quatato.nyx.feature.socialdetail.R.id.exo_ffwd;
        public static final int exo_next = com.quatato.nyx.feature.socialdetail.R.id.exo_next;
        public static final int exo_overlay = com.quatato.nyx.feature.socialdetail.R.id.exo_overlay;
        public static final int exo_pause = com.quatato.nyx.feature.socialdetail.R.id.exo_pause;
        public static final int exo_play = com.quatato.nyx.feature.socialdetail.R.id.exo_play;
        public static final int exo_position = com.quatato.nyx.feature.socialdetail.R.id.exo_position;
        public static final int exo_prev = com.quatato.nyx.feature.socialdetail.R.id.exo_prev;
        public static final int exo_progress = com.quatato.nyx.feature.socialdetail.R.id.exo_progress;
        public static final int exo_rew = com.quatato.nyx.feature.socialdetail.R.id.exo_rew;
        public static final int exo_shutter = com.quatato.nyx.feature.socialdetail.R.id.exo_shutter;
        public static final int exo_subtitles = com.quatato.nyx.feature.socialdetail.R.id.exo_subtitles;
        /**
         * expand_activities_button precedes expandedContentLayout because '_' (95) < 'e' (101).
         * expanded_menu follows because 'C' < '_'.
         */
        public static final int expand_activities_button = com.quatato.nyx.feature.socialdetail.R.id.expand_activities_button;
        public static final int expandedContentLayout = com.quatato.nyx.feature.socialdetail.R.id.expandedContentLayout;
        public static final int expanded_menu = com.quatato.nyx.feature.socialdetail.R.id.expanded_menu;
        public static final int facebookButton = com.quatato.nyx.feature.socialdetail.R.id.facebookButton;
        public static final int fill = com.quatato.nyx.feature.socialdetail.R.id.fill;
        public static final int fit = com.quatato.nyx.feature.socialdetail.R.id.fit;
        /**
         * fixed, fixed_height and fixed_width follow prefix-first order, with 'h' before 'w'.
         */
        public static final int fixed = com.quatato.nyx.feature.socialdetail.R.id.fixed;
        public static final int fixed_height = com.quatato.nyx.feature.socialdetail.R.id.fixed_height;
        public static final int fixed_width = com.quatato.nyx.feature.socialdetail.R.id.fixed_width;
        public static final int flex_end = com.quatato.nyx.feature.socialdetail.R.id.flex_end;
        public static final int flex_start = com.quatato.nyx.feature.socialdetail.R.id.flex_start;
        public static final int forever = com.quatato.nyx.feature.socialdetail.R.id.forever;
        /**
         * Seven label/value pairs for the weekday names are spread through the list by sorting:
         * friday here, then monday, saturday, sunday, thursday, tuesday and wednesday. Within each
         * pair the LabelText field comes first because 'L' < 'T'.
         */
        public static final int fridayHoursLabelText = com.quatato.nyx.feature.socialdetail.R.id.fridayHoursLabelText;
        public static final int fridayHoursText = com.quatato.nyx.feature.socialdetail.R.id.fridayHoursText;
        public static final int ghost_view = com.quatato.nyx.feature.socialdetail.R.id.ghost_view;
        public static final int gone = com.quatato.nyx.feature.socialdetail.R.id.gone;
        public static final int home = com.quatato.nyx.feature.socialdetail.R.id.home;
        public static final int homeAsUp = com.quatato.nyx.feature.socialdetail.R.id.homeAsUp;
        public static final int horizontal = com.quatato.nyx.feature.socialdetail.R.id.horizontal;
        /**
         * hoursGrid, hoursHeader and hoursText sort by their first capital letter: 'G' < 'H' <
         * 'T'.
         */
        public static final int hoursGrid = com.quatato.nyx.feature.socialdetail.R.id.hoursGrid;
        public static final int hoursHeader = com.quatato.nyx.feature.socialdetail.R.id.hoursHeader;
        public static final int hoursText = com.quatato.nyx.feature.socialdetail.R.id.hoursText;
        public static final int hybrid = com.quatato.nyx.feature.socialdetail.R.id.hybrid;
        public static final int icon = com.quatato.nyx.feature.socialdetail.R.id.icon;
        public static final int icon_group = com.quatato.nyx.feature.socialdetail.R.id.icon_group;
        public static final int icon_only = com.quatato.nyx.feature.socialdetail.R.id.icon_only;
        public static final int ifRoom = com.quatato.nyx.feature.socialdetail.R.id.ifRoom;
        public static final int image = com.quatato.nyx.feature.socialdetail.R.id.image;
        /**
         * imageMakeUp1 to imageMakeUp3 sort numerically here only because the suffixes are single
         * digits. An imageMakeUp10 would sort between 1 and 2 under the same rule.
         */
        public static final int imageMakeUp1 = com.quatato.nyx.feature.socialdetail.R.id.imageMakeUp1;
        public static final int imageMakeUp2 = com.quatato.nyx.feature.socialdetail.R.id.imageMakeUp2;
        public static final int imageMakeUp3 = com.quatato.nyx.feature.socialdetail.R.id.imageMakeUp3;
        /**
         * imageView follows the imageMakeUp fields because 'M' < 'V'.
         */
        public static final int imageView = com.quatato.nyx.feature.socialdetail.R.id.imageView;
        public static final int info = com.quatato.nyx.feature.socialdetail.R.id.info;
        public static final int inline = com.quatato.nyx.feature.socialdetail.R.id.inline;
        /**
         * input precedes inputWrapper by the prefix rule, and instagramButton follows because
         * "inp" < "ins".
         */
        public static final int input = com.quatato.nyx.feature.socialdetail.R.id.input;
        public static final int inputWrapper = com.quatato.nyx.feature.socialdetail.R.id.inputWrapper;
        public static final int instagramButton = com.quatato.nyx.feature.socialdetail.R.id.instagramButton;
        public static final int invisible = com.quatato.nyx.feature.socialdetail.R.id.invisible;
        public static final int italic = com.quatato.nyx.feature.socialdetail.R.id.italic;
        public static final int item_touch_helper_previous_elevation = com.quatato.nyx.feature.socialdetail.R.id.item_touch_helper_previous_elevation;
        public static final int joinButton = com.quatato.nyx.feature.socialdetail.R.id.joinButton;
        public static final int large = com.quatato.nyx.feature.socialdetail.R.id.large;
        public static final int largeLabel = com.quatato.nyx.feature.socialdetail.R.id.largeLabel;
        public static final int left = com.quatato.nyx.feature.socialdetail.R.id.left;
        public static final int leftBadgeImage = com.quatato.nyx.feature.socialdetail.R.id.leftBadgeImage;
        public static final int light = com.quatato.nyx.feature.socialdetail.R.id.light;
        public static final int line1 = com.quatato.nyx.feature.socialdetail.R.id.line1;
        public static final int line3 = com.quatato.nyx.feature.socialdetail.R.id.line3;
        /**
         * listMode precedes list_item because 'M' (77) < '_' (95).
         */
        public static final int listMode = com.quatato.nyx.feature.socialdetail.R.id.listMode;
        public static final int list_item = com.quatato.nyx.feature.socialdetail.R.id.list_item;
        public static final int locationNameText = com.quatato.nyx.feature.socialdetail.R.id.locationNameText;
        public static final int logo = com.quatato.nyx.feature.socialdetail.R.id.logo;
        public static final int logoBackground = com.quatato.nyx.feature.socialdetail.R.id.logoBackground;
        public static final int makeupCrewBranding = com.quatato.nyx.feature.socialdetail.R.id.makeupCrewBranding;
        public static final int map = com.quatato.nyx.feature.socialdetail.R.id.map;
        public static final int masked = com.quatato.nyx.feature.socialdetail.R.id.masked;
        public static final int media_actions = com.quatato.nyx.feature.socialdetail.R.id.media_actions;
        public static final int message = com.quatato.nyx.feature.socialdetail.R.id.message;
        public static final int middle = com.quatato.nyx.feature.socialdetail.R.id.middle;
        /**
         * The three milesAway fields order as Label, Subheading, Value because 'L' < 'S' < 'V'.
         */
        public static final int milesAwayLabelText = com.quatato.nyx.feature.socialdetail.R.id.milesAwayLabelText;
        public static final int milesAwaySubheadingText = com.quatato.nyx.feature.socialdetail.R.id.milesAwaySubheadingText;
        public static final int milesAwayValueText = com.quatato.nyx.feature.socialdetail.R.id.milesAwayValueText;
        public static final int mini = com.quatato.nyx.feature.socialdetail.R.id.mini;
        public static final int mondayHoursLabelText = com.quatato.nyx.feature.socialdetail.R.id.mondayHoursLabelText;
        public static final int mondayHoursText = com.quatato.nyx.feature.socialdetail.R.id.mondayHoursText;
        public static final int multiply = com.quatato.nyx.feature.socialdetail.R.id.multiply;
        public static final int myLocation = com.quatato.nyx.feature.socialdetail.R.id.myLocation;
        public static final int name = com.quatato.nyx.feature.socialdetail.R.id.name;
        public static final int navigation_header_container = com.quatato.nyx.feature.socialdetail.R.id.navigation_header_container;
        public static final int never = com.quatato.nyx.feature.socialdetail.R.id.never;
        /**
         * never_display follows never by the prefix rule. The field is an R.id int like every
         * other field here.
         */
        public static final int never_display = com.quatato.nyx.feature.socialdetail.R.id.never_display;
        public static final int none = com.quatato.nyx.feature.socialdetail.R.id.none;
        public static final int normal = com.quatato.nyx.feature.socialdetail.R.id.normal;
        /**
         * The three notification_ fields order as background, main_column and
         * main_column_container. The last two use the prefix rule.
         */
        public static final int notification_background = com.quatato.nyx.feature.socialdetail.R.id.notification_background;
        public static final int notification_main_column = com.quatato.nyx.feature.socialdetail.R.id.notification_main_column;
        public static final int notification_main_column_container = com.quatato.nyx.feature.socialdetail.R.id.notification_main_column_container;
        public static final int nowrap = com.quatato.nyx.feature.socialdetail.R.id.nowrap;
        public static final int nyxBadge = com.quatato.nyx.feature.socialdetail.R.id.nyxBadge;
        public static final int off = com.quatato.nyx.feature.socialdetail.R.id.off;
        public static final int on = com.quatato.nyx.feature.socialdetail.R.id.on;
        public static final int open_graph = com.quatato.nyx.feature.socialdetail.R.id.open_graph;
        public static final int packed = com.quatato.nyx.feature.socialdetail.R.id.packed;
        public static final int page = com.quatato.nyx.feature.socialdetail.R.id.page;
        public static final int parallax = com.quatato.nyx.feature.socialdetail.R.id.parallax;
        /**
         * parent, parentPanel and parent_matrix show the full rule in one place: prefix first,
         * then 'P' (80) before '_' (95).
         */
        public static final int parent = com.quatato.nyx.feature.socialdetail.R.id.parent;
        public static final int parentPanel = com.quatato.nyx.feature.socialdetail.R.id.parentPanel;
        public static final int parent_matrix = com.quatato.nyx.feature.socialdetail.R.id.parent_matrix;
        public static final int percent = com.quatato.nyx.feature.socialdetail.R.id.percent;
        public static final int phoneButton = com.quatato.nyx.feature.socialdetail.R.id.phoneButton;
        public static final int photoView = com.quatato.nyx.feature.socialdetail.R.id.photoView;
        public static final int pin = com.quatato.nyx.feature.socialdetail.R.id.pin;
        public static final int priceAdjustmentsRecyclerView = com.quatato.nyx.feature.socialdetail.R.id.priceAdjustmentsRecyclerView;
        /**
         * priceText precedes pricesAreInCurrencyText because 'T' (84) < 's' (115).
         * priceAdjustmentsRecyclerView leads the three because 'A' < 'T'.
         */
        public static final int priceText = com.quatato.nyx.feature.socialdetail.R.id.priceText;
        public static final int pricesAreInCurrencyText = com.quatato.nyx.feature.socialdetail.R.id.pricesAreInCurrencyText;
        /**
         * The ten productDetail fields share one prefix and sort by the capital that follows it:
         * AppBar, BottomBar, OriginalPriceText, PageIndicatorLayout, PriceLayout, PriceText,
         * ProductNameText, RatingLayout, ShareIcon, VirtualTryOnButton.
         */
        public static final int productDetailAppBar = com.quatato.nyx.feature.socialdetail.R.id.productDetailAppBar;
        public static final int productDetailBottomBar = com.quatato.nyx.feature.socialdetail.R.id.productDetailBottomBar;
        public static final int productDetailOriginalPriceText = com.quatato.nyx.feature.socialdetail.R.id.productDetailOriginalPriceText;
        public static final int productDetailPageIndicatorLayout = com.quatato.nyx.feature.socialdetail.R.id.productDetailPageIndicatorLayout;
        public static final int productDetailPriceLayout = com.quatato.nyx.feature.socialdetail.R.id.productDetailPriceLayout;
        public static final int productDetailPriceText = com.quatato.nyx.feature.socialdetail.R.id.productDetailPriceText;
        public static final int productDetailProductNameText = com.quatato.nyx.feature.socialdetail.R.id.productDetailProductNameText;
        public static final int productDetailRatingLayout = com.quatato.nyx.feature.socialdetail.R.id.productDetailRatingLayout;
        public static final int productDetailShareIcon = com.quatato.nyx.feature.socialdetail.R.id.productDetailShareIcon;
        public static final int productDetailVirtualTryOnButton = com.quatato.nyx.feature.socialdetail.R.id.productDetailVirtualTryOnButton;
        public static final int productRatingBar = com.quatato.nyx.feature.socialdetail.R.id.productRatingBar;
        /**
         * The progress group lists the camelCase names (progressBar, progressImage, progressText)
         * before the underscore names (progress_bar, progress_circular, progress_horizontal),
         * because uppercase sorts below '_'. progressBar and progress_bar are separate fields that
         * read separate R.id entries.
         */
        public static final int progress = com.quatato.nyx.feature.socialdetail.R.id.progress;
        public static final int progressBar = com.quatato.nyx.feature.socialdetail.R.id.progressBar;
        public static final int progressImage = com.quatato.nyx.feature.socialdetail.R.id.progressImage;
        public static final int progressText = com.quatato.nyx.feature.socialdetail.R.id.progressText;
        public static final int progress_bar = com.quatato.nyx.feature.socialdetail.R.id.progress_bar;
        public static final int progress_circular = com.quatato.nyx.feature.socialdetail.R.id.progress_circular;
        public static final int progress_horizontal = com.quatato.nyx.feature.socialdetail.R.id.progress_horizontal;
        public static final int radio = com.quatato.nyx.feature.socialdetail.R.id.radio;
        /**
         * The three reviewDetail fields follow radio because 'a' < 'e' at the second character.
         */
        public static final int reviewDetailAppBar = com.quatato.nyx.feature.socialdetail.R.id.reviewDetailAppBar;
        public static final int reviewDetailQualityLayout = com.quatato.nyx.feature.socialdetail.R.id.reviewDetailQualityLayout;
        public static final int reviewDetailValueLayout = com.quatato.nyx.feature.socialdetail.R.id.reviewDetailValueLayout;
        public static final int right = com.quatato.nyx.feature.socialdetail.R.id.right;
        /**
         * rightBadgeImageImage is taken as it stands, with the repeated word. It has to match the
         * R.id member exactly or the line does not compile.
         */
        public static final int rightBadgeImageImage = com.quatato.nyx.feature.socialdetail.R.id.rightBadgeImageImage;
        public static final int right_icon = com.quatato.nyx.feature.socialdetail.R.id.right_icon;
        public static final int right_side = com.quatato.nyx.feature.socialdetail.R.id.right_side;
        public static final int row = com.quatato.nyx.feature.socialdetail.R.id.row;
        public static final int row_reverse = com.quatato.nyx.feature.socialdetail.R.id.row_reverse;
        /**
         * saleBadge, satellite and saturdayHoursLabelText order by their third letters: 'l', then
         * 't' with "sate" < "satu".
         */
        public static final int saleBadge = com.quatato.nyx.feature.socialdetail.R.id.saleBadge;
        public static final int satellite = com.quatato.nyx.feature.socialdetail.R.id.satellite;
        public static final int saturdayHoursLabelText = com.quatato.nyx.feature.socialdetail.R.id.saturdayHoursLabelText;
        public static final int saturdayHoursText = com.quatato.nyx.feature.socialdetail.R.id.saturdayHoursText;
        /**
         * save precedes its underscore variants by the prefix rule. Those follow as
         * save_image_matrix, save_non_transition_alpha and save_scale_type.
         */
        public static final int save = com.quatato.nyx.feature.socialdetail.R.id.save;
        public static final int save_image_matrix = com.quatato.nyx.feature.socialdetail.R.id.save_image_matrix;
        public static final int save_non_transition_alpha = com.quatato.nyx.feature.socialdetail.R.id.save_non_transition_alpha;
        public static final int save_scale_type = com.quatato.nyx.feature.socialdetail.R.id.save_scale_type;
        public static final int scale = com.quatato.nyx.feature.socialdetail.R.id.scale;
        public static final int screen = com.quatato.nyx.feature.socialdetail.R.id.screen;
        public static final int scrim = com.quatato.nyx.feature.socialdetail.R.id.scrim;
        /**
         * scrollIndicatorDown and scrollIndicatorUp precede scrollable because 'I' (73) < 'a'
         * (97).
         */
        public static final int scrollIndicatorDown = com.quatato.nyx.feature.socialdetail.R.id.scrollIndicatorDown;
        public static final int scrollIndicatorUp = com.quatato.nyx.feature.socialdetail.R.id.scrollIndicatorUp;
        public static final int scrollable = com.quatato.nyx.feature.socialdetail.R.id.scrollable;
        /**
         * The camelCase search fields (searchBackground, searchIcon, searchTouchTarget) precede
         * the ten search_ fields because uppercase sorts below '_'.
         */
        public static final int searchBackground = com.quatato.nyx.feature.socialdetail.R.id.searchBackground;
        public static final int searchIcon = com.quatato.nyx.feature.socialdetail.R.id.searchIcon;
        public static final int searchTouchTarget = com.quatato.nyx.feature.socialdetail.R.id.searchTouchTarget;
        public static final int search_badge = com.quatato.nyx.feature.socialdetail.R.id.search_badge;
        public static final int search_bar = com.quatato.nyx.feature.socialdetail.R.id.search_bar;
        public static final int search_button = com.quatato.nyx.feature.socialdetail.R.id.search_button;
        public static final int search_close_btn = com.quatato.nyx.feature.socialdetail.R.id.search_close_btn;
        public static final int search_edit_frame = com.quatato.nyx.feature.socialdetail.R.id.search_edit_frame;
        public static final int search_go_btn = com.quatato.nyx.feature.socialdetail.R.id.search_go_btn;
        public static final int search_mag_icon = com.quatato.nyx.feature.socialdetail.R.id.search_mag_icon;
        public static final int search_plate = com.quatato.nyx.feature.socialdetail.R.id.search_plate;
        public static final int search_src_text = com.quatato.nyx.feature.socialdetail.R.id.search_src_text;
        public static final int search_voice_btn = com.quatato.nyx.feature.socialdetail.R.id.search_voice_btn;
        public static final int select_dialog_listview = com.quatato.nyx.feature.socialdetail.R.id.select_dialog_listview;
        /**
         * share, shareButton and shareButtonLayout are three independent R.id copies ordered by
         * prefix.
         */
        public static final int share = com.quatato.nyx.feature.socialdetail.R.id.share;
        public static final int shareButton = com.quatato.nyx.feature.socialdetail.R.id.shareButton;
        public static final int shareButtonLayout = com.quatato.nyx.feature.socialdetail.R.id.shareButtonLayout;
        public static final int shippingLabelText = com.quatato.nyx.feature.socialdetail.R.id.shippingLabelText;
        public static final int shippingText = com.quatato.nyx.feature.socialdetail.R.id.shippingText;
        /**
         * The four shopCategory fields sort after shippingText because 'i' < 'o'.
         */
        public static final int shopCategoryCategoriesLayout = com.quatato.nyx.feature.socialdetail.R.id.shopCategoryCategoriesLayout;
        public static final int shopCategorySubcategoriesRecyclerView = com.quatato.nyx.feature.socialdetail.R.id.shopCategorySubcategoriesRecyclerView;
        public static final int shopCategoryTitleText = com.quatato.nyx.feature.socialdetail.R.id.shopCategoryTitleText;
        public static final int shopCategoryToolbarImage = com.quatato.nyx.feature.socialdetail.R.id.shopCategoryToolbarImage;
        public static final int shortcut = com.quatato.nyx.feature.socialdetail.R.id.shortcut;
        public static final int showCustom = com.quatato.nyx.feature.socialdetail.R.id.showCustom;
        public static final int showHome = com.quatato.nyx.feature.socialdetail.R.id.showHome;
        public static final int showTitle = com.quatato.nyx.feature.socialdetail.R.id.showTitle;
        public static final int signInButton = com.quatato.nyx.feature.socialdetail.R.id.signInButton;
        public static final int slide = com.quatato.nyx.feature.socialdetail.R.id.slide;
        public static final int small = com.quatato.nyx.feature.socialdetail.R.id.small;
        public static final int smallLabel = com.quatato.nyx.feature.socialdetail.R.id.smallLabel;
        public static final int snackbar_action = com.quatato.nyx.feature.socialdetail.R.id.snackbar_action;
        public static final int snackbar_text = com.quatato.nyx.feature.socialdetail.R.id.snackbar_text;
        public static final int sort = com.quatato.nyx.feature.socialdetail.R.id.sort;
        /**
         * space_around and space_between precede spacer because '_' (95) < 'r' (114). spacerImage
         * follows spacer by the prefix rule.
         */
        public static final int space_around = com.quatato.nyx.feature.socialdetail.R.id.space_around;
        public static final int space_between = com.quatato.nyx.feature.socialdetail.R.id.space_between;
        public static final int spacer = com.quatato.nyx.feature.socialdetail.R.id.spacer;
        public static final int spacerImage = com.quatato.nyx.feature.socialdetail.R.id.spacerImage;
        public static final int split_action_bar = com.quatato.nyx.feature.socialdetail.R.id.split_action_bar;
        public static final int spread = com.quatato.nyx.feature.socialdetail.R.id.spread;
        public static final int spread_inside = com.quatato.nyx.feature.socialdetail.R.id.spread_inside;
        /**
         * The src_ fields order by suffix: atop, in, over.
         */
        public static final int src_atop = com.quatato.nyx.feature.socialdetail.R.id.src_atop;
        public static final int src_in = com.quatato.nyx.feature.socialdetail.R.id.src_in;
        public static final int src_over = com.quatato.nyx.feature.socialdetail.R.id.src_over;
        public static final int standard = com.quatato.nyx.feature.socialdetail.R.id.standard;
        public static final int start = com.quatato.nyx.feature.socialdetail.R.id.start;
        public static final int status = com.quatato.nyx.feature.socialdetail.R.id.status;
        public static final int status_bar_latest_event_content = com.quatato.nyx.feature.socialdetail.R.id.status_bar_latest_event_content;
        public static final int stretch = com.quatato.nyx.feature.socialdetail.R.id.stretch;
        public static final int submenuarrow = com.quatato.nyx.feature.socialdetail.R.id.submenuarrow;
        public static final int submit_area = com.quatato.nyx.feature.socialdetail.R.id.submit_area;
        public static final int subtotalText = com.quatato.nyx.feature.socialdetail.R.id.subtotalText;
        /**
         * sundayHoursLabelText lands between subtotalText and surface_view by ASCII order, not
         * week order.
         */
        public static final int sundayHoursLabelText = com.quatato.nyx.feature.socialdetail.R.id.sundayHoursLabelText;
        public static final int sundayHoursText = com.quatato.nyx.feature.socialdetail.R.id.sundayHoursText;
        public static final int surface_view = com.quatato.nyx.feature.socialdetail.R.id.surface_view;
        public static final int swap = com.quatato.nyx.feature.socialdetail.R.id.swap;
        public static final int tabMode = com.quatato.nyx.feature.socialdetail.R.id.tabMode;
        public static final int tag_reflow_data = com.quatato.nyx.feature.socialdetail.R.id.tag_reflow_data;
        public static final int tag_transition_group = com.quatato.nyx.feature.socialdetail.R.id.tag_transition_group;
        public static final int taxText = com.quatato.nyx.feature.socialdetail.R.id.taxText;
        public static final int terrain = com.quatato.nyx.feature.socialdetail.R.id.terrain;
        /**
         * The text group runs text, text2, textSpacer…, textView…, text_input_password_toggle,
         * textinput_…, texture_view. Digits come first, then uppercase, then '_', then lowercase.
         */
        public static final int text = com.quatato.nyx.feature.socialdetail.R.id.text;
        public static final int text2 = com.quatato.nyx.feature.socialdetail.R.id.text2;
        public static final int textSpacerNoButtons = com.quatato.nyx.feature.socialdetail.R.id.textSpacerNoButtons;
        public static final int textSpacerNoTitle = com.quatato.nyx.feature.socialdetail.R.id.textSpacerNoTitle;
        /**
         * The five textView fields sort by the word after the prefix: Email, Greetings, Name, Tap,
         * Title.
         */
        public static final int textViewEmail = com.quatato.nyx.feature.socialdetail.R.id.textViewEmail;
        public static final int textViewGreetings = com.quatato.nyx.feature.socialdetail.R.id.textViewGreetings;
        public static final int textViewName = com.quatato.nyx.feature.socialdetail.R.id.textViewName;
        public static final int textViewTap = com.quatato.nyx.feature.socialdetail.R.id.textViewTap;
        public static final int textViewTitle = com.quatato.nyx.feature.socialdetail.R.id.textViewTitle;
        public static final int text_input_password_toggle = com.quatato.nyx.feature.socialdetail.R.id.text_input_password_toggle;
        public static final int textinput_counter = com.quatato.nyx.feature.socialdetail.R.id.textinput_counter;
        public static final int textinput_error = com.quatato.nyx.feature.socialdetail.R.id.textinput_error;
        public static final int texture_view = com.quatato.nyx.feature.socialdetail.R.id.texture_view;
        /**
         * thinWorm and worm further down are separate R.id entries. Sorting separates them, so
         * neither is found by searching next to the other.
         */
        public static final int thinWorm = com.quatato.nyx.feature.socialdetail.R.id.thinWorm;
        public static final int thumbnail = com.quatato.nyx.feature.socialdetail.R.id.thumbnail;
        public static final int thursdayHoursLabelText = com.quatato.nyx.feature.socialdetail.R.id.thursdayHoursLabelText;
        public static final int thursdayHoursText = com.quatato.nyx.feature.socialdetail.R.id.thursdayHoursText;
        public static final int time = com.quatato.nyx.feature.socialdetail.R.id.time;
        public static final int title = com.quatato.nyx.feature.socialdetail.R.id.title;
        /**
         * title, titleDividerNoCustom, titleText and title_template follow prefix first, then 'D'
         * < 'T' < '_'.
         */
        public static final int titleDividerNoCustom = com.quatato.nyx.feature.socialdetail.R.id.titleDividerNoCustom;
        public static final int titleText = com.quatato.nyx.feature.socialdetail.R.id.titleText;
        public static final int title_template = com.quatato.nyx.feature.socialdetail.R.id.title_template;
        /**
         * toggleExpandedHoursButton here and toggleExpandedTextButton in the unsorted run are
         * distinct ids. Only this one is placed by sort order.
         */
        public static final int toggleExpandedHoursButton = com.quatato.nyx.feature.socialdetail.R.id.toggleExpandedHoursButton;
        public static final int toggleVault = com.quatato.nyx.feature.socialdetail.R.id.toggleVault;
        public static final int top = com.quatato.nyx.feature.socialdetail.R.id.top;
        public static final int topPanel = com.quatato.nyx.feature.socialdetail.R.id.topPanel;
        /**
         * totalLabelText, totalText, totalsProgress and totalsProgressImage order as 'L' < 'T' <
         * 's', with the prefix rule deciding the last pair.
         */
        public static final int totalLabelText = com.quatato.nyx.feature.socialdetail.R.id.totalLabelText;
        public static final int totalText = com.quatato.nyx.feature.socialdetail.R.id.totalText;
        public static final int totalsProgress = com.quatato.nyx.feature.socialdetail.R.id.totalsProgress;
        public static final int totalsProgressImage = com.quatato.nyx.feature.socialdetail.R.id.totalsProgressImage;
        public static final int touch_outside = com.quatato.nyx.feature.socialdetail.R.id.touch_outside;
        /**
         * The five transition_ fields sort by suffix: current_scene, layout_save, position,
         * scene_layoutid_cache, transform.
         */
        public static final int transition_current_scene = com.quatato.nyx.feature.socialdetail.R.id.transition_current_scene;
        public static final int transition_layout_save = com.quatato.nyx.feature.socialdetail.R.id.transition_layout_save;
        public static final int transition_position = com.quatato.nyx.feature.socialdetail.R.id.transition_position;
        public static final int transition_scene_layoutid_cache = com.quatato.nyx.feature.socialdetail.R.id.transition_scene_layoutid_cache;
        public static final int transition_transform = com.quatato.nyx.feature.socialdetail.R.id.transition_transform;
        public static final int tuesdayHoursLabelText = com.quatato.nyx.feature.socialdetail.R.id.tuesdayHoursLabelText;
        public static final int tuesdayHoursText = com.quatato.nyx.feature.socialdetail.R.id.tuesdayHoursText;
        public static final int twitterButton = com.quatato.nyx.feature.socialdetail.R.id.twitterButton;
        public static final int uniform = com.quatato.nyx.feature.socialdetail.R.id.uniform;
        public static final int unknown = com.quatato.nyx.feature.socialdetail.R.id.unknown;
        public static final int up = com.quatato.nyx.feature.socialdetail.R.id.up;
        public static final int urlTag = com.quatato.nyx.feature.socialdetail.R.id.urlTag;
        public static final int useLogo = com.quatato.nyx.feature.socialdetail.R.id.useLogo;
        /**
         * username sorts after useLogo because 'L' (76) < 'r' (114).
         */
        public static final int username = com.quatato.nyx.feature.socialdetail.R.id.username;
        public static final int vaultImage = com.quatato.nyx.feature.socialdetail.R.id.vaultImage;
        public static final int vertical = com.quatato.nyx.feature.socialdetail.R.id.vertical;
        public static final int videoCategory = com.quatato.nyx.feature.socialdetail.R.id.videoCategory;
        public static final int videoTitle = com.quatato.nyx.feature.socialdetail.R.id.videoTitle;
        /**
         * viewCode and viewDashboard precede view_offset_helper because uppercase sorts below '_'.
         */
        public static final int viewCode = com.quatato.nyx.feature.socialdetail.R.id.viewCode;
        public static final int viewDashboard = com.quatato.nyx.feature.socialdetail.R.id.viewDashboard;
        public static final int view_offset_helper = com.quatato.nyx.feature.socialdetail.R.id.view_offset_helper;
        public static final int visible = com.quatato.nyx.feature.socialdetail.R.id.visible;
        /**
         * wednesdayHoursLabelText and wednesdayHoursText close the seven weekday pairs, with the
         * same Label-first order as the others.
         */
        public static final int wednesdayHoursLabelText = com.quatato.nyx.feature.socialdetail.R.id.wednesdayHoursLabelText;
        public static final int wednesdayHoursText = com.quatato.nyx.feature.socialdetail.R.id.wednesdayHoursText;
        public static final int wide = com.quatato.nyx.feature.socialdetail.R.id.wide;
        public static final int withText = com.quatato.nyx.feature.socialdetail.R.id.withText;
        public static final int worm = com.quatato.nyx.feature.socialdetail.R.id.worm;
        public static final int wrap = com.quatato.nyx.feature.socialdetail.R.id.wrap;
        public static final int wrap_content = com.quatato.nyx.feature.socialdetail.R.id.wrap_content;
        /**
         * wrap_reverse is the last Id field. wrap, wrap_content and wrap_reverse keep prefix-first
         * order and then 'c' < 'r'.
         */
        public static final int wrap_reverse = com.quatato.nyx.feature.socialdetail.R.id.wrap_reverse;
    }

    /**
     * This file has no imports, so the simple name R here resolves to
     * com.quatato.nyx.feature.socialdetail.R, the same class the Id block names in full.
     * Moving this file to another package would change which R these lines read, while the Id
     * lines would keep pointing at this one.
     */
    public static final class Layout {

        /**
         * Beyond package placement, a member type named R declared inside ResourceIds would also
         * shadow this simple name for all 113 Layout lines, because a member class is in scope
         * inside nested classes. A single-type import of some other R would redirect these lines
         * as well. Either change leaves the Id block untouched.
         */
        public static final int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;
        /**
         * Each Layout field reads R.layout, a separate nested class of R from R.id. A Layout int
         * and an Id int are therefore values from different tables and must not be compared or
         * swapped. The same constant-folding and class-initialization rules described for Id apply
         * here.
         */
        public static final int abc_action_bar_up_container = R.layout.abc_action_bar_up_container;
        /**
         * abc_action_menu_item_layout precedes abc_action_menu_layout because 'i' < 'l'. The whole
         * Layout block is in plain ASCII order, like the sorted part of Id.
         */
        public static final int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;
        public static final int abc_action_menu_layout = R.layout.abc_action_menu_layout;
        public static final int abc_action_mode_bar = R.layout.abc_action_mode_bar;
        public static final int abc_action_mode_close_item_material = R.layout.abc_action_mode_close_item_material;
        /**
         * abc_activity_chooser_view follows the abc_action_ group because 'o' < 'v' after
         * "abc_acti". Its _list_item variant follows by the prefix rule.
         */
        public static final int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;
        public static final int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;
        public static final int abc_alert_dialog_button_bar_material = R.layout.abc_alert_dialog_button_bar_material;
        public static final int abc_alert_dialog_material = R.layout.abc_alert_dialog_material;
        public static final int abc_alert_dialog_title_material = R.layout.abc_alert_dialog_title_material;
        public static final int abc_dialog_title_material = R.layout.abc_dialog_title_material;
        public static final int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
        /**
         * The four abc_list_menu_item_ fields order by suffix: checkbox, icon, layout, radio.
         */
        public static final int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;
        public static final int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;
        public static final int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
        public static final int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;
        public static final int abc_popup_menu_header_item_layout = R.layout.abc_popup_menu_header_item_layout;
        public static final int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;
        /**
         * The abc_screen_ fields go content_include, simple, simple_overlay_action_mode, toolbar,
         * with simple ahead of its longer variant.
         */
        public static final int abc_screen_content_include = R.layout.abc_screen_content_include;
        public static final int abc_screen_simple = R.layout.abc_screen_simple;
        public static final int abc_screen_simple_overlay_action_mode = R.layout.abc_screen_simple_overlay_action_mode;
        public static final int abc_screen_toolbar = R.layout.abc_screen_toolbar;
        public static final int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
        public static final int abc_search_view = R.layout.abc_search_view;
        public static final int abc_select_dialog_material = R.layout.abc_select_dialog_material;
        public static final int abc_tooltip = R.layout.abc_tooltip;
        /**
         * activity_boot follows the abc_ run because "ab" < "ac". The three activity_social_
         * layouts after it order as gallery, image, user.
         */
        public static final int activity_boot = R.layout.activity_boot;
        public static final int activity_social_gallery_detail = R.layout.activity_social_gallery_detail;
        public static final int activity_social_image_detail = R.layout.activity_social_image_detail;
        public static final int activity_social_user_detail = R.layout.activity_social_user_detail;
        /**
         * The five com_facebook_ layouts order by suffix: activity_layout,
         * device_auth_dialog_fragment, login_fragment, smart_device_dialog_fragment,
         * tooltip_bubble.
         */
        public static final int com_facebook_activity_layout = R.layout.com_facebook_activity_layout;
        public static final int com_facebook_device_auth_dialog_fragment = R.layout.com_facebook_device_auth_dialog_fragment;
        public static final int com_facebook_login_fragment = R.layout.com_facebook_login_fragment;
        public static final int com_facebook_smart_device_dialog_fragment = R.layout.com_facebook_smart_device_dialog_fragment;
        public static final int com_facebook_tooltip_bubble = R.layout.com_facebook_tooltip_bubble;
        public static final int curationsui_cell_item = R.layout.curationsui_cell_item;
        /**
         * The design_ run spans fourteen layouts. design_layout_snackbar precedes
         * design_layout_snackbar_include by the prefix rule.
         */
        public static final int design_bottom_navigation_item = R.layout.design_bottom_navigation_item;
        public static final int design_bottom_sheet_dialog = R.layout.design_bottom_sheet_dialog;
        public static final int design_layout_snackbar = R.layout.design_layout_snackbar;
        public static final int design_layout_snackbar_include = R.layout.design_layout_snackbar_include;
        public static final int design_layout_tab_icon = R.layout.design_layout_tab_icon;
        public static final int design_layout_tab_text = R.layout.design_layout_tab_text;
        /**
         * Shares its name with Id.design_menu_item_action_area. This one reads R.layout, so the
         * two fields can hold different ints, and callers must qualify which class they mean.
         */
        public static final int design_menu_item_action_area = R.layout.design_menu_item_action_area;
        /**
         * design_navigation_item precedes its header, separator and subheader variants by the
         * prefix rule, and those three order as 'h' < 's' with "se" < "su".
         */
        public static final int design_navigation_item = R.layout.design_navigation_item;
        public static final int design_navigation_item_header = R.layout.design_navigation_item_header;
        public static final int design_navigation_item_separator = R.layout.design_navigation_item_separator;
        public static final int design_navigation_item_subheader = R.layout.design_navigation_item_subheader;
        public static final int design_navigation_menu = R.layout.design_navigation_menu;
        public static final int design_navigation_menu_item = R.layout.design_navigation_menu_item;
        public static final int design_text_input_password_icon = R.layout.design_text_input_password_icon;
        /**
         * dialog_confirm_vault_remove precedes dialog_fingerprint because 'c' < 'f'.
         */
        public static final int dialog_confirm_vault_remove = R.layout.dialog_confirm_vault_remove;
        public static final int dialog_fingerprint = R.layout.dialog_fingerprint;
        public static final int exo_playback_control_view = R.layout.exo_playback_control_view;
        public static final int exo_simple_player_view = R.layout.exo_simple_player_view;
        public static final int fragment_store_details = R.layout.fragment_store_details;
        /**
         * The include_ run holds 15 layouts, from include_counter_badge to
         * include_vertical_divider.
         */
        public static final int include_counter_badge = R.layout.include_counter_badge;
        public static final int include_empty_message = R.layout.include_empty_message;
        /**
         * include_error_message_with_retry precedes include_error_retry because 'm' < 'r'.
         */
        public static final int include_error_message_with_retry = R.layout.include_error_message_with_retry;
        public static final int include_error_retry = R.layout.include_error_retry;
        public static final int include_horizontal_divider = R.layout.include_horizontal_divider;
        public static final int include_horizontal_divider_with_margin = R.layout.include_horizontal_divider_with_margin;
        /**
         * include_progress heads its six variants by the prefix rule. The rest order by suffix:
         * elevated_translucent, empty_error, solid_white, translucent, with_start_delay.
         */
        public static final int include_progress = R.layout.include_progress;
        public static final int include_progress_elevated_translucent = R.layout.include_progress_elevated_translucent;
        public static final int include_progress_empty_error = R.layout.include_progress_empty_error;
        public static final int include_progress_solid_white = R.layout.include_progress_solid_white;
        public static final int include_progress_translucent = R.layout.include_progress_translucent;
        public static final int include_progress_with_start_delay = R.layout.include_progress_with_start_delay;
        public static final int include_search_bar = R.layout.include_search_bar;
        public static final int include_social_account_linking_buttons = R.layout.include_social_account_linking_buttons;
        public static final int include_vertical_divider = R.layout.include_vertical_divider;
        /**
         * The item_ run holds 16 layouts. item_bag_totals precedes
         * item_bag_totals_discount_line_item by the prefix rule.
         */
        public static final int item_bag_totals = R.layout.item_bag_totals;
        public static final int item_bag_totals_discount_line_item = R.layout.item_bag_totals_discount_line_item;
        public static final int item_loading = R.layout.item_loading;
        /**
         * item_look heads its variants: placeholder, recent, view_all.
         */
        public static final int item_look = R.layout.item_look;
        public static final int item_look_placeholder = R.layout.item_look_placeholder;
        public static final int item_look_recent = R.layout.item_look_recent;
        public static final int item_look_view_all = R.layout.item_look_view_all;
        public static final int item_map_store = R.layout.item_map_store;
        public static final int item_meet_your_match_photo_card = R.layout.item_meet_your_match_photo_card;
        public static final int item_photo = R.layout.item_photo;
        /**
         * The four item_vault_ layouts order as product, store, video, video_square, and
         * item_video follows them because "va" < "vi".
         */
        public static final int item_vault_product = R.layout.item_vault_product;
        public static final int item_vault_store = R.layout.item_vault_store;
        public static final int item_vault_video = R.layout.item_vault_video;
        public static final int item_vault_video_square = R.layout.item_vault_video_square;
        public static final int item_video = R.layout.item_video;
        public static final int item_zoomable_image = R.layout.item_zoomable_image;
        public static final int layout_bordered_edit_text = R.layout.layout_bordered_edit_text;
        /**
         * layout_customer_card_back precedes layout_customer_card_face because 'b' < 'f'.
         */
        public static final int layout_customer_card_back = R.layout.layout_customer_card_back;
        public static final int layout_customer_card_face = R.layout.layout_customer_card_face;
        public static final int layout_makeup_crew_background = R.layout.layout_makeup_crew_background;
        /**
         * The notification_ run holds 15 layouts. notification_action precedes
         * notification_action_tombstone by the prefix rule, and the media ones follow because 'a'
         * < 'm'.
         */
        public static final int notification_action = R.layout.notification_action;
        public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
        public static final int notification_media_action = R.layout.notification_media_action;
        public static final int notification_media_cancel_action = R.layout.notification_media_cancel_action;
        /**
         * The four big_media variants order as base, custom, narrow, narrow_custom, so each custom
         * variant sits right after the layout it extends.
         */
        public static final int notification_template_big_media = R.layout.notification_template_big_media;
        public static final int notification_template_big_media_custom = R.layout.notification_template_big_media_custom;
        public static final int notification_template_big_media_narrow = R.layout.notification_template_big_media_narrow;
        public static final int notification_template_big_media_narrow_custom = R.layout.notification_template_big_media_narrow_custom;
        public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
        public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
        public static final int notification_template_lines_media = R.layout.notification_template_lines_media;
        /**
         * notification_template_media and notification_template_media_custom follow lines_media
         * because 'l' < 'm'.
         */
        public static final int notification_template_media = R.layout.notification_template_media;
        public static final int notification_template_media_custom = R.layout.notification_template_media_custom;
        public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
        public static final int notification_template_part_time = R.layout.notification_template_part_time;
        /**
         * The three select_dialog_ layouts order by suffix: item, multichoice, singlechoice.
         */
        public static final int select_dialog_item_material = R.layout.select_dialog_item_material;
        public static final int select_dialog_multichoice_material = R.layout.select_dialog_multichoice_material;
        public static final int select_dialog_singlechoice_material = R.layout.select_dialog_singlechoice_material;
        public static final int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
        /**
         * tab_with_badge sorts between support_simple_spinner_dropdown_item and the view_ layouts
         * because 's' < 't' < 'v'.
         */
        public static final int tab_with_badge = R.layout.tab_with_badge;
        public static final int view_loyalty_registered_user = R.layout.view_loyalty_registered_user;
        /**
         * The last Layout field. view_loyalty_registered_user precedes it because 'r' < 'u'. It
         * reads R.layout, unlike the id Id.unregisteredUserLayout, so the two are unrelated ints.
         */
        public static final int view_loyalty_unregistered_user = R.layout.view_loyalty_unregistered_user;
    }
}
