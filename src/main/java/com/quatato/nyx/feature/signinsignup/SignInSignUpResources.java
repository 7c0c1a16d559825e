/*
 * Groups int constants for layout and view-ID resources into two static nested holders,
 * LayoutResources and IdResources, which hold only constants and no methods. Every constant is a
 * compile-time constant, so the Java compiler copies its value into each class that reads it, and
 * a changed value reaches callers only after they are recompiled. Within each holder, names run in
 * ASCII order (uppercase letters and digits before underscore, underscore before lowercase), and
 * values strictly rise in that same order, so no value repeats inside a holder. Every layout value
 * also lies above every ID value, so the two holders never share a value.
 */
package com.quatato.nyx.feature.signinsignup;

/**
 * Resource IDs used by the sign-in and sign-up feature.
 */
public final class SignInSignUpResources {

  /** Layout IDs */
  public static final class LayoutResources {
    /**
     * LayoutResources is a static nested class, so each constant is read as
     * SignInSignUpResources.LayoutResources plus the name, with no instance needed. Values rise
     * with the names but are not contiguous: this run climbs by one from 2131492864 to abc_tooltip
     * at 2131492890, then jumps to 2131492897. An entry's value therefore can't be worked out from
     * its position in the list.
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
     * Six values, 2131492891 through 2131492896, are skipped before this entry, and 2131492898
     * through 2131492926 are skipped after it. A new constant placed here by name keeps the rising
     * pattern only if its value falls inside the matching gap.
     */
    public static final int activity_boot = 2131492897;
    public static final int activity_sign_in_sign_up = 2131492927;
    /**
     * The com_facebook_ run is contiguous, 2131492940 to 2131492944. A new name sorting inside
     * this run has no free value between its neighbours that would keep names and values in the
     * same order.
     */
    public static final int com_facebook_activity_layout = 2131492940;
    public static final int com_facebook_device_auth_dialog_fragment = 2131492941;
    public static final int com_facebook_login_fragment = 2131492942;
    public static final int com_facebook_smart_device_dialog_fragment = 2131492943;
    public static final int com_facebook_tooltip_bubble = 2131492944;
    /**
     * curationsui_cell_item sorts after every com_ name because 'u' follows 'o' as the second
     * letter. Its value, 2131492945, continues directly from com_facebook_tooltip_bubble at
     * 2131492944.
     */
    public static final int curationsui_cell_item = 2131492945;
    /**
     * The design_ entries climb by one each, from 2131492946 here to
     * design_text_input_password_icon at 2131492959. There are fourteen values in the run and no
     * gap.
     */
    public static final int design_bottom_navigation_item = 2131492946;
    public static final int design_bottom_sheet_dialog = 2131492947;
    public static final int design_layout_snackbar = 2131492948;
    public static final int design_layout_snackbar_include = 2131492949;
    public static final int design_layout_tab_icon = 2131492950;
    public static final int design_layout_tab_text = 2131492951;
    /**
     * design_menu_item_action_area here is 2131492952, not the 2131362061 held by the IdResources
     * constant of the same name. See the note on that constant about qualifying the name.
     */
    public static final int design_menu_item_action_area = 2131492952;
    public static final int design_navigation_item = 2131492953;
    public static final int design_navigation_item_header = 2131492954;
    public static final int design_navigation_item_separator = 2131492955;
    public static final int design_navigation_item_subheader = 2131492956;
    public static final int design_navigation_menu = 2131492957;
    public static final int design_navigation_menu_item = 2131492958;
    public static final int design_text_input_password_icon = 2131492959;
    /**
     * dialog_ names follow design_ names because 'i' comes after 'e', and 2131492960 continues the
     * design_ run without a gap.
     */
    public static final int dialog_confirm_vault_remove = 2131492960;
    public static final int dialog_fingerprint = 2131492961;
    /**
     * exo_playback_control_view skips 2131492962 after dialog_fingerprint at 2131492961. The two
     * exo_ layouts then sit at consecutive values, 2131492963 and 2131492964.
     */
    public static final int exo_playback_control_view = 2131492963;
    public static final int exo_simple_player_view = 2131492964;
    /**
     * The fragment_ entries are not evenly spaced: 2131492982 and 2131492985 are skipped.
     * fragment_sign_in (2131492983) and fragment_sign_up (2131492984) are adjacent, while
     * fragment_reset_password (2131492981) sits two below fragment_sign_in.
     */
    public static final int fragment_reset_password = 2131492981;
    public static final int fragment_sign_in = 2131492983;
    public static final int fragment_sign_up = 2131492984;
    public static final int fragment_store_details = 2131492986;
    public static final int fragment_user_info = 2131492987;
    /**
     * include_ entries run 2131492995 to 2131493000, skip five values (2131493001 to 2131493005),
     * then run 2131493006 to 2131493014. The gap falls between
     * include_horizontal_divider_with_margin and include_progress.
     */
    public static final int include_counter_badge = 2131492995;
    public static final int include_empty_message = 2131492996;
    public static final int include_error_message_with_retry = 2131492997;
    public static final int include_error_retry = 2131492998;
    public static final int include_horizontal_divider = 2131492999;
    public static final int include_horizontal_divider_with_margin = 2131493000;
    /**
     * The bare include_progress sorts ahead of its suffixed forms because a name sorts before any
     * longer name it prefixes. All six progress variants sit at consecutive values, 2131493006 to
     * 2131493011.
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
     * item_bag_totals_discount_line_item follows item_bag_totals directly because a name sorts
     * after its own prefix. Their values differ by one: 2131493021 and 2131493022.
     */
    public static final int item_bag_totals = 2131493021;
    public static final int item_bag_totals_discount_line_item = 2131493022;
    /**
     * From item_bag_totals_discount_line_item at 2131493022, the list jumps 24 to this value,
     * leaving the 23 values in between unused.
     */
    public static final int item_input_layout = 2131493046;
    public static final int item_loading = 2131493047;
    /**
     * item_look and its three suffixed forms hold 2131493048 to 2131493051 in the order
     * _placeholder, _recent, _view_all, since 'p' < 'r' < 'v'.
     */
    public static final int item_look = 2131493048;
    public static final int item_look_placeholder = 2131493049;
    public static final int item_look_recent = 2131493050;
    public static final int item_look_view_all = 2131493051;
    public static final int item_map_store = 2131493054;
    public static final int item_meet_your_match_photo_card = 2131493056;
    public static final int item_photo = 2131493067;
    /**
     * The item_vault_ entries run 2131493091 to 2131493094, and item_video follows at 2131493095
     * because "item_va" sorts before "item_vi". item_vault_video_square comes after
     * item_vault_video because a name sorts after its prefix.
     */
    public static final int item_vault_product = 2131493091;
    public static final int item_vault_store = 2131493092;
    public static final int item_vault_video = 2131493093;
    public static final int item_vault_video_square = 2131493094;
    public static final int item_video = 2131493095;
    public static final int item_zoomable_image = 2131493107;
    /**
     * layout_ entries start at 2131493108, one past item_zoomable_image at 2131493107.
     * layout_customer_card_back precedes layout_customer_card_face both by name ('b' < 'f') and by
     * value (2131493109, 2131493110).
     */
    public static final int layout_bordered_edit_text = 2131493108;
    public static final int layout_customer_card_back = 2131493109;
    public static final int layout_customer_card_face = 2131493110;
    public static final int layout_makeup_crew_background = 2131493118;
    /**
     * The notification_ and select_dialog_ entries, through tab_with_badge, form twenty
     * consecutive values with no gap, 2131493129 through 2131493148.
     */
    public static final int notification_action = 2131493129;
    public static final int notification_action_tombstone = 2131493130;
    public static final int notification_media_action = 2131493131;
    public static final int notification_media_cancel_action = 2131493132;
    /**
     * notification_template_big_media_custom sorts before _narrow because 'c' < 'n', and _narrow
     * sorts before _narrow_custom because a prefix sorts first. Their values, 2131493133 to
     * 2131493136, follow that order.
     */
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
    /**
     * The select_dialog_ names order by the word after the prefix (item, multichoice,
     * singlechoice), matching values 2131493144 to 2131493146.
     */
    public static final int select_dialog_item_material = 2131493144;
    public static final int select_dialog_multichoice_material = 2131493145;
    public static final int select_dialog_singlechoice_material = 2131493146;
    public static final int support_simple_spinner_dropdown_item = 2131493147;
    public static final int tab_with_badge = 2131493148;
    /**
     * The last two layout values, 2131493150 and 2131493151, skip 2131493149 after tab_with_badge.
     * 2131493151 is the highest constant in either holder and is still 15,990,496 below
     * Integer.MAX_VALUE, so every value fits in a positive int.
     */
    public static final int view_loyalty_registered_user = 2131493150;
    public static final int view_loyalty_unregistered_user = 2131493151;
  }

