/*
 * Holds fixed int identifiers in four groups: layouts, views, drawables and arrays. Each group is
 * a static nested class of public static final int fields with literal values. Nothing here runs
 * code or keeps mutable state. Each field is a compile-time constant, so the Java compiler copies
 * its number into every class that reads it, and a changed value reaches those classes only when
 * they are recompiled too. Some names appear in more than one group, and each group's numbers stay
 * in a band no other group enters, so callers choose the group by qualifying the name.
 */
package com.quatato.nyx.feature.checkout;

/**
 * Acts only as a namespace for the four nested classes: it declares no fields or methods of its
 * own, and final stops any subclass, so a qualified reference such as
 * AppResources.LayoutIds.item_address resolves to the constant declared here and nowhere else.
 */
public final class AppResources {

    /**
     * Layout identifiers. Read top to bottom, each value here is larger than the one above it, and
     * the names run in character-code order, from 2131492864 at abc_action_bar_title_item to
     * 2131493151 at view_loyalty_unregistered_user. Placing a new entry by name and giving it a
     * number between its neighbours keeps both orders lined up.
     */
    public static final class LayoutIds {

        /**
         * Starts a run of 27 names with the abc_ prefix whose values climb by exactly one each,
         * from 2131492864 here to 2131492890 at abc_tooltip. Inside such a run, entry n sits at
         * 2131492864 + n, but the pattern holds only inside the run.
         */
        public static final int abc_action_bar_title_item = 2131492864;

        public static final int abc_action_bar_up_container = 2131492865;

        public static final int abc_action_menu_item_layout = 2131492866;

        public static final int abc_action_menu_layout = 2131492867;

        public static final int abc_action_mode_bar = 2131492868;

        public static final int abc_action_mode_close_item_material = 2131492869;

        public static final int abc_activity_chooser_view = 2131492870;

        public static final int abc_activity_chooser_view_list_item = 2131492871;

        public static final int abc_alert_dialog_button_bar_material = 2131492872;

        public static final int abc_alert_dialog_material = 2131492873;

        public static final int abc_alert_dialog_title_material = 2131492874;

        public static final int abc_dialog_title_material = 2131492875;

        public static final int abc_expanded_menu_layout = 2131492876;

        public static final int abc_list_menu_item_checkbox = 2131492877;

        public static final int abc_list_menu_item_icon = 2131492878;

        public static final int abc_list_menu_item_layout = 2131492879;

        public static final int abc_list_menu_item_radio = 2131492880;

        public static final int abc_popup_menu_header_item_layout = 2131492881;

        public static final int abc_popup_menu_item_layout = 2131492882;

        public static final int abc_screen_content_include = 2131492883;

        public static final int abc_screen_simple = 2131492884;

        public static final int abc_screen_simple_overlay_action_mode = 2131492885;

        public static final int abc_screen_toolbar = 2131492886;

        public static final int abc_search_dropdown_item_icons_2line = 2131492887;

        public static final int abc_search_view = 2131492888;

        public static final int abc_select_dialog_material = 2131492889;

        public static final int abc_tooltip = 2131492890;

        /**
         * The value after abc_tooltip jumps by 7, from 2131492890 to 2131492897. Neighbours by
         * name are not neighbours by number, so one layout id can't be derived by adding an offset
         * to another; each must be read from its own field.
         */
        public static final int activity_boot = 2131492897;

        /**
         * Three consecutive values follow, 2131492900, 2131492901 and 2131492902. Because they are
         * compile-time constants, any of them can serve as a case label in a switch over an int,
         * and two labels with the same number would fail to compile.
         */
        public static final int activity_checkout = 2131492900;

        public static final int activity_create_address = 2131492901;

        public static final int activity_create_credit_card = 2131492902;

        /**
         * Jumps by 11 from activity_create_credit_card at 2131492902 to 2131492913, then by 2 to
         * the next entry at 2131492915. The gap sizes follow no pattern a caller could rely on.
         */
        public static final int activity_order_confirmation = 2131492913;

        public static final int activity_paypal_express_checkout = 2131492915;

        /**
         * Five entries sharing one prefix take 2131492940 through 2131492944, and the next name,
         * curationsui_cell_item, takes 2131492945. So this run flows into the next one with no
         * break even though the prefixes differ.
         */
        public static final int com_facebook_activity_layout = 2131492940;

        public static final int com_facebook_device_auth_dialog_fragment = 2131492941;

        public static final int com_facebook_login_fragment = 2131492942;

        public static final int com_facebook_smart_device_dialog_fragment = 2131492943;

        public static final int com_facebook_tooltip_bubble = 2131492944;

        public static final int curationsui_cell_item = 2131492945;

        /**
         * Fourteen entries with the design_ prefix take every value from 2131492946 to 2131492959
         * without a gap, so design_text_input_password_icon = 2131492946 + 13.
         * dialog_confirm_vault_remove then continues at 2131492960.
         */
        public static final int design_bottom_navigation_item = 2131492946;

        public static final int design_bottom_sheet_dialog = 2131492947;

        public static final int design_layout_snackbar = 2131492948;

        public static final int design_layout_snackbar_include = 2131492949;

        public static final int design_layout_tab_icon = 2131492950;

        public static final int design_layout_tab_text = 2131492951;

        public static final int design_menu_item_action_area = 2131492952;

        public static final int design_navigation_item = 2131492953;

        public static final int design_navigation_item_header = 2131492954;

        public static final int design_navigation_item_separator = 2131492955;

        public static final int design_navigation_item_subheader = 2131492956;

        public static final int design_navigation_menu = 2131492957;

        public static final int design_navigation_menu_item = 2131492958;

        public static final int design_text_input_password_icon = 2131492959;

        public static final int dialog_confirm_vault_remove = 2131492960;

        public static final int dialog_fingerprint = 2131492961;

        /**
         * Skips one number: the entry before is 2131492961 and this one is 2131492963, so nothing
         * in this group has 2131492962. The two exo_ layouts then sit side by side at 2131492963
         * and 2131492964.
         */
        public static final int exo_playback_control_view = 2131492963;

        public static final int exo_simple_player_view = 2131492964;

        /**
         * Jumps by 16 from 2131492964 to 2131492980, then by 6 to fragment_store_details at
         * 2131492986. These uneven steps are why a lookup must use the field and not arithmetic on
         * a nearby id.
         */
        public static final int fragment_request_security_code = 2131492980;

        public static final int fragment_store_details = 2131492986;

        /**
         * Begins two runs of include_ names: nine values from 2131492992 to 2131493000, then a
         * jump of 6 to include_progress at 2131493006, followed by nine more through
         * include_vertical_divider at 2131493014.
         */
        public static final int include_card_scanner_overlay = 2131492992;

        public static final int include_card_scanner_scrim = 2131492993;

        public static final int include_checkout_selection_check = 2131492994;

        public static final int include_counter_badge = 2131492995;

        public static final int include_empty_message = 2131492996;

        public static final int include_error_message_with_retry = 2131492997;

        public static final int include_error_retry = 2131492998;

        public static final int include_horizontal_divider = 2131492999;

        public static final int include_horizontal_divider_with_margin = 2131493000;

        /**
         * Six include_progress names take consecutive values 2131493006 to 2131493011. They sort
         * by character code, so include_progress comes before
         * include_progress_elevated_translucent because it is a prefix of it.
         */
        public static final int include_progress = 2131493006;

        public static final int include_progress_elevated_translucent = 2131493007;

