/*
 * Holds int identifier constants grouped into five nested static classes for menus, arrays,
 * layouts, drawables and view ids, with no methods and no instance state. Most fields carry a
 * hexadecimal literal in their declaration, which makes each one a compile-time constant that
 * javac copies into every class that reads it. The 29 fields declared without a value are blank
 * finals that a static block at the end of their nested class assigns, so reading one is an
 * ordinary runtime field load that first initializes that nested class. Each nested class
 * initializes on its own, and a name that appears in two classes, such as save, holds a different
 * value in each.
 */
package com.quatato.nyx.feature.beautybar;

/**
 * Acts only as an enclosing namespace. It declares nothing but the five nested classes, so callers
 * write qualified names such as BeautyBarResources.Layouts.item_look, or statically import one
 * nested class. Loading this outer class does not initialize any nested class; each nested class
 * runs its own initialization the first time code outside it reads one of its non-constant fields,
 * and the JVM does this at most once per class loader.
 */
public final class BeautyBarResources {
    /**
     * Menu identifiers. Five of the six fields are compile-time constants, and only
     * menu_beauty_bar waits for the static block. Reading Menus.save therefore never forces Menus
     * to initialize, while the first read of Menus.menu_beauty_bar does. If another thread reads
     * it while initialization is running, the JVM makes that thread wait until the static block
     * has finished.
     */
    public static final class Menus {
        /**
         * A hexadecimal int literal on a static final field makes this a constant variable. javac
         * copies 0x7f0d0003 into every class that reads it, so a change to the value here reaches
         * a caller only after that caller is recompiled. The literal is below Integer.MAX_VALUE,
         * so the stored int is positive.
         */
        public static final int location = 0x7f0d0003;
        /**
         * Declared without a value, so the compiler requires the static block below to assign it
         * exactly once; removing that assignment or adding a second one is a compile error. It is
         * not a constant expression, so it cannot be a switch case label or an annotation element
         * value. Each read is a runtime getstatic that returns whatever the block set, so changing
         * the block's value takes effect without recompiling callers.
         */
        public static final int menu_beauty_bar;
        /**
         * Shares its simple name with ViewIds.save but holds 0x7f0d0007 where that field holds
         * 0x7f0a02f4, so code has to qualify the name by nested class. If both fields are
         * statically imported into one file, a bare save there does not compile.
         */
        public static final int save = 0x7f0d0007;
        /**
         * Paired in name with ViewIds.share, which holds 0x7f0a0322 instead. Both fields are plain
         * int, so passing one where the other belongs compiles without any warning.
         */
        public static final int share = 0x7f0d0008;
        /**
         * Has the same name as ViewIds.sort, which holds 0x7f0a0348; only the nested-class
         * qualifier tells the two apart.
         */
        public static final int sort = 0x7f0d0009;
        /**
         * Highest value in Menus. In declaration order the values rise as location 0x7f0d0003,
         * menu_beauty_bar 0x7f0d0005, save 0x7f0d0007, share 0x7f0d0008, sort 0x7f0d0009 and this
         * field at 0x7f0d000a.
         */
        public static final int vault_toggle = 0x7f0d000a;

        static {
            // Runs once, when Menus initializes. The constant fields above already hold their
            // values before this block starts, because constant variables are set ahead of any
            // other static initializer. A read from outside Menus waits for initialization to
            // finish, so it sees 0x7f0d0005 and never the default 0. That value lies between
            // location at 0x7f0d0003 and save at 0x7f0d0007. Reflection cannot replace it
            // afterwards: Field.setInt on a static final field throws IllegalAccessException.
            menu_beauty_bar = 0x7f0d0005;
        }
    }

    /**
     * Array identifiers. categories and categories_images are blank finals filled by the static
     * block. The other five are constants that javac inlines at compile time, so code that reads
     * only those five never initializes Arrays2.
     */
    public static final class Arrays2 {
        /**
         * Assigned 0x7f030002 in the static block, next to categories_images at 0x7f030003.
         * Whichever of the two is read first initializes Arrays2 and sets both, so a later read of
         * the other field costs no further initialization.
         */
        public static final int categories;
        /**
         * Not a constant expression, so a switch over an int cannot list Arrays2.categories_images
         * as a case. An if-else chain that compares against it with == does compile, because that
         * comparison reads the field at runtime.
         */
        public static final int categories_images;
        public static final int com_google_android_gms_fonts_certs = 0x7f030004;
        public static final int com_google_android_gms_fonts_certs_dev = 0x7f030005;
        public static final int com_google_android_gms_fonts_certs_prod = 0x7f030006;
        /**
         * A constant at 0x7f030009. Unlike categories and categories_images above, it can appear
         * in switch cases and annotation values.
         */
        public static final int days = 0x7f030009;
        public static final int preloaded_fonts = 0x7f03000b;

        static {
            // Assigns both blank finals in declaration order. Every blank static final has to be
            // definitely assigned by the end of the class's static initializers, so deleting
            // either line stops the class from compiling. The values 0x7f030002 and 0x7f030003 sit
            // just below the 0x7f030004 held by the next constant declared in the class.
            categories = 0x7f030002;
            // Second assignment in the block. Swapping its order with the first line would make no
            // difference to any reader outside Arrays2, since both lines run before any outside
            // read returns.
            categories_images = 0x7f030003;
        }
    }
    
