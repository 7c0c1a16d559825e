/*
 * Maps each resource name the base module uses to an int id, with one nested class per resource
 * kind so that equal names of different kinds cannot clash. Callers hand these ints to the Android
 * resource APIs instead of naming R. The literal fields are compile-time constants, so javac
 * copies their values into every caller, and changing one means rebuilding those callers too. A
 * field copied from R is a constant only when that R field is one; otherwise it is read from R
 * when its nested class is first initialized. Every field is a plain int, so nothing stops one
 * kind of id going where another is expected.
 */
package com.quatato.nyx.feature.base;

/**
 * Resource ids of the base module, one nested class per kind. A literal is the number the other holders give
 * for that name (pinned in res/values/public.xml); the rest come from the generated R.
 */
public final class BaseResources {

    /**
     * Animation ids, for example for AnimationUtils.loadAnimation or the enter and exit arguments
     * of overridePendingTransition.
     */
    public static final class AnimResources {
        /**
         * Read from R rather than written as literals like the drawable, id, layout, menu and
         * string holders, so these follow R whenever its ids change.
         */
        public static final int fade_out = R.anim.fade_out;
        public static final int no_fade = R.anim.no_fade;
    }

    /**
     * These are ids of color resources, not colors. Turn one into an ARGB value with
     * ContextCompat.getColor before calling an API such as setTextColor(int); passing the id
     * itself compiles and sets the color whose bits equal the id.
     */
    public static final class ColorResources {
        public static final int background_material = R.color.background_material;
        public static final int background_material_status_bar = R.color.background_material_status_bar;
        public static final int black_dark_semi_transparent = R.color.black_dark_semi_transparent;
        public static final int card_view_background = R.color.card_view_background;
        public static final int colorAccent = R.color.colorAccent;
        public static final int colorNyxBlack = R.color.colorNyxBlack;
        public static final int colorNyxBlackStatus = R.color.colorNyxBlackStatus;
        public static final int colorPrimary = R.color.colorPrimary;
        public static final int colorPrimaryDark = R.color.colorPrimaryDark;
        public static final int ripple = R.color.ripple;
        public static final int ripple_dark = R.color.ripple_dark;
        public static final int text_accent = R.color.text_accent;
        public static final int text_primary = R.color.text_primary;
        public static final int text_white = R.color.text_white;
        public static final int transparent = R.color.transparent;
        public static final int white = R.color.white;
    }

    /**
     * Dimension ids whose values come from Resources. getDimension gives float pixels,
     * getDimensionPixelSize rounds to whole pixels and keeps any non-zero size at least one pixel,
     * and getDimensionPixelOffset truncates. These fields only copy R's ids, so any scaling lies
     * in the dimension entries and not here.
     */
    public static final class Dimen {
        /**
         * Shares its name with DrawableResources.activity_vertical_margin but not its resource;
         * each must be read through its own holder.
         */
        public static final int activity_vertical_margin = R.dimen.activity_vertical_margin;
        public static final int app_bar_elevation = R.dimen.app_bar_elevation;
        public static final int beauty_bar_video_progress_line_length = R.dimen.beauty_bar_video_progress_line_length;
        public static final int beauty_profile_item_height_with_margin = R.dimen.beauty_profile_item_height_with_margin;
        public static final int bottom_sheet_counter_badge_horizontal_padding = R.dimen.bottom_sheet_counter_badge_horizontal_padding;
        public static final int bottom_sheet_counter_badge_vertical_padding = R.dimen.bottom_sheet_counter_badge_vertical_padding;
        public static final int double_activity_vertical_margin = R.dimen.double_activity_vertical_margin;
        public static final int negative_one_and_a_half_activity_vertical_margin = R.dimen.negative_one_and_a_half_activity_vertical_margin;
        public static final int one_and_a_half_activity_horizontal_margin = R.dimen.one_and_a_half_activity_horizontal_margin;
        public static final int profile_items_margin = R.dimen.profile_items_margin;
        public static final int quadruple_activity_horizontal_margin = R.dimen.quadruple_activity_horizontal_margin;
        public static final int quarter_activity_vertical_margin = R.dimen.quarter_activity_vertical_margin;
        public static final int store_locator_bottom_sheet_collapsed_height = R.dimen.store_locator_bottom_sheet_collapsed_height;
        public static final int store_locator_route_line_width = R.dimen.store_locator_route_line_width;
        public static final int stores_list_items_margin = R.dimen.stores_list_items_margin;
        public static final int three_quarters_activity_horizontal_margin = R.dimen.three_quarters_activity_horizontal_margin;
        public static final int triple_activity_vertical_margin = R.dimen.triple_activity_vertical_margin;
        public static final int vault_toggle_padding = R.dimen.vault_toggle_padding;
    }