  /** ID resources. */
  public static final class IdResources {
    /**
     * IdResources values run from 2131361798 here to 2131362830 at wrap_reverse, all below the
     * lowest layout value, 2131492864. A switch whose case labels mix constants from the two
     * holders therefore cannot hit a duplicate-label compile error.
     */
    public static final int aboutText = 2131361798;
    /**
     * action0 sorts before action_bar because '0' (48) comes before '_' (95). Two values,
     * 2131361799 and 2131361800, are skipped after aboutText.
     */
    public static final int action0 = 2131361801;
    /**
     * Sixteen entries from action_bar to action_mode_close_button climb by one, 2131361802 to
     * 2131361817. action_text then skips 2131361818.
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
    /**
     * actions sorts after every action_ name because '_' (95) comes before 's' (115), and its
     * value, 2131361820, keeps the rising order.
     */
    public static final int actions = 2131361820;
    public static final int activity_chooser_view_content = 2131361824;
    public static final int add = 2131361825;
    /**
     * addToBagButton precedes address because uppercase 'T' (84) sorts before lowercase 'r' (114).
     * The values 2131361829 and 2131361837 follow the same order.
     */
    public static final int addToBagButton = 2131361829;
    public static final int address = 2131361837;
    public static final int addressText = 2131361840;
    public static final int adjust_height = 2131361842;
    public static final int adjust_width = 2131361843;
    public static final int alertTitle = 2131361846;
    public static final int allowEmailsCheckbox = 2131361848;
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
     * birthDateEditText (2131361893) and birthDateTextInputLayout (2131361894) are distinct
     * values. The same EditText/TextInputLayout pairing recurs for confirmPassword, email,
     * firstName, lastName, password and username, and passing one member of a pair where the other
     * is expected yields a different value.
     */
    public static final int birthDateEditText = 2131361893;
    public static final int birthDateTextInputLayout = 2131361894;
    public static final int blocking = 2131361901;
    /**
     * bookAppointment prefixes the three names after it, so it sorts first. BottomDivider precedes
     * Button because 'o' (111) comes before 'u' (117) at the same position.
     */
    public static final int bookAppointment = 2131361902;
    public static final int bookAppointmentBottomDivider = 2131361903;
    public static final int bookAppointmentButton = 2131361904;
    public static final int bookAppointmentLayout = 2131361905;
    public static final int bottom = 2131361907;
    public static final int box_count = 2131361912;
    /**
     * buttonFacebook (2131361919), buttonInstagram (2131361921) and buttonTwitter (2131361931) are
     * separate constants from facebookButton (2131362155), instagramButton (2131362235) and
     * twitterButton (2131362771) further down, so swapping the word order in a name selects a
     * different value.
     */
    public static final int button = 2131361916;
    public static final int buttonFacebook = 2131361919;
    public static final int buttonFlip = 2131361920;
    public static final int buttonInstagram = 2131361921;
    public static final int buttonPanel = 2131361925;
    public static final int buttonTwitter = 2131361931;
    public static final int cancel_action = 2131361937;
    public static final int cancel_button = 2131361938;
    public static final int captionText = 2131361940;
    public static final int cardView = 2131361950;
    public static final int category = 2131361955;
    public static final int center = 2131361962;
    public static final int chains = 2131361967;
    public static final int checkbox = 2131361968;
    public static final int chronometer = 2131361975;
    /**
     * closeIcon precedes the closesAt names because 'I' (73) sorts before 's' (115).
     * closesAtLabelText and closesAtValueText then differ by one.
     */
    public static final int closeIcon = 2131361984;
    public static final int closesAtLabelText = 2131361985;
    public static final int closesAtValueText = 2131361986;
    /**
     * collapseActionView sorts before collapsedContentLayout because 'A' (65) comes before 'd'
     * (100), matching the values 2131361987 and 2131361988.
     */
    public static final int collapseActionView = 2131361987;
    public static final int collapsedContentLayout = 2131361988;
    public static final int collapsingToolbarLayout = 2131361989;
    public static final int color = 2131361990;
    public static final int column = 2131361995;
    public static final int column_reverse = 2131361996;
    /**
     * The com_facebook_ ID entries take the contiguous block 2131361997 to 2131362006, ten values.
     * The com_facebook_ layout names in LayoutResources hold unrelated values above 2131492939.
     */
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
    /**
     * confirmPasswordEditText and confirmPasswordTextInputLayout differ by one. confirmText
     * follows them because 'P' < 'T', and confirmation_code comes after that because uppercase 'T'
     * (84) comes before lowercase 'a' (97).
     */
    public static final int confirmPasswordEditText = 2131362008;
    public static final int confirmPasswordTextInputLayout = 2131362009;
    public static final int confirmText = 2131362010;
    public static final int confirmation_code = 2131362011;
    public static final int container = 2131362016;
    public static final int contentLayout = 2131362019;
    public static final int contentPanel = 2131362020;
    public static final int continueAsGuestButton = 2131362021;
    public static final int coordinator = 2131362022;
    /**
     * countText (2131362025) precedes counterBadge (2131362026) because 'T' (84) sorts before 'e'
     * (101), though both start with "count".
     */
    public static final int countText = 2131362025;
    public static final int counterBadge = 2131362026;
    public static final int curationCellBrandIcon = 2131362034;
    public static final int curationCellContent = 2131362035;
    public static final int curationImage = 2131362036;
    public static final int curationsView = 2131362037;
    public static final int custom = 2131362040;
    public static final int customPanel = 2131362041;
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
     * design_menu_item_action_area here is 2131362061, while LayoutResources has a constant of the
     * same name at 2131492952. Statically importing both holders' members makes the bare name
     * ambiguous, so it has to be written with its holder's name.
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
    public static final int divider1 = 2131362074;
    public static final int divider2 = 2131362075;
    public static final int drop = 2131362078;
    public static final int editText = 2131362085;
    public static final int edit_query = 2131362086;
    /**
     * email, emailEditText and emailTextInputLayout are three separate values, 2131362087,
     * 2131362089 and 2131362093, with gaps between them, so none can be derived from another by a
     * fixed offset.
     */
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
     * The exo_ entries fill fifteen consecutive values, 2131362115 to 2131362129, with no gap.
     * expand_activities_button then jumps to 2131362151.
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
     * expand_activities_button sorts before expandedContentLayout because '_' (95) comes before
     * 'e' (101). expanded_menu follows expandedContentLayout because 'C' (67) comes before '_'.
     */
    public static final int expand_activities_button = 2131362151;
    public static final int expandedContentLayout = 2131362152;
    public static final int expanded_menu = 2131362153;
    public static final int facebookButton = 2131362155;
    public static final int fill = 2131362157;
    public static final int firstNameEditText = 2131362173;
    public static final int firstNameTextInputLayout = 2131362177;
    public static final int fit = 2131362178;
    public static final int fixed = 2131362180;
    public static final int fixed_height = 2131362181;
    public static final int fixed_width = 2131362182;
    public static final int flex_end = 2131362184;
    public static final int flex_start = 2131362185;
    public static final int forever = 2131362187;
    public static final int forgotPasswordButton = 2131362188;
    public static final int formRoot = 2131362189;
    /**
     * Each weekday has a LabelText and Text pair whose values are one apart, as with
     * fridayHoursLabelText 2131362194 and fridayHoursText 2131362195. The pairs are spread by
     * name, not by calendar, so thursday (2131362735) sits below wednesday (2131362823).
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
    public static final int info = 2131362229;
    public static final int inline = 2131362231;
    public static final int input = 2131362232;
    public static final int inputLayout = 2131362233;
    public static final int inputWrapper = 2131362234;
    public static final int instagramButton = 2131362235;
    public static final int invisible = 2131362238;
    public static final int italic = 2131362239;
    public static final int item_touch_helper_previous_elevation = 2131362240;
    public static final int joinButton = 2131362243;
    public static final int large = 2131362252;
    public static final int largeLabel = 2131362253;
    public static final int lastNameEditText = 2131362256;
    public static final int lastNameTextInputLayout = 2131362260;
    public static final int left = 2131362262;
    public static final int leftBadgeImage = 2131362263;
    public static final int light = 2131362266;
    /**
     * The digits in these names do not step with the values: line1 (2131362267) and line3
     * (2131362268) differ by only one.
     */
    public static final int line1 = 2131362267;
    public static final int line3 = 2131362268;
    public static final int listMode = 2131362271;
    public static final int list_item = 2131362273;
    public static final int locationNameText = 2131362274;
    public static final int logo = 2131362275;
    public static final int logoBackground = 2131362276;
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
    public static final int packed = 2131362411;
    public static final int page = 2131362412;
    public static final int parallax = 2131362417;
    public static final int parent = 2131362419;
    public static final int parentPanel = 2131362420;
    public static final int parent_matrix = 2131362422;
    /**
     * passwordEditText (2131362424) and passwordTextInputLayout (2131362426) are two apart, and
     * both differ from text_password (2131362726), which sorts under the text_ names.
     */
    public static final int passwordEditText = 2131362424;
    public static final int passwordTextInputLayout = 2131362426;
    public static final int percent = 2131362434;
    public static final int phoneButton = 2131362435;
    public static final int photoView = 2131362439;
    public static final int pin = 2131362441;
    public static final int priceAdjustmentsRecyclerView = 2131362447;
    public static final int priceText = 2131362449;
    public static final int pricesAreInCurrencyText = 2131362450;
    /**
     * The productDetail entries take ten consecutive values, 2131362455 to 2131362464, in name
     * order from AppBar to VirtualTryOnButton.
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
     * progress, progressBar, progress_bar and progress_circular are four distinct values
     * (2131362481, 2131362482, 2131362486, 2131362487). progressBar and progress_bar differ only
     * in case and an underscore yet are four apart, so the exact spelling decides which value a
     * caller gets.
     */
    public static final int progress = 2131362481;
    public static final int progressBar = 2131362482;
    public static final int progressImage = 2131362484;
    public static final int progressText = 2131362485;
    public static final int progress_bar = 2131362486;
    public static final int progress_circular = 2131362487;
    public static final int progress_horizontal = 2131362488;
    public static final int radio = 2131362505;
    public static final int reauthHintTextView = 2131362509;
    public static final int reviewDetailAppBar = 2131362527;
    public static final int reviewDetailQualityLayout = 2131362528;
    public static final int reviewDetailValueLayout = 2131362529;
    public static final int right = 2131362532;
    public static final int rightBadgeImageImage = 2131362534;
    public static final int right_icon = 2131362535;
    public static final int right_side = 2131362536;
    /**
     * root (2131362537), rootLayout (2131362539) and root_form (2131362540) are distinct
     * constants, and root_form is also separate from formRoot (2131362189), so reversing the words
     * changes the value.
     */
    public static final int root = 2131362537;
    public static final int rootLayout = 2131362539;
    public static final int root_form = 2131362540;
    public static final int row = 2131362542;
    public static final int row_reverse = 2131362543;
    public static final int saleBadge = 2131362544;
    public static final int satellite = 2131362545;
    public static final int saturdayHoursLabelText = 2131362546;
    public static final int saturdayHoursText = 2131362547;
    public static final int save = 2131362548;
    public static final int save_image_matrix = 2131362552;
    public static final int save_non_transition_alpha = 2131362553;
    public static final int save_scale_type = 2131362554;
    public static final int scale = 2131362555;
    public static final int screen = 2131362557;
    public static final int scrim = 2131362558;
    /**
     * scrollView sorts before scrollable because 'V' (86) comes before 'a' (97). The values
     * 2131362562 and 2131362563 keep that order.
     */
    public static final int scrollIndicatorDown = 2131362560;
    public static final int scrollIndicatorUp = 2131362561;
    public static final int scrollView = 2131362562;
    public static final int scrollable = 2131362563;
    public static final int searchBackground = 2131362564;
    public static final int searchIcon = 2131362568;
    public static final int searchTouchTarget = 2131362571;
    /**
     * The camelCase search names come before every search_ name because uppercase letters sort
     * before '_'. The search_ block then takes eleven consecutive values, 2131362572 to
     * 2131362582.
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
    public static final int share = 2131362594;
    public static final int shareButton = 2131362595;
    public static final int shareButtonLayout = 2131362596;
    public static final int shippingLabelText = 2131362604;
    public static final int shippingText = 2131362609;
    public static final int shopCategoryCategoriesLayout = 2131362611;
    public static final int shopCategorySubcategoriesRecyclerView = 2131362612;
    public static final int shopCategoryTitleText = 2131362613;
    public static final int shopCategoryToolbarImage = 2131362614;
    public static final int shortcut = 2131362616;
    public static final int showCustom = 2131362617;
    public static final int showHome = 2131362618;
    public static final int showTitle = 2131362619;
    /**
     * signInButton (2131362621) and signUpButton (2131362623) are two apart, with 2131362622 left
     * unused between them.
     */
    public static final int signInButton = 2131362621;
    public static final int signUpButton = 2131362623;
    public static final int slide = 2131362624;
    public static final int small = 2131362625;
    public static final int smallLabel = 2131362626;
    public static final int snackbar_action = 2131362628;
    public static final int snackbar_text = 2131362629;
    public static final int sort = 2131362632;
    /**
     * space_around and space_between sort before spacer because '_' (95) comes before 'r' (114).
     * The values run 2131362634, 2131362635, 2131362636.
     */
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
    public static final int status = 2131362649;
    public static final int status_bar_latest_event_content = 2131362652;
    public static final int stretch = 2131362672;
    public static final int submenuarrow = 2131362677;
    public static final int submit_area = 2131362678;
    public static final int subtotalText = 2131362682;
    public static final int sundayHoursLabelText = 2131362683;
    public static final int sundayHoursText = 2131362684;
    public static final int surface_view = 2131362685;
    public static final int swap = 2131362686;
    public static final int tabLayout = 2131362691;
    public static final int tabMode = 2131362692;
    public static final int tabToolbar = 2131362693;
    public static final int tag_reflow_data = 2131362694;
    public static final int tag_transition_group = 2131362695;
    public static final int taxText = 2131362699;
    public static final int terrain = 2131362701;
    public static final int text = 2131362702;
    /**
     * text2 sorts directly after text because '2' (50) comes before 'S' (83), which begins
     * textSpacerNoButtons.
     */
    public static final int text2 = 2131362703;
    public static final int textSpacerNoButtons = 2131362706;
    public static final int textSpacerNoTitle = 2131362707;
    public static final int textViewAgreement = 2131362708;
    public static final int textViewConfirmation = 2131362711;
    public static final int textViewEmail = 2131362714;
    public static final int textViewGreetings = 2131362715;
    public static final int textViewName = 2131362718;
    public static final int textViewTap = 2131362721;
    public static final int textViewTitle = 2131362723;
    /**
     * text_input_password_toggle follows textViewTitle because 'V' (86) sorts before '_' (95).
     * textinput_counter follows text_password because '_' comes before 'i'.
     */
    public static final int text_input_password_toggle = 2131362724;
    public static final int text_last_name = 2131362725;
    public static final int text_password = 2131362726;
    public static final int textinput_counter = 2131362727;
    public static final int textinput_error = 2131362728;
    public static final int texture_view = 2131362729;
    public static final int thinWorm = 2131362731;
    public static final int thumbnail = 2131362732;
    public static final int thursdayHoursLabelText = 2131362735;
    public static final int thursdayHoursText = 2131362736;
    public static final int time = 2131362737;
    /**
     * title is followed by titleDividerNoCustom, titleText and title_template in that order, since
     * 'D' < 'T' < '_'. Their values are 2131362738, 2131362739, 2131362741 and 2131362744.
     */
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
     * The transition_ entries take five consecutive values, 2131362764 to 2131362768.
     * tuesdayHoursLabelText continues directly at 2131362769.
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
    public static final int useLogo = 2131362783;
    /**
     * username, usernameEditText and usernameTextInputLayout are three consecutive values,
     * 2131362785 to 2131362787, with the bare name first because it prefixes the other two.
     */
    public static final int username = 2131362785;
    public static final int usernameEditText = 2131362786;
    public static final int usernameTextInputLayout = 2131362787;
    public static final int vaultImage = 2131362793;
    public static final int vertical = 2131362794;
    public static final int videoCategory = 2131362795;
    public static final int videoTitle = 2131362799;
    public static final int viewCode = 2131362810;
    public static final int viewDashboard = 2131362811;
    public static final int viewPager = 2131362816;
    public static final int view_offset_helper = 2131362819;
    public static final int visible = 2131362820;
    public static final int wednesdayHoursLabelText = 2131362823;
    public static final int wednesdayHoursText = 2131362824;
    public static final int wide = 2131362825;
    public static final int withText = 2131362826;
    public static final int worm = 2131362827;
    /**
     * wrap, wrap_content and wrap_reverse close the holder at 2131362828 to 2131362830.
     * wrap_reverse holds the highest ID value, which is still 130,034 below
     * abc_action_bar_title_item, the lowest layout value.
     */
    public static final int wrap = 2131362828;
    public static final int wrap_content = 2131362829;
    public static final int wrap_reverse = 2131362830;
  }
}