    /**
     * Layout identifiers. Six fields are blank finals set in the static block:
     * activity_beauty_bar, activity_beauty_bar_category, activity_category_picker and the three
     * item_beauty_bar entries. The others are compile-time constants. Taken in declaration order,
     * each value in this class is larger than the one above it, from 0x7f0c0000 up to 0x7f0c011f.
     */
    public static final class Layouts {
        /**
         * Lowest value in Layouts. As a constant, reading it compiles to the literal 0x7f0c0000
         * and does not load Layouts at runtime.
         */
        public static final int abc_action_bar_title_item = 0x7f0c0000;
        public static final int abc_action_bar_up_container = 0x7f0c0001;
        public static final int abc_action_menu_item_layout = 0x7f0c0002;
        public static final int abc_action_menu_layout = 0x7f0c0003;
        public static final int abc_action_mode_bar = 0x7f0c0004;
        public static final int abc_action_mode_close_item_material = 0x7f0c0005;
        public static final int abc_activity_chooser_view = 0x7f0c0006;
        public static final int abc_activity_chooser_view_list_item = 0x7f0c0007;
        public static final int abc_alert_dialog_button_bar_material = 0x7f0c0008;
        public static final int abc_alert_dialog_material = 0x7f0c0009;
        public static final int abc_alert_dialog_title_material = 0x7f0c000a;
        public static final int abc_dialog_title_material = 0x7f0c000b;
        public static final int abc_expanded_menu_layout = 0x7f0c000c;
        public static final int abc_list_menu_item_checkbox = 0x7f0c000d;
        public static final int abc_list_menu_item_icon = 0x7f0c000e;
        public static final int abc_list_menu_item_layout = 0x7f0c000f;
        public static final int abc_list_menu_item_radio = 0x7f0c0010;
        public static final int abc_popup_menu_header_item_layout = 0x7f0c0011;
        public static final int abc_popup_menu_item_layout = 0x7f0c0012;
        public static final int abc_screen_content_include = 0x7f0c0013;
        public static final int abc_screen_simple = 0x7f0c0014;
        public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0015;
        public static final int abc_screen_toolbar = 0x7f0c0016;
        public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0017;
        public static final int abc_search_view = 0x7f0c0018;
        public static final int abc_select_dialog_material = 0x7f0c0019;
        public static final int abc_tooltip = 0x7f0c001a;
        /**
         * Set to 0x7f0c001d by the static block, between abc_tooltip at 0x7f0c001a and
         * activity_boot at 0x7f0c0021. Printed in decimal it shows as 2131492893 (0x7f0c0000 is
         * 2131492864, plus 0x1d, which is 29). A caller compiled against it loads the value from
         * Layouts at runtime, so unlike activity_boot, a change here reaches that caller without
         * recompiling it.
         */
        public static final int activity_beauty_bar;
        /**
         * Gets 0x7f0c001e, one above activity_beauty_bar. Both fields are plain int, so the
         * compiler cannot detect the two being swapped at a call site.
         */
        public static final int activity_beauty_bar_category;
        /**
         * A constant at 0x7f0c0021. Reading it inlines the number, so it neither initializes
         * Layouts nor runs that class's static block.
         */
        public static final int activity_boot = 0x7f0c0021;
        /**
         * Blank final set to 0x7f0c0023, the last value before the jump to 0x7f0c004c on the next
         * line. Like the other five blank finals in this class, it cannot label a switch case.
         */
        public static final int activity_category_picker;
        public static final int com_facebook_activity_layout = 0x7f0c004c;
        public static final int com_facebook_device_auth_dialog_fragment = 0x7f0c004d;
        public static final int com_facebook_login_fragment = 0x7f0c004e;
        public static final int com_facebook_smart_device_dialog_fragment = 0x7f0c004f;
        public static final int com_facebook_tooltip_bubble = 0x7f0c0050;
        public static final int curationsui_cell_item = 0x7f0c0051;
        public static final int design_bottom_navigation_item = 0x7f0c0052;
        public static final int design_bottom_sheet_dialog = 0x7f0c0053;
        public static final int design_layout_snackbar = 0x7f0c0054;
        public static final int design_layout_snackbar_include = 0x7f0c0055;
        public static final int design_layout_tab_icon = 0x7f0c0056;
        public static final int design_layout_tab_text = 0x7f0c0057;
        public static final int design_menu_item_action_area = 0x7f0c0058;
        public static final int design_navigation_item = 0x7f0c0059;
        public static final int design_navigation_item_header = 0x7f0c005a;
        public static final int design_navigation_item_separator = 0x7f0c005b;
        public static final int design_navigation_item_subheader = 0x7f0c005c;
        public static final int design_navigation_menu = 0x7f0c005d;
        public static final int design_navigation_menu_item = 0x7f0c005e;
        public static final int design_text_input_password_icon = 0x7f0c005f;
        public static final int dialog_confirm_vault_remove = 0x7f0c0060;
        public static final int dialog_fingerprint = 0x7f0c0061;
        public static final int exo_playback_control_view = 0x7f0c0063;
        public static final int exo_simple_player_view = 0x7f0c0064;
        public static final int fragment_store_details = 0x7f0c007a;
        public static final int include_counter_badge = 0x7f0c0083;
        public static final int include_empty_message = 0x7f0c0084;
        public static final int include_error_message_with_retry = 0x7f0c0085;
        public static final int include_error_retry = 0x7f0c0086;
        public static final int include_horizontal_divider = 0x7f0c0087;
        public static final int include_horizontal_divider_with_margin = 0x7f0c0088;
        public static final int include_progress = 0x7f0c008e;
        public static final int include_progress_elevated_translucent = 0x7f0c008f;
        public static final int include_progress_empty_error = 0x7f0c0090;
        public static final int include_progress_solid_white = 0x7f0c0091;
        public static final int include_progress_translucent = 0x7f0c0092;
        public static final int include_progress_with_start_delay = 0x7f0c0093;
        public static final int include_search_bar = 0x7f0c0094;
        public static final int include_social_account_linking_buttons = 0x7f0c0095;
        public static final int include_vertical_divider = 0x7f0c0096;
        public static final int item_bag_totals = 0x7f0c009d;
        public static final int item_bag_totals_discount_line_item = 0x7f0c009e;
        /**
         * First of three consecutive blank finals. The static block gives them 0x7f0c009f,
         * 0x7f0c00a0 and 0x7f0c00a1, directly after item_bag_totals_discount_line_item at
         * 0x7f0c009e.
         */
        public static final int item_beauty_bar_categories;
        /**
         * Its name differs from item_beauty_bar_categories by one letter, and its value differs by
         * one: 0x7f0c00a0 against 0x7f0c009f. Both are int, so the compiler cannot catch a swap
         * between them.
         */
        public static final int item_beauty_bar_category;
        /**
         * Set to 0x7f0c00a1. The next declared field, item_loading, jumps to 0x7f0c00b7.
         */
        public static final int item_beauty_bar_category_title;
        public static final int item_loading = 0x7f0c00b7;
        public static final int item_look = 0x7f0c00b8;
        public static final int item_look_placeholder = 0x7f0c00b9;
        public static final int item_look_recent = 0x7f0c00ba;
        public static final int item_look_view_all = 0x7f0c00bb;
        public static final int item_map_store = 0x7f0c00be;
        public static final int item_meet_your_match_photo_card = 0x7f0c00c0;
        public static final int item_photo = 0x7f0c00cb;
        public static final int item_vault_product = 0x7f0c00e3;
        public static final int item_vault_store = 0x7f0c00e4;
        public static final int item_vault_video = 0x7f0c00e5;
        public static final int item_vault_video_square = 0x7f0c00e6;
        public static final int item_video = 0x7f0c00e7;
        public static final int item_zoomable_image = 0x7f0c00f3;
        public static final int layout_bordered_edit_text = 0x7f0c00f4;
        public static final int layout_customer_card_back = 0x7f0c00f5;
        public static final int layout_customer_card_face = 0x7f0c00f6;
        public static final int layout_makeup_crew_background = 0x7f0c00fe;
        public static final int notification_action = 0x7f0c0109;
        public static final int notification_action_tombstone = 0x7f0c010a;
        public static final int notification_media_action = 0x7f0c010b;
        public static final int notification_media_cancel_action = 0x7f0c010c;
        public static final int notification_template_big_media = 0x7f0c010d;
        public static final int notification_template_big_media_custom = 0x7f0c010e;
        public static final int notification_template_big_media_narrow = 0x7f0c010f;
        public static final int notification_template_big_media_narrow_custom = 0x7f0c0110;
        public static final int notification_template_custom_big = 0x7f0c0111;
        public static final int notification_template_icon_group = 0x7f0c0112;
        public static final int notification_template_lines_media = 0x7f0c0113;
        public static final int notification_template_media = 0x7f0c0114;
        public static final int notification_template_media_custom = 0x7f0c0115;
        public static final int notification_template_part_chronometer = 0x7f0c0116;
        public static final int notification_template_part_time = 0x7f0c0117;
        public static final int select_dialog_item_material = 0x7f0c0118;
        public static final int select_dialog_multichoice_material = 0x7f0c0119;
        public static final int select_dialog_singlechoice_material = 0x7f0c011a;
        public static final int support_simple_spinner_dropdown_item = 0x7f0c011b;
        public static final int tab_with_badge = 0x7f0c011c;
        public static final int view_loyalty_registered_user = 0x7f0c011e;
        public static final int view_loyalty_unregistered_user = 0x7f0c011f;

        static {
            // Runs when Layouts first initializes, which happens on the first runtime read of any
            // of the six blank finals. Reading a constant such as item_look is inlined and never
            // triggers this block. Each field gets exactly one assignment, which the compiler
            // checks, and each value falls between the constants declared around its field.
            activity_beauty_bar = 0x7f0c001d;
            // Assigns 0x7f0c001e. Integer.toHexString on this field returns "7f0c001e", which is
            // easier to match against this file than the decimal 2131492894 that printing the
            // plain int shows.
            activity_beauty_bar_category = 0x7f0c001e;
            // Skips 0x7f0c0021 because the constant activity_boot already holds that value, and
            // gives activity_category_picker 0x7f0c0023.
            activity_category_picker = 0x7f0c0023;
            item_beauty_bar_categories = 0x7f0c009f;
            item_beauty_bar_category = 0x7f0c00a0;
            item_beauty_bar_category_title = 0x7f0c00a1;
        }
    }
    