        public static final int include_progress_empty_error = 2131493008;

        public static final int include_progress_solid_white = 2131493009;

        public static final int include_progress_translucent = 2131493010;

        public static final int include_progress_with_start_delay = 2131493011;

        public static final int include_search_bar = 2131493012;

        public static final int include_social_account_linking_buttons = 2131493013;

        public static final int include_vertical_divider = 2131493014;

        /**
         * item_ names start here with scattered values: 2131493016, 2131493021, 2131493022,
         * 2131493031. Only the bag-totals pair are adjacent, since
         * item_bag_totals_discount_line_item extends item_bag_totals and sorts right after it.
         */
        public static final int item_address = 2131493016;

        public static final int item_bag_totals = 2131493021;

        public static final int item_bag_totals_discount_line_item = 2131493022;

        public static final int item_credit_card_payment_instrument = 2131493031;

        /**
         * Five item_look-related entries run together: item_loading at 2131493047, then item_look
         * to item_look_view_all at 2131493048 through 2131493051.
         */
        public static final int item_loading = 2131493047;

        public static final int item_look = 2131493048;

        public static final int item_look_placeholder = 2131493049;

        public static final int item_look_recent = 2131493050;

        public static final int item_look_view_all = 2131493051;

        public static final int item_map_store = 2131493054;

        public static final int item_meet_your_match_photo_card = 2131493056;

        public static final int item_new_credit_card_payment_method = 2131493059;

        public static final int item_new_shipping_address = 2131493060;

        public static final int item_paypal_payment_method = 2131493066;

        public static final int item_photo = 2131493067;

        public static final int item_shipping_method = 2131493084;

        /**
         * item_vault_product through item_video take five consecutive values, 2131493091 to
         * 2131493095. item_zoomable_image then jumps by 12 to 2131493107 and is followed by three
         * layout_ entries at 2131493108 to 2131493110.
         */
        public static final int item_vault_product = 2131493091;

        public static final int item_vault_store = 2131493092;

        public static final int item_vault_video = 2131493093;

        public static final int item_vault_video_square = 2131493094;

        public static final int item_video = 2131493095;

        public static final int item_zoomable_image = 2131493107;

        public static final int layout_bordered_edit_text = 2131493108;

        public static final int layout_customer_card_back = 2131493109;

        public static final int layout_customer_card_face = 2131493110;

        public static final int layout_makeup_crew_background = 2131493118;

        /**
         * Starts the longest unbroken run in this group: 20 entries from 2131493129 here to
         * tab_with_badge at 2131493148. It crosses the notification_, select_dialog_ and support_
         * prefixes, so one run may mix unrelated name families.
         */
        public static final int notification_action = 2131493129;

        public static final int notification_action_tombstone = 2131493130;

        public static final int notification_media_action = 2131493131;

        public static final int notification_media_cancel_action = 2131493132;

        public static final int notification_template_big_media = 2131493133;

        public static final int notification_template_big_media_custom = 2131493134;

        public static final int notification_template_big_media_narrow = 2131493135;

        public static final int notification_template_big_media_narrow_custom = 2131493136;

        public static final int notification_template_custom_big = 2131493137;

        public static final int notification_template_icon_group = 2131493138;

        public static final int notification_template_lines_media = 2131493139;

        public static final int notification_template_media = 2131493140;

        public static final int notification_template_media_custom = 2131493141;

        public static final int notification_template_part_chronometer = 2131493142;

        public static final int notification_template_part_time = 2131493143;

        public static final int select_dialog_item_material = 2131493144;

        public static final int select_dialog_multichoice_material = 2131493145;

        public static final int select_dialog_singlechoice_material = 2131493146;

        public static final int support_simple_spinner_dropdown_item = 2131493147;

        public static final int tab_with_badge = 2131493148;

        /**
         * The last two layouts take 2131493150 and 2131493151, skipping 2131493149 after
         * tab_with_badge. The highest value in the group, 2131493151, is still far below
         * Integer.MAX_VALUE (2147483647), so these ints carry no sign or overflow concerns.
         */
        public static final int view_loyalty_registered_user = 2131493150;

        public static final int view_loyalty_unregistered_user = 2131493151;

    }
    /**
     * View identifiers, the largest group. Its numbers lie between 2131361798 and 2131362833. That
     * is above every DrawableIds value and below every LayoutIds value, so an id taken from the
     * wrong group can't equal one here by accident.
     */
    public static final class ViewIds {

        /**
         * The lowest view id, 2131361798. The next entry, action0, is 2131361801, so the list
         * starts with a gap of 3.
         */
        public static final int aboutText = 2131361798;

        /**
         * action0 sorts before action_bar because the digit 0 has a lower character code than the
         * underscore. The values follow the same order, 2131361801 then 2131361802.
         */
        public static final int action0 = 2131361801;

        /**
         * From action_bar to action_mode_close_button the values climb by one each, 2131361802 to
         * 2131361817. action_text then skips to 2131361819.
         */
        public static final int action_bar = 2131361802;

        public static final int action_bar_activity_content = 2131361803;

        public static final int action_bar_container = 2131361804;

        public static final int action_bar_root = 2131361805;

        public static final int action_bar_spinner = 2131361806;

        public static final int action_bar_subtitle = 2131361807;

        public static final int action_bar_title = 2131361808;

        public static final int action_container = 2131361809;

        public static final int action_context_bar = 2131361810;

        public static final int action_divider = 2131361811;

        public static final int action_image = 2131361812;

        public static final int action_menu_divider = 2131361813;

        public static final int action_menu_presenter = 2131361814;

        public static final int action_mode_bar = 2131361815;

        public static final int action_mode_bar_stub = 2131361816;

        public static final int action_mode_close_button = 2131361817;

        public static final int action_text = 2131361819;

        public static final int actions = 2131361820;

        public static final int activity_chooser_view_content = 2131361824;

        public static final int add = 2131361825;

        /**
         * addToBagButton comes before address because upper-case T has a lower character code than
         * lower-case r. Its value, 2131361829, is likewise below address's 2131361837.
         */
        public static final int addToBagButton = 2131361829;

        public static final int address = 2131361837;

        public static final int addressLineTwoInputLayout = 2131361838;

        public static final int addressLineTwoText = 2131361839;

        public static final int addressText = 2131361840;

        public static final int adjust_height = 2131361842;

        public static final int adjust_width = 2131361843;

        public static final int alertTitle = 2131361846;

        /**
         * Names such as always, auto, never, gone and visible are plain int constants in this
         * group like any other. Each has its own number, 2131361849 here and 2131362359 for never,
         * so code compares them only as ids.
         */
        public static final int always = 2131361849;

        public static final int amountText = 2131361851;

        public static final int appBar = 2131361857;

        public static final int async = 2131361865;

        public static final int auto = 2131361867;

        public static final int automatic = 2131361868;

        public static final int availability = 2131361869;

        public static final int background = 2131361873;

        public static final int badgeText = 2131361874;

        public static final int barcodeSearchIcon = 2131361882;

        public static final int barcodeSearchTouchTarget = 2131361883;

        public static final int barrier = 2131361884;

        public static final int baseline = 2131361885;

        public static final int beginning = 2131361888;

        /**
         * Stands alone at 2131361892, between baseline-area entries and blocking at 2131361901.
         * The other address lists are shippingAddressesRecyclerView at 2131362601 and
         * paymentMethodsRecyclerView at 2131362430, so related lists are not grouped by number.
         */
        public static final int billingAddressesRecyclerView = 2131361892;

