/*
 * Maps drawable names to the int IDs that Android resource lookups expect, as in a call like
 * setImageResource(R$drawable.icon_user_default). The class holds nothing but static final int
 * constants, so there is no state to share and no call order to respect. Each constant is a
 * compile-time constant, so Java copies its value into every caller, and a changed number here
 * reaches a caller only once that caller is rebuilt. Every value starts with 0x7f08, and the
 * values rise as the names go in alphabetical order.
 */
package com.zaldadex.workout.loginui;

/**
 * Final with a private constructor, so it is never instantiated or subclassed, and callers only
 * ever read its static fields.
 */
public final class R$drawable {
  /**
   * The lowest ID is 0x7f08000a; the values 0x7f080000 to 0x7f080009 do not appear in this class,
   * so no loop over these IDs should start from the 0x7f080000 base.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08000a;

  public static final int abc_action_bar_item_background_material = 0x7f08000b;

  public static final int abc_btn_borderless_material = 0x7f08000c;

  public static final int abc_btn_check_material = 0x7f08000d;

  /**
   * The 000 and 015 entries get neighbouring IDs, 0x7f08000e and 0x7f08000f; the digits inside a
   * name have no bearing on its ID, which follows only from where the name sorts.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000e;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000f;

  public static final int abc_btn_colored_material = 0x7f080010;

  public static final int abc_btn_default_mtrl_shape = 0x7f080011;

  public static final int abc_btn_radio_material = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;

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

  /**
   * A long name changes nothing: this entry still takes the next slot, 0x7f080038, one above
   * abc_list_pressed_holo_light.
   */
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

  /**
   * abc_text_cursor_material sorts before the abc_text_select_ entries because 'c' precedes 's',
   * which is why the six handle entries follow in order from 0x7f080052 to 0x7f080057.
   */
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

  /**
   * Here the sequence jumps from 0x7f08005d to 0x7f080064 and skips six values, so code that walks
   * a range of IDs must not treat every number between two constants as a drawable of this class.
   */
  public static final int ad_bg_full_loading_dialog = 0x7f080064;

  public static final int ad_browser_progressbar = 0x7f080065;

  public static final int ad_consent_dialog_background = 0x7f080066;

  public static final int ad_consent_dialog_background_dark = 0x7f080067;

  public static final int ad_consent_dialog_btn_background = 0x7f080068;

  public static final int ad_consent_dialog_btn_background_dark = 0x7f080069;

  /**
   * The jump from 0x7f080069 to 0x7f08006b leaves 0x7f08006a out, another reason not to derive one
   * ID from another by arithmetic.
   */
  public static final int ad_mark = 0x7f08006b;

  public static final int ad_native_banner_background = 0x7f08006c;

  public static final int ad_native_bunner_btn_background = 0x7f08006d;

  public static final int ad_native_card_btn_background = 0x7f08006e;

  /**
   * Four values are skipped after 0x7f08006e; IDs must be matched by equality with these
   * constants, not by position or offset.
   */
  public static final int avd_hide_password = 0x7f080073;

  public static final int avd_show_password = 0x7f080074;

  public static final int bg_btn_facebook = 0x7f080084;

  /**
   * A button drawable and its _ripple counterpart take adjacent IDs, 0x7f080084 and 0x7f080085,
   * only because their names sort next to each other; code choosing one at runtime should still
   * name the constant rather than add 1.
   */
  public static final int bg_btn_facebook_ripple = 0x7f080085;

  public static final int bg_login_dialog = 0x7f0800af;

  public static final int bg_picker_bottom_sheet = 0x7f0800b7;

  public static final int bg_picker_btn_negative = 0x7f0800b8;

  public static final int bg_picker_btn_negative_ripple = 0x7f0800b9;

  public static final int bg_picker_btn_positive = 0x7f0800ba;

  public static final int bg_picker_btn_positive_ripple = 0x7f0800bb;

  /**
   * The largest gap in the first half of the class comes before this entry: 0xf3 minus 0xbb is
   * 0x38, so 55 values fall between bg_picker_btn_positive_ripple and here.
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
   * Every value in this class is non-zero, so none can be confused with 0, which Android resource
   * APIs treat as meaning no resource.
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

  /**
   * 0x7f080122 follows 0x7f080118 and skips nine values; the next block again continues in name
   * order.
   */
  public static final int design_bottom_navigation_item_background = 0x7f080122;

  public static final int design_fab_background = 0x7f080123;

  public static final int design_ic_visibility = 0x7f080124;

  public static final int design_ic_visibility_off = 0x7f080125;

  public static final int design_password_eye = 0x7f080126;

  public static final int design_snackbar_background = 0x7f080127;

  /**
   * After 0x7f080127 the sequence resumes at 0x7f080167, a jump of 0x40 that leaves 63 values out.
   */
  public static final int googleg_disabled_color_18 = 0x7f080167;

  public static final int googleg_standard_color_18 = 0x7f080168;

  public static final int ic_close_gray = 0x7f08018f;

  public static final int ic_mtrl_chip_checked_black = 0x7f0801d6;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0801d7;

  public static final int ic_mtrl_chip_close_circle = 0x7f0801d8;

  public static final int ic_sync_problem = 0x7f080205;

  /**
   * From 0x7f080205 to 0x7f080267 is 0x62, so 97 values are skipped before this run of seven
   * consecutive IDs, 0x7f080267 through 0x7f08026d.
   */
  public static final int icon_login_backup = 0x7f080267;

  public static final int icon_login_facebook = 0x7f080268;

  public static final int icon_login_facebook_r = 0x7f080269;

  public static final int icon_login_google = 0x7f08026a;

  public static final int icon_login_google_r = 0x7f08026b;

  public static final int icon_login_rectdown = 0x7f08026c;

  public static final int icon_login_synchronizing = 0x7f08026d;

  /**
   * 0x7f080285 follows 0x7f08026d and skips 23 values, so a hard-coded number in that range would
   * not match any drawable declared here.
   */
  public static final int icon_user_default = 0x7f080285;

  public static final int mtrl_snackbar_background = 0x7f0802bd;

  public static final int mtrl_tabs_default_indicator = 0x7f0802be;

  public static final int navigation_empty_icon = 0x7f0802bf;

  /**
   * 0x7f0802c0 is skipped after navigation_empty_icon; from here eleven entries run without gaps
   * to 0x7f0802cb, and notify_panel_notification_icon_bg then takes 0x7f0802cc because "notify"
   * sorts after "notification".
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
   * The widest gap in the class sits here: 0x342 minus 0x2cc is 0x76, so 117 values separate
   * notify_panel_notification_icon_bg from this entry.
   */
  public static final int tooltip_frame_dark = 0x7f080342;

  public static final int tooltip_frame_light = 0x7f080343;

  /**
   * The last and highest ID, 0x7f080352, skips 14 values after tooltip_frame_light; from
   * 0x7f08000a to here lie 841 possible values, yet the class declares only 181 constants.
   */
  public static final int widget_general_row_selector = 0x7f080352;

  /**
   * Private so that static field reads are the only way in; the constructor has an empty body and
   * nothing in the class calls it.
   */
  private R$drawable() {
  }
}