    /**
     * Drawable ids written as literals, so each is a compile-time constant and can serve as a
     * switch case label. In this class, as in the other literal holders, the values rise in the
     * order the names are listed but skip values (0x7f080060 is followed by 0x7f080062), so a
     * value cannot be worked out by counting from a neighbour. ContextCompat.getDrawable resolves
     * one against the context's theme.
     */
    public static final class DrawableResources {
        /**
         * The activity_*_margin fields here are drawable ids, not the dimensions in Dimen;
         * Resources.getDimension throws Resources.NotFoundException when given one of them.
         */
        public static final int activity_horizontal_margin = 0x7f08005e;
        public static final int activity_vertical_margin = 0x7f08005f;
        public static final int american_express = 0x7f080060;
        public static final int animated_heart_with_fade_in = 0x7f080062;
        public static final int apple_pay = 0x7f080063;
        public static final int badge_engrave_this = 0x7f080078;
        public static final int credit_card = 0x7f0800c7;
        public static final int diners_club = 0x7f0800d6;
        public static final int discover = 0x7f08010b;
        public static final int divider_horizontal_with_margin = 0x7f08010d;
        public static final int double_activity_horizontal_margin = 0x7f08010e;
        public static final int half_activity_horizontal_margin = 0x7f080123;
        public static final int ic_best_seller = 0x7f080138;
        public static final int ic_close_black_24dp = 0x7f080147;
        public static final int ic_heart_24dp = 0x7f080162;
        public static final int ic_heart_black_24dp = 0x7f080163;
        public static final int ic_map = 0x7f080198;
        public static final int ic_map_results_list_24dp = 0x7f080199;
        public static final int ic_minus_to_plus = 0x7f08019d;
        public static final int ic_new = 0x7f0801a5;
        public static final int ic_nyx_makeup = 0x7f0801a8;
        public static final int ic_nyx_makeup_pro = 0x7f0801a9;
        public static final int ic_nyx_makeup_pro_black = 0x7f0801aa;
        public static final int ic_nyx_store_marker = 0x7f0801ab;
        public static final int ic_other_store_marker = 0x7f0801ac;
        public static final int ic_plus_to_minus = 0x7f0801b4;
        public static final int ic_pro_picks = 0x7f0801b5;
        public static final int ic_review_con = 0x7f0801bb;
        public static final int ic_sale = 0x7f0801be;
        public static final int ic_vault_toggle = 0x7f0801e4;
        public static final int mastercard = 0x7f0801ef;
        public static final int paypal = 0x7f080202;
        public static final int visa = 0x7f080212;
    }

    /**
     * A font resource id, turned into a Typeface with ResourcesCompat.getFont(context, id) or a
     * similar call.
     */
    public static final class FontResources {
        public static final int roboto_condensed_regular = R.font.roboto_condensed_regular;
    }