        public static final int blocking = 2131361901;

        /**
         * Four bookAppointment names take 2131361902 through 2131361905. bookAppointment comes
         * first because it is a prefix of the other three.
         */
        public static final int bookAppointment = 2131361902;

        public static final int bookAppointmentBottomDivider = 2131361903;

        public static final int bookAppointmentButton = 2131361904;

        public static final int bookAppointmentLayout = 2131361905;

        public static final int bottom = 2131361907;

        public static final int box_count = 2131361912;

        public static final int button = 2131361916;

        public static final int buttonFlip = 2131361920;

        public static final int buttonPanel = 2131361925;

        public static final int cancel_action = 2131361937;

        public static final int cancel_button = 2131361938;

        public static final int captionText = 2131361940;

        public static final int cardLogoImage = 2131361948;

        public static final int cardView = 2131361950;

        public static final int cardholderNameText = 2131361953;

        public static final int category = 2131361955;

        public static final int center = 2131361962;

        public static final int chains = 2131361967;

        public static final int checkbox = 2131361968;

        /**
         * checkoutButton, checkoutLayout and checkoutTotalText take 2131361969, 2131361970 and
         * 2131361971. Sorting by name lines them up because they differ only after the shared
         * checkout prefix.
         */
        public static final int checkoutButton = 2131361969;

        public static final int checkoutLayout = 2131361970;

        public static final int checkoutTotalText = 2131361971;

        public static final int chronometer = 2131361975;

        /**
         * cityText at 2131361976 and cityTextInputLayout at 2131361977 follow the pairing seen
         * through the address form: firstName 2131362176 and 2131362177, lastName 2131362259 and
         * 2131362260, stateOrProvince 2131362647 and 2131362648, zipOrPostalCode 2131362832 and
         * 2131362833. Here the plain name comes first because it is a prefix of its partner.
         */
        public static final int cityText = 2131361976;

        public static final int cityTextInputLayout = 2131361977;

        public static final int closeIcon = 2131361984;

        public static final int closesAtLabelText = 2131361985;

        public static final int closesAtValueText = 2131361986;

        public static final int collapseActionView = 2131361987;

        public static final int collapsedContentLayout = 2131361988;

        public static final int color = 2131361990;

        public static final int column = 2131361995;

        public static final int column_reverse = 2131361996;

        public static final int com_facebook_body_frame = 2131361997;

        public static final int com_facebook_button_xout = 2131361998;

        public static final int com_facebook_device_auth_instructions = 2131361999;

        public static final int com_facebook_fragment_container = 2131362000;

        public static final int com_facebook_login_fragment_progress_bar = 2131362001;

        public static final int com_facebook_smart_instructions_0 = 2131362002;

        public static final int com_facebook_smart_instructions_or = 2131362003;

        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362004;

        public static final int com_facebook_tooltip_bubble_view_text_body = 2131362005;

        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362006;

        public static final int confirmText = 2131362010;

        public static final int confirmation_code = 2131362011;

        public static final int container = 2131362016;

        public static final int contentLayout = 2131362019;

        public static final int contentPanel = 2131362020;

        public static final int coordinator = 2131362022;

        public static final int coordinatorLayout = 2131362023;

        public static final int countText = 2131362025;

        public static final int counterBadge = 2131362026;

        public static final int countryText = 2131362027;

        public static final int countryTextInputLayout = 2131362028;

        /**
         * Three creditCard text ids take 2131362029, 2131362030 and 2131362031, in the order Cvv,
         * Expiry and Number by character code. The separate cvvEditText and cvvTextInputLayout
         * pair sits at 2131362042 and 2131362043.
         */
        public static final int creditCardCvvText = 2131362029;

        public static final int creditCardExpiryText = 2131362030;

        public static final int creditCardNumberText = 2131362031;

        public static final int curationCellBrandIcon = 2131362034;

        public static final int curationCellContent = 2131362035;

        public static final int curationImage = 2131362036;

        public static final int curationsView = 2131362037;

        public static final int custom = 2131362040;

        public static final int customPanel = 2131362041;

        public static final int cvvEditText = 2131362042;

        public static final int cvvTextInputLayout = 2131362043;

        public static final int dark = 2131362044;

        public static final int dashboardProgress = 2131362045;

        public static final int dashboardText = 2131362046;

        public static final int date = 2131362047;

        public static final int decor_content_parent = 2131362048;

        public static final int default_activity_button = 2131362051;

        public static final int description = 2131362056;

        public static final int descriptionText = 2131362059;

        public static final int design_bottom_sheet = 2131362060;

        /**
         * The same name appears in LayoutIds with 2131492952, while this view id is 2131362061.
         * Static-importing both nested classes on demand makes the bare name ambiguous, and Java
         * rejects that use at compile time, so callers keep the class qualifier.
         */
        public static final int design_menu_item_action_area = 2131362061;

        public static final int design_menu_item_action_area_stub = 2131362062;

        public static final int design_menu_item_text = 2131362063;

        public static final int design_navigation_view = 2131362064;

        public static final int direct = 2131362065;

        public static final int directionsButton = 2131362066;

        public static final int disableHome = 2131362067;

        public static final int displayAddressText = 2131362068;

        public static final int display_always = 2131362072;

        /**
         * divider1 and divider2 take 2131362074 and 2131362075. A digit suffix on a name here
         * happens to match adjacent values, which line1 and line3 below do not.
         */
        public static final int divider1 = 2131362074;

        public static final int divider2 = 2131362075;

        public static final int drop = 2131362078;

        public static final int edit_query = 2131362086;

        public static final int email = 2131362087;

        public static final int emailEditText = 2131362089;

        public static final int emailTextInputLayout = 2131362093;

        public static final int empty = 2131362094;

        public static final int emptyText = 2131362096;

        public static final int end = 2131362098;

        public static final int end_padder = 2131362100;

        public static final int error = 2131362104;

        public static final int errorLabel = 2131362105;

        public static final int errorRetryButton = 2131362106;

        public static final int errorText = 2131362107;

        /**
         * Fifteen exo_ names take every value from 2131362115 to 2131362129.
         * expand_activities_button then jumps by 22 to 2131362151.
         */
        public static final int exo_artwork = 2131362115;

        public static final int exo_content_frame = 2131362116;

        public static final int exo_controller_placeholder = 2131362117;

        public static final int exo_duration = 2131362118;

        public static final int exo_ffwd = 2131362119;

        public static final int exo_next = 2131362120;

        public static final int exo_overlay = 2131362121;

        public static final int exo_pause = 2131362122;

        public static final int exo_play = 2131362123;

        public static final int exo_position = 2131362124;

        public static final int exo_prev = 2131362125;

        public static final int exo_progress = 2131362126;

        public static final int exo_rew = 2131362127;

        public static final int exo_shutter = 2131362128;

        public static final int exo_subtitles = 2131362129;

        /**
         * Three expand-related names take 2131362151, 2131362152 and 2131362153.
         * expandedContentLayout sits between expand_activities_button and expanded_menu because
         * upper-case e-d-C sorts before e-d-underscore.
         */
        public static final int expand_activities_button = 2131362151;

        public static final int expandedContentLayout = 2131362152;

        public static final int expanded_menu = 2131362153;

        public static final int expiryText = 2131362154;

        public static final int facebookButton = 2131362155;

        public static final int fill = 2131362157;

        /**
         * firstNameText at 2131362176 and firstNameTextInputLayout at 2131362177 are another field
         * and wrapper pair that share a prefix and so take adjacent values.
         */
        public static final int firstNameText = 2131362176;