    /**
     * Drawable identifiers. Only img_eyes, img_face and img_lips are blank finals. Every other
     * field is a constant that the compiler copies into each reader, so code that reads only those
     * constants never initializes Drawables.
     */
    public static final class Drawables {
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08000b;
        public static final int abc_action_bar_item_background_material = 0x7f08000c;
        public static final int abc_btn_borderless_material = 0x7f08000d;
        public static final int abc_btn_check_material = 0x7f08000e;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000f;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080010;
        public static final int abc_btn_colored_material = 0x7f080011;
        public static final int abc_btn_default_mtrl_shape = 0x7f080012;
        public static final int abc_btn_radio_material = 0x7f080013;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080014;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080015;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080016;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080017;
        public static final int abc_cab_background_internal_bg = 0x7f080018;
        public static final int abc_cab_background_top_material = 0x7f080019;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001a;
        public static final int abc_control_background_material = 0x7f08001b;
        public static final int abc_dialog_material_background = 0x7f08001c;
        public static final int abc_edit_text_material = 0x7f08001d;
        public static final int abc_ic_ab_back_material = 0x7f08001e;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001f;
        public static final int abc_ic_clear_material = 0x7f080020;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080021;
        public static final int abc_ic_go_search_api_material = 0x7f080022;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080023;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080024;
        public static final int abc_ic_menu_overflow_material = 0x7f080025;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080026;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080027;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080028;
        public static final int abc_ic_search_api_material = 0x7f080029;
        public static final int abc_ic_star_black_16dp = 0x7f08002a;
        public static final int abc_ic_star_black_36dp = 0x7f08002b;
        public static final int abc_ic_star_black_48dp = 0x7f08002c;
        public static final int abc_ic_star_half_black_16dp = 0x7f08002d;
        public static final int abc_ic_star_half_black_36dp = 0x7f08002e;
        public static final int abc_ic_star_half_black_48dp = 0x7f08002f;
        public static final int abc_ic_voice_search_api_material = 0x7f080030;
        public static final int abc_item_background_holo_dark = 0x7f080031;
        public static final int abc_item_background_holo_light = 0x7f080032;
        public static final int abc_list_divider_mtrl_alpha = 0x7f080033;
        public static final int abc_list_focused_holo = 0x7f080034;
        public static final int abc_list_longpressed_holo = 0x7f080035;
        public static final int abc_list_pressed_holo_dark = 0x7f080036;
        public static final int abc_list_pressed_holo_light = 0x7f080037;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f080038;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f080039;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f08003a;
        public static final int abc_list_selector_disabled_holo_light = 0x7f08003b;
        public static final int abc_list_selector_holo_dark = 0x7f08003c;
        public static final int abc_list_selector_holo_light = 0x7f08003d;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003e;
        public static final int abc_popup_background_mtrl_mult = 0x7f08003f;
        public static final int abc_ratingbar_indicator_material = 0x7f080040;
        public static final int abc_ratingbar_material = 0x7f080041;
        public static final int abc_ratingbar_small_material = 0x7f080042;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080043;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080044;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080045;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080046;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f080047;
        public static final int abc_seekbar_thumb_material = 0x7f080048;
        public static final int abc_seekbar_tick_mark_material = 0x7f080049;
        public static final int abc_seekbar_track_material = 0x7f08004a;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f08004b;
        public static final int abc_spinner_textfield_background_material = 0x7f08004c;
        public static final int abc_switch_thumb_material = 0x7f08004d;
        public static final int abc_switch_track_mtrl_alpha = 0x7f08004e;
        public static final int abc_tab_indicator_material = 0x7f08004f;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f080050;
        public static final int abc_text_cursor_material = 0x7f080051;
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080052;
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f080053;
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080054;
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080055;
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080056;
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f080057;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f080058;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f080059;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08005a;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005b;
        public static final int abc_textfield_search_material = 0x7f08005c;
        public static final int abc_vector_test = 0x7f08005d;
        public static final int activity_horizontal_margin = 0x7f08005e;
        public static final int activity_vertical_margin = 0x7f08005f;
        public static final int american_express = 0x7f080060;
        public static final int animated_heart = 0x7f080061;
        public static final int animated_heart_with_fade_in = 0x7f080062;
        public static final int apple_pay = 0x7f080063;
        public static final int avd_hide_password = 0x7f080064;
        public static final int avd_show_password = 0x7f080065;
        public static final int background_add_review_photo = 0x7f080066;
        public static final int background_barcode_scanner_scrim = 0x7f080067;
        public static final int background_bordered_button = 0x7f080068;
        public static final int background_bordered_button_inset = 0x7f080069;
        public static final int background_bordered_button_inverse = 0x7f08006a;
        public static final int background_bordered_button_inverse_inset = 0x7f08006b;
        public static final int background_bordered_button_selected = 0x7f08006c;
        public static final int background_bordered_card = 0x7f08006d;
        public static final int background_bordered_card_inset = 0x7f08006e;
        public static final int background_bordered_input = 0x7f08006f;
        public static final int background_bordered_input_red = 0x7f080070;
        public static final int background_button_black = 0x7f080071;
        public static final int background_checkable_bordered = 0x7f080072;
        public static final int background_counter_badge = 0x7f080073;
        public static final int background_search_solid = 0x7f080074;
        public static final int background_translucent_button = 0x7f080075;
        public static final int background_translucent_button_inset = 0x7f080076;
        public static final int badge_engrave_this = 0x7f080078;
        public static final int badge_steal = 0x7f080079;
        public static final int banner_steal = 0x7f08007a;
        public static final int black_border = 0x7f08007f;
        public static final int button_option = 0x7f080084;
        public static final int button_option_black = 0x7f080085;
        public static final int button_option_black_selected = 0x7f080086;
        public static final int button_option_card = 0x7f080087;
        public static final int button_option_normal = 0x7f080088;
        public static final int button_option_normal_card = 0x7f080089;
        public static final int button_option_selected = 0x7f08008a;
        public static final int button_option_single_column = 0x7f08008b;
        public static final int button_option_single_column_normal = 0x7f08008c;
        public static final int button_option_single_column_selected = 0x7f08008d;
        public static final int com_facebook_auth_dialog_background = 0x7f080098;
        public static final int com_facebook_auth_dialog_cancel_background = 0x7f080099;
        public static final int com_facebook_auth_dialog_header_background = 0x7f08009a;
        public static final int com_facebook_button_background = 0x7f08009b;
        public static final int com_facebook_button_icon = 0x7f08009c;
        public static final int com_facebook_button_icon_blue = 0x7f08009d;
        public static final int com_facebook_button_icon_white = 0x7f08009e;
        public static final int com_facebook_button_like_background = 0x7f08009f;
        public static final int com_facebook_button_like_icon_selected = 0x7f0800a0;
        public static final int com_facebook_button_login_background = 0x7f0800a1;
        public static final int com_facebook_button_login_logo = 0x7f0800a2;
        public static final int com_facebook_button_login_silver_background = 0x7f0800a3;
        public static final int com_facebook_button_send_background = 0x7f0800a4;
        public static final int com_facebook_button_send_icon_blue = 0x7f0800a5;
        public static final int com_facebook_button_send_icon_white = 0x7f0800a6;
        public static final int com_facebook_close = 0x7f0800a7;
        public static final int com_facebook_favicon_blue = 0x7f0800a8;
        public static final int com_facebook_profile_picture_blank_portrait = 0x7f0800a9;
        public static final int com_facebook_profile_picture_blank_square = 0x7f0800aa;
        public static final int com_facebook_send_button_icon = 0x7f0800ab;
        public static final int com_facebook_tooltip_black_background = 0x7f0800ac;
        public static final int com_facebook_tooltip_black_bottomnub = 0x7f0800ad;
        public static final int com_facebook_tooltip_black_topnub = 0x7f0800ae;
        public static final int com_facebook_tooltip_black_xout = 0x7f0800af;
        public static final int com_facebook_tooltip_blue_background = 0x7f0800b0;
        public static final int com_facebook_tooltip_blue_bottomnub = 0x7f0800b1;
        public static final int com_facebook_tooltip_blue_topnub = 0x7f0800b2;
        public static final int com_facebook_tooltip_blue_xout = 0x7f0800b3;
        public static final int common_full_open_on_phone = 0x7f0800b4;
        public static final int common_google_signin_btn_icon_dark = 0x7f0800b5;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800b6;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800b7;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800b8;
        public static final int common_google_signin_btn_icon_disabled = 0x7f0800b9;
        public static final int common_google_signin_btn_icon_light = 0x7f0800ba;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f0800bb;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f0800bc;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800bd;
        public static final int common_google_signin_btn_text_dark = 0x7f0800be;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0800bf;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f0800c0;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800c1;
        public static final int common_google_signin_btn_text_disabled = 0x7f0800c2;
        public static final int common_google_signin_btn_text_light = 0x7f0800c3;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0800c4;
        public static final int common_google_signin_btn_text_light_normal = 0x7f0800c5;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800c6;
        public static final int credit_card = 0x7f0800c7;
        public static final int curationsui_bv = 0x7f0800c8;
        public static final int curationsui_facebook = 0x7f0800c9;
        public static final int curationsui_google_plus = 0x7f0800ca;
        public static final int curationsui_instagram = 0x7f0800cb;
        public static final int curationsui_pinterest = 0x7f0800cc;
        public static final int curationsui_play = 0x7f0800cd;
        public static final int curationsui_twitter = 0x7f0800ce;
        public static final int curationsui_youtube = 0x7f0800cf;
        public static final int design_bottom_navigation_item_background = 0x7f0800d0;
        public static final int design_fab_background = 0x7f0800d1;
        public static final int design_ic_visibility = 0x7f0800d2;
        public static final int design_ic_visibility_off = 0x7f0800d3;
        public static final int design_password_eye = 0x7f0800d4;
        public static final int design_snackbar_background = 0x7f0800d5;
        public static final int diners_club = 0x7f0800d6;
        public static final int discover = 0x7f08010b;
        public static final int divider_horizontal = 0x7f08010c;
        public static final int divider_horizontal_with_margin = 0x7f08010d;
        public static final int double_activity_horizontal_margin = 0x7f08010e;
        public static final int exo_controls_fastforward = 0x7f08010f;
        public static final int exo_controls_next = 0x7f080110;
        public static final int exo_controls_pause = 0x7f080111;
        public static final int exo_controls_play = 0x7f080112;
        public static final int exo_controls_previous = 0x7f080113;
        public static final int exo_controls_rewind = 0x7f080114;
        public static final int exo_edit_mode_logo = 0x7f080115;
        public static final int googleg_disabled_color_18 = 0x7f080120;
        public static final int googleg_standard_color_18 = 0x7f080121;
        public static final int gradient_progress = 0x7f080122;
        public static final int half_activity_horizontal_margin = 0x7f080123;
        public static final int half_activity_vertical_margin = 0x7f080124;
        public static final int ic_add_black_24dp = 0x7f080125;
        public static final int ic_animatable_heart = 0x7f080129;
        public static final int ic_arrow_down = 0x7f08012d;
        public static final int ic_barcode = 0x7f080132;
        public static final int ic_barcode_shape = 0x7f080133;
        public static final int ic_best_seller = 0x7f080138;
        public static final int ic_cancel_black_24dp = 0x7f08013d;
        public static final int ic_car = 0x7f08013f;
        public static final int ic_cart_24dp = 0x7f080141;
        public static final int ic_check_black_24dp = 0x7f080142;
        public static final int ic_check_disabled_24dp = 0x7f080143;
        public static final int ic_check_stateful = 0x7f080144;
        public static final int ic_close_black_24dp = 0x7f080147;
        public static final int ic_close_white_24dp = 0x7f080148;
        public static final int ic_description_24dp = 0x7f08014e;
        public static final int ic_done_outline = 0x7f080151;
        public static final int ic_email_normal = 0x7f080153;
        public static final int ic_error_outline = 0x7f080154;
        public static final int ic_facebook = 0x7f080155;
        public static final int ic_facebook_normal = 0x7f080156;
        public static final int ic_facebook_selected = 0x7f080157;
        public static final int ic_favorite_24dp = 0x7f080158;
        public static final int ic_favorite_border_24dp = 0x7f080159;
        public static final int ic_file_download = 0x7f08015a;
        public static final int ic_filter = 0x7f08015b;
        public static final int ic_filter_list_black_24dp = 0x7f08015c;
        public static final int ic_fingerprint = 0x7f08015d;
        public static final int ic_gift = 0x7f080161;
        public static final int ic_heart_24dp = 0x7f080162;
        public static final int ic_heart_black_24dp = 0x7f080163;
        public static final int ic_ingredients_24dp = 0x7f080165;
        public static final int ic_instagram = 0x7f080166;
        public static final int ic_instagram_normal = 0x7f080168;
        public static final int ic_instagram_selected = 0x7f080169;
        public static final int ic_launcher_background = 0x7f08016a;
        /**
         * Four constants with consecutive values, 0x7f08016e through 0x7f080171, following the
         * digit in the names. The class itself has no mapping from a number 1 to 4 onto these
         * fields; code that selects one by number has to build that mapping itself.
         */
        public static final int ic_make_up_1 = 0x7f08016e;
        public static final int ic_make_up_2 = 0x7f08016f;
        public static final int ic_make_up_3 = 0x7f080170;
        public static final int ic_make_up_4 = 0x7f080171;
        public static final int ic_map = 0x7f080198;
        public static final int ic_map_results_list_24dp = 0x7f080199;
        public static final int ic_minus_24dp = 0x7f08019c;
        public static final int ic_minus_to_plus = 0x7f08019d;
        public static final int ic_more_vert_black_24dp = 0x7f08019e;
        public static final int ic_my_location = 0x7f0801a2;
        public static final int ic_my_vault = 0x7f0801a3;
        public static final int ic_new = 0x7f0801a5;
        public static final int ic_notification_large = 0x7f0801a7;
        public static final int ic_nyx_makeup = 0x7f0801a8;
        public static final int ic_nyx_makeup_pro = 0x7f0801a9;
        public static final int ic_nyx_makeup_pro_black = 0x7f0801aa;
        public static final int ic_nyx_store_marker = 0x7f0801ab;
        public static final int ic_other_store_marker = 0x7f0801ac;
        public static final int ic_out_of_stock = 0x7f0801ad;
        public static final int ic_phone = 0x7f0801b1;
        public static final int ic_plus_24dp = 0x7f0801b3;
        public static final int ic_plus_to_minus = 0x7f0801b4;
        public static final int ic_pro_picks = 0x7f0801b5;
        public static final int ic_review_con = 0x7f0801bb;
        public static final int ic_sale = 0x7f0801be;
        public static final int ic_search = 0x7f0801bf;
        public static final int ic_share_black_24dp = 0x7f0801c0;
        public static final int ic_star_black_12dp = 0x7f0801c2;
        public static final int ic_tab_bag_24dp = 0x7f0801d8;
        public static final int ic_tab_home_24dp = 0x7f0801d9;
        public static final int ic_tab_more_24dp = 0x7f0801da;
        public static final int ic_tab_profile_24dp = 0x7f0801db;
        public static final int ic_tab_shop_24dp = 0x7f0801dc;
        public static final int ic_transparent = 0x7f0801dd;
        public static final int ic_twitter = 0x7f0801df;
        public static final int ic_twitter_normal = 0x7f0801e0;
        public static final int ic_twitter_selected = 0x7f0801e1;
        public static final int ic_vault_heart = 0x7f0801e3;
        public static final int ic_vault_toggle = 0x7f0801e4;
        /**
         * Blank final that the static block sets to 0x7f0801e9, just after ic_vault_toggle at
         * 0x7f0801e4. The first read of this field, img_face or img_lips initializes Drawables and
         * sets all three.
         */
        public static final int img_eyes;
        /**
         * Assigned 0x7f0801ea, one above img_eyes. It is not usable as a switch case label, so
         * code that chooses among the three img_ fields has to compare them with if statements.
         */
        public static final int img_face;
        /**
         * Assigned 0x7f0801eb. The constant logo declared next holds 0x7f0801ec, so the three img_
         * values fill the run from 0x7f0801e9 to 0x7f0801eb with no gap.
         */
        public static final int img_lips;
        /**
         * Shares its name with ViewIds.logo, which holds 0x7f0a01e3, while this field holds
         * 0x7f0801ec. Only the nested class name tells the two apart.
         */
        public static final int logo = 0x7f0801ec;
        public static final int mastercard = 0x7f0801ef;
        public static final int navigation_empty_icon = 0x7f0801f2;
        public static final int notification_action_background = 0x7f0801f3;
        public static final int notification_bg = 0x7f0801f4;
        public static final int notification_bg_low = 0x7f0801f5;
        public static final int notification_bg_low_normal = 0x7f0801f6;
        public static final int notification_bg_low_pressed = 0x7f0801f7;
        public static final int notification_bg_normal = 0x7f0801f8;
        public static final int notification_bg_normal_pressed = 0x7f0801f9;
        public static final int notification_icon = 0x7f0801fa;
        public static final int notification_icon_background = 0x7f0801fb;
        public static final int notification_template_icon_bg = 0x7f0801fc;
        public static final int notification_template_icon_low_bg = 0x7f0801fd;
        public static final int notification_tile_bg = 0x7f0801fe;
        public static final int notify_panel_notification_icon_bg = 0x7f0801ff;
        public static final int paypal = 0x7f080202;
        public static final int progress_clip = 0x7f080203;
        public static final int rating_bar = 0x7f080204;
        public static final int rating_bar_foreground = 0x7f080205;
        public static final int strike_through_accent = 0x7f08020d;
        public static final int tooltip_frame_dark = 0x7f08020e;
        public static final int tooltip_frame_light = 0x7f08020f;
        public static final int visa = 0x7f080212;