    /**
     * View ids, matched against the android:id of views in inflated layouts. findViewById returns
     * null when no view under the root has the number, so a literal that differs from the pinned
     * id fails there and not at compile time. Because these are constants, view.id can be switched
     * on directly, for example in a handler that branches between facebookButton and
     * twitterButton.
     */
    public static final class IdResources {
        public static final int background = 0x7f0a0051;
        public static final int barcodeSearchTouchTarget = 0x7f0a005b;
        /**
         * countText comes before counterBadge because names sort by character code, and the
         * capital T sorts before e.
         */
        public static final int countText = 0x7f0a00e9;
        public static final int counterBadge = 0x7f0a00ea;
        public static final int dashboardProgress = 0x7f0a00fd;
        public static final int dashboardText = 0x7f0a00fe;
        public static final int empty = 0x7f0a012e;
        public static final int emptyText = 0x7f0a0130;
        public static final int error = 0x7f0a0138;
        public static final int errorRetryButton = 0x7f0a013a;
        public static final int errorText = 0x7f0a013b;
        public static final int facebookButton = 0x7f0a016b;
        public static final int imageView = 0x7f0a01b1;
        public static final int instagramButton = 0x7f0a01bb;
        public static final int joinButton = 0x7f0a01c3;
        public static final int logo = 0x7f0a01e3;
        public static final int myLocation = 0x7f0a0229;
        public static final int progress = 0x7f0a02b1;
        public static final int progressImage = 0x7f0a02b4;
        public static final int reviewDetailAppBar = 0x7f0a02df;
        /**
         * Same name as Menus.save but a different number: this one is a view or menu item id, and
         * that one is the menu file.
         */
        public static final int save = 0x7f0a02f4;
        public static final int searchBackground = 0x7f0a0304;
        public static final int searchTouchTarget = 0x7f0a030b;
        public static final int share = 0x7f0a0322;
        public static final int signInButton = 0x7f0a033d;
        public static final int twitterButton = 0x7f0a03d3;
        public static final int urlTag = 0x7f0a03dc;
        public static final int viewDashboard = 0x7f0a03fb;
    }

    /**
     * Layout ids for LayoutInflater.inflate(id, parent, attachToRoot). Passing the parent with
     * attachToRoot set to false applies the root's layout params without adding the view.
     */
    public static final class LayoutResources {
        public static final int include_counter_badge = 0x7f0c0083;
        public static final int item_meet_your_match_photo_card = 0x7f0c00c0;
        public static final int item_photo = 0x7f0c00cb;
        public static final int tab_with_badge = 0x7f0c011c;
    }

    /**
     * Menu resource ids, inflated with MenuInflater.inflate(id, menu). A selected MenuItem is then
     * matched by its item id, not by one of these numbers.
     */
    public static final class Menus {
        public static final int location = 0x7f0d0003;
        public static final int save = 0x7f0d0007;
        public static final int share = 0x7f0d0008;
        /**
         * vault_toggle here is a menu file; ic_vault_toggle and vault_toggle_padding are separate
         * drawable and dimension resources with their own holders.
         */
        public static final int vault_toggle = 0x7f0d000a;
    }

    /**
     * Plural string ids for getQuantityString(id, quantity, args). The quantity only picks the
     * form, so a count that the text shows must be passed again as an argument, as in
     * getQuantityString(id, 3, 3).
     */
    public static final class PluralResources {
        public static final int profile_purchases_products_in_purchase = R.plurals.profile_purchases_products_in_purchase;
        public static final int profile_purchases_purchases_count_label = R.plurals.profile_purchases_purchases_count_label;
        public static final int quick_action_list_added_to_bag = R.plurals.quick_action_list_added_to_bag;
        public static final int search_label_results_count = R.plurals.search_label_results_count;
    }