        public static final int firstNameTextInputLayout = 2131362177;

        public static final int fit = 2131362178;

        public static final int fixed = 2131362180;

        public static final int fixed_height = 2131362181;

        public static final int fixed_width = 2131362182;

        public static final int flex_end = 2131362184;

        public static final int flex_start = 2131362185;

        public static final int forever = 2131362187;

        /**
         * Each weekday has a label and text pair one apart, but sorting by name scatters the days:
         * friday 2131362194, monday 2131362331, saturday 2131362546, sunday 2131362683, thursday
         * 2131362735, tuesday 2131362769, wednesday 2131362823. Code that walks the week must list
         * these fields by day and not by value.
         */
        public static final int fridayHoursLabelText = 2131362194;

        public static final int fridayHoursText = 2131362195;

        public static final int ghost_view = 2131362197;

        public static final int gone = 2131362198;

        public static final int home = 2131362204;

        public static final int homeAsUp = 2131362205;

        public static final int horizontal = 2131362206;

        public static final int hoursGrid = 2131362207;

        public static final int hoursHeader = 2131362208;

        public static final int hoursText = 2131362209;

        public static final int hybrid = 2131362210;

        public static final int icon = 2131362211;

        public static final int icon_group = 2131362214;

        public static final int icon_only = 2131362215;

        public static final int ifRoom = 2131362216;

        public static final int image = 2131362217;

        public static final int imageMakeUp1 = 2131362222;

        public static final int imageMakeUp2 = 2131362223;

        public static final int imageMakeUp3 = 2131362224;

        public static final int imageView = 2131362225;

        public static final int importAddressButton = 2131362226;

        public static final int info = 2131362229;

        public static final int inline = 2131362231;

        public static final int input = 2131362232;

        public static final int inputWrapper = 2131362234;

        public static final int instagramButton = 2131362235;

        public static final int invisible = 2131362238;

        public static final int italic = 2131362239;

        public static final int item_touch_helper_previous_elevation = 2131362240;

        public static final int joinButton = 2131362243;

        public static final int large = 2131362252;

        public static final int largeLabel = 2131362253;

        public static final int lastNameText = 2131362259;

        public static final int lastNameTextInputLayout = 2131362260;

        public static final int left = 2131362262;

        public static final int leftBadgeImage = 2131362263;

        public static final int light = 2131362266;

        /**
         * line1 is 2131362267 and line3 is 2131362268. The digits in the names skip 2, but the
         * values do not, so no numeric rule links a name's suffix to its value.
         */
        public static final int line1 = 2131362267;

        public static final int line3 = 2131362268;

        public static final int listMode = 2131362271;

        public static final int list_item = 2131362273;

        public static final int locationNameText = 2131362274;

        public static final int logo = 2131362275;

        public static final int logoBackground = 2131362276;

        public static final int loyaltySignUpCard = 2131362281;

        public static final int makeupCrewBranding = 2131362287;

        public static final int map = 2131362310;

        public static final int masked = 2131362312;

        public static final int media_actions = 2131362313;

        public static final int message = 2131362325;

        public static final int middle = 2131362326;

        public static final int milesAwayLabelText = 2131362327;

        public static final int milesAwaySubheadingText = 2131362328;

        public static final int milesAwayValueText = 2131362329;

        public static final int mini = 2131362330;

        /**
         * mondayHoursLabelText and mondayHoursText take 2131362331 and 2131362332. The label
         * precedes the text, as it does for every weekday, because L sorts before T.
         */
        public static final int mondayHoursLabelText = 2131362331;

        public static final int mondayHoursText = 2131362332;

        public static final int multiply = 2131362344;

        public static final int myLocation = 2131362345;

        public static final int name = 2131362350;

        public static final int navigation_header_container = 2131362355;

        public static final int never = 2131362359;

        public static final int never_display = 2131362360;

        public static final int none = 2131362370;

        public static final int normal = 2131362371;

        public static final int notification_background = 2131362375;

        public static final int notification_main_column = 2131362376;

        public static final int notification_main_column_container = 2131362377;

        public static final int nowrap = 2131362378;

        public static final int nyxBadge = 2131362389;

        public static final int off = 2131362390;

        public static final int on = 2131362391;

        public static final int open_graph = 2131362393;

        /**
         * orderConfirmationNumberText is 2131362397 and orderTotalsLayout is 2131362400. The three
         * numbers between them have no name in this group.
         */
        public static final int orderConfirmationNumberText = 2131362397;

        public static final int orderTotalsLayout = 2131362400;

        public static final int packed = 2131362411;

        public static final int page = 2131362412;

        public static final int parallax = 2131362417;

        public static final int parent = 2131362419;

        public static final int parentPanel = 2131362420;

        public static final int parent_matrix = 2131362422;

        public static final int paymentMethodsRecyclerView = 2131362430;

        public static final int peopleAlsoBoughtRecyclerView = 2131362432;

        public static final int peopleAlsoBoughtText = 2131362433;

        public static final int percent = 2131362434;

        public static final int phoneButton = 2131362435;

        public static final int phoneNumberText = 2131362436;

        public static final int phoneNumberTextInputLayout = 2131362437;

        public static final int photoView = 2131362439;

        public static final int pin = 2131362441;

        public static final int priceAdjustmentsRecyclerView = 2131362447;

        public static final int priceText = 2131362449;

        public static final int pricesAreInCurrencyText = 2131362450;

        /**
         * Ten productDetail names take every value from 2131362455 to 2131362464, in
         * character-code order of what follows the shared prefix.
         */
        public static final int productDetailAppBar = 2131362455;

        public static final int productDetailBottomBar = 2131362456;

        public static final int productDetailOriginalPriceText = 2131362457;

        public static final int productDetailPageIndicatorLayout = 2131362458;

        public static final int productDetailPriceLayout = 2131362459;

        public static final int productDetailPriceText = 2131362460;

        public static final int productDetailProductNameText = 2131362461;

        public static final int productDetailRatingLayout = 2131362462;

        public static final int productDetailShareIcon = 2131362463;

        public static final int productDetailVirtualTryOnButton = 2131362464;

        public static final int productRatingBar = 2131362471;

        /**
         * progress, progressBar, progressImage and progressText take 2131362481, 2131362482,
         * 2131362484 and 2131362485, and progress_bar below is 2131362486. progressBar and
         * progress_bar differ only by case and underscore yet hold different numbers, so a typo
         * between them compiles and silently picks another id.
         */
        public static final int progress = 2131362481;

        public static final int progressBar = 2131362482;

        public static final int progressImage = 2131362484;

        public static final int progressText = 2131362485;

        public static final int progress_bar = 2131362486;

        public static final int progress_circular = 2131362487;

        public static final int progress_horizontal = 2131362488;

        public static final int radio = 2131362505;

        public static final int relatedLooksRecyclerView = 2131362521;

        public static final int reviewDetailAppBar = 2131362527;

        public static final int reviewDetailQualityLayout = 2131362528;

        public static final int reviewDetailValueLayout = 2131362529;

        public static final int right = 2131362532;

        public static final int rightBadgeImageImage = 2131362534;

        public static final int right_icon = 2131362535;

        public static final int right_side = 2131362536;

        public static final int rootLayout = 2131362539;

        public static final int row = 2131362542;

        public static final int row_reverse = 2131362543;

        public static final int saleBadge = 2131362544;

        public static final int satellite = 2131362545;