        static {
            // Executes once when Drawables initializes, after every constant field already holds
            // its value. It sets exactly the three img_ fields, as the compiler requires for blank
            // finals, and no other statement can change them afterwards.
            img_eyes = 0x7f0801e9;
            img_face = 0x7f0801ea;
            img_lips = 0x7f0801eb;
        }
    }
    
    /**
     * View identifiers, the largest group. Seventeen fields have no initializer and are set in the
     * static block at the end; every other field is a compile-time constant. Several names also
     * appear in other nested classes with different values, including save, share and sort in
     * Menus and logo in Drawables.
     */
    public static final class ViewIds {
        public static final int aboutText = 0x7f0a0006;
        public static final int action0 = 0x7f0a0009;
        public static final int action_bar = 0x7f0a000a;
        public static final int action_bar_activity_content = 0x7f0a000b;
        public static final int action_bar_container = 0x7f0a000c;
        public static final int action_bar_root = 0x7f0a000d;
        public static final int action_bar_spinner = 0x7f0a000e;
        public static final int action_bar_subtitle = 0x7f0a000f;
        public static final int action_bar_title = 0x7f0a0010;
        public static final int action_container = 0x7f0a0011;
        public static final int action_context_bar = 0x7f0a0012;
        public static final int action_divider = 0x7f0a0013;
        public static final int action_image = 0x7f0a0014;
        public static final int action_menu_divider = 0x7f0a0015;
        public static final int action_menu_presenter = 0x7f0a0016;
        public static final int action_mode_bar = 0x7f0a0017;
        public static final int action_mode_bar_stub = 0x7f0a0018;
        public static final int action_mode_close_button = 0x7f0a0019;
        public static final int action_text = 0x7f0a001b;
        public static final int actions = 0x7f0a001c;
        public static final int activity_chooser_view_content = 0x7f0a0020;
        public static final int add = 0x7f0a0021;
        public static final int addToBagButton = 0x7f0a0025;
        public static final int address = 0x7f0a002d;
        public static final int addressText = 0x7f0a0030;
        public static final int adjust_height = 0x7f0a0032;
        public static final int adjust_width = 0x7f0a0033;
        public static final int alertTitle = 0x7f0a0036;
        public static final int always = 0x7f0a0039;
        public static final int amountText = 0x7f0a003b;
        /**
         * Blank final set to 0x7f0a0041, between amountText at 0x7f0a003b and async at 0x7f0a0049.
         * The first runtime read of any of the seventeen blank finals initializes ViewIds and runs
         * its static block.
         */
        public static final int appBar;
        public static final int async = 0x7f0a0049;
        public static final int auto = 0x7f0a004b;
        public static final int automatic = 0x7f0a004c;
        public static final int availability = 0x7f0a004d;
        public static final int background = 0x7f0a0051;
        public static final int badgeText = 0x7f0a0052;
        public static final int barcodeSearchIcon = 0x7f0a005a;
        public static final int barcodeSearchTouchTarget = 0x7f0a005b;
        public static final int barrier = 0x7f0a005c;
        public static final int baseline = 0x7f0a005d;
        public static final int beginning = 0x7f0a0060;
        public static final int blocking = 0x7f0a006d;
        public static final int bookAppointment = 0x7f0a006e;
        public static final int bookAppointmentBottomDivider = 0x7f0a006f;
        public static final int bookAppointmentButton = 0x7f0a0070;
        public static final int bookAppointmentLayout = 0x7f0a0071;
        public static final int bottom = 0x7f0a0073;
        public static final int box_count = 0x7f0a0078;
        public static final int button = 0x7f0a007c;
        public static final int buttonFlip = 0x7f0a0080;
        public static final int buttonPanel = 0x7f0a0085;
        public static final int cancel_action = 0x7f0a0091;
        public static final int cancel_button = 0x7f0a0092;
        public static final int captionText = 0x7f0a0094;
        public static final int cardView = 0x7f0a009e;
        /**
         * Gets 0x7f0a00a2, just below the constant category at 0x7f0a00a3 on the next line. Both
         * are int, so the compiler accepts either one in place of the other.
         */
        public static final int categoriesList;
        public static final int category = 0x7f0a00a3;
        /**
         * Set to 0x7f0a00a4, one above the constant category, and followed by categoryRecyclerView
         * at 0x7f0a00a5.
         */
        public static final int categoryImage;
        /**
         * Set to 0x7f0a00a5 in the static block. Because its value is known only at runtime, a
         * switch over an int cannot use it as a case label, while categoryTitle's neighbour center
         * can be used that way.
         */
        public static final int categoryRecyclerView;
        /**
         * Set to 0x7f0a00a8. The constant center on the next line follows at 0x7f0a00aa.
         */
        public static final int categoryTitle;
        public static final int center = 0x7f0a00aa;
        public static final int chains = 0x7f0a00af;
        public static final int checkbox = 0x7f0a00b0;
        public static final int chronometer = 0x7f0a00b7;
        public static final int closeIcon = 0x7f0a00c0;
        public static final int closesAtLabelText = 0x7f0a00c1;
        public static final int closesAtValueText = 0x7f0a00c2;
        public static final int collapseActionView = 0x7f0a00c3;
        public static final int collapsedContentLayout = 0x7f0a00c4;
        public static final int color = 0x7f0a00c6;
        public static final int column = 0x7f0a00cb;
        public static final int column_reverse = 0x7f0a00cc;
        public static final int com_facebook_body_frame = 0x7f0a00cd;
        public static final int com_facebook_button_xout = 0x7f0a00ce;
        public static final int com_facebook_device_auth_instructions = 0x7f0a00cf;
        public static final int com_facebook_fragment_container = 0x7f0a00d0;
        public static final int com_facebook_login_fragment_progress_bar = 0x7f0a00d1;
        public static final int com_facebook_smart_instructions_0 = 0x7f0a00d2;
        public static final int com_facebook_smart_instructions_or = 0x7f0a00d3;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a00d4;
        public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0a00d5;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a00d6;
        public static final int confirmText = 0x7f0a00da;
        public static final int confirmation_code = 0x7f0a00db;
        public static final int container = 0x7f0a00e0;
        public static final int contentLayout = 0x7f0a00e3;
        public static final int contentPanel = 0x7f0a00e4;
        public static final int coordinator = 0x7f0a00e6;
        public static final int countText = 0x7f0a00e9;
        public static final int counterBadge = 0x7f0a00ea;
        public static final int curationCellBrandIcon = 0x7f0a00f2;
        public static final int curationCellContent = 0x7f0a00f3;
        public static final int curationImage = 0x7f0a00f4;
        public static final int curationsView = 0x7f0a00f5;
        public static final int custom = 0x7f0a00f8;
        public static final int customPanel = 0x7f0a00f9;
        public static final int dark = 0x7f0a00fc;
        public static final int dashboardProgress = 0x7f0a00fd;
        public static final int dashboardText = 0x7f0a00fe;
        public static final int date = 0x7f0a00ff;
        public static final int decor_content_parent = 0x7f0a0100;
        public static final int default_activity_button = 0x7f0a0103;
        public static final int description = 0x7f0a0108;
        public static final int descriptionText = 0x7f0a010b;
        public static final int design_bottom_sheet = 0x7f0a010c;
        public static final int design_menu_item_action_area = 0x7f0a010d;
        public static final int design_menu_item_action_area_stub = 0x7f0a010e;
        public static final int design_menu_item_text = 0x7f0a010f;
        public static final int design_navigation_view = 0x7f0a0110;
        public static final int direct = 0x7f0a0111;
        public static final int directionsButton = 0x7f0a0112;
        public static final int disableHome = 0x7f0a0113;
        public static final int displayAddressText = 0x7f0a0114;
        public static final int display_always = 0x7f0a0118;
        public static final int divider1 = 0x7f0a011a;
        public static final int divider2 = 0x7f0a011b;
        public static final int drop = 0x7f0a011e;
        public static final int edit_query = 0x7f0a0126;
        public static final int email = 0x7f0a0127;
        public static final int empty = 0x7f0a012e;
        public static final int emptyText = 0x7f0a0130;
        public static final int end = 0x7f0a0132;
        public static final int end_padder = 0x7f0a0134;
        public static final int error = 0x7f0a0138;
        public static final int errorLabel = 0x7f0a0139;
        public static final int errorRetryButton = 0x7f0a013a;
        public static final int errorText = 0x7f0a013b;
        public static final int exo_artwork = 0x7f0a0143;
        public static final int exo_content_frame = 0x7f0a0144;
        public static final int exo_controller_placeholder = 0x7f0a0145;
        public static final int exo_duration = 0x7f0a0146;
        public static final int exo_ffwd = 0x7f0a0147;
        public static final int exo_next = 0x7f0a0148;
        public static final int exo_overlay = 0x7f0a0149;
        public static final int exo_pause = 0x7f0a014a;
        public static final int exo_play = 0x7f0a014b;
        public static final int exo_position = 0x7f0a014c;
        public static final int exo_prev = 0x7f0a014d;
        public static final int exo_progress = 0x7f0a014e;
        public static final int exo_rew = 0x7f0a014f;
        public static final int exo_shutter = 0x7f0a0150;
        public static final int exo_subtitles = 0x7f0a0151;
        public static final int expand_activities_button = 0x7f0a0167;
        public static final int expandedContentLayout = 0x7f0a0168;
        public static final int expanded_menu = 0x7f0a0169;
        public static final int facebookButton = 0x7f0a016b;
        public static final int fill = 0x7f0a016d;
        public static final int fit = 0x7f0a0182;
        public static final int fixed = 0x7f0a0184;
        public static final int fixed_height = 0x7f0a0185;
        public static final int fixed_width = 0x7f0a0186;
        public static final int flex_end = 0x7f0a0188;
        public static final int flex_start = 0x7f0a0189;
        public static final int forever = 0x7f0a018b;
        public static final int fridayHoursLabelText = 0x7f0a0192;
        public static final int fridayHoursText = 0x7f0a0193;
        public static final int ghost_view = 0x7f0a0195;
        public static final int gone = 0x7f0a0196;
        /**
         * heartFirst and heartSecond receive the consecutive values 0x7f0a019a and 0x7f0a019b,
         * which fall between gone at 0x7f0a0196 and home at 0x7f0a019c.
         */
        public static final int heartFirst;
        /**
         * Assigned after heartFirst in the static block. The order of the two assignments does not
         * matter to readers outside ViewIds, because such a read returns only after initialization
         * has finished.
         */
        public static final int heartSecond;
        public static final int home = 0x7f0a019c;
        public static final int homeAsUp = 0x7f0a019d;
        public static final int horizontal = 0x7f0a019e;
        public static final int hoursGrid = 0x7f0a019f;
        public static final int hoursHeader = 0x7f0a01a0;
        public static final int hoursText = 0x7f0a01a1;
        public static final int hybrid = 0x7f0a01a2;
        public static final int icon = 0x7f0a01a3;
        public static final int icon_group = 0x7f0a01a6;
        public static final int icon_only = 0x7f0a01a7;
        public static final int ifRoom = 0x7f0a01a8;
        /**
         * Set to 0x7f0a01a9, between ifRoom at 0x7f0a01a8 and imageMakeUp1 at 0x7f0a01ae. If a
         * class statically imports ViewIds.image, any local variable or field named image in that
         * class shadows the import.
         */
        public static final int image;
        public static final int imageMakeUp1 = 0x7f0a01ae;
        public static final int imageMakeUp2 = 0x7f0a01af;
        public static final int imageMakeUp3 = 0x7f0a01b0;
        public static final int imageView = 0x7f0a01b1;
        public static final int info = 0x7f0a01b5;
        public static final int inline = 0x7f0a01b7;
        public static final int input = 0x7f0a01b8;
        public static final int inputWrapper = 0x7f0a01ba;
        public static final int instagramButton = 0x7f0a01bb;
        public static final int invisible = 0x7f0a01be;
        public static final int italic = 0x7f0a01bf;
        public static final int item_touch_helper_previous_elevation = 0x7f0a01c0;
        public static final int joinButton = 0x7f0a01c3;
        public static final int large = 0x7f0a01cc;
        public static final int largeLabel = 0x7f0a01cd;
        public static final int left = 0x7f0a01d6;
        public static final int leftBadgeImage = 0x7f0a01d7;
        public static final int light = 0x7f0a01da;
        public static final int line1 = 0x7f0a01db;
        public static final int line3 = 0x7f0a01dc;
        public static final int listMode = 0x7f0a01df;
        public static final int list_item = 0x7f0a01e1;
        public static final int locationNameText = 0x7f0a01e2;
        /**
         * A constant at 0x7f0a01e3, separate from Drawables.logo at 0x7f0801ec despite the shared
         * name.
         */
        public static final int logo = 0x7f0a01e3;
        public static final int logoBackground = 0x7f0a01e4;
        public static final int makeupCrewBranding = 0x7f0a01ef;
        public static final int map = 0x7f0a0206;
        public static final int masked = 0x7f0a0208;
        public static final int media_actions = 0x7f0a0209;
        public static final int message = 0x7f0a0215;
        public static final int middle = 0x7f0a0216;
        public static final int milesAwayLabelText = 0x7f0a0217;
        public static final int milesAwaySubheadingText = 0x7f0a0218;
        public static final int milesAwayValueText = 0x7f0a0219;
        public static final int mini = 0x7f0a021a;
        public static final int mondayHoursLabelText = 0x7f0a021b;
        public static final int mondayHoursText = 0x7f0a021c;
        public static final int multiply = 0x7f0a0228;
        public static final int myLocation = 0x7f0a0229;
        public static final int name = 0x7f0a022e;
        public static final int navigation_header_container = 0x7f0a0233;
        public static final int never = 0x7f0a0237;
        public static final int never_display = 0x7f0a0238;
        public static final int none = 0x7f0a0242;
        public static final int normal = 0x7f0a0243;
        public static final int notification_background = 0x7f0a0247;
        public static final int notification_main_column = 0x7f0a0248;
        public static final int notification_main_column_container = 0x7f0a0249;
        public static final int nowrap = 0x7f0a024a;
        public static final int nyxBadge = 0x7f0a0255;
        public static final int off = 0x7f0a0256;
        public static final int on = 0x7f0a0257;
        public static final int open_graph = 0x7f0a0259;
        public static final int packed = 0x7f0a026b;
        public static final int page = 0x7f0a026c;
        /**
         * Set to 0x7f0a0270, after page at 0x7f0a026c and before parallax at 0x7f0a0271.
         */
        public static final int pagination;
        public static final int parallax = 0x7f0a0271;
        public static final int parent = 0x7f0a0273;
        public static final int parentPanel = 0x7f0a0274;
        /**
         * Gets 0x7f0a0275, between parentPanel at 0x7f0a0274 and parent_matrix at 0x7f0a0276.
         */
        public static final int parentView;
        public static final int parent_matrix = 0x7f0a0276;
        public static final int percent = 0x7f0a0282;
        public static final int phoneButton = 0x7f0a0283;
        public static final int photoView = 0x7f0a0287;
        /**
         * Set to 0x7f0a0288, between photoView at 0x7f0a0287 and pin at 0x7f0a0289.
         */
        public static final int picker;
        public static final int pin = 0x7f0a0289;
        public static final int priceAdjustmentsRecyclerView = 0x7f0a028f;
        public static final int priceText = 0x7f0a0291;
        public static final int pricesAreInCurrencyText = 0x7f0a0292;
        public static final int productDetailAppBar = 0x7f0a0297;
        public static final int productDetailBottomBar = 0x7f0a0298;
        public static final int productDetailOriginalPriceText = 0x7f0a0299;
        public static final int productDetailPageIndicatorLayout = 0x7f0a029a;
        public static final int productDetailPriceLayout = 0x7f0a029b;
        public static final int productDetailPriceText = 0x7f0a029c;
        public static final int productDetailProductNameText = 0x7f0a029d;
        public static final int productDetailRatingLayout = 0x7f0a029e;
        public static final int productDetailShareIcon = 0x7f0a029f;
        public static final int productDetailVirtualTryOnButton = 0x7f0a02a0;
        public static final int productRatingBar = 0x7f0a02a7;
        public static final int progress = 0x7f0a02b1;
        public static final int progressBar = 0x7f0a02b2;
        public static final int progressImage = 0x7f0a02b4;
        public static final int progressText = 0x7f0a02b5;
        public static final int progress_bar = 0x7f0a02b6;
        public static final int progress_circular = 0x7f0a02b7;
        public static final int progress_horizontal = 0x7f0a02b8;
        public static final int radio = 0x7f0a02c9;
        /**
         * Set to 0x7f0a02d5, far from categoryRecyclerView at 0x7f0a00a5. Both fields are plain
         * int, so nothing in the type system stops one being used where the other is meant.
         */
        public static final int recyclerView;
        public static final int reviewDetailAppBar = 0x7f0a02df;
        public static final int reviewDetailQualityLayout = 0x7f0a02e0;
        public static final int reviewDetailValueLayout = 0x7f0a02e1;
        public static final int right = 0x7f0a02e4;
        public static final int rightBadgeImageImage = 0x7f0a02e6;
        public static final int right_icon = 0x7f0a02e7;
        public static final int right_side = 0x7f0a02e8;
        public static final int rootLayout = 0x7f0a02eb;
        public static final int row = 0x7f0a02ee;
        public static final int row_reverse = 0x7f0a02ef;
        public static final int saleBadge = 0x7f0a02f0;
        public static final int satellite = 0x7f0a02f1;
        public static final int saturdayHoursLabelText = 0x7f0a02f2;
        public static final int saturdayHoursText = 0x7f0a02f3;
        /**
         * A constant at 0x7f0a02f4. Menus.save is a different field, holding 0x7f0d0007.
         */
        public static final int save = 0x7f0a02f4;
        public static final int save_image_matrix = 0x7f0a02f8;
        public static final int save_non_transition_alpha = 0x7f0a02f9;
        public static final int save_scale_type = 0x7f0a02fa;
        public static final int scale = 0x7f0a02fb;
        public static final int screen = 0x7f0a02fd;
        public static final int scrim = 0x7f0a02fe;
        public static final int scrollIndicatorDown = 0x7f0a0300;
        public static final int scrollIndicatorUp = 0x7f0a0301;
        public static final int scrollView = 0x7f0a0302;
        public static final int scrollable = 0x7f0a0303;
        public static final int searchBackground = 0x7f0a0304;
        public static final int searchIcon = 0x7f0a0308;
        public static final int searchTouchTarget = 0x7f0a030b;
        public static final int search_badge = 0x7f0a030c;
        public static final int search_bar = 0x7f0a030d;
        public static final int search_button = 0x7f0a030e;
        public static final int search_close_btn = 0x7f0a030f;
        public static final int search_edit_frame = 0x7f0a0310;
        public static final int search_go_btn = 0x7f0a0311;
        public static final int search_mag_icon = 0x7f0a0312;
        public static final int search_plate = 0x7f0a0313;
        public static final int search_src_text = 0x7f0a0314;
        public static final int search_voice_btn = 0x7f0a0315;
        public static final int select_dialog_listview = 0x7f0a0316;
        /**
         * Set to 0x7f0a0317, between select_dialog_listview at 0x7f0a0316 and share at 0x7f0a0322.
         */
        public static final int selectedIndicatorView;
        public static final int share = 0x7f0a0322;
        public static final int shareButton = 0x7f0a0323;
        public static final int shareButtonLayout = 0x7f0a0324;
        public static final int shippingLabelText = 0x7f0a032c;
        public static final int shippingText = 0x7f0a0331;
        public static final int shopCategoryCategoriesLayout = 0x7f0a0333;
        public static final int shopCategorySubcategoriesRecyclerView = 0x7f0a0334;
        public static final int shopCategoryTitleText = 0x7f0a0335;
        public static final int shopCategoryToolbarImage = 0x7f0a0336;
        public static final int shortcut = 0x7f0a0338;
        public static final int showCustom = 0x7f0a0339;
        public static final int showHome = 0x7f0a033a;
        public static final int showTitle = 0x7f0a033b;
        public static final int signInButton = 0x7f0a033d;
        public static final int slide = 0x7f0a0340;
        public static final int small = 0x7f0a0341;
        public static final int smallLabel = 0x7f0a0342;
        public static final int snackbar_action = 0x7f0a0344;
        public static final int snackbar_text = 0x7f0a0345;
        public static final int sort = 0x7f0a0348;
        public static final int space_around = 0x7f0a034a;
        public static final int space_between = 0x7f0a034b;
        public static final int spacer = 0x7f0a034c;
        public static final int spacerImage = 0x7f0a034d;
        public static final int split_action_bar = 0x7f0a034e;
        public static final int spread = 0x7f0a034f;
        public static final int spread_inside = 0x7f0a0350;
        public static final int src_atop = 0x7f0a0351;
        public static final int src_in = 0x7f0a0352;
        public static final int src_over = 0x7f0a0353;
        public static final int standard = 0x7f0a0355;
        public static final int start = 0x7f0a0356;
        public static final int status = 0x7f0a0359;
        public static final int status_bar_latest_event_content = 0x7f0a035c;
        public static final int stretch = 0x7f0a0370;
        public static final int submenuarrow = 0x7f0a0375;
        public static final int submit_area = 0x7f0a0376;
        /**
         * Set to 0x7f0a0377. Unlike its neighbours submit_area and subtotalText, it is not inlined
         * into callers, so each read loads it from ViewIds at runtime.
         */
        public static final int subtitle;
        public static final int subtotalText = 0x7f0a037a;
        public static final int sundayHoursLabelText = 0x7f0a037b;
        public static final int sundayHoursText = 0x7f0a037c;
        public static final int surface_view = 0x7f0a037d;
        public static final int swap = 0x7f0a037e;
        public static final int tabMode = 0x7f0a0384;
        public static final int tag_reflow_data = 0x7f0a0386;
        public static final int tag_transition_group = 0x7f0a0387;
        public static final int taxText = 0x7f0a038b;
        public static final int terrain = 0x7f0a038d;
        public static final int text = 0x7f0a038e;
        public static final int text2 = 0x7f0a038f;
        public static final int textSpacerNoButtons = 0x7f0a0392;
        public static final int textSpacerNoTitle = 0x7f0a0393;
        public static final int textViewEmail = 0x7f0a039a;
        public static final int textViewGreetings = 0x7f0a039b;
        public static final int textViewName = 0x7f0a039e;
        public static final int textViewTap = 0x7f0a03a1;
        public static final int textViewTitle = 0x7f0a03a3;
        public static final int text_input_password_toggle = 0x7f0a03a4;
        public static final int textinput_counter = 0x7f0a03a7;
        public static final int textinput_error = 0x7f0a03a8;
        public static final int texture_view = 0x7f0a03a9;
        public static final int thinWorm = 0x7f0a03ab;
        public static final int thumbnail = 0x7f0a03ac;
        public static final int thursdayHoursLabelText = 0x7f0a03af;
        public static final int thursdayHoursText = 0x7f0a03b0;
        public static final int time = 0x7f0a03b1;
        public static final int title = 0x7f0a03b2;
        public static final int titleDividerNoCustom = 0x7f0a03b3;
        public static final int titleLayout = 0x7f0a03b4;
        public static final int titleText = 0x7f0a03b5;
        /**
         * Set to 0x7f0a03b7, between titleText at 0x7f0a03b5 and title_template at 0x7f0a03b8. The
         * field title, declared earlier, is a separate constant at 0x7f0a03b2.
         */
        public static final int titleView;
        public static final int title_template = 0x7f0a03b8;
        public static final int toggleExpandedHoursButton = 0x7f0a03bb;
        public static final int toggleVault = 0x7f0a03be;
        /**
         * Set to 0x7f0a03bf, directly after toggleVault at 0x7f0a03be and before top at
         * 0x7f0a03c2.
         */
        public static final int toolbar;
        public static final int top = 0x7f0a03c2;
        public static final int topPanel = 0x7f0a03c4;
        public static final int totalLabelText = 0x7f0a03c7;
        public static final int totalText = 0x7f0a03c8;
        public static final int totalsProgress = 0x7f0a03c9;
        public static final int totalsProgressImage = 0x7f0a03ca;
        public static final int touch_outside = 0x7f0a03cb;
        public static final int transition_current_scene = 0x7f0a03cc;
        public static final int transition_layout_save = 0x7f0a03cd;
        public static final int transition_position = 0x7f0a03ce;
        public static final int transition_scene_layoutid_cache = 0x7f0a03cf;
        public static final int transition_transform = 0x7f0a03d0;
        public static final int tuesdayHoursLabelText = 0x7f0a03d1;
        public static final int tuesdayHoursText = 0x7f0a03d2;
        public static final int twitterButton = 0x7f0a03d3;
        public static final int uniform = 0x7f0a03d5;
        public static final int unknown = 0x7f0a03d6;
        public static final int up = 0x7f0a03d8;
        public static final int urlTag = 0x7f0a03dc;
        public static final int useLogo = 0x7f0a03df;
        public static final int username = 0x7f0a03e1;
        public static final int vaultImage = 0x7f0a03e9;
        public static final int vertical = 0x7f0a03ea;
        public static final int videoCategory = 0x7f0a03eb;
        public static final int videoTitle = 0x7f0a03ef;
        /**
         * Last blank final in ViewIds, set to 0x7f0a03f2 between videoTitle at 0x7f0a03ef and
         * viewCode at 0x7f0a03fa.
         */
        public static final int videosCount;
        public static final int viewCode = 0x7f0a03fa;
        public static final int viewDashboard = 0x7f0a03fb;
        public static final int view_offset_helper = 0x7f0a0403;
        public static final int visible = 0x7f0a0404;
        public static final int wednesdayHoursLabelText = 0x7f0a0407;
        public static final int wednesdayHoursText = 0x7f0a0408;
        public static final int wide = 0x7f0a0409;
        public static final int withText = 0x7f0a040a;
        public static final int worm = 0x7f0a040b;
        public static final int wrap = 0x7f0a040c;
        public static final int wrap_content = 0x7f0a040d;
        public static final int wrap_reverse = 0x7f0a040e;