    /**
     * String ids for getString(id) or getString(id, args). Arguments fill the format specifiers in
     * order, and a missing one makes String.format throw MissingFormatArgumentException.
     */
    public static final class Strings {
        public static final int add_address_title = 0x7f110024;
        public static final int add_all_to_bag = 0x7f110025;
        public static final int add_all_to_bag_for = 0x7f110026;
        public static final int address_city_state_zip = 0x7f11002a;
        public static final int address_create_button = 0x7f11002b;
        public static final int address_save_button = 0x7f11002d;
        public static final int almost_done = 0x7f11002f;
        public static final int app_name_launcher = 0x7f110031;
        public static final int app_update_required = 0x7f110032;
        public static final int bag_customer_coupon_redeem_by_date = 0x7f110039;
        public static final int bag_empty = 0x7f11003a;
        public static final int bag_failed_to_load = 0x7f11003b;
        public static final int bag_item_count = 0x7f11003d;
        public static final int bag_max_product_quantity_reached = 0x7f11003f;
        public static final int bag_quantity = 0x7f110043;
        public static final int bag_subheading_out_of_stock = 0x7f110046;
        public static final int bag_title = 0x7f110047;
        public static final int button_cancel = 0x7f110055;
        public static final int button_discard = 0x7f110058;
        public static final int button_less = 0x7f11005c;
        public static final int button_more = 0x7f11005d;
        public static final int button_remove = 0x7f110060;
        public static final int button_reset = 0x7f110061;
        public static final int button_sign_in = 0x7f110066;
        public static final int change_profile_photo = 0x7f110070;
        public static final int checkout_address_required_field = 0x7f110077;
        /**
         * The thirteen checkout_coupon_status_* ids take consecutive values from 0x7f11007f to
         * 0x7f11008b, one per entry in name order.
         */
        public static final int checkout_coupon_status_adhoc = 0x7f11007f;
        public static final int checkout_coupon_status_applied = 0x7f110080;
        public static final int checkout_coupon_status_coupon_already_in_basket = 0x7f110081;
        public static final int checkout_coupon_status_coupon_code_already_in_basket = 0x7f110082;
        public static final int checkout_coupon_status_coupon_code_already_redeemed = 0x7f110083;
        public static final int checkout_coupon_status_coupon_code_unknown = 0x7f110084;
        public static final int checkout_coupon_status_coupon_disabled = 0x7f110085;
        public static final int checkout_coupon_status_customer_redemption_limit_exceeded = 0x7f110086;
        public static final int checkout_coupon_status_invalid_coupon_code = 0x7f110087;
        public static final int checkout_coupon_status_no_active_promotion = 0x7f110088;
        public static final int checkout_coupon_status_no_applicable_promotion = 0x7f110089;
        public static final int checkout_coupon_status_redemption_limit_exceeded = 0x7f11008a;
        public static final int checkout_coupon_status_timeframe_redemption_limit_exceeded = 0x7f11008b;
        public static final int checkout_credit_card_expiry = 0x7f11008c;
        public static final int checkout_error_invalid_shipping_method_id = 0x7f110094;
        public static final int checkout_error_invalid_zip = 0x7f110095;
        public static final int checkout_message_unable_to_read_contacts_permission_denied = 0x7f1100ad;
        public static final int checkout_unable_to_submit_order = 0x7f1100c6;
        public static final int choose_another_button = 0x7f1100c7;
        public static final int create_account_password_invalid_length = 0x7f110100;
        public static final int create_account_passwords_do_not_match = 0x7f110101;
        public static final int create_account_required_field = 0x7f110102;
        public static final int create_account_tab_title = 0x7f110103;
        public static final int edit_address_title = 0x7f110106;
        public static final int edit_profile_error_updating_failed = 0x7f11010a;
        public static final int edit_profile_error_wrong_password = 0x7f11010b;
        public static final int error_empty = 0x7f110111;
        public static final int exclusive_offer = 0x7f110112;
        /**
         * faq_url, makeup_crew_pro_url, privacy_policy_url and terms_and_conditions_url are string
         * ids as well; the address is the resource's text, read with getString.
         */
        public static final int faq_url = 0x7f11011b;
        public static final int file_provider_authority = 0x7f11011e;
        public static final int generic_error = 0x7f11012b;
        public static final int greeting_format = 0x7f110132;
        public static final int guide_title = 0x7f110133;
        public static final int home_feed_item_subtitle_products = 0x7f110135;
        public static final int login_dialog_title_reset_password = 0x7f110150;
        public static final int login_email_empty_on_reset_password = 0x7f110152;
        public static final int login_email_invalid_on_reset_password = 0x7f110153;
        public static final int login_password_empty_on_sign_in = 0x7f11015e;
        public static final int login_required_field = 0x7f110160;
        public static final int login_tab_title = 0x7f110162;
        public static final int login_username_empty_on_sign_in = 0x7f110164;
        public static final int loyalty_share_referral_facebook_quote = 0x7f1101a0;
        public static final int loyalty_share_referral_link = 0x7f1101a1;
        public static final int makeup_crew_pro_url = 0x7f1101ab;
        public static final int message_unable_to_load_content = 0x7f1101bf;
        public static final int message_unable_to_upload_content = 0x7f1101c0;
        public static final int message_uploading = 0x7f1101c1;
        public static final int no_price = 0x7f1101ca;
        public static final int order_notification_failed = 0x7f1101d4;
        public static final int pagination = 0x7f1101d6;
        public static final int photo_save_to_library_failed = 0x7f1101dd;
        public static final int photo_save_to_library_success = 0x7f1101de;
        public static final int posting_thanks_text = 0x7f1101df;
        public static final int privacy_policy_url = 0x7f1101e3;
        public static final int product_button_add_bundle_to_bag = 0x7f1101e4;
        public static final int product_button_add_to_bag = 0x7f1101e5;
        public static final int product_button_choose_color = 0x7f1101e7;
        public static final int product_button_makeup_crew_only = 0x7f1101ec;
        public static final int product_button_out_of_stock = 0x7f1101ed;
        public static final int product_label_other_recommendations = 0x7f1101f7;
        public static final int product_price_range = 0x7f1101fb;
        /**
         * Badge labels come in two sets, product_result_badge_* and product_variant_badge_*; only
         * the result set has engrave_this and unknown.
         */
        public static final int product_result_badge_best_seller = 0x7f1101fc;
        public static final int product_result_badge_engrave_this = 0x7f1101fd;
        public static final int product_result_badge_new = 0x7f1101fe;
        public static final int product_result_badge_pro_picks = 0x7f1101ff;
        public static final int product_result_badge_sale = 0x7f110200;
        public static final int product_result_badge_unknown = 0x7f110201;
        public static final int product_review_dialog_message_discard = 0x7f110204;
        public static final int product_review_dialog_message_remove_photo = 0x7f110205;
        public static final int product_review_field_post_error_with_message = 0x7f110211;
        public static final int product_review_field_post_success_message = 0x7f110212;
        public static final int product_share_message = 0x7f110221;
        public static final int product_variant_badge_best_seller = 0x7f11022a;
        public static final int product_variant_badge_new = 0x7f11022b;
        public static final int product_variant_badge_pro_picks = 0x7f11022c;
        public static final int product_variant_badge_sale = 0x7f11022d;
        public static final int products_in_video = 0x7f11022f;
        public static final int profile_account_address_default_label = 0x7f110233;
        public static final int profile_account_address_set_default_label = 0x7f110236;
        public static final int profile_account_edit_profile = 0x7f11023b;
        public static final int profile_account_section_meet_your_match_scan_date = 0x7f11024a;
        public static final int profile_purchases_date_format = 0x7f110251;
        public static final int profile_purchases_order_no_description = 0x7f110254;
        public static final int profile_purchases_products_more = 0x7f110257;
        public static final int profile_purchases_products_quantity = 0x7f110258;
        public static final int profile_purchases_shipping_method_format = 0x7f11025c;
        public static final int profile_tab_account = 0x7f110261;
        public static final int profile_tab_purchases = 0x7f110262;
        public static final int profile_tab_vault = 0x7f110263;
        public static final int profile_vault_looks_label = 0x7f110267;
        public static final int profile_vault_products_label = 0x7f11026a;
        public static final int profile_vault_stores_label = 0x7f11026f;
        public static final int profile_vault_videos_label = 0x7f110273;
        public static final int quick_action_added_to_bag = 0x7f110277;
        public static final int quick_action_added_to_vault = 0x7f110278;
        public static final int quick_action_view = 0x7f11027e;
        public static final int remove_button = 0x7f11027f;
        public static final int required_field = 0x7f110281;
        public static final int scan_product_failed_to_find_product = 0x7f11028d;
        public static final int search_label_filter = 0x7f110291;
        public static final int search_label_no_results = 0x7f110292;
        public static final int search_label_sort = 0x7f110293;
        public static final int sign_up_agreement = 0x7f11029e;
        public static final int sign_up_confirmation = 0x7f11029f;
        public static final int social_gallery_title = 0x7f1102a9;
        public static final int social_handle = 0x7f1102aa;
        public static final int social_heading_see_other_looks_by = 0x7f1102ab;
        public static final int store_locator_location_unknown = 0x7f1102d0;
        public static final int store_locator_toast_no_stores_found = 0x7f1102d2;
        public static final int stores_description_available_in_store = 0x7f1102d6;
        public static final int stores_description_not_available = 0x7f1102d7;
        public static final int stores_filter = 0x7f1102d8;
        public static final int stores_find_in_store = 0x7f1102da;
        public static final int stores_title_available_in_store = 0x7f1102df;
        public static final int stores_title_checking_location = 0x7f1102e0;
        public static final int stores_title_enter_location = 0x7f1102e1;
        public static final int stores_title_looking_for_stores = 0x7f1102e2;
        public static final int stores_title_not_available = 0x7f1102e3;
        public static final int terms_and_conditions_url = 0x7f1102eb;
        public static final int user_location_permission_not_granted = 0x7f1102f4;
        public static final int videos_count = 0x7f1102f5;
        public static final int your_info_agree_label = 0x7f110321;
        public static final int your_info_label = 0x7f110323;
        public static final int your_info_privacy_policy_label = 0x7f110326;
        public static final int your_info_terms_and_conditions_button = 0x7f110328;
    }