        public static final int saturdayHoursLabelText = 2131362546;

        public static final int saturdayHoursText = 2131362547;

        public static final int save = 2131362548;

        public static final int saveAddress = 2131362549;

        public static final int save_image_matrix = 2131362552;

        public static final int save_non_transition_alpha = 2131362553;

        public static final int save_scale_type = 2131362554;

        public static final int scale = 2131362555;

        public static final int screen = 2131362557;

        public static final int scrim = 2131362558;

        public static final int scrollIndicatorDown = 2131362560;

        public static final int scrollIndicatorUp = 2131362561;

        public static final int scrollView = 2131362562;

        public static final int scrollable = 2131362563;

        public static final int searchBackground = 2131362564;

        public static final int searchIcon = 2131362568;

        public static final int searchTouchTarget = 2131362571;

        /**
         * search_badge at 2131362572 follows searchTouchTarget at 2131362571. In character-code
         * order every camel-case searchX name here comes before the search_ names, because the
         * capitals are below the underscore.
         */
        public static final int search_badge = 2131362572;

        public static final int search_bar = 2131362573;

        public static final int search_button = 2131362574;

        public static final int search_close_btn = 2131362575;

        public static final int search_edit_frame = 2131362576;

        public static final int search_go_btn = 2131362577;

        public static final int search_mag_icon = 2131362578;

        public static final int search_plate = 2131362579;

        public static final int search_src_text = 2131362580;

        public static final int search_voice_btn = 2131362581;

        public static final int select_dialog_listview = 2131362582;

        public static final int selectionIndicatorImage = 2131362586;

        public static final int share = 2131362594;

        public static final int shareButton = 2131362595;

        public static final int shareButtonLayout = 2131362596;

        /**
         * shippingAddressesRecyclerView is 2131362601. The shipping-method name text, price text
         * and list follow at 2131362606, 2131362607 and 2131362608.
         */
        public static final int shippingAddressesRecyclerView = 2131362601;

        public static final int shippingLabelText = 2131362604;

        public static final int shippingMethodNameText = 2131362606;

        public static final int shippingMethodPriceText = 2131362607;

        public static final int shippingMethodsRecyclerView = 2131362608;

        public static final int shippingText = 2131362609;

        public static final int shopCategoryCategoriesLayout = 2131362611;

        public static final int shopCategorySubcategoriesRecyclerView = 2131362612;

        public static final int shopCategoryTitleText = 2131362613;

        public static final int shopCategoryToolbarImage = 2131362614;

        public static final int shortcut = 2131362616;

        public static final int showCustom = 2131362617;

        public static final int showHome = 2131362618;

        public static final int showTitle = 2131362619;

        public static final int signInButton = 2131362621;

        public static final int slide = 2131362624;

        public static final int small = 2131362625;

        public static final int smallLabel = 2131362626;

        public static final int snackbarView = 2131362627;

        public static final int snackbar_action = 2131362628;

        public static final int snackbar_text = 2131362629;

        public static final int sort = 2131362632;

        public static final int space_around = 2131362634;

        public static final int space_between = 2131362635;

        public static final int spacer = 2131362636;

        public static final int spacerImage = 2131362637;

        public static final int split_action_bar = 2131362638;

        public static final int spread = 2131362639;

        public static final int spread_inside = 2131362640;

        public static final int src_atop = 2131362641;

        public static final int src_in = 2131362642;

        public static final int src_over = 2131362643;

        public static final int standard = 2131362645;

        public static final int start = 2131362646;

        public static final int stateOrProvinceText = 2131362647;

        public static final int stateOrProvinceTextInputLayout = 2131362648;

        public static final int status = 2131362649;

        public static final int status_bar_latest_event_content = 2131362652;

        public static final int streetAddressText = 2131362670;

        public static final int streetAddressTextInputLayout = 2131362671;

        public static final int stretch = 2131362672;

        public static final int submenuarrow = 2131362677;

        public static final int submit_area = 2131362678;

        public static final int subtotalText = 2131362682;

        public static final int sundayHoursLabelText = 2131362683;

        public static final int sundayHoursText = 2131362684;

        public static final int surface_view = 2131362685;

        public static final int swap = 2131362686;

        public static final int swipeRefreshLayout = 2131362689;

        public static final int tabMode = 2131362692;

        public static final int tag_reflow_data = 2131362694;

        public static final int tag_transition_group = 2131362695;

        public static final int taxText = 2131362699;

        public static final int terrain = 2131362701;

        /**
         * text and text2 take 2131362702 and 2131362703, so a name that is a prefix of another
         * lands right before it in this run.
         */
        public static final int text = 2131362702;

        public static final int text2 = 2131362703;

        public static final int textSpacerNoButtons = 2131362706;

        public static final int textSpacerNoTitle = 2131362707;

        /**
         * Five textView names take 2131362714, 2131362715, 2131362718, 2131362721 and 2131362723.
         * The gaps show that names sharing a prefix need not share consecutive numbers.
         */
        public static final int textViewEmail = 2131362714;

        public static final int textViewGreetings = 2131362715;

        public static final int textViewName = 2131362718;

        public static final int textViewTap = 2131362721;

        public static final int textViewTitle = 2131362723;

        public static final int text_input_password_toggle = 2131362724;

        public static final int textinput_counter = 2131362727;

        public static final int textinput_error = 2131362728;

        public static final int texture_view = 2131362729;

        public static final int thinWorm = 2131362731;

        public static final int thumbnail = 2131362732;

        public static final int thursdayHoursLabelText = 2131362735;

        public static final int thursdayHoursText = 2131362736;

        public static final int time = 2131362737;

        public static final int title = 2131362738;

        public static final int titleDividerNoCustom = 2131362739;

        public static final int titleText = 2131362741;

        public static final int title_template = 2131362744;

        public static final int toggleExpandedHoursButton = 2131362747;

        public static final int toggleVault = 2131362750;

        public static final int toolbar = 2131362751;

        public static final int top = 2131362754;

        public static final int topPanel = 2131362756;

        public static final int totalLabelText = 2131362759;

        public static final int totalText = 2131362760;

        public static final int totalsProgress = 2131362761;

        public static final int totalsProgressImage = 2131362762;

        public static final int touch_outside = 2131362763;

        /**
         * Five transition_ names take 2131362764 through 2131362768, just before the tuesday pair
         * at 2131362769 and 2131362770.
         */
        public static final int transition_current_scene = 2131362764;

        public static final int transition_layout_save = 2131362765;

        public static final int transition_position = 2131362766;

        public static final int transition_scene_layoutid_cache = 2131362767;

        public static final int transition_transform = 2131362768;

        public static final int tuesdayHoursLabelText = 2131362769;

        public static final int tuesdayHoursText = 2131362770;

        public static final int twitterButton = 2131362771;

        public static final int uniform = 2131362773;

        public static final int unknown = 2131362774;

        public static final int up = 2131362776;

        public static final int urlTag = 2131362780;

        public static final int useAsBillingAddressSwitch = 2131362781;

        public static final int useCameraButton = 2131362782;

        public static final int useLogo = 2131362783;

        public static final int username = 2131362785;

        public static final int vaultImage = 2131362793;

        public static final int vertical = 2131362794;

        public static final int videoCategory = 2131362795;

        public static final int videoTitle = 2131362799;

        public static final int viewCode = 2131362810;

        public static final int viewDashboard = 2131362811;

        public static final int view_offset_helper = 2131362819;

        public static final int visible = 2131362820;

