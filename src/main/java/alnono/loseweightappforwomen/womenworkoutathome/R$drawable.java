/*
 * Holds one int constant per drawable name, each an Android resource id that platform calls such
 * as Resources.getDrawable, ContextCompat.getDrawable or ImageView.setImageResource accept in
 * place of the drawable itself. The class has no methods and no changing state; callers only read
 * its fields. Each field is a static final int with a constant initializer, so javac copies the
 * number into every class that reads it rather than looking it up at run time. The fields run in
 * ASCII order of their names, and their values climb by exactly one from 0x7f08000a to 0x7f08039a
 * with no gap, 913 fields in all.
 */
package alnono.loseweightappforwomen.womenworkoutathome;

/**
 * Being final, the class cannot be subclassed, and with its only constructor private it cannot be
 * instantiated from outside, so the type serves purely as a namespace for the constants below.
 * Every field is a compile-time constant expression, which lets any of them appear as a case label
 * in a switch; because no two values are equal, any mix of these fields can share one switch
 * without the compiler rejecting duplicate labels. A class that read one of these numbers keeps
 * the copied value until it is itself recompiled.
 */
public final class R$drawable {
    /**
     * Every value in the class has the same upper half, 0x7f08, and only the lower 16 bits differ.
     * The lower half starts at 0x000a here and rises by one per field in declaration order, so the
     * next field, abc_action_bar_item_background_material, is 0x7f08000b. Because the top byte
     * 0x7f is below 0x80, the sign bit is clear and every value is a positive int, never zero; a
     * caller that uses 0 to mean no drawable can never mistake it for one of these fields.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08000a;
    public static final int abc_action_bar_item_background_material = 0x7f08000b;
    public static final int abc_btn_borderless_material = 0x7f08000c;
    public static final int abc_btn_check_material = 0x7f08000d;
    /**
     * The two numeric suffixes here are zero-padded to three digits, so string order and numeric
     * order agree: 000 sorts before 015, and the ids follow as 0x7f08000e then 0x7f08000f. Names
     * without padding do not behave this way, as the ic_funnyad_ series further down shows.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000e;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000f;
    public static final int abc_btn_colored_material = 0x7f080010;
    public static final int abc_btn_default_mtrl_shape = 0x7f080011;
    public static final int abc_btn_radio_material = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;
    /**
     * The suffixes 00001 and 00012 differ by eleven, yet the ids 0x7f080015 and 0x7f080016 differ
     * by one. An id carries only the position of its name in sorted order, never any number that
     * appears inside the name, so no value in a name can be recovered from the id.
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
    /**
     * The star fields group by full string, not by size. abc_ic_star_black_48dp is 0x7f08002b and
     * the very next id, 0x7f08002c, is abc_ic_star_half_black_16dp, because after the shared
     * prefix abc_ic_star_ the letter b sorts before h. Each size of each star is its own id, so
     * picking a size means naming a different field; no single id stands for all three sizes.
     */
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
     * A field's position can be read off its value: 0x5d minus the starting 0x0a is 0x53, which is
     * 83, so abc_vector_test is the 84th field. This also closes the run of names that begin with
     * abc_, which spans 0x7f08000a through 0x7f08005d, 84 fields in all.
     */
    public static final int abc_vector_test = 0x7f08005d;
    /**
     * about_button_bg follows the abc_ run because the third character decides the order: c sorts
     * before o. All comparisons in this class are made character by character on the whole name.
     */
    public static final int about_button_bg = 0x7f08005e;
    public static final int action_intro_list_bg = 0x7f08005f;
    public static final int action_intro_list_bg_ripper = 0x7f080060;
    public static final int action_intro_replaced_bg = 0x7f080061;
    /**
     * A name followed by the same name plus a suffix lands on the very next id when nothing else
     * sorts between them, since a string that is a prefix of another sorts first:
     * action_restart_btn_bg is 0x7f080062 and action_restart_btn_bg_ripple is 0x7f080063. The pair
     * are still two separate ids, so code that shows the ripple form must name the _ripple field;
     * nothing here links one to the other.
     */
    public static final int action_restart_btn_bg = 0x7f080062;
    public static final int action_restart_btn_bg_ripple = 0x7f080063;
    public static final int ad_bg_full_loading_dialog = 0x7f080064;
    public static final int ad_browser_progressbar = 0x7f080065;
    /**
     * The plain and _dark forms of the consent background are distinct ids, 0x7f080066 and
     * 0x7f080067, and the button backgrounds below follow the same pattern. Nothing in this class
     * chooses between the two; whichever code sets a background must name one field or the other
     * explicitly.
     */
    public static final int ad_consent_dialog_background = 0x7f080066;
    public static final int ad_consent_dialog_background_dark = 0x7f080067;
    public static final int ad_consent_dialog_btn_background = 0x7f080068;
    public static final int ad_consent_dialog_btn_background_dark = 0x7f080069;
    public static final int ad_exit_card_dialog_bg = 0x7f08006a;
    public static final int ad_mark = 0x7f08006b;
    public static final int ad_native_banner_background = 0x7f08006c;
    public static final int ad_native_bunner_btn_background = 0x7f08006d;
    public static final int ad_native_card_btn_background = 0x7f08006e;
    public static final int adjust_type_bg_normal = 0x7f08006f;
    public static final int adjust_type_bg_selected = 0x7f080070;
    public static final int ani_lighthouse_bg = 0x7f080071;
    public static final int avatar_female = 0x7f080072;
    public static final int avd_hide_password = 0x7f080073;
    public static final int avd_show_password = 0x7f080074;
    public static final int bg_ad_btn_banner = 0x7f080075;
    public static final int bg_ad_btn_common = 0x7f080076;
    public static final int bg_ad_btn_exit_card = 0x7f080077;
    public static final int bg_adjust_btn = 0x7f080078;
    public static final int bg_adjust_btn_ripple = 0x7f080079;
    public static final int bg_adjust_list_header_left = 0x7f08007a;
    public static final int bg_adjust_list_header_right = 0x7f08007b;
    public static final int bg_adjust_list_left = 0x7f08007c;
    public static final int bg_adjust_list_right = 0x7f08007d;
    public static final int bg_black_round = 0x7f08007e;
    public static final int bg_btn_bmi_push = 0x7f08007f;
    public static final int bg_btn_bmi_push_ad = 0x7f080080;
    public static final int bg_btn_common = 0x7f080081;
    public static final int bg_btn_common_dislike = 0x7f080082;
    public static final int bg_btn_common_square = 0x7f080083;
    /**
     * bg_btn_facebook at 0x7f080084 and bg_btn_facebook_ripple at 0x7f080085 follow the prefix
     * rule and sit side by side, a pattern repeated through many _ripple pairs in this class.
     */
    public static final int bg_btn_facebook = 0x7f080084;
    public static final int bg_btn_facebook_ripple = 0x7f080085;
    public static final int bg_btn_intro_faq = 0x7f080086;
    public static final int bg_btn_intro_faq_normal = 0x7f080087;
    public static final int bg_btn_intro_faq_normal_local = 0x7f080088;
    public static final int bg_btn_round_20 = 0x7f080089;
    public static final int bg_btn_round_30 = 0x7f08008a;
    public static final int bg_btn_round_primary_gradient = 0x7f08008b;
    public static final int bg_btn_round_remove_ads = 0x7f08008c;
    public static final int bg_btn_white_stroke = 0x7f08008d;
    public static final int bg_btn_white_stroke_ripple = 0x7f08008e;
    public static final int bg_chart_layout = 0x7f08008f;
    public static final int bg_complete_dialog_checked_bottom = 0x7f080090;
    public static final int bg_complete_dialog_checked_center = 0x7f080091;
    public static final int bg_complete_dialog_checked_top = 0x7f080092;
    public static final int bg_complete_dialog_info = 0x7f080093;
    public static final int bg_delete_pop = 0x7f080094;
    public static final int bg_dis_unlock = 0x7f080095;
    public static final int bg_do_action_round_btn = 0x7f080096;
    public static final int bg_do_action_round_btn_ripple = 0x7f080097;
    public static final int bg_exercise_info = 0x7f080098;
    public static final int bg_exercise_info_bottom_white = 0x7f080099;
    public static final int bg_exercise_info_left_btn = 0x7f08009a;
    public static final int bg_exercise_info_right_btn = 0x7f08009b;
    public static final int bg_exit_dialog_white_btn = 0x7f08009c;
    public static final int bg_exit_dialog_white_btn_ripple = 0x7f08009d;
    public static final int bg_fit_cancel_btn = 0x7f08009e;
    public static final int bg_fit_cancel_btn_ripple = 0x7f08009f;
    public static final int bg_fit_confirm_btn = 0x7f0800a0;
    public static final int bg_fit_confirm_btn_ripple = 0x7f0800a1;
    public static final int bg_fit_next_btn = 0x7f0800a2;
    public static final int bg_fit_next_btn_ripple = 0x7f0800a3;
    public static final int bg_gradient_accent_r_25 = 0x7f0800a4;
    public static final int bg_gradient_accent_r_25_ripple = 0x7f0800a5;
    public static final int bg_gradient_green_rect = 0x7f0800a6;
    public static final int bg_gray_circle = 0x7f0800a7;
    public static final int bg_gray_top_round = 0x7f0800a8;
    public static final int bg_index_tab = 0x7f0800a9;
    public static final int bg_index_tab_ripple = 0x7f0800aa;
    /**
     * The four level backgrounds are ordered alphabetically, so their ids run average 0x7f0800ab,
     * challenge 0x7f0800ac, difficult 0x7f0800ad, easy 0x7f0800ae. That order does not match any
     * ranking of difficulty, so comparing these ids with less-than or greater-than says nothing
     * about which level is harder.
     */
    public static final int bg_level_average = 0x7f0800ab;
    public static final int bg_level_challenge = 0x7f0800ac;
    public static final int bg_level_difficult = 0x7f0800ad;
    public static final int bg_level_easy = 0x7f0800ae;
    public static final int bg_login_dialog = 0x7f0800af;
    public static final int bg_my_message = 0x7f0800b0;
    public static final int bg_pause_preview = 0x7f0800b1;
    public static final int bg_pay_btn_empty = 0x7f0800b2;
    public static final int bg_pay_btn_empty_ripple = 0x7f0800b3;
    public static final int bg_pay_btn_fill = 0x7f0800b4;
    public static final int bg_pay_btn_fill_ripple = 0x7f0800b5;
    public static final int bg_pay_btn_fill_square = 0x7f0800b6;
    public static final int bg_picker_bottom_sheet = 0x7f0800b7;
    public static final int bg_picker_btn_negative = 0x7f0800b8;
    public static final int bg_picker_btn_negative_ripple = 0x7f0800b9;
    public static final int bg_picker_btn_positive = 0x7f0800ba;
    public static final int bg_picker_btn_positive_ripple = 0x7f0800bb;
    public static final int bg_popup = 0x7f0800bc;
    public static final int bg_progress_bar = 0x7f0800bd;
    public static final int bg_report_card = 0x7f0800be;
    public static final int bg_report_round_card = 0x7f0800bf;
    public static final int bg_report_round_card_ripper = 0x7f0800c0;
    public static final int bg_rest_btn_banner = 0x7f0800c1;
    /**
     * A suffixed name is not always next to its base. bg_rest_btn_white is 0x7f0800c2, but
     * bg_rest_btn_white_ripple is 0x7f0800c5, three ids later, because bg_rest_btn_white_alpha and
     * bg_rest_btn_white_alpha_ripple sort between them: _a comes before _r. Code must never reach
     * a ripple form by adding one to the base id.
     */
    public static final int bg_rest_btn_white = 0x7f0800c2;
    public static final int bg_rest_btn_white_alpha = 0x7f0800c3;
    public static final int bg_rest_btn_white_alpha_ripple = 0x7f0800c4;
    public static final int bg_rest_btn_white_ripple = 0x7f0800c5;
    public static final int bg_right_angle_line_uncheck = 0x7f0800c6;
    public static final int bg_round_btn = 0x7f0800c7;
    public static final int bg_round_btn_disable = 0x7f0800c8;
    public static final int bg_round_corner_white_14 = 0x7f0800c9;
    public static final int bg_round_rect_btn_orange_fill = 0x7f0800ca;
    public static final int bg_round_solid_bfc6cf_r25 = 0x7f0800cb;
    public static final int bg_round_solid_ffe820_r25_ripple = 0x7f0800cc;
    public static final int bg_round_solid_white_12dp = 0x7f0800cd;
    public static final int bg_round_solid_white_12dp_ripple = 0x7f0800ce;
    public static final int bg_round_stroke_30 = 0x7f0800cf;
    public static final int bg_round_stroke_30_ripple = 0x7f0800d0;
    public static final int bg_start_bottom_text = 0x7f0800d1;
    public static final int bg_start_btn = 0x7f0800d2;
    public static final int bg_the_whole_plan_btn_stroke = 0x7f0800d3;
    public static final int bg_the_whole_plan_btn_stroke_ripple = 0x7f0800d4;
    public static final int bg_top_round_r25 = 0x7f0800d5;
    /**
     * bg_tran is 0x7f0800d6 and bg_transparent_btn_r_6 is 0x7f0800d7. A name that is a prefix of a
     * longer name always sorts ahead of it, whatever letters the longer one continues with.
     */
    public static final int bg_tran = 0x7f0800d6;
    public static final int bg_transparent_btn_r_6 = 0x7f0800d7;
    public static final int bg_transparent_btn_ripple_white = 0x7f0800d8;
    public static final int bg_transparent_btn_round = 0x7f0800d9;
    public static final int bg_wait_do_action_round_btn = 0x7f0800da;
    public static final int bg_weight_btn = 0x7f0800db;
    public static final int bg_weight_chart_marker = 0x7f0800dc;
    public static final int bg_weight_less = 0x7f0800dd;
    public static final int bg_weight_more = 0x7f0800de;
    public static final int bg_white_top_round = 0x7f0800df;
    /**
     * bgdialog_dark_normal, 0x7f0800e0, comes after every bg_ field, with bg_white_top_round at
     * 0x7f0800df just before it. The order compares character codes rather than words: the
     * underscore, 0x5F, sorts below the letter d, 0x64, so all bg_ names finish before any name
     * with bgd.
     */
    public static final int bgdialog_dark_normal = 0x7f0800e0;
    public static final int bgdialog_light_normal = 0x7f0800e1;
    public static final int bmi_logo = 0x7f0800e2;
    public static final int brvah_sample_footer_loading = 0x7f0800e3;
    public static final int brvah_sample_footer_loading_progress = 0x7f0800e4;
    public static final int btn_back_w = 0x7f0800e5;
    public static final int btn_download_nativead = 0x7f0800e6;
    public static final int btn_nextdate = 0x7f0800e7;
    public static final int btn_predate = 0x7f0800e8;
    public static final int btn_start_bg = 0x7f0800e9;
    public static final int button_dark = 0x7f0800ea;
    public static final int button_light = 0x7f0800eb;
    public static final int button_progressbar = 0x7f0800ec;
    public static final int button_progressbar_bg = 0x7f0800ed;
    public static final int card_item_bottom = 0x7f0800ee;
    public static final int card_item_middle = 0x7f0800ef;
    public static final int card_item_top = 0x7f0800f0;
    public static final int chooseplan = 0x7f0800f1;
    public static final int coach_head_img = 0x7f0800f2;
    /**
     * The fields starting with com_facebook_ form one contiguous run from 0x7f0800f3 through
     * 0x7f080105, 0x105 minus 0xf3 plus one, which is 19 ids. They sit ahead of the common_ fields
     * because at the fourth character the underscore sorts below m.
     */
    public static final int com_facebook_auth_dialog_background = 0x7f0800f3;
    public static final int com_facebook_auth_dialog_cancel_background = 0x7f0800f4;
    public static final int com_facebook_auth_dialog_header_background = 0x7f0800f5;
    public static final int com_facebook_button_background = 0x7f0800f6;
    public static final int com_facebook_button_icon = 0x7f0800f7;
    public static final int com_facebook_button_like_background = 0x7f0800f8;
    public static final int com_facebook_button_like_icon_selected = 0x7f0800f9;
    public static final int com_facebook_close = 0x7f0800fa;
    public static final int com_facebook_favicon_blue = 0x7f0800fb;
    public static final int com_facebook_profile_picture_blank_portrait = 0x7f0800fc;
    public static final int com_facebook_profile_picture_blank_square = 0x7f0800fd;
    public static final int com_facebook_tooltip_black_background = 0x7f0800fe;
    public static final int com_facebook_tooltip_black_bottomnub = 0x7f0800ff;
    public static final int com_facebook_tooltip_black_topnub = 0x7f080100;
    public static final int com_facebook_tooltip_black_xout = 0x7f080101;
    public static final int com_facebook_tooltip_blue_background = 0x7f080102;
    public static final int com_facebook_tooltip_blue_bottomnub = 0x7f080103;
    public static final int com_facebook_tooltip_blue_topnub = 0x7f080104;
    public static final int com_facebook_tooltip_blue_xout = 0x7f080105;
    public static final int common_full_open_on_phone = 0x7f080106;
    /**
     * The common_google_signin_ fields run from 0x7f080107 through 0x7f080118, 18 ids. Each light,
     * dark, focused, normal, disabled and background form is a separate id, so a caller selects a
     * variant only by naming the exact field.
     */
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
    public static final int continue_button_bg = 0x7f080119;
    public static final int cp_bt_add = 0x7f08011a;
    public static final int cp_bt_minus = 0x7f08011b;
    public static final int cp_btn_bg_round_corner_green_gradual_100 = 0x7f08011c;
    public static final int cp_ic_add_ring = 0x7f08011d;
    public static final int cp_ic_video_exercise = 0x7f08011e;
    public static final int cv_bg_material = 0x7f08011f;
    public static final int daily_bag_gradient = 0x7f080120;
    public static final int daily_tab_indicator = 0x7f080121;
    public static final int design_bottom_navigation_item_background = 0x7f080122;
    public static final int design_fab_background = 0x7f080123;
    public static final int design_ic_visibility = 0x7f080124;
    public static final int design_ic_visibility_off = 0x7f080125;
    public static final int design_password_eye = 0x7f080126;
    public static final int design_snackbar_background = 0x7f080127;
    public static final int dialog_corner_bg = 0x7f080128;
    public static final int dialog_material_background_light = 0x7f080129;
    public static final int discount_bg = 0x7f08012a;
    public static final int drawable_cancel_bg = 0x7f08012b;
    public static final int drawable_ok_bg = 0x7f08012c;
    public static final int drawable_restart_bg = 0x7f08012d;
    public static final int drink_card_button_bg = 0x7f08012e;
    public static final int drink_count_bg = 0x7f08012f;
    /**
     * Each dislike and like icon comes as a plain, _highlight and _selector trio on consecutive
     * ids, 0x7f080130 to 0x7f080132 for dislike and 0x7f080133 to 0x7f080135 for like. The dislike
     * trio comes first because d sorts before l.
     */
    public static final int exercise_dislike = 0x7f080130;
    public static final int exercise_dislike_highlight = 0x7f080131;
    public static final int exercise_dislike_selector = 0x7f080132;
    public static final int exercise_like = 0x7f080133;
    public static final int exercise_like_highlight = 0x7f080134;
    public static final int exercise_like_selector = 0x7f080135;
    public static final int exit_card_bg = 0x7f080136;
    /**
     * The explore_ prefix covers a contiguous block from 0x7f080137 through 0x7f08014c, 22 ids,
     * and the faq_ block that follows runs 0x7f08014d through 0x7f080159, 13 ids. Adding or
     * removing any name that sorts inside a block moves every id after it.
     */
    public static final int explore_ic_chevron_left_blue = 0x7f080137;
    public static final int explore_ic_chevron_right_blue = 0x7f080138;
    public static final int explore_ic_detail_web_close = 0x7f080139;
    public static final int explore_ic_mytraining_addnew = 0x7f08013a;
    public static final int explore_ic_mytraining_item = 0x7f08013b;
    public static final int explore_ic_search_delete = 0x7f08013c;
    public static final int explore_ic_selected = 0x7f08013d;
    public static final int explore_module_mytraining_itembg = 0x7f08013e;
    public static final int explore_module_mytraining_newitembg = 0x7f08013f;
    public static final int explore_module_selecthlist_itembg_1 = 0x7f080140;
    public static final int explore_module_selecthlist_progressbar = 0x7f080141;
    public static final int explore_search_cursor = 0x7f080142;
    public static final int explore_search_flow_item_bg = 0x7f080143;
    public static final int explore_search_flow_item_bg_ripple = 0x7f080144;
    public static final int explore_search_view_bg = 0x7f080145;
    public static final int explore_sharch_cancel_bg_ripple = 0x7f080146;
    public static final int explore_tips_default_image = 0x7f080147;
    public static final int explore_tips_ic_not_yet_prise = 0x7f080148;
    public static final int explore_tips_ic_prised = 0x7f080149;
    public static final int explore_tips_ic_youtube = 0x7f08014a;
    public static final int explore_tips_sublist_item_placehoder = 0x7f08014b;
    public static final int explore_widget_general_row_selector = 0x7f08014c;
    public static final int faq_bg_default_white = 0x7f08014d;
    public static final int faq_bg_feedback_view = 0x7f08014e;
    public static final int faq_bg_feedback_view_dark = 0x7f08014f;
    public static final int faq_bg_item = 0x7f080150;
    public static final int faq_bg_item_dark = 0x7f080151;
    public static final int faq_bg_page_white = 0x7f080152;
    public static final int faq_bg_tab_item = 0x7f080153;
    public static final int faq_bg_tab_item_dark = 0x7f080154;
    public static final int faq_bg_tab_item_select = 0x7f080155;
    public static final int faq_bg_tab_item_select_dark = 0x7f080156;
    public static final int faq_btn_back_dark = 0x7f080157;
    public static final int faq_ic_arrowdown = 0x7f080158;
    public static final int faq_shader = 0x7f080159;
    public static final int fast_workout_bg = 0x7f08015a;
    public static final int feature = 0x7f08015b;
    public static final int fragmentation_help = 0x7f08015c;
    public static final int fragmentation_ic_expandable = 0x7f08015d;
    public static final int fragmentation_ic_right = 0x7f08015e;
    public static final int fragmentation_ic_stack = 0x7f08015f;
    public static final int funny_ad_close = 0x7f080160;
    public static final int goal_button_bg_normal = 0x7f080161;
    public static final int goal_button_bg_selected = 0x7f080162;
    public static final int goal_profile_left_bg_selected = 0x7f080163;
    public static final int goal_profile_left_bg_unselected = 0x7f080164;
    public static final int goal_profile_right_bg_selected = 0x7f080165;
    public static final int goal_profile_right_bg_unselected = 0x7f080166;
    public static final int googleg_disabled_color_18 = 0x7f080167;
    public static final int googleg_standard_color_18 = 0x7f080168;
    public static final int gradient_main_tab_shadow = 0x7f080169;
    public static final int guide_next_btn_bg = 0x7f08016a;
    /**
     * The seven history_ fields sit on consecutive ids from 0x7f08016b to 0x7f080171, in
     * alphabetical order of their suffix rather than any order in which they might be shown.
     */
    public static final int history_build_muscle = 0x7f08016b;
    public static final int history_butt_lift = 0x7f08016c;
    public static final int history_iap = 0x7f08016d;
    public static final int history_lose_belly = 0x7f08016e;
    public static final int history_lose_weight = 0x7f08016f;
    public static final int history_morning = 0x7f080170;
    public static final int history_sleep = 0x7f080171;
    public static final int home_card_bg = 0x7f080172;
    public static final int home_free_morning = 0x7f080173;
    public static final int home_free_sleep = 0x7f080174;
    /**
     * ic_30day_lock is the first of the ic_ fields, at 0x7f080175, because digits sort below
     * letters in ASCII: 3 is 0x33 and a is 0x61. Any name whose part after a shared prefix begins
     * with a digit therefore comes before its letter-named neighbours.
     */
    public static final int ic_30day_lock = 0x7f080175;
    public static final int ic_account_circle = 0x7f080176;
    public static final int ic_action_check = 0x7f080177;
    public static final int ic_action_discard = 0x7f080178;
    public static final int ic_action_new = 0x7f080179;
    public static final int ic_ad = 0x7f08017a;
    public static final int ic_add = 0x7f08017b;
    public static final int ic_add_time = 0x7f08017c;
    public static final int ic_adjust_close = 0x7f08017d;
    public static final int ic_arrow_gray = 0x7f08017e;
    public static final int ic_arrow_green = 0x7f08017f;
    public static final int ic_autorenew_white_24dp = 0x7f080180;
    public static final int ic_back_gray = 0x7f080181;
    public static final int ic_back_white = 0x7f080182;
    public static final int ic_bad_close = 0x7f080183;
    public static final int ic_bad_others = 0x7f080184;
    public static final int ic_browser_close_40dp = 0x7f080185;
    public static final int ic_bulb = 0x7f080186;
    public static final int ic_calendar_left_arrow_enabled = 0x7f080187;
    public static final int ic_calendar_right_arrow_enabled = 0x7f080188;
    public static final int ic_challenge_complete_day = 0x7f080189;
    public static final int ic_change = 0x7f08018a;
    public static final int ic_check_23dp = 0x7f08018b;
    public static final int ic_checked = 0x7f08018c;
    public static final int ic_circle_check = 0x7f08018d;
    public static final int ic_clock = 0x7f08018e;
    public static final int ic_close_gray = 0x7f08018f;
    public static final int ic_coach_tip_gray = 0x7f080190;
    public static final int ic_common_question = 0x7f080191;
    public static final int ic_day_completed = 0x7f080192;
    public static final int ic_delete = 0x7f080193;
    public static final int ic_delete_pop = 0x7f080194;
    public static final int ic_details_light = 0x7f080195;
    public static final int ic_diff = 0x7f080196;
    public static final int ic_discover = 0x7f080197;
    public static final int ic_dislike_emoji = 0x7f080198;
    public static final int ic_drink_reminder = 0x7f080199;
    public static final int ic_drink_set = 0x7f08019a;
    public static final int ic_edit_workout_add = 0x7f08019b;
    public static final int ic_edit_workout_minus = 0x7f08019c;
    public static final int ic_exe_edit = 0x7f08019d;
    public static final int ic_exercise_info_close = 0x7f08019e;
    public static final int ic_exercise_light = 0x7f08019f;
    public static final int ic_fab_check = 0x7f0801a0;
    public static final int ic_faq_light = 0x7f0801a1;
    public static final int ic_fast = 0x7f0801a2;
    public static final int ic_finish_faq = 0x7f0801a3;
    public static final int ic_finish_fit = 0x7f0801a4;
    public static final int ic_finish_reminder = 0x7f0801a5;
    public static final int ic_finish_weight = 0x7f0801a6;
    public static final int ic_fire = 0x7f0801a7;
    /**
     * The ic_funnyad_ series is sorted as text, not as numbers, so ic_funnyad_10 falls between _1
     * and _2. The ids run _0 0x7f0801a8, _1 0x7f0801a9, _10 0x7f0801aa, _2 0x7f0801ab, up to _9 at
     * 0x7f0801b2. Working out an id as ic_funnyad_0 plus n is right only for n of 0 or 1; for n of
     * 2 it yields 0x7f0801aa, which is _10, and _9 lies at an offset of 10, not 9.
     */
    public static final int ic_funnyad_0 = 0x7f0801a8;
    public static final int ic_funnyad_1 = 0x7f0801a9;
    public static final int ic_funnyad_10 = 0x7f0801aa;
    public static final int ic_funnyad_2 = 0x7f0801ab;
    public static final int ic_funnyad_3 = 0x7f0801ac;
    public static final int ic_funnyad_4 = 0x7f0801ad;
    public static final int ic_funnyad_5 = 0x7f0801ae;
    public static final int ic_funnyad_6 = 0x7f0801af;
    public static final int ic_funnyad_7 = 0x7f0801b0;
    public static final int ic_funnyad_8 = 0x7f0801b1;
    public static final int ic_funnyad_9 = 0x7f0801b2;
    public static final int ic_general_edit = 0x7f0801b3;
    public static final int ic_get_ready_close = 0x7f0801b4;
    /**
     * Each goal icon has a 1 and a 2 form on adjacent ids, belly 0x7f0801b5 and 0x7f0801b6, butt
     * 0x7f0801b7 and 0x7f0801b8, and so on. Because each suffix is a single digit, text order and
     * numeric order agree within these pairs.
     */
    public static final int ic_goal_belly1 = 0x7f0801b5;
    public static final int ic_goal_belly2 = 0x7f0801b6;
    public static final int ic_goal_butt1 = 0x7f0801b7;
    public static final int ic_goal_butt2 = 0x7f0801b8;
    public static final int ic_goal_lose1 = 0x7f0801b9;
    public static final int ic_goal_lose2 = 0x7f0801ba;
    public static final int ic_goal_muscle1 = 0x7f0801bb;
    public static final int ic_goal_muscle2 = 0x7f0801bc;
    public static final int ic_goal_setting = 0x7f0801bd;
    public static final int ic_help = 0x7f0801be;
    public static final int ic_homepage_arrow = 0x7f0801bf;
    public static final int ic_homepage_change = 0x7f0801c0;
    public static final int ic_homepage_drink = 0x7f0801c1;
    /**
     * The ic_icon_ fields come as gray and pink pairs for each of me, report and training, with
     * gray always first, for example 0x7f0801c2 and 0x7f0801c3 for me. Switching a tab between the
     * two looks means swapping one named field for the other; the ids carry no state flag.
     */
    public static final int ic_icon_me_gray = 0x7f0801c2;
    public static final int ic_icon_me_pink = 0x7f0801c3;
    public static final int ic_icon_report_gray = 0x7f0801c4;
    public static final int ic_icon_report_pink = 0x7f0801c5;
    public static final int ic_icon_training_gray = 0x7f0801c6;
    public static final int ic_icon_training_pink = 0x7f0801c7;
    public static final int ic_icon_tts_play = 0x7f0801c8;
    public static final int ic_icon_unlock_unlocktitle = 0x7f0801c9;
    public static final int ic_icon_workout_edit = 0x7f0801ca;
    public static final int ic_keep_data_in_cloud = 0x7f0801cb;
    public static final int ic_launcher_background = 0x7f0801cc;
    /**
     * The four level icons are single-digit and contiguous, 0x7f0801cd through 0x7f0801d0, so
     * ic_level_1 plus 3 does equal ic_level_4 here. That holds only while no name such as a
     * two-digit level, or any other name, sorts inside the run; the funnyad series above shows how
     * a _10 breaks it.
     */
    public static final int ic_level_1 = 0x7f0801cd;
    public static final int ic_level_2 = 0x7f0801ce;
    public static final int ic_level_3 = 0x7f0801cf;
    public static final int ic_level_4 = 0x7f0801d0;
    public static final int ic_loading_failed = 0x7f0801d1;
    public static final int ic_locked = 0x7f0801d2;
    public static final int ic_metric = 0x7f0801d3;
    public static final int ic_minus_time = 0x7f0801d4;
    public static final int ic_more = 0x7f0801d5;
    public static final int ic_mtrl_chip_checked_black = 0x7f0801d6;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0801d7;
    public static final int ic_mtrl_chip_close_circle = 0x7f0801d8;
    public static final int ic_next = 0x7f0801d9;
    public static final int ic_next_disable = 0x7f0801da;
    public static final int ic_next_disable_exercies_info = 0x7f0801db;
    public static final int ic_next_exercise = 0x7f0801dc;
    public static final int ic_next_exercise_info = 0x7f0801dd;
    public static final int ic_next_highlight = 0x7f0801de;
    public static final int ic_next_month = 0x7f0801df;
    public static final int ic_noresult = 0x7f0801e0;
    public static final int ic_notification = 0x7f0801e1;
    public static final int ic_notification_large = 0x7f0801e2;
    public static final int ic_pay_page_checked_year = 0x7f0801e3;
    public static final int ic_play_video_white = 0x7f0801e4;
    public static final int ic_pre = 0x7f0801e5;
    public static final int ic_pre_disable = 0x7f0801e6;
    public static final int ic_pre_disable_exercies_info = 0x7f0801e7;
    public static final int ic_pre_exercise = 0x7f0801e8;
    public static final int ic_pre_exercise_info = 0x7f0801e9;
    public static final int ic_pre_month = 0x7f0801ea;
    public static final int ic_previous = 0x7f0801eb;
    public static final int ic_previous_highlight = 0x7f0801ec;
    public static final int ic_question = 0x7f0801ed;
    public static final int ic_quit_close = 0x7f0801ee;
    public static final int ic_quit_faq = 0x7f0801ef;
    public static final int ic_reminder = 0x7f0801f0;
    public static final int ic_replace_arrow = 0x7f0801f1;
    public static final int ic_replace_check = 0x7f0801f2;
    public static final int ic_rest = 0x7f0801f3;
    public static final int ic_rest_day_current = 0x7f0801f4;
    public static final int ic_rest_day_future = 0x7f0801f5;
    public static final int ic_restart = 0x7f0801f6;
    public static final int ic_restart_arm = 0x7f0801f7;
    public static final int ic_result_light = 0x7f0801f8;
    public static final int ic_result_light_small = 0x7f0801f9;
    public static final int ic_set_faq = 0x7f0801fa;
    public static final int ic_set_faq_highlight = 0x7f0801fb;
    public static final int ic_set_water = 0x7f0801fc;
    public static final int ic_setting_arrow_down = 0x7f0801fd;
    public static final int ic_setting_reset_level = 0x7f0801fe;
    public static final int ic_share = 0x7f0801ff;
    public static final int ic_sore_choose = 0x7f080200;
    public static final int ic_sorting = 0x7f080201;
    public static final int ic_sound_gray = 0x7f080202;
    public static final int ic_sync_cloud_small_gray = 0x7f080203;
    public static final int ic_sync_cloud_small_green = 0x7f080204;
    public static final int ic_sync_problem = 0x7f080205;
    public static final int ic_tip_scroll_down = 0x7f080206;
    public static final int ic_toolbar_back = 0x7f080207;
    public static final int ic_toolbar_nav = 0x7f080208;
    public static final int ic_uncheck = 0x7f080209;
    public static final int ic_unlock = 0x7f08020a;
    public static final int ic_up_arrow_pay_page = 0x7f08020b;
    public static final int ic_update_white_24dp = 0x7f08020c;
    public static final int ic_video_exercise_info = 0x7f08020d;
    public static final int ic_voice_guide_gray = 0x7f08020e;
    public static final int ic_warning = 0x7f08020f;
    public static final int ic_water_cup_selected = 0x7f080210;
    public static final int ic_water_setting_arrow = 0x7f080211;
    public static final int ic_water_tracker_report = 0x7f080212;
    public static final int ic_water_tracker_setting = 0x7f080213;
    public static final int ic_waterreport_calendar = 0x7f080214;
    public static final int ic_waterreport_drink = 0x7f080215;
    public static final int ic_week = 0x7f080216;
    public static final int ic_weight_empty_tip = 0x7f080217;
    public static final int ic_well_done = 0x7f080218;
    public static final int ic_welldone = 0x7f080219;
    public static final int ic_workout_calories = 0x7f08021a;
    public static final int ic_workout_full_body = 0x7f08021b;
    public static final int ic_workout_time = 0x7f08021c;
    public static final int ic_zap = 0x7f08021d;
    /**
     * Every ic_ field comes before every icon_ field, ic_zap 0x7f08021d then icon_06 0x7f08021e,
     * because at the third character the underscore sorts below o. The numbered icon_ names skip
     * numbers but their ids do not: icon_06 is 0x7f08021e and icon_09 is 0x7f08021f, and icon_17
     * 0x7f080226 is followed at once by icon_21 0x7f080227. The number in such a name cannot be
     * found by arithmetic on its id.
     */
    public static final int icon_06 = 0x7f08021e;
    public static final int icon_09 = 0x7f08021f;
    public static final int icon_10 = 0x7f080220;
    public static final int icon_11 = 0x7f080221;
    public static final int icon_12 = 0x7f080222;
    public static final int icon_13 = 0x7f080223;
    public static final int icon_14 = 0x7f080224;
    public static final int icon_15 = 0x7f080225;
    public static final int icon_17 = 0x7f080226;
    public static final int icon_21 = 0x7f080227;
    public static final int icon_22 = 0x7f080228;
    public static final int icon_23 = 0x7f080229;
    public static final int icon_24 = 0x7f08022a;
    public static final int icon_action_info_down = 0x7f08022b;
    public static final int icon_action_info_up = 0x7f08022c;
    /**
     * The adjust icons sort as d before u and 1 before 2 within each of cardio and power, giving
     * cardio d1, d2, u1, u2 on 0x7f08022d through 0x7f080230 and the power four on 0x7f080231
     * through 0x7f080234.
     */
    public static final int icon_adj_cardio_d1 = 0x7f08022d;
    public static final int icon_adj_cardio_d2 = 0x7f08022e;
    public static final int icon_adj_cardio_u1 = 0x7f08022f;
    public static final int icon_adj_cardio_u2 = 0x7f080230;
    public static final int icon_adj_power_d1 = 0x7f080231;
    public static final int icon_adj_power_d2 = 0x7f080232;
    public static final int icon_adj_power_u1 = 0x7f080233;
    public static final int icon_adj_power_u2 = 0x7f080234;
    public static final int icon_adjust_arrow = 0x7f080235;
    public static final int icon_arrow_right = 0x7f080236;
    public static final int icon_close = 0x7f080237;
    public static final int icon_counting_white = 0x7f080238;
    /**
     * Only calories, weight and workout have both an _a and a _b form; step and water have just
     * _b. Code that builds the pair from a metric name must allow for the missing _a in those two
     * cases, since no such field exists to read.
     */
    public static final int icon_daily_calories_a = 0x7f080239;
    public static final int icon_daily_calories_b = 0x7f08023a;
    public static final int icon_daily_step_b = 0x7f08023b;
    public static final int icon_daily_water_b = 0x7f08023c;
    public static final int icon_daily_weight_a = 0x7f08023d;
    public static final int icon_daily_weight_b = 0x7f08023e;
    public static final int icon_daily_workout_a = 0x7f08023f;
    public static final int icon_daily_workout_b = 0x7f080240;
    public static final int icon_download = 0x7f080241;
    public static final int icon_exe_continue = 0x7f080242;
    public static final int icon_exe_dislike_arm = 0x7f080243;
    public static final int icon_exe_done = 0x7f080244;
    public static final int icon_exe_pause = 0x7f080245;
    public static final int icon_exe_prev = 0x7f080246;
    public static final int icon_exe_question = 0x7f080247;
    public static final int icon_exe_skip = 0x7f080248;
    /**
     * The feel icons use two-digit, zero-padded numbers, so feel01, feel02 and feel03 sort in
     * numeric order, each with its _a form directly before its _b form, on 0x7f080249 through
     * 0x7f08024e.
     */
    public static final int icon_exefin_feel01_a = 0x7f080249;
    public static final int icon_exefin_feel01_b = 0x7f08024a;
    public static final int icon_exefin_feel02_a = 0x7f08024b;
    public static final int icon_exefin_feel02_b = 0x7f08024c;
    public static final int icon_exefin_feel03_a = 0x7f08024d;
    public static final int icon_exefin_feel03_b = 0x7f08024e;
    public static final int icon_exercise_chevron_white = 0x7f08024f;
    public static final int icon_fast = 0x7f080250;
    public static final int icon_fit_chevron = 0x7f080251;
    public static final int icon_fitreq_confirm = 0x7f080252;
    public static final int icon_fitreq_fit = 0x7f080253;
    public static final int icon_general_chevron = 0x7f080254;
    public static final int icon_general_close = 0x7f080255;
    public static final int icon_general_crown = 0x7f080256;
    public static final int icon_general_edit_small = 0x7f080257;
    public static final int icon_general_grab = 0x7f080258;
    public static final int icon_general_remove_small = 0x7f080259;
    public static final int icon_general_replace = 0x7f08025a;
    public static final int icon_general_setting = 0x7f08025b;
    public static final int icon_google = 0x7f08025c;
    public static final int icon_googlefit_alert = 0x7f08025d;
    public static final int icon_googleplay = 0x7f08025e;
    public static final int icon_guide_height = 0x7f08025f;
    public static final int icon_guide_target = 0x7f080260;
    public static final int icon_guide_weight = 0x7f080261;
    public static final int icon_halfstar = 0x7f080262;
    public static final int icon_home_belly = 0x7f080263;
    public static final int icon_home_butt = 0x7f080264;
    public static final int icon_home_loseweight = 0x7f080265;
    public static final int icon_home_muscle = 0x7f080266;
    public static final int icon_login_backup = 0x7f080267;
    public static final int icon_login_facebook = 0x7f080268;
    public static final int icon_login_facebook_r = 0x7f080269;
    public static final int icon_login_google = 0x7f08026a;
    public static final int icon_login_google_r = 0x7f08026b;
    public static final int icon_login_rectdown = 0x7f08026c;
    public static final int icon_login_synchronizing = 0x7f08026d;
    public static final int icon_noads = 0x7f08026e;
    public static final int icon_pay_close = 0x7f08026f;
    public static final int icon_policy = 0x7f080270;
    public static final int icon_rcheck_empty = 0x7f080271;
    public static final int icon_reset_plan = 0x7f080272;
    public static final int icon_search = 0x7f080273;
    public static final int icon_setting_tts_voice = 0x7f080274;
    public static final int icon_smile = 0x7f080275;
    public static final int icon_star = 0x7f080276;
    public static final int icon_toast_alert = 0x7f080277;
    public static final int icon_toast_done = 0x7f080278;
    public static final int icon_toast_notice = 0x7f080279;
    public static final int icon_toast_success = 0x7f08027a;
    public static final int icon_tts_check = 0x7f08027b;
    /**
     * The three googletts icons, 0x7f08027c to 0x7f08027e, and the two lang icons, 0x7f08027f and
     * 0x7f080280, are single-digit runs, so within each run the id is the _0 field plus the digit.
     */
    public static final int icon_tts_googletts_0 = 0x7f08027c;
    public static final int icon_tts_googletts_1 = 0x7f08027d;
    public static final int icon_tts_googletts_2 = 0x7f08027e;
    public static final int icon_tts_lang_0 = 0x7f08027f;
    public static final int icon_tts_lang_1 = 0x7f080280;
    public static final int icon_tts_play = 0x7f080281;
    public static final int icon_tts_stop = 0x7f080282;
    public static final int icon_unlock = 0x7f080283;
    public static final int icon_unlock_play = 0x7f080284;
    public static final int icon_user_default = 0x7f080285;
    public static final int icon_videolock_fail = 0x7f080286;
    public static final int icon_videolock_tips = 0x7f080287;
    public static final int icon_vline = 0x7f080288;
    public static final int icon_watch = 0x7f080289;
    public static final int icon_workout_adjust = 0x7f08028a;
    public static final int image_bell = 0x7f08028b;
    public static final int img_30day_belly = 0x7f08028c;
    public static final int img_30day_butt = 0x7f08028d;
    public static final int img_30day_lose = 0x7f08028e;
    public static final int img_30day_muscle = 0x7f08028f;
    public static final int img_adjust_fail = 0x7f080290;
    public static final int img_doublechin = 0x7f080291;
    public static final int img_drinkbg = 0x7f080292;
    public static final int img_google_drive = 0x7f080293;
    public static final int img_quit = 0x7f080294;
    public static final int img_ready = 0x7f080295;
    public static final int img_recent_empty = 0x7f080296;
    public static final int img_report_drink = 0x7f080297;
    public static final int img_slimdownface = 0x7f080298;
    public static final int info_pager_pointer_selected = 0x7f080299;
    public static final int info_pager_pointer_unselected = 0x7f08029a;
    public static final int intro_bg = 0x7f08029b;
    public static final int item_divider = 0x7f08029c;
    public static final int lib_dialog_button_bg = 0x7f08029d;
    public static final int lib_rate_button_bg = 0x7f08029e;
    public static final int lib_rate_dialog_bg = 0x7f08029f;
    public static final int lib_rate_dialog_bg_dark = 0x7f0802a0;
    /**
     * The six emoji star fields are contiguous from 0x7f0802a1 to 0x7f0802a6, so
     * lib_rate_emoji_star_0 plus 5 gives lib_rate_emoji_star_5. This holds only because the
     * suffixes stay single digits; adding a _10 would place it between _1 and _2 and shift every
     * later star.
     */
    public static final int lib_rate_emoji_star_0 = 0x7f0802a1;
    public static final int lib_rate_emoji_star_1 = 0x7f0802a2;
    public static final int lib_rate_emoji_star_2 = 0x7f0802a3;
    public static final int lib_rate_emoji_star_3 = 0x7f0802a4;
    public static final int lib_rate_emoji_star_4 = 0x7f0802a5;
    public static final int lib_rate_emoji_star_5 = 0x7f0802a6;
    public static final int lib_rate_five_star_arrow = 0x7f0802a7;
    public static final int lib_rate_shining_right = 0x7f0802a8;
    public static final int lib_rate_star = 0x7f0802a9;
    public static final int lib_rate_star_on = 0x7f0802aa;
    public static final int likebutton_ic_not_yet_prise = 0x7f0802ab;
    public static final int likebutton_ic_prised = 0x7f0802ac;
    public static final int lottie_player_img_mask = 0x7f0802ad;
    public static final int low_impact = 0x7f0802ae;
    public static final int lw_bg_home_ad = 0x7f0802af;
    public static final int lw_bg_item_level_list_current = 0x7f0802b0;
    public static final int lw_bg_item_level_list_normal = 0x7f0802b1;
    public static final int lw_progressbar = 0x7f0802b2;
    public static final int lw_progressbar_orange = 0x7f0802b3;
    public static final int mask_list_bottom_left = 0x7f0802b4;
    public static final int mask_list_bottom_right = 0x7f0802b5;
    public static final int mask_list_top_left = 0x7f0802b6;
    public static final int mask_list_top_right = 0x7f0802b7;
    public static final int material_btn_add = 0x7f0802b8;
    public static final int material_btn_sub = 0x7f0802b9;
    /**
     * material_shadow_z3 and its _xhdpi and _xxhdpi forms are three separate ids, 0x7f0802ba to
     * 0x7f0802bc. Since the density words are part of each field name rather than a shared name,
     * the platform will not pick among them by screen; the caller names the one it wants.
     */
    public static final int material_shadow_z3 = 0x7f0802ba;
    public static final int material_shadow_z3_xhdpi = 0x7f0802bb;
    public static final int material_shadow_z3_xxhdpi = 0x7f0802bc;
    public static final int mtrl_snackbar_background = 0x7f0802bd;
    public static final int mtrl_tabs_default_indicator = 0x7f0802be;
    public static final int navigation_empty_icon = 0x7f0802bf;
    public static final int noads = 0x7f0802c0;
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
     * The part_ fields run alphabetically from 0x7f0802cd to 0x7f0802d5, which puts part_default
     * in the middle, between part_butt and part_face. The first or last id of the run is therefore
     * not the default; code wanting it must name part_default.
     */
    public static final int part_abs = 0x7f0802cd;
    public static final int part_arm_shoulder = 0x7f0802ce;
    public static final int part_back = 0x7f0802cf;
    public static final int part_breast = 0x7f0802d0;
    public static final int part_butt = 0x7f0802d1;
    public static final int part_default = 0x7f0802d2;
    public static final int part_face = 0x7f0802d3;
    public static final int part_fullbody = 0x7f0802d4;
    public static final int part_leg = 0x7f0802d5;
    public static final int pause_bg = 0x7f0802d6;
    public static final int pro_coach = 0x7f0802d7;
    public static final int progress_do_action_progressbar = 0x7f0802d8;
    public static final int progress_drawable = 0x7f0802d9;
    public static final int progressbar_do_action = 0x7f0802da;
    public static final int progressbar_main_color_wide = 0x7f0802db;
    public static final int q4 = 0x7f0802dc;
    public static final int q5 = 0x7f0802dd;
    public static final int q6 = 0x7f0802de;
    public static final int q7 = 0x7f0802df;
    public static final int q8 = 0x7f0802e0;
    public static final int q9 = 0x7f0802e1;
    public static final int qa = 0x7f0802e2;
    public static final int qb = 0x7f0802e3;
    public static final int qc = 0x7f0802e4;
    public static final int qd = 0x7f0802e5;
    public static final int qe = 0x7f0802e6;
    public static final int qf = 0x7f0802e7;
    public static final int qg = 0x7f0802e8;
    public static final int qh = 0x7f0802e9;
    public static final int qi = 0x7f0802ea;
    public static final int qj = 0x7f0802eb;
    public static final int qk = 0x7f0802ec;
    public static final int ql = 0x7f0802ed;
    public static final int qm = 0x7f0802ee;
    public static final int qn = 0x7f0802ef;
    public static final int qo = 0x7f0802f0;
    public static final int qp = 0x7f0802f1;
    public static final int quit_icon = 0x7f0802f2;
    public static final int ready_button_bg = 0x7f0802f3;
    public static final int recycler_line_divider = 0x7f0802f4;
    public static final int report_head_bg = 0x7f0802f5;
    public static final int report_top_tab_bg = 0x7f0802f6;
    public static final int rest_ad_bg = 0x7f0802f7;
    public static final int rest_ad_black_bg = 0x7f0802f8;
    /**
     * rest_bg 0x7f0802f9 and rest_bg_v2 0x7f0802fa come before result_bg 0x7f0802fb because t
     * sorts before u at the fourth character, so the _v2 form of one name and the base of the next
     * are neighbours.
     */
    public static final int rest_bg = 0x7f0802f9;
    public static final int rest_bg_v2 = 0x7f0802fa;
    public static final int result_bg = 0x7f0802fb;
    public static final int result_bg_v2 = 0x7f0802fc;
    public static final int round_corner = 0x7f0802fd;
    public static final int round_dialog_bg = 0x7f0802fe;
    public static final int round_dislike_bg_normal = 0x7f0802ff;
    public static final int round_dislike_edit = 0x7f080300;
    public static final int round_dislike_edit_bg = 0x7f080301;
    public static final int round_rect_bg_checked = 0x7f080302;
    public static final int round_rect_bg_normal = 0x7f080303;
    public static final int rp_bg_blue_btn = 0x7f080304;
    public static final int rp_bg_result_item = 0x7f080305;
    public static final int rp_bg_set_goal_btn = 0x7f080306;
    public static final int rp_bg_unit = 0x7f080307;
    public static final int rp_bg_unit_on = 0x7f080308;
    public static final int rp_bg_unit_selected = 0x7f080309;
    public static final int rp_bg_unit_un_selected = 0x7f08030a;
    public static final int rp_btn_next_bg = 0x7f08030b;
    public static final int rp_complete_bg = 0x7f08030c;
    public static final int rp_complete_cup = 0x7f08030d;
    public static final int rp_dialog_material_background_light = 0x7f08030e;
    public static final int rp_do_again_button_bg = 0x7f08030f;
    public static final int rp_feel_level_checkbox = 0x7f080310;
    public static final int rp_feel_level_checked = 0x7f080311;
    public static final int rp_feel_level_unchecked = 0x7f080312;
    public static final int rp_ic_add_orange = 0x7f080313;
    public static final int rp_ic_arrow_down_orange = 0x7f080314;
    public static final int rp_ic_arrow_up_orange = 0x7f080315;
    public static final int rp_ic_bmi_orange = 0x7f080316;
    public static final int rp_ic_congratulations = 0x7f080317;
    public static final int rp_ic_edit_orange = 0x7f080318;
    public static final int rp_ic_reminder_orange = 0x7f080319;
    public static final int rp_ic_share_black = 0x7f08031a;
    public static final int rp_ic_weight_orange = 0x7f08031b;
    public static final int rp_icon_gender_off = 0x7f08031c;
    public static final int rp_icon_gender_on = 0x7f08031d;
    public static final int rp_icon_google_fit = 0x7f08031e;
    public static final int rp_icon_reminder = 0x7f08031f;
    public static final int rp_icon_weight = 0x7f080320;
    public static final int rp_pic_exercise_complete = 0x7f080321;
    public static final int rp_share_button_bg = 0x7f080322;
    public static final int rp_time_picker_divider = 0x7f080323;
    public static final int seeu_bg_v1 = 0x7f080324;
    public static final int setting_rest = 0x7f080325;
    public static final int setting_selector = 0x7f080326;
    public static final int shadow = 0x7f080327;
    public static final int shadow_top = 0x7f080328;
    public static final int shape_number_picker_overlay_down = 0x7f080329;
    public static final int shape_number_picker_overlay_up = 0x7f08032a;
    public static final int sore_tips_icon = 0x7f08032b;
    /**
     * splash_bg 0x7f08032c and splash_bg_v1 0x7f08032d are separate ids, and the base name sorts
     * first because it is a prefix of the other.
     */
    public static final int splash_bg = 0x7f08032c;
    public static final int splash_bg_v1 = 0x7f08032d;
    public static final int splash_line = 0x7f08032e;
    public static final int splash_text_lose = 0x7f08032f;
    public static final int splash_text_weight = 0x7f080330;
    /**
     * The tab_ fields show the prefix rule again: tab_me at 0x7f080333 comes directly before
     * tab_meal at 0x7f080334, since the shorter string sorts first when one is the start of the
     * other.
     */
    public static final int tab_dis = 0x7f080331;
    public static final int tab_indicator = 0x7f080332;
    public static final int tab_me = 0x7f080333;
    public static final int tab_meal = 0x7f080334;
    public static final int tab_report = 0x7f080335;
    public static final int tab_training = 0x7f080336;
    /**
     * The td_ fields form one run from 0x7f080337 through 0x7f080341, 11 ids, all sorted on their
     * full names.
     */
    public static final int td_bg_ad_button = 0x7f080337;
    public static final int td_ic_coach_tip_gray = 0x7f080338;
    public static final int td_ic_fab_next2 = 0x7f080339;
    public static final int td_ic_folder_white_24dp = 0x7f08033a;
    public static final int td_ic_info_outline_white_36dp = 0x7f08033b;
    public static final int td_ic_sound_gray = 0x7f08033c;
    public static final int td_ic_voice_guide_gray = 0x7f08033d;
    public static final int td_progressbar = 0x7f08033e;
    public static final int td_sign_ad_blue = 0x7f08033f;
    public static final int td_sign_ad_green = 0x7f080340;
    public static final int td_time_picker_divider = 0x7f080341;
    public static final int tooltip_frame_dark = 0x7f080342;
    public static final int tooltip_frame_light = 0x7f080343;
    public static final int top_progressbar = 0x7f080344;
    public static final int tts_bg_btn = 0x7f080345;
    public static final int tts_bg_btn_ripple = 0x7f080346;
    public static final int tts_bg_btn_stroke = 0x7f080347;
    public static final int tts_bg_btn_stroke_ripple = 0x7f080348;
    public static final int tts_bg_solid_grayfa_r12 = 0x7f080349;
    public static final int tts_bg_top_round = 0x7f08034a;
    public static final int ttslib_dialog_material_background_light = 0x7f08034b;
    public static final int vector_ic_btn_refresh = 0x7f08034c;
    public static final int video_mask = 0x7f08034d;
    public static final int week_calendar_bg = 0x7f08034e;
    public static final int weight_chart = 0x7f08034f;
    public static final int weight_chart_fill_gradient = 0x7f080350;
    public static final int weight_chart_fill_gradient_blue = 0x7f080351;
    public static final int widget_general_row_selector = 0x7f080352;
    public static final int workout_arrow = 0x7f080353;
    public static final int workout_button_bg = 0x7f080354;
    public static final int workout_list_search_view_bg = 0x7f080355;
    public static final int workouts = 0x7f080356;
    public static final int workouttype_button_bg = 0x7f080357;
    /**
     * The wp_ fields make up the longest late run, 0x7f080358 through 0x7f080380, 41 ids. Any new
     * name sorting inside it would push every later value up by one, including the whole wt_ run
     * after it.
     */
    public static final int wp_action_bg_seperator = 0x7f080358;
    public static final int wp_bg_btn_add_rest_time = 0x7f080359;
    public static final int wp_bg_btn_add_rest_time_ripple = 0x7f08035a;
    public static final int wp_bg_debug_tip = 0x7f08035b;
    public static final int wp_bg_exercise_finish_btn = 0x7f08035c;
    public static final int wp_bg_exercise_rest = 0x7f08035d;
    public static final int wp_bg_exit_dialog = 0x7f08035e;
    public static final int wp_bg_exit_dialog_continute_btn = 0x7f08035f;
    public static final int wp_bg_exit_dialog_quit_btn = 0x7f080360;
    public static final int wp_bg_watch_video_btn = 0x7f080361;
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
     * The five swipe arrows are contiguous, 0x7f08037a to 0x7f08037e, so wp_swipearrow1 plus n
     * minus 1 gives arrow n for n from 1 to 5. wp_swipearrowlist follows at 0x7f08037f because the
     * letter l sorts above every digit.
     */
    public static final int wp_swipearrow1 = 0x7f08037a;
    public static final int wp_swipearrow2 = 0x7f08037b;
    public static final int wp_swipearrow3 = 0x7f08037c;
    public static final int wp_swipearrow4 = 0x7f08037d;
    public static final int wp_swipearrow5 = 0x7f08037e;
    public static final int wp_swipearrowlist = 0x7f08037f;
    public static final int wp_top_progressbar = 0x7f080380;
    /**
     * The wt_ fields close the class with 26 ids, 0x7f080381 through 0x7f08039a. Because ids
     * follow sorted order, a stored raw number names a different drawable as soon as the set of
     * names changes; Resources.getResourceEntryName can turn an id back into its name when a value
     * must outlive such a change.
     */
    public static final int wt_alert_bg = 0x7f080381;
    public static final int wt_alert_bg_wave = 0x7f080382;
    public static final int wt_alert_drink_btn_bg = 0x7f080383;
    /**
     * The auto, mute and turn_off pictures each come as a _normal and _selected pair on adjacent
     * ids, such as 0x7f080384 and 0x7f080385 for auto. The three _selector fields at 0x7f080392 to
     * 0x7f080394 are ids of their own, distinct from the state pictures they sit near.
     */
    public static final int wt_auto_normal = 0x7f080384;
    public static final int wt_auto_selected = 0x7f080385;
    public static final int wt_dialog_close = 0x7f080386;
    public static final int wt_done_btn_shape = 0x7f080387;
    public static final int wt_drink_icon = 0x7f080388;
    public static final int wt_drink_image = 0x7f080389;
    public static final int wt_drink_progress_completed = 0x7f08038a;
    public static final int wt_drink_progress_icon_normal = 0x7f08038b;
    public static final int wt_home_progress_icon = 0x7f08038c;
    public static final int wt_locked_btn_shape = 0x7f08038d;
    public static final int wt_mute_normal = 0x7f08038e;
    public static final int wt_mute_selected = 0x7f08038f;
    public static final int wt_notification_btn_shape = 0x7f080390;
    public static final int wt_notification_drink = 0x7f080391;
    public static final int wt_setting_dialog_auto_selector = 0x7f080392;
    public static final int wt_setting_dialog_mute_selector = 0x7f080393;
    public static final int wt_setting_dialog_off_selector = 0x7f080394;
    public static final int wt_turn_off_normal = 0x7f080395;
    public static final int wt_turn_off_selected = 0x7f080396;
    public static final int wt_unlock_btn_shape = 0x7f080397;
    public static final int wt_unlock_btn_stroke = 0x7f080398;
    public static final int wt_unlock_wave_progress = 0x7f080399;
    /**
     * wt_water_in_text holds the highest value in the class, 0x7f08039a, so every field here lies
     * between 0x7f08000a and this one inclusive, and a value outside that range is none of them.
     */
    public static final int wt_water_in_text = 0x7f08039a;

    /**
     * Declaring a constructor stops the compiler from supplying a public default one, and making
     * it private means an expression such as new R$drawable() compiles only inside this class
     * body, which never uses one. The empty body matters only because its presence is what blocks
     * outside construction.
     */
    private R$drawable() {
    }
}