    /**
     * Attribute data for custom views. Each int[] lists a view's attributes, and each int next to
     * it is an index into that array. Read them from the TypedArray that
     * obtainStyledAttributes(attrs, array) returns, and recycle that TypedArray after use.
     */
    public static final class Styleables {
        /**
         * final fixes only the reference. Assigning an array copies no elements, so this is the
         * same array object as R.styleable's, and writing into it would change R's array too.
         */
        public static final int[] AnimatedVaultToggleView = R.styleable.AnimatedVaultToggleView;
        /**
         * An index into AnimatedVaultToggleView, not an attribute id; pass it to a getter of the
         * TypedArray obtained with that array.
         */
        public static final int AnimatedVaultToggleView_inVaultIconTint = R.styleable.AnimatedVaultToggleView_inVaultIconTint;
        public static final int AnimatedVaultToggleView_notInVaultIconTint = R.styleable.AnimatedVaultToggleView_notInVaultIconTint;
        public static final int[] ExpandableLayout = R.styleable.ExpandableLayout;
        public static final int ExpandableLayout_contentId = R.styleable.ExpandableLayout_contentId;
        public static final int ExpandableLayout_duration = R.styleable.ExpandableLayout_duration;
        public static final int ExpandableLayout_headerId = R.styleable.ExpandableLayout_headerId;
        public static final int ExpandableLayout_opened = R.styleable.ExpandableLayout_opened;
    }

    /**
     * Lowercase, unlike the other nested classes, so it is written BaseResources.style. R turns
     * the dots in a style name into underscores, so this is Theme.AppCompat.Light.Dialog.Alert,
     * usable as the theme argument of a dialog or AlertDialog.Builder.
     */
    public static final class style {
        public static final int Theme_AppCompat_Light_Dialog_Alert = R.style.Theme_AppCompat_Light_Dialog_Alert;
    }
}