        public static final int webView = 2131362822;

        public static final int wednesdayHoursLabelText = 2131362823;

        public static final int wednesdayHoursText = 2131362824;

        public static final int wide = 2131362825;

        public static final int withText = 2131362826;

        public static final int worm = 2131362827;

        public static final int wrap = 2131362828;

        public static final int wrap_content = 2131362829;

        public static final int wrap_reverse = 2131362830;

        /**
         * The last view id pair: zipOrPostalCodeText at 2131362832 and its InputLayout at
         * 2131362833, the highest value in the group.
         */
        public static final int zipOrPostalCodeText = 2131362832;

        public static final int zipOrPostalCodeTextInputLayout = 2131362833;

    }
    /**
     * Drawable identifiers, with values from 2131230731 to 2131231250. That band is above every
     * ArrayIds value and below every ViewIds value. logo also exists in ViewIds with a different
     * number, so the qualifier decides which one is read.
     */
    public static final class DrawableIds {

        /**
         * Opens a run of 108 consecutive values, from 2131230731 here to
         * background_translucent_button_inset at 2131230838. The run is unbroken, so the entry n
         * places down sits at 2131230731 + n.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230731;

        public static final int abc_action_bar_item_background_material = 2131230732;

        public static final int abc_btn_borderless_material = 2131230733;

        public static final int abc_btn_check_material = 2131230734;

        /**
         * The name suffixes 000 and 015 are part of the names only. The values, 2131230735 and
         * 2131230736, are one apart, and nothing here converts a suffix into an id.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230735;

        public static final int abc_btn_check_to_on_mtrl_015 = 2131230736;

        public static final int abc_btn_colored_material = 2131230737;

        public static final int abc_btn_default_mtrl_shape = 2131230738;

        public static final int abc_btn_radio_material = 2131230739;

        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230740;

        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230741;

        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230742;

        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230743;

        public static final int abc_cab_background_internal_bg = 2131230744;

        public static final int abc_cab_background_top_material = 2131230745;

        public static final int abc_cab_background_top_mtrl_alpha = 2131230746;

        public static final int abc_control_background_material = 2131230747;

        public static final int abc_dialog_material_background = 2131230748;

        public static final int abc_edit_text_material = 2131230749;

        public static final int abc_ic_ab_back_material = 2131230750;

        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230751;

        public static final int abc_ic_clear_material = 2131230752;

        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230753;

        public static final int abc_ic_go_search_api_material = 2131230754;

        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;

        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230756;

        public static final int abc_ic_menu_overflow_material = 2131230757;

        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;

        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230759;

        public static final int abc_ic_menu_share_mtrl_alpha = 2131230760;

        public static final int abc_ic_search_api_material = 2131230761;

        public static final int abc_ic_star_black_16dp = 2131230762;

        public static final int abc_ic_star_black_36dp = 2131230763;

        public static final int abc_ic_star_black_48dp = 2131230764;

        public static final int abc_ic_star_half_black_16dp = 2131230765;

        public static final int abc_ic_star_half_black_36dp = 2131230766;

        public static final int abc_ic_star_half_black_48dp = 2131230767;

        public static final int abc_ic_voice_search_api_material = 2131230768;

        public static final int abc_item_background_holo_dark = 2131230769;

        public static final int abc_item_background_holo_light = 2131230770;

        public static final int abc_list_divider_mtrl_alpha = 2131230771;

        public static final int abc_list_focused_holo = 2131230772;

        public static final int abc_list_longpressed_holo = 2131230773;

        public static final int abc_list_pressed_holo_dark = 2131230774;

        public static final int abc_list_pressed_holo_light = 2131230775;

        public static final int abc_list_selector_background_transition_holo_dark = 2131230776;

        public static final int abc_list_selector_background_transition_holo_light = 2131230777;

        public static final int abc_list_selector_disabled_holo_dark = 2131230778;

        public static final int abc_list_selector_disabled_holo_light = 2131230779;

        public static final int abc_list_selector_holo_dark = 2131230780;

        public static final int abc_list_selector_holo_light = 2131230781;

        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230782;

        public static final int abc_popup_background_mtrl_mult = 2131230783;

        public static final int abc_ratingbar_indicator_material = 2131230784;

        public static final int abc_ratingbar_material = 2131230785;

        public static final int abc_ratingbar_small_material = 2131230786;

        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230787;

        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230788;

        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230789;

        public static final int abc_scrubber_primary_mtrl_alpha = 2131230790;

        public static final int abc_scrubber_track_mtrl_alpha = 2131230791;

        public static final int abc_seekbar_thumb_material = 2131230792;

        public static final int abc_seekbar_tick_mark_material = 2131230793;

        public static final int abc_seekbar_track_material = 2131230794;

        public static final int abc_spinner_mtrl_am_alpha = 2131230795;

        public static final int abc_spinner_textfield_background_material = 2131230796;

        public static final int abc_switch_thumb_material = 2131230797;

        public static final int abc_switch_track_mtrl_alpha = 2131230798;

        public static final int abc_tab_indicator_material = 2131230799;

        public static final int abc_tab_indicator_mtrl_alpha = 2131230800;

        public static final int abc_text_cursor_material = 2131230801;

        public static final int abc_text_select_handle_left_mtrl_dark = 2131230802;

        public static final int abc_text_select_handle_left_mtrl_light = 2131230803;

        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230804;

        public static final int abc_text_select_handle_middle_mtrl_light = 2131230805;

        public static final int abc_text_select_handle_right_mtrl_dark = 2131230806;

        public static final int abc_text_select_handle_right_mtrl_light = 2131230807;

        public static final int abc_textfield_activated_mtrl_alpha = 2131230808;

        public static final int abc_textfield_default_mtrl_alpha = 2131230809;

        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230810;

        public static final int abc_textfield_search_default_mtrl_alpha = 2131230811;

        public static final int abc_textfield_search_material = 2131230812;

        public static final int abc_vector_test = 2131230813;

        /**
         * Continues the unbroken run at 2131230814, right after abc_vector_test at 2131230813,
         * even though these names do not share the abc_ prefix.
         */
        public static final int activity_horizontal_margin = 2131230814;

        public static final int activity_vertical_margin = 2131230815;

        public static final int american_express = 2131230816;

        public static final int animated_heart = 2131230817;

        public static final int animated_heart_with_fade_in = 2131230818;

        public static final int apple_pay = 2131230819;

        public static final int avd_hide_password = 2131230820;

        public static final int avd_show_password = 2131230821;

        public static final int background_add_review_photo = 2131230822;

        public static final int background_barcode_scanner_scrim = 2131230823;

        public static final int background_bordered_button = 2131230824;

        public static final int background_bordered_button_inset = 2131230825;

        public static final int background_bordered_button_inverse = 2131230826;

        public static final int background_bordered_button_inverse_inset = 2131230827;

        public static final int background_bordered_button_selected = 2131230828;

        public static final int background_bordered_card = 2131230829;

        public static final int background_bordered_card_inset = 2131230830;

        public static final int background_bordered_input = 2131230831;

        public static final int background_bordered_input_red = 2131230832;

        public static final int background_button_black = 2131230833;

        public static final int background_checkable_bordered = 2131230834;

        public static final int background_counter_badge = 2131230835;

        public static final int background_search_solid = 2131230836;

        public static final int background_translucent_button = 2131230837;

        public static final int background_translucent_button_inset = 2131230838;

