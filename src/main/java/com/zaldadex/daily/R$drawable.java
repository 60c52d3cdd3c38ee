/*
 * Holds int identifiers for drawable resources, one per public static final field. The private
 * constructor keeps it a pure namespace. No method reads or changes the values: callers name a
 * field and pass its number on. Each field is a constant variable set by a literal, so the Java
 * compiler copies the number into every class that uses it. A changed value therefore reaches
 * callers only after they are recompiled, not when this class alone is replaced.
 */
package com.zaldadex.daily;

/**
 * Final and holding only static members, so it cannot be subclassed and carries no per-object
 * state. Field names run in alphabetical order, and their values rise strictly with them, so
 * sorting by name or by number gives the same order.
 */
public final class R$drawable {
    /**
     * This is the first and smallest value in the class. Every value differs from every other, so
     * any of these fields can be a case label in one switch statement. Two fields with the same
     * number would stop such a switch from compiling.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230730;

    public static final int abc_action_bar_item_background_material = 2131230731;

    public static final int abc_btn_borderless_material = 2131230732;

    public static final int abc_btn_check_material = 2131230733;

    /**
     * Neighbouring values differ by exactly one: this is 2131230734 and the next is 2131230735.
     * The 000 and 015 at the end of the names do not show up in the numbers.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;

    public static final int abc_btn_colored_material = 2131230736;

    public static final int abc_btn_default_mtrl_shape = 2131230737;

    public static final int abc_btn_radio_material = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;

    public static final int abc_cab_background_internal_bg = 2131230743;

    public static final int abc_cab_background_top_material = 2131230744;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;

    public static final int abc_control_background_material = 2131230746;

    public static final int abc_dialog_material_background = 2131230747;

    public static final int abc_edit_text_material = 2131230748;

    public static final int abc_ic_ab_back_material = 2131230749;

    /**
     * From 2131230730 to 2131230813 each value is used once with no gap. Within that run, a
     * field's value minus 2131230730 equals the number of fields declared before it. Here
     * 2131230750 minus 2131230730 gives 20, and twenty fields come first.
     */
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;

    public static final int abc_ic_clear_material = 2131230751;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;

    public static final int abc_ic_go_search_api_material = 2131230753;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;

    public static final int abc_ic_menu_overflow_material = 2131230756;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;

    public static final int abc_ic_search_api_material = 2131230760;

    public static final int abc_ic_star_black_16dp = 2131230761;

    public static final int abc_ic_star_black_36dp = 2131230762;

    public static final int abc_ic_star_black_48dp = 2131230763;

    public static final int abc_ic_star_half_black_16dp = 2131230764;

    public static final int abc_ic_star_half_black_36dp = 2131230765;

    public static final int abc_ic_star_half_black_48dp = 2131230766;

    public static final int abc_ic_voice_search_api_material = 2131230767;

    public static final int abc_item_background_holo_dark = 2131230768;

    public static final int abc_item_background_holo_light = 2131230769;

    public static final int abc_list_divider_material = 2131230770;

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

    /**
     * This closes the gap-free run. It is 83 fields after the first and 83 above it, at
     * 2131230813.
     */
    public static final int abc_vector_test = 2131230813;

    /**
     * The value jumps from 2131230813 to 2131230821, a step of 8. From here on, one field's number
     * cannot be worked out by adding a fixed offset to another's; each must be read by name.
     */
    public static final int ad_browser_progressbar = 2131230821;

    public static final int ad_consent_dialog_btn_background = 2131230824;

    public static final int ad_mark = 2131230827;

    public static final int ad_native_banner_background = 2131230828;

    public static final int ad_native_card_btn_background = 2131230830;

    public static final int avd_hide_password = 2131230835;

    public static final int avd_show_password = 2131230836;

    /**
     * Here avd_show_password at 2131230836 is followed by 2131230863, a gap of 27. The next field,
     * at 2131230868, adds a gap of 5. Name order and value order still agree across both jumps.
     */
    public static final int bg_chart_layout = 2131230863;

    public static final int bg_delete_pop = 2131230868;

    public static final int bg_picker_bottom_sheet = 2131230903;

    public static final int bg_picker_btn_negative = 2131230904;

    public static final int bg_picker_btn_negative_ripple = 2131230905;

    public static final int bg_picker_btn_positive = 2131230906;

    public static final int bg_picker_btn_positive_ripple = 2131230907;

    public static final int bg_weight_chart_marker = 2131230940;

    public static final int brvah_sample_footer_loading = 2131230947;

    public static final int brvah_sample_footer_loading_progress = 2131230948;

    public static final int card_item_bottom = 2131230958;

    public static final int card_item_middle = 2131230959;

    public static final int card_item_top = 2131230960;

    /**
     * The values are gap-free again from here through
     * common_google_signin_btn_text_light_normal_background. That is 19 fields over the 19 values
     * 2131230982 to 2131231000.
     */
    public static final int common_full_open_on_phone = 2131230982;

    public static final int common_google_signin_btn_icon_dark = 2131230983;

    public static final int common_google_signin_btn_icon_dark_focused = 2131230984;

    public static final int common_google_signin_btn_icon_dark_normal = 2131230985;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230986;

    public static final int common_google_signin_btn_icon_disabled = 2131230987;

    public static final int common_google_signin_btn_icon_light = 2131230988;

    public static final int common_google_signin_btn_icon_light_focused = 2131230989;

    public static final int common_google_signin_btn_icon_light_normal = 2131230990;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131230991;

    public static final int common_google_signin_btn_text_dark = 2131230992;

