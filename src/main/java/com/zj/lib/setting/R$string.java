/*
 * Maps string resource names to the int identifiers that Android code passes to lookups such as
 * getString or setText, so callers refer to text by a named constant instead of a literal.
 */
package com.zj.lib.setting;

/**
 * Final, with only static final int fields, so each value is a compile-time constant that can be
 * inlined into calling code and used in switch cases; the class holds no state and needs no call
 * order.
 */
public final class R$string {
  /**
   * Entries prefixed abc_ cover labels and descriptions for action bars, menus, shortcuts, search
   * views and share providers; their values rise by exactly one per line through this block, with
   * no gaps.
   */
  public static final int abc_action_bar_home_description = 0x7f110003;
  public static final int abc_action_bar_up_description = 0x7f110004;
  public static final int abc_action_menu_overflow_description = 0x7f110005;
  public static final int abc_action_mode_done = 0x7f110006;
  public static final int abc_activity_chooser_view_see_all = 0x7f110007;
  public static final int abc_activitychooserview_choose_application = 0x7f110008;
  public static final int abc_capital_off = 0x7f110009;
  public static final int abc_capital_on = 0x7f11000a;
  public static final int abc_font_family_body_1_material = 0x7f11000b;
  public static final int abc_font_family_body_2_material = 0x7f11000c;
  public static final int abc_font_family_button_material = 0x7f11000d;
  public static final int abc_font_family_caption_material = 0x7f11000e;
  public static final int abc_font_family_display_1_material = 0x7f11000f;
  public static final int abc_font_family_display_2_material = 0x7f110010;
  public static final int abc_font_family_display_3_material = 0x7f110011;
  public static final int abc_font_family_display_4_material = 0x7f110012;
  public static final int abc_font_family_headline_material = 0x7f110013;
  public static final int abc_font_family_menu_material = 0x7f110014;
  public static final int abc_font_family_subhead_material = 0x7f110015;
  public static final int abc_font_family_title_material = 0x7f110016;
  public static final int abc_menu_alt_shortcut_label = 0x7f110017;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f110018;
  public static final int abc_menu_delete_shortcut_label = 0x7f110019;
  public static final int abc_menu_enter_shortcut_label = 0x7f11001a;
  public static final int abc_menu_function_shortcut_label = 0x7f11001b;
  public static final int abc_menu_meta_shortcut_label = 0x7f11001c;
  public static final int abc_menu_shift_shortcut_label = 0x7f11001d;
  public static final int abc_menu_space_shortcut_label = 0x7f11001e;
  public static final int abc_menu_sym_shortcut_label = 0x7f11001f;
  public static final int abc_prepend_shortcut_label = 0x7f110020;
  public static final int abc_search_hint = 0x7f110021;
  public static final int abc_searchview_description_clear = 0x7f110022;
  public static final int abc_searchview_description_query = 0x7f110023;
  public static final int abc_searchview_description_search = 0x7f110024;
  public static final int abc_searchview_description_submit = 0x7f110025;
  public static final int abc_searchview_description_voice = 0x7f110026;
  public static final int abc_shareactionprovider_share_with = 0x7f110027;
  public static final int abc_shareactionprovider_share_with_application = 0x7f110028;
  public static final int abc_toolbar_collapse_description = 0x7f110029;
  /**
   * The last three entries are not contiguous with the block above or with each other, so no code
   * should derive an identifier from a neighbour by adding an offset.
   */
  public static final int app_name = 0x7f110044;
  public static final int search_menu_title = 0x7f11025a;
  public static final int status_bar_notification_info_overflow = 0x7f11027b;

  /**
   * The private constructor stops instantiation, so the class is reached only through its static
   * fields.
   */
  private R$string() {}
}