        /**
         * The first gap in this group: badge_engrave_this is 2131230840, two above the end of the
         * opening run at 2131230838.
         */
        public static final int badge_engrave_this = 2131230840;

        public static final int badge_steal = 2131230841;

        public static final int banner_steal = 2131230842;

        /**
         * Jumps by 5 from banner_steal at 2131230842 to 2131230847, then by 5 again to
         * button_option at 2131230852.
         */
        public static final int black_border = 2131230847;

        /**
         * Ten button_option names take every value from 2131230852 to 2131230861. The shortest
         * name comes first because it is a prefix of the rest.
         */
        public static final int button_option = 2131230852;

        public static final int button_option_black = 2131230853;

        public static final int button_option_black_selected = 2131230854;

        public static final int button_option_card = 2131230855;

        public static final int button_option_normal = 2131230856;

        public static final int button_option_normal_card = 2131230857;

        public static final int button_option_selected = 2131230858;

        public static final int button_option_single_column = 2131230859;

        public static final int button_option_single_column_normal = 2131230860;

        public static final int button_option_single_column_selected = 2131230861;

        /**
         * Opens a second long unbroken run of 71 values, from 2131230864 here to diners_club at
         * 2131230934. Several prefixes meet inside it, so a prefix does not mark where a run
         * starts or ends.
         */
        public static final int cio_card_io_logo = 2131230864;

        public static final int cio_ic_amex = 2131230865;

        public static final int cio_ic_discover = 2131230866;

        public static final int cio_ic_jcb = 2131230867;

        public static final int cio_ic_mastercard = 2131230868;

        public static final int cio_ic_paypal_monogram = 2131230869;

        public static final int cio_ic_visa = 2131230870;

        public static final int cio_paypal_logo = 2131230871;

        public static final int com_facebook_auth_dialog_background = 2131230872;

        public static final int com_facebook_auth_dialog_cancel_background = 2131230873;

        public static final int com_facebook_auth_dialog_header_background = 2131230874;

        public static final int com_facebook_button_background = 2131230875;

        public static final int com_facebook_button_icon = 2131230876;

        public static final int com_facebook_button_icon_blue = 2131230877;

        public static final int com_facebook_button_icon_white = 2131230878;

        public static final int com_facebook_button_like_background = 2131230879;

        public static final int com_facebook_button_like_icon_selected = 2131230880;

        public static final int com_facebook_button_login_background = 2131230881;

        public static final int com_facebook_button_login_logo = 2131230882;

        public static final int com_facebook_button_login_silver_background = 2131230883;

        public static final int com_facebook_button_send_background = 2131230884;

        public static final int com_facebook_button_send_icon_blue = 2131230885;

        public static final int com_facebook_button_send_icon_white = 2131230886;

        public static final int com_facebook_close = 2131230887;

        public static final int com_facebook_favicon_blue = 2131230888;

        public static final int com_facebook_profile_picture_blank_portrait = 2131230889;

        public static final int com_facebook_profile_picture_blank_square = 2131230890;

        public static final int com_facebook_send_button_icon = 2131230891;

        public static final int com_facebook_tooltip_black_background = 2131230892;

        public static final int com_facebook_tooltip_black_bottomnub = 2131230893;

        public static final int com_facebook_tooltip_black_topnub = 2131230894;

        public static final int com_facebook_tooltip_black_xout = 2131230895;

        public static final int com_facebook_tooltip_blue_background = 2131230896;

        public static final int com_facebook_tooltip_blue_bottomnub = 2131230897;

        public static final int com_facebook_tooltip_blue_topnub = 2131230898;

        public static final int com_facebook_tooltip_blue_xout = 2131230899;

        public static final int common_full_open_on_phone = 2131230900;

        public static final int common_google_signin_btn_icon_dark = 2131230901;

        public static final int common_google_signin_btn_icon_dark_focused = 2131230902;

        public static final int common_google_signin_btn_icon_dark_normal = 2131230903;

        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230904;

        public static final int common_google_signin_btn_icon_disabled = 2131230905;

        public static final int common_google_signin_btn_icon_light = 2131230906;

        public static final int common_google_signin_btn_icon_light_focused = 2131230907;

        public static final int common_google_signin_btn_icon_light_normal = 2131230908;

        public static final int common_google_signin_btn_icon_light_normal_background = 2131230909;

        public static final int common_google_signin_btn_text_dark = 2131230910;

        public static final int common_google_signin_btn_text_dark_focused = 2131230911;

        public static final int common_google_signin_btn_text_dark_normal = 2131230912;

        public static final int common_google_signin_btn_text_dark_normal_background = 2131230913;

        public static final int common_google_signin_btn_text_disabled = 2131230914;

        public static final int common_google_signin_btn_text_light = 2131230915;

        public static final int common_google_signin_btn_text_light_focused = 2131230916;

        public static final int common_google_signin_btn_text_light_normal = 2131230917;

        public static final int common_google_signin_btn_text_light_normal_background = 2131230918;

        public static final int credit_card = 2131230919;

        public static final int curationsui_bv = 2131230920;

        public static final int curationsui_facebook = 2131230921;

        public static final int curationsui_google_plus = 2131230922;

        public static final int curationsui_instagram = 2131230923;

        public static final int curationsui_pinterest = 2131230924;

        public static final int curationsui_play = 2131230925;

        public static final int curationsui_twitter = 2131230926;

        public static final int curationsui_youtube = 2131230927;

        public static final int design_bottom_navigation_item_background = 2131230928;

        public static final int design_fab_background = 2131230929;

        public static final int design_ic_visibility = 2131230930;

        public static final int design_ic_visibility_off = 2131230931;

        public static final int design_password_eye = 2131230932;

        public static final int design_snackbar_background = 2131230933;

        public static final int diners_club = 2131230934;

        /**
         * Jumps by 53, from 2131230934 to 2131230987. The following entries are consecutive again
         * up to exo_edit_mode_logo at 2131230997.
         */
        public static final int discover = 2131230987;

        public static final int divider_horizontal = 2131230988;

        public static final int divider_horizontal_with_margin = 2131230989;

        public static final int double_activity_horizontal_margin = 2131230990;

        public static final int exo_controls_fastforward = 2131230991;

        public static final int exo_controls_next = 2131230992;

        public static final int exo_controls_pause = 2131230993;

        public static final int exo_controls_play = 2131230994;

        public static final int exo_controls_previous = 2131230995;

        public static final int exo_controls_rewind = 2131230996;

        public static final int exo_edit_mode_logo = 2131230997;

        /**
         * After exo_edit_mode_logo at 2131230997 the values skip to 2131231008. The four entries
         * from here through half_activity_vertical_margin then run on to 2131231012.
         */
        public static final int googleg_disabled_color_18 = 2131231008;

        public static final int googleg_standard_color_18 = 2131231009;

        public static final int gradient_progress = 2131231010;

        public static final int half_activity_horizontal_margin = 2131231011;

        public static final int half_activity_vertical_margin = 2131231012;

        public static final int ic_add_black_24dp = 2131231013;

        public static final int ic_amex_logo = 2131231016;

        public static final int ic_animatable_heart = 2131231017;

        public static final int ic_arrow_back_white_24dp = 2131231020;

        public static final int ic_arrow_down = 2131231021;

        public static final int ic_barcode = 2131231026;

        public static final int ic_barcode_shape = 2131231027;

        public static final int ic_best_seller = 2131231032;

        public static final int ic_cancel_black_24dp = 2131231037;

        public static final int ic_car = 2131231039;

        public static final int ic_card_generic = 2131231040;