    public static final int common_google_signin_btn_text_dark_focused = 2131230993;

    public static final int common_google_signin_btn_text_dark_normal = 2131230994;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131230995;

    public static final int common_google_signin_btn_text_disabled = 2131230996;

    public static final int common_google_signin_btn_text_light = 2131230997;

    public static final int common_google_signin_btn_text_light_focused = 2131230998;

    public static final int common_google_signin_btn_text_light_normal = 2131230999;

    public static final int common_google_signin_btn_text_light_normal_background = 2131231000;

    /**
     * At 2131231007 this breaks the previous run with a step of 7 from 2131231000. The next field,
     * at 2131231009, leaves a further gap of one.
     */
    public static final int cv_bg_material = 2131231007;

    public static final int daily_tab_indicator = 2131231009;

    public static final int design_bottom_navigation_item_background = 2131231010;

    public static final int design_fab_background = 2131231011;

    public static final int design_ic_visibility = 2131231012;

    public static final int design_ic_visibility_off = 2131231013;

    public static final int design_password_eye = 2131231014;

    public static final int design_snackbar_background = 2131231015;

    /**
     * This follows 2131231015 with a step of 53. The four fragmentation fields then take the
     * consecutive values 2131231068 through 2131231071.
     */
    public static final int fragmentation_help = 2131231068;

    public static final int fragmentation_ic_expandable = 2131231069;

    public static final int fragmentation_ic_right = 2131231070;

    public static final int fragmentation_ic_stack = 2131231071;

    public static final int googleg_disabled_color_18 = 2131231079;

    public static final int googleg_standard_color_18 = 2131231080;

    /**
     * The ic_ fields are spread out: 2131231124, then 2131231155, then 2131231190 to 2131231192.
     * So even fields whose names start alike can sit far apart in value.
     */
    public static final int ic_delete_pop = 2131231124;

    public static final int ic_general_edit = 2131231155;

    public static final int ic_mtrl_chip_checked_black = 2131231190;

    public static final int ic_mtrl_chip_checked_circle = 2131231191;

    public static final int ic_mtrl_chip_close_circle = 2131231192;

    public static final int ic_next_month = 2131231199;

    public static final int ic_pre_month = 2131231210;

    public static final int ic_toolbar_back = 2131231239;

    public static final int ic_toolbar_nav = 2131231240;

    public static final int ic_weight_empty_tip = 2131231255;

    /**
     * Eight icon_daily fields sit on consecutive values, 2131231289 through 2131231296. An a field
     * is followed directly by its b field where both exist, but that nearness holds only for the
     * present numbers. Code that needs the b variant should name it rather than add one to the a
     * value.
     */
    public static final int icon_daily_calories_a = 2131231289;

    public static final int icon_daily_calories_b = 2131231290;

    public static final int icon_daily_step_b = 2131231291;

    public static final int icon_daily_water_b = 2131231292;

    public static final int icon_daily_weight_a = 2131231293;

    public static final int icon_daily_weight_b = 2131231294;

    public static final int icon_daily_workout_a = 2131231295;

    public static final int icon_daily_workout_b = 2131231296;

    public static final int icon_general_edit_small = 2131231319;

    public static final int icon_general_grab = 2131231320;

    public static final int icon_general_remove_small = 2131231321;

    public static final int icon_general_setting = 2131231323;

    public static final int img_recent_empty = 2131231382;

    /**
     * Three material_shadow values, 2131231418 to 2131231420, lead straight into the two mtrl
     * fields and navigation_empty_icon at 2131231423. The run stops one short of
     * notification_action_background.
     */
    public static final int material_shadow_z3 = 2131231418;

    public static final int material_shadow_z3_xhdpi = 2131231419;

    public static final int material_shadow_z3_xxhdpi = 2131231420;

    public static final int mtrl_snackbar_background = 2131231421;

    public static final int mtrl_tabs_default_indicator = 2131231422;

    public static final int navigation_empty_icon = 2131231423;

    /**
     * From here to notify_panel_notification_icon_bg, twelve fields cover the twelve values
     * 2131231425 through 2131231436, with none skipped.
     */
    public static final int notification_action_background = 2131231425;

    public static final int notification_bg = 2131231426;

    public static final int notification_bg_low = 2131231427;

    public static final int notification_bg_low_normal = 2131231428;

    public static final int notification_bg_low_pressed = 2131231429;

    public static final int notification_bg_normal = 2131231430;

    public static final int notification_bg_normal_pressed = 2131231431;

    public static final int notification_icon_background = 2131231432;

    public static final int notification_template_icon_bg = 2131231433;

    public static final int notification_template_icon_low_bg = 2131231434;

    public static final int notification_tile_bg = 2131231435;

    public static final int notify_panel_notification_icon_bg = 2131231436;

    /**
     * This comes 40 above 2131231436. The remaining fields keep rising: 2131231554, 2131231555,
     * 2131231566 and 2131231568.
     */
    public static final int recycler_line_divider = 2131231476;

    public static final int tooltip_frame_dark = 2131231554;

    public static final int tooltip_frame_light = 2131231555;

    public static final int week_calendar_bg = 2131231566;

    /**
     * This is the largest value in the class, 838 above the first field's 2131230730. The class
     * declares only 183 fields, so most numbers in that span match no field here.
     */
    public static final int weight_chart_fill_gradient = 2131231568;

    /**
     * Stops instances from being created outside the class. Nothing inside calls it, so no
     * instance exists, and each field is reached through the class name.
     */
    private R$drawable() {
    }
}
