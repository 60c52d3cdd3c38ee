/*
 * Maps drawable resource names to int identifiers, one public static final field per name, with no
 * methods that act on them. Every value shares the upper half 0x7f08, and the values rise in the
 * same order as the alphabetical field names. Each field except item_divider is a compile-time
 * constant, so javac copies its value into each class that reads it. Changing a value here
 * therefore has no effect on those classes until they are recompiled. Only item_divider is read at
 * run time and depends on the static initializer at the end of the class.
 */
package androidx.appcompat.test;

/**
 * The dollar sign is a legal identifier character, so this compiles as an ordinary top-level class
 * named R$drawable, and Java source must spell it that way rather than as a nested R.drawable.
 * Being final with only a private constructor, it cannot be subclassed or instantiated and serves
 * purely as a holder of static int fields.
 */
public final class R$drawable
{

    /**
     * The lowest value in the class, 0x7f08000a. Values grow by one only where neighbouring names
     * are adjacent in the numbering, so a field's value cannot be worked out from the field above
     * or below it.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08000a;
    public static final int abc_action_bar_item_background_material = 0x7f08000b;
    public static final int abc_btn_borderless_material = 0x7f08000c;
    public static final int abc_btn_check_material = 0x7f08000d;
    /**
     * The numeric suffixes 000 and 015 in these names do not follow the values. The two fields are
     * 0x7f08000e and 0x7f08000f, one apart, while the suffixes differ by 15.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000e;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000f;
    public static final int abc_btn_colored_material = 0x7f080010;
    public static final int abc_btn_default_mtrl_shape = 0x7f080011;
    public static final int abc_btn_radio_material = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;
    /**
     * As above, the suffixes 00001 and 00012 differ by 11, yet the values 0x7f080015 and
     * 0x7f080016 differ by one. Code that needs a value must use the field itself rather than
     * derive it from the name.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080015;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080016;
    public static final int abc_cab_background_internal_bg = 0x7f080017;
    public static final int abc_cab_background_top_material = 0x7f080018;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080019;
    public static final int abc_control_background_material = 0x7f08001a;
    public static final int abc_dialog_material_background = 0x7f08001b;
    public static final int abc_edit_text_material = 0x7f08001c;
    public static final int abc_ic_ab_back_material = 0x7f08001d;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001e;
    public static final int abc_ic_clear_material = 0x7f08001f;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080020;
    public static final int abc_ic_go_search_api_material = 0x7f080021;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080022;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080023;
    public static final int abc_ic_menu_overflow_material = 0x7f080024;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080025;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080027;
    public static final int abc_ic_search_api_material = 0x7f080028;
    public static final int abc_ic_star_black_16dp = 0x7f080029;
    public static final int abc_ic_star_black_36dp = 0x7f08002a;
    public static final int abc_ic_star_black_48dp = 0x7f08002b;
    public static final int abc_ic_star_half_black_16dp = 0x7f08002c;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002d;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002e;
    public static final int abc_ic_voice_search_api_material = 0x7f08002f;
    public static final int abc_item_background_holo_dark = 0x7f080030;
    public static final int abc_item_background_holo_light = 0x7f080031;
    public static final int abc_list_divider_material = 0x7f080032;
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
    /**
     * This is the last abc_ field, and it is followed by a jump in the numbering. The next field
     * is 0x7f080064, and 0x64 minus 0x5d is 7, so six values between them have no field in this
     * class.
     */
    public static final int abc_vector_test = 0x7f08005d;
    public static final int ad_bg_full_loading_dialog = 0x7f080064;
    public static final int ad_browser_progressbar = 0x7f080065;
    public static final int ad_consent_dialog_background = 0x7f080066;
    public static final int ad_consent_dialog_background_dark = 0x7f080067;
    public static final int ad_consent_dialog_btn_background = 0x7f080068;
    public static final int ad_consent_dialog_btn_background_dark = 0x7f080069;
    /**
     * This value skips 0x7f08006a, which sits between the previous field's 0x7f080069 and this
     * one's 0x7f08006b. Ascending order still holds across the gap.
     */
    public static final int ad_mark = 0x7f08006b;
    public static final int ad_native_banner_background = 0x7f08006c;
    public static final int ad_native_bunner_btn_background = 0x7f08006d;
    public static final int ad_native_card_btn_background = 0x7f08006e;
    public static final int avd_hide_password = 0x7f080073;
    public static final int avd_show_password = 0x7f080074;
    public static final int bg_exercise_info = 0x7f080098;
    public static final int bg_exercise_info_bottom_white = 0x7f080099;
    /**
     * Another jump: from 0x7f080099 on the line above to 0x7f0800d7 here, a difference of 0x3e, or
     * 62.
     */
    public static final int bg_transparent_btn_r_6 = 0x7f0800d7;
    /**
     * The 19 fields from here through the last common_google_signin_ field take the unbroken run
     * 0x7f080106 to 0x7f080118. That works out as 0x118 minus 0x106, which is 18, plus one.
     */
    public static final int common_full_open_on_phone = 0x7f080106;
    public static final int common_google_signin_btn_icon_dark = 0x7f080107;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f080108;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f080109;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08010a;
    public static final int common_google_signin_btn_icon_disabled = 0x7f08010b;
    public static final int common_google_signin_btn_icon_light = 0x7f08010c;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f08010d;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f08010e;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f08010f;
    public static final int common_google_signin_btn_text_dark = 0x7f080110;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f080111;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f080112;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080113;
    public static final int common_google_signin_btn_text_disabled = 0x7f080114;
    public static final int common_google_signin_btn_text_light = 0x7f080115;
    public static final int common_google_signin_btn_text_light_focused = 0x7f080116;
    public static final int common_google_signin_btn_text_light_normal = 0x7f080117;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f080118;
    public static final int design_bottom_navigation_item_background = 0x7f080122;
    public static final int design_fab_background = 0x7f080123;
    public static final int design_ic_visibility = 0x7f080124;
    public static final int design_ic_visibility_off = 0x7f080125;
    public static final int design_password_eye = 0x7f080126;
    public static final int design_snackbar_background = 0x7f080127;
    /**
     * The four fragmentation_ fields are consecutive, 0x7f08015c to 0x7f08015f. The googleg_ pair
     * after them resumes eight values later, at 0x7f080167.
     */
    public static final int fragmentation_help = 0x7f08015c;
    public static final int fragmentation_ic_expandable = 0x7f08015d;
    public static final int fragmentation_ic_right = 0x7f08015e;
    public static final int fragmentation_ic_stack = 0x7f08015f;
    public static final int googleg_disabled_color_18 = 0x7f080167;
    public static final int googleg_standard_color_18 = 0x7f080168;
    /**
     * The ic_ fields keep alphabetical and numeric order together but are widely spaced. For
     * example, ic_add_time is 0x7f08017c and ic_coach_tip_gray, the next field, is 0x7f080190, a
     * gap of 20.
     */
    public static final int ic_add_time = 0x7f08017c;
    public static final int ic_coach_tip_gray = 0x7f080190;
    public static final int ic_exercise_info_close = 0x7f08019e;
    public static final int ic_help = 0x7f0801be;
    public static final int ic_icon_tts_play = 0x7f0801c8;
    public static final int ic_minus_time = 0x7f0801d4;
    public static final int ic_mtrl_chip_checked_black = 0x7f0801d6;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0801d7;
    public static final int ic_mtrl_chip_close_circle = 0x7f0801d8;
    public static final int ic_next_disable_exercies_info = 0x7f0801db;
    public static final int ic_next_exercise = 0x7f0801dc;
    public static final int ic_next_exercise_info = 0x7f0801dd;
    public static final int ic_pre_disable_exercies_info = 0x7f0801e7;
    public static final int ic_pre_exercise = 0x7f0801e8;
    public static final int ic_pre_exercise_info = 0x7f0801e9;
    public static final int ic_sound_gray = 0x7f080202;
    public static final int ic_toolbar_back = 0x7f080207;
    public static final int ic_toolbar_nav = 0x7f080208;
    public static final int ic_video_exercise_info = 0x7f08020d;
    public static final int ic_voice_guide_gray = 0x7f08020e;
    public static final int icon_general_chevron = 0x7f080254;
    public static final int icon_general_close = 0x7f080255;
    public static final int icon_tts_check = 0x7f08027b;
    /**
     * The three googletts fields are consecutive, 0x7f08027c to 0x7f08027e, so here the trailing
     * digit happens to track the value. The lines above show this is not a rule in this class.
     */
    public static final int icon_tts_googletts_0 = 0x7f08027c;
    public static final int icon_tts_googletts_1 = 0x7f08027d;
    public static final int icon_tts_googletts_2 = 0x7f08027e;
    public static final int icon_tts_lang_0 = 0x7f08027f;
    public static final int icon_tts_lang_1 = 0x7f080280;
    public static final int icon_tts_play = 0x7f080281;
    public static final int icon_tts_stop = 0x7f080282;
    /**
     * Unlike every other field here, this one has no initializer, which makes it a blank final. It
     * must be assigned exactly once in the static block below, or the class fails to compile.
     * Because it is not a constant variable, javac does not inline it: every read fetches the
     * field at run time. For the same reason it cannot be used as a switch case label or an
     * annotation element value, though all the other fields can.
     */
    public static final int item_divider;
    /**
     * Numbering continues after the value the static block gives item_divider. That value is
     * 0x7f08029c, lying between 0x7f080282 above it and 0x7f0802bd here, so the ordering by name
     * still holds once the static block runs.
     */
    public static final int mtrl_snackbar_background = 0x7f0802bd;
    public static final int mtrl_tabs_default_indicator = 0x7f0802be;
    public static final int navigation_empty_icon = 0x7f0802bf;
    /**
     * The notification_ and notify_ fields occupy 12 consecutive values, 0x7f0802c1 to 0x7f0802cc,
     * skipping 0x7f0802c0 after navigation_empty_icon.
     */
    public static final int notification_action_background = 0x7f0802c1;
    public static final int notification_bg = 0x7f0802c2;
    public static final int notification_bg_low = 0x7f0802c3;
    public static final int notification_bg_low_normal = 0x7f0802c4;
    public static final int notification_bg_low_pressed = 0x7f0802c5;
    public static final int notification_bg_normal = 0x7f0802c6;
    public static final int notification_bg_normal_pressed = 0x7f0802c7;
    public static final int notification_icon_background = 0x7f0802c8;
    public static final int notification_template_icon_bg = 0x7f0802c9;
    public static final int notification_template_icon_low_bg = 0x7f0802ca;
    public static final int notification_tile_bg = 0x7f0802cb;
    public static final int notify_panel_notification_icon_bg = 0x7f0802cc;
    /**
     * A large jump: 0x343 minus 0x2cc is 0x77, or 119 values from the previous field to
     * tooltip_frame_dark's neighbour here.
     */
    public static final int tooltip_frame_dark = 0x7f080342;
    public static final int tooltip_frame_light = 0x7f080343;
    /**
     * The tts_ and ttslib_ fields run consecutively from 0x7f080345 to 0x7f08034b, leaving
     * 0x7f080344 without a field after tooltip_frame_light.
     */
    public static final int tts_bg_btn = 0x7f080345;
    public static final int tts_bg_btn_ripple = 0x7f080346;
    public static final int tts_bg_btn_stroke = 0x7f080347;
    public static final int tts_bg_btn_stroke_ripple = 0x7f080348;
    public static final int tts_bg_solid_grayfa_r12 = 0x7f080349;
    public static final int tts_bg_top_round = 0x7f08034a;
    public static final int ttslib_dialog_material_background_light = 0x7f08034b;
    /**
     * The wp_ fields form the longest unbroken run in the class, 0x7f080359 through 0x7f080380.
     * That is 0x380 minus 0x359, which is 39, plus one, giving 40 fields in alphabetical order.
     */
    public static final int wp_bg_btn_add_rest_time = 0x7f080359;
    public static final int wp_bg_btn_add_rest_time_ripple = 0x7f08035a;
    public static final int wp_bg_debug_tip = 0x7f08035b;
    public static final int wp_bg_exercise_finish_btn = 0x7f08035c;
    public static final int wp_bg_exercise_rest = 0x7f08035d;
    public static final int wp_bg_exit_dialog = 0x7f08035e;
    public static final int wp_bg_exit_dialog_continute_btn = 0x7f08035f;
    public static final int wp_bg_exit_dialog_quit_btn = 0x7f080360;
    public static final int wp_bg_watch_video_btn = 0x7f080361;
    /**
     * This pause and play pair sits on adjacent values, 0x7f080362 and 0x7f080363. Code that tells
     * them apart must compare against the named fields, not assume an offset.
     */
    public static final int wp_fab_pause = 0x7f080362;
    public static final int wp_fab_play = 0x7f080363;
    public static final int wp_ic_animation = 0x7f080364;
    public static final int wp_ic_back = 0x7f080365;
    public static final int wp_ic_bottom_shadow = 0x7f080366;
    public static final int wp_ic_cross_black = 0x7f080367;
    public static final int wp_ic_dialog_close = 0x7f080368;
    public static final int wp_ic_exercise_continue = 0x7f080369;
    public static final int wp_ic_exercise_previous = 0x7f08036a;
    public static final int wp_ic_exercise_right = 0x7f08036b;
    public static final int wp_ic_fab_check = 0x7f08036c;
    public static final int wp_ic_fab_next = 0x7f08036d;
    public static final int wp_ic_help = 0x7f08036e;
    public static final int wp_ic_info_close = 0x7f08036f;
    public static final int wp_ic_next_exercise = 0x7f080370;
    public static final int wp_ic_pause_exercise = 0x7f080371;
    public static final int wp_ic_pre_exercise = 0x7f080372;
    public static final int wp_ic_skip_next = 0x7f080373;
    public static final int wp_ic_sound = 0x7f080374;
    public static final int wp_ic_video = 0x7f080375;
    public static final int wp_ic_watch_animation = 0x7f080376;
    public static final int wp_ic_watch_video = 0x7f080377;
    public static final int wp_info_ic_video = 0x7f080378;
    public static final int wp_progressbar = 0x7f080379;
    /**
     * The five numbered swipearrow fields take 0x7f08037a to 0x7f08037e in the order of their
     * digits. The list variant follows at 0x7f08037f, because it sorts after the digits by name.
     */
    public static final int wp_swipearrow1 = 0x7f08037a;
    public static final int wp_swipearrow2 = 0x7f08037b;
    public static final int wp_swipearrow3 = 0x7f08037c;
    public static final int wp_swipearrow4 = 0x7f08037d;
    public static final int wp_swipearrow5 = 0x7f08037e;
    public static final int wp_swipearrowlist = 0x7f08037f;
    /**
     * The highest value in the class, 0x7f080380. Any field added with a later name would need a
     * higher value to keep ascending order.
     */
    public static final int wp_top_progressbar = 0x7f080380;

    /**
     * Runs once, when the class is initialized. Reading one of the inlined constant fields does
     * not trigger that, because the value is already copied into the reader. Reading item_divider
     * does trigger initialization, which guarantees the assignment below has happened before the
     * value is seen.
     */
    static
    {
        // The only assignment to item_divider. A second assignment, or none at all, would be a
        // compile error for a blank final static field.
        item_divider = 0x7f08029c;
    }

    /**
     * Private and empty, so no R$drawable objects can be created from outside this class. All
     * access goes through the static fields.
     */
    private R$drawable()
    {
    }
}
