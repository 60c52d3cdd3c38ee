/*
 * Maps string names to fixed integer identifiers as a flat set of constants, with no state and no
 * behavior. Other code reads these fields to refer to a string entry by number, and nothing here
 * loads or checks the strings themselves.
 */
package com.cytevex.widget.viewpagerindicator;

/**
 * The class is final and holds only static members, so it serves purely as a namespace for the
 * constants below.
 */
public final class R$string {

  /**
   * A private constructor means the class cannot be instantiated or subclassed from outside, so
   * all access goes through the static fields.
   */
  private R$string() {
  }

  /**
   * Each field is a static final int with a constant initializer, so Java inlines its value into
   * any class that reads it. Changing a number here has no effect on callers that are already
   * compiled until they are recompiled. The abc_ values run one apart, from 2131820547 to
   * 2131820585.
   */
  public static final int abc_action_bar_home_description = 2131820547;
  public static final int abc_action_bar_up_description = 2131820548;
  public static final int abc_action_menu_overflow_description = 2131820549;
  public static final int abc_action_mode_done = 2131820550;
  public static final int abc_activity_chooser_view_see_all = 2131820551;
  public static final int abc_activitychooserview_choose_application = 2131820552;
  public static final int abc_capital_off = 2131820553;
  public static final int abc_capital_on = 2131820554;
  public static final int abc_font_family_body_1_material = 2131820555;
  public static final int abc_font_family_body_2_material = 2131820556;
  public static final int abc_font_family_button_material = 2131820557;
  public static final int abc_font_family_caption_material = 2131820558;
  public static final int abc_font_family_display_1_material = 2131820559;
  public static final int abc_font_family_display_2_material = 2131820560;
  public static final int abc_font_family_display_3_material = 2131820561;
  public static final int abc_font_family_display_4_material = 2131820562;
  public static final int abc_font_family_headline_material = 2131820563;
  public static final int abc_font_family_menu_material = 2131820564;
  public static final int abc_font_family_subhead_material = 2131820565;
  public static final int abc_font_family_title_material = 2131820566;
  public static final int abc_menu_alt_shortcut_label = 2131820567;
  public static final int abc_menu_ctrl_shortcut_label = 2131820568;
  public static final int abc_menu_delete_shortcut_label = 2131820569;
  public static final int abc_menu_enter_shortcut_label = 2131820570;
  public static final int abc_menu_function_shortcut_label = 2131820571;
  public static final int abc_menu_meta_shortcut_label = 2131820572;
  public static final int abc_menu_shift_shortcut_label = 2131820573;
  public static final int abc_menu_space_shortcut_label = 2131820574;
  public static final int abc_menu_sym_shortcut_label = 2131820575;
  public static final int abc_prepend_shortcut_label = 2131820576;
  public static final int abc_search_hint = 2131820577;
  public static final int abc_searchview_description_clear = 2131820578;
  public static final int abc_searchview_description_query = 2131820579;
  public static final int abc_searchview_description_search = 2131820580;
  public static final int abc_searchview_description_submit = 2131820581;
  public static final int abc_searchview_description_voice = 2131820582;
  public static final int abc_shareactionprovider_share_with = 2131820583;
  public static final int abc_shareactionprovider_share_with_application = 2131820584;
  public static final int abc_toolbar_collapse_description = 2131820585;
  /**
   * The values jump here, from 2131820585 to 2131820612, so identifiers are not contiguous and
   * must not be derived by offset from a neighboring field.
   */
  public static final int app_name = 2131820612;
  public static final int search_menu_title = 2131821146;
  public static final int status_bar_notification_info_overflow = 2131821179;
}