        public static final int ic_cart_24dp = 2131231041;

        public static final int ic_check_black_24dp = 2131231042;

        public static final int ic_check_disabled_24dp = 2131231043;

        public static final int ic_check_stateful = 2131231044;

        public static final int ic_close_black_24dp = 2131231047;

        public static final int ic_close_white_24dp = 2131231048;

        public static final int ic_description_24dp = 2131231054;

        public static final int ic_discover_logo = 2131231055;

        public static final int ic_done_outline = 2131231057;

        public static final int ic_email_normal = 2131231059;

        public static final int ic_error_outline = 2131231060;

        public static final int ic_facebook = 2131231061;

        public static final int ic_facebook_normal = 2131231062;

        public static final int ic_facebook_selected = 2131231063;

        public static final int ic_favorite_24dp = 2131231064;

        public static final int ic_favorite_border_24dp = 2131231065;

        public static final int ic_file_download = 2131231066;

        public static final int ic_filter = 2131231067;

        public static final int ic_fingerprint = 2131231069;

        public static final int ic_gift = 2131231073;

        public static final int ic_heart_24dp = 2131231074;

        public static final int ic_heart_black_24dp = 2131231075;

        public static final int ic_ingredients_24dp = 2131231077;

        public static final int ic_instagram = 2131231078;

        public static final int ic_instagram_normal = 2131231080;

        public static final int ic_instagram_selected = 2131231081;

        public static final int ic_launcher_background = 2131231082;

        /**
         * Four ic_make_up_ names take 2131231086 through 2131231089. The next name, ic_map, jumps
         * by 39 to 2131231128, so digits in names say nothing about the gaps.
         */
        public static final int ic_make_up_1 = 2131231086;

        public static final int ic_make_up_2 = 2131231087;

        public static final int ic_make_up_3 = 2131231088;

        public static final int ic_make_up_4 = 2131231089;

        public static final int ic_map = 2131231128;

        public static final int ic_map_results_list_24dp = 2131231129;

        public static final int ic_mastercard_logo = 2131231130;

        public static final int ic_minus_24dp = 2131231132;

        public static final int ic_minus_to_plus = 2131231133;

        public static final int ic_more_vert_black_24dp = 2131231134;

        public static final int ic_my_location = 2131231138;

        public static final int ic_my_vault = 2131231139;

        public static final int ic_new = 2131231141;

        public static final int ic_new_credit_card = 2131231142;

        public static final int ic_notification_large = 2131231143;

        public static final int ic_nyx_makeup = 2131231144;

        public static final int ic_nyx_makeup_pro = 2131231145;

        public static final int ic_nyx_makeup_pro_black = 2131231146;

        public static final int ic_nyx_store_marker = 2131231147;

        public static final int ic_other_store_marker = 2131231148;

        public static final int ic_out_of_stock = 2131231149;

        public static final int ic_paypal_logo = 2131231151;

        public static final int ic_phone = 2131231153;

        public static final int ic_plus_24dp = 2131231155;

        public static final int ic_plus_to_minus = 2131231156;

        public static final int ic_pro_picks = 2131231157;

        public static final int ic_review_con = 2131231163;

        public static final int ic_sale = 2131231166;

        public static final int ic_search = 2131231167;

        public static final int ic_share_black_24dp = 2131231168;

        public static final int ic_star_black_12dp = 2131231170;

        /**
         * Five ic_tab_ names take 2131231192 through 2131231196. They come 22 above
         * ic_star_black_12dp at 2131231170, the entry just before them.
         */
        public static final int ic_tab_bag_24dp = 2131231192;

        public static final int ic_tab_home_24dp = 2131231193;

        public static final int ic_tab_more_24dp = 2131231194;

        public static final int ic_tab_profile_24dp = 2131231195;

        public static final int ic_tab_shop_24dp = 2131231196;

        public static final int ic_transparent = 2131231197;

        public static final int ic_twitter = 2131231199;

        public static final int ic_twitter_normal = 2131231200;

        public static final int ic_twitter_selected = 2131231201;

        public static final int ic_vault_heart = 2131231203;

        public static final int ic_vault_toggle = 2131231204;

        public static final int ic_visa_logo = 2131231205;

        /**
         * This drawable is 2131231212, while ViewIds.logo is 2131362275. The two share a name but
         * not a value, and neither can stand in for the other.
         */
        public static final int logo = 2131231212;

        public static final int mastercard = 2131231215;

        public static final int navigation_empty_icon = 2131231218;

        /**
         * Thirteen notification names take every value from 2131231219 to 2131231231. paypal is
         * next at 2131231234, after a gap of 3.
         */
        public static final int notification_action_background = 2131231219;

        public static final int notification_bg = 2131231220;

        public static final int notification_bg_low = 2131231221;

        public static final int notification_bg_low_normal = 2131231222;

        public static final int notification_bg_low_pressed = 2131231223;

        public static final int notification_bg_normal = 2131231224;

        public static final int notification_bg_normal_pressed = 2131231225;

        public static final int notification_icon = 2131231226;

        public static final int notification_icon_background = 2131231227;

        public static final int notification_template_icon_bg = 2131231228;

        public static final int notification_template_icon_low_bg = 2131231229;

        public static final int notification_tile_bg = 2131231230;

        public static final int notify_panel_notification_icon_bg = 2131231231;

        public static final int paypal = 2131231234;

        public static final int progress_clip = 2131231235;

        public static final int rating_bar = 2131231236;

        public static final int rating_bar_foreground = 2131231237;

        public static final int strike_through_accent = 2131231245;

        /**
         * The two tooltip_frame names take 2131231246 and 2131231247. The last drawable entry
         * follows three higher, at 2131231250, the top of this group's band.
         */
        public static final int tooltip_frame_dark = 2131231246;

        public static final int tooltip_frame_light = 2131231247;

        public static final int visa = 2131231250;

    }
    /**
     * Array identifiers: 11 entries with the lowest values of any group, from 2130903040 to
     * 2130903054. Each value is larger than the one before, and the names are in character-code
     * order.
     */
    public static final class ArrayIds {

        /**
         * canada_state_codes and canada_state_names take 2130903040 and 2130903041. The constants
         * only name two arrays; nothing here ties their lengths or contents together.
         */
        public static final int canada_state_codes = 2130903040;

        public static final int canada_state_names = 2130903041;

        /**
         * Three names with a shared prefix take 2130903044 through 2130903046. The value before is
         * 2130903041, so 2130903042 and 2130903043 have no name in this group.
         */
        public static final int com_google_android_gms_fonts_certs = 2130903044;

        public static final int com_google_android_gms_fonts_certs_dev = 2130903045;

        public static final int com_google_android_gms_fonts_certs_prod = 2130903046;

        /**
         * country_codes and country_names take 2130903047 and 2130903048, adjacent because codes
         * sorts before names. days follows directly at 2130903049.
         */
        public static final int country_codes = 2130903047;

        public static final int country_names = 2130903048;

        public static final int days = 2130903049;

        /**
         * preloaded_fonts is 2130903051. The us_state pair follows at 2130903053 and 2130903054,
         * so one number is skipped on each side.
         */
        public static final int preloaded_fonts = 2130903051;

        /**
         * us_state_codes and us_state_names take 2130903053 and 2130903054. They mirror the
         * canada_state pair at the top of the group, the codes entry one below its names partner.
         */
        public static final int us_state_codes = 2130903053;

        public static final int us_state_names = 2130903054;

    }
}