        static {
            // Runs once when ViewIds initializes, triggered by the first read of a field that is
            // not a constant. Reading aboutText or any other constant compiles to the literal
            // value and never reaches this block. The compiler verifies that each of the seventeen
            // blank finals is assigned exactly once, and the assignments follow declaration order.
            // A field added to this class without an initializer needs an assignment here, or the
            // class does not compile.
            appBar = 0x7f0a0041;
            // categoriesList through categoryTitle take 0x7f0a00a2, 0x7f0a00a4, 0x7f0a00a5 and
            // 0x7f0a00a8. The value 0x7f0a00a3 is skipped here because the constant category
            // already holds it.
            categoriesList = 0x7f0a00a2;
            categoryImage = 0x7f0a00a4;
            categoryRecyclerView = 0x7f0a00a5;
            categoryTitle = 0x7f0a00a8;
            heartFirst = 0x7f0a019a;
            heartSecond = 0x7f0a019b;
            image = 0x7f0a01a9;
            // pagination and parentView get 0x7f0a0270 and 0x7f0a0275. Each value differs from
            // every constant declared next to its field, so no two adjacent ids compare equal.
            pagination = 0x7f0a0270;
            parentView = 0x7f0a0275;
            picker = 0x7f0a0288;
            recyclerView = 0x7f0a02d5;
            selectedIndicatorView = 0x7f0a0317;
            subtitle = 0x7f0a0377;
            titleView = 0x7f0a03b7;
            toolbar = 0x7f0a03bf;
            // Final assignment of the block. Once it completes, class initialization ends, and
            // every thread that was blocked reading a ViewIds blank final continues with the
            // assigned values.
            videosCount = 0x7f0a03f2;
        }
    }
}
