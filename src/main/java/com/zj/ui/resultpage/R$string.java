/*
 * Holds integer identifiers for text and font resources as public static final int constants, and
 * nothing else, so callers only read its fields by name. Each field is a constant expression of a
 * primitive type, so Java copies its value into any class that reads it when that class is
 * compiled. Changing a number here has no effect on such callers until they are compiled again.
 * The fields fall into a shared block of general names and a block prefixed rp_ below the marker
 * comment.
 */
package com.zj.ui.resultpage;

/**
 * 系统的字符串等所使用的资源文件
 */
public final class R$string {

   /**
    * This field is separate from the common_..._install_* entries further down, and the values
    * differ, 2131820879 here against 2131820689 for the install button, so a caller must name the
    * exact field it wants.
    */
   public static final int install =  2131820879;

   /**
    * Private and empty, and the class is final, so no object or subclass of this holder can exist
    * and every access goes through the static fields.
    */
   private R$string() {
   }

   /**
    * Where a field is declared does not affect its value: ad_consent_dialog_title is declared
    * after install yet holds the smaller number, 2131820596 against 2131820879.
    */
   public static final int ad_consent_dialog_title  = 2131820596;

   public static final int files_path_core_ad  = 2131820825;

   public static final int app_name  = 2131820612;

   public static final int ad_consent_tip  = 2131820597;

   public static final int ad_continue  = 2131820598;
   public static final int ad_privacy_policy  = 2131820600;
   public static final int ad_showing_ads  = 2131820601;

   /**
    * The four roboto_ values are consecutive, 2131821073 through 2131821076, in the alphabetical
    * order of their suffixes: condensed, light, medium, regular.
    */
   public static final int roboto_condensed  = 2131821073;
   public static final int roboto_light       = 2131821074;
   public static final int roboto_medium      = 2131821075;
   public static final int roboto_regular     = 2131821076;

    /**
     * This block is not sorted by value. abc_search_hint, at 2131820577, is declared before
     * abc_menu_alt_shortcut_label, at 2131820567, so finding a neighbouring id means searching the
     * whole list rather than reading down it.
     */
    public static final int abc_search_hint                                     = 2131820577;
    public static final int abc_menu_alt_shortcut_label                         = 2131820567;
    public static final int abc_menu_ctrl_shortcut_label                        = 2131820568;
    public static final int abc_menu_delete_shortcut_label                      = 2131820569;
    public static final int abc_menu_enter_shortcut_label                       = 2131820570;
    public static final int abc_menu_function_shortcut_label                    = 2131820571;
    public static final int abc_menu_meta_shortcut_label                        = 2131820572;
    public static final int abc_menu_shift_shortcut_label                       = 2131820573;
    public static final int abc_menu_space_shortcut_label                       = 2131820574;
    public static final int abc_menu_sym_shortcut_label                         = 2131820575;
    public static final int abc_prepend_shortcut_label                          = 2131820576;
    public static final int abc_searchview_description_clear                    = 2131820578;
    public static final int abc_searchview_description_query                    = 2131820579;
    public static final int abc_searchview_description_search                   = 2131820580;
    public static final int abc_searchview_description_submit                   = 2131820581;
    public static final int abc_searchview_description_voice                    = 2131820582;
    /**
     * The longer name share_with_application holds the larger value, 2131820584, and share_with
     * holds 2131820583, which follows name order rather than declaration order.
     */
    public static final int abc_shareactionprovider_share_with_application      = 2131820584;
    public static final int abc_shareactionprovider_share_with                  = 2131820583;
    public static final int abc_toolbar_collapse_description                    = 2131820585;
    public static final int search_menu_title                                   = 2131821146;
    public static final int status_bar_notification_info_overflow               = 2131821179;
    public static final int abc_action_bar_home_description                     = 2131820547;
    public static final int abc_action_bar_up_description                       = 2131820548;
    public static final int abc_action_menu_overflow_description                = 2131820549;
    public static final int abc_action_mode_done                                = 2131820550;
    public static final int abc_activity_chooser_view_see_all                   = 2131820551;
    public static final int abc_activitychooserview_choose_application          = 2131820552;
    public static final int abc_capital_off                                     = 2131820553;
    public static final int abc_capital_on                                      = 2131820554;
    public static final int abc_font_family_body_1_material                     = 2131820555;
    public static final int abc_font_family_body_2_material                     = 2131820556;
    public static final int abc_font_family_button_material                     = 2131820557;
    public static final int abc_font_family_caption_material                    = 2131820558;
    public static final int abc_font_family_display_1_material                  = 2131820559;
    public static final int abc_font_family_display_2_material                  = 2131820560;
    public static final int abc_font_family_display_3_material                  = 2131820561;
    public static final int abc_font_family_display_4_material                  = 2131820562;
    public static final int abc_font_family_headline_material                   = 2131820563;
    public static final int abc_font_family_menu_material                       = 2131820564;
    public static final int abc_font_family_subhead_material                    = 2131820565;
    public static final int abc_font_family_title_material                      = 2131820566;
    /**
     * The common_ entries are plain ints like every other field, and the type does not tie a field
     * to the kind of text it names, so passing the wrong constant still compiles.
     */
    public static final int common_google_play_services_unknown_issue           = 2131820694;
    public static final int common_google_play_services_notification_channel_name          = 2131820692;
    public static final int common_google_play_services_notification_ticker     = 2131820693;
    public static final int common_google_play_services_unsupported_text        = 2131820695;
    public static final int common_google_play_services_update_button           = 2131820696;
    public static final int common_google_play_services_update_text             = 2131820697;
    public static final int common_google_play_services_update_title            = 2131820698;
    public static final int common_google_play_services_updating_text           = 2131820699;
    public static final int common_google_play_services_wear_update_text        = 2131820700;
    public static final int common_open_on_phone                                = 2131820701;
    public static final int common_signin_button_text                           = 2131820703;
    public static final int common_signin_button_text_long                      = 2131820704;
    public static final int common_google_play_services_install_button          = 2131820689;
    public static final int common_google_play_services_install_text            = 2131820690;
    public static final int common_google_play_services_install_title           = 2131820691;
    public static final int common_google_play_services_enable_button           = 2131820686;
    public static final int common_google_play_services_enable_text             = 2131820687;
    public static final int common_google_play_services_enable_title            = 2131820688;

    //------------------------------------下面为resultpage独有的资源-------------------




    public static final int rp_notelist_height          = 2131821118;
    /**
     * Like the height entry just above, these form a consecutive pair, 2131821118 and 2131821119.
     */
    public static final int rp_notelist_weight          = 2131821119;
    /**
     * In the rp_ block, values follow the ASCII order of the names. rp_CANCEL, at 2131821077,
     * sorts before rp_bmi, at 2131821078, because an uppercase letter precedes any lowercase one.
     * rp_bmi_unit, at 2131821085, comes before rp_bmi_unit_only, at 2131821086, because it is the
     * shorter prefix.
     */
    public static final int rp_bmi                 = 2131821078;










    public static final int rp_feedback = 2131821103;

    /**
     * rp_male, at 2131821116, and rp_female, at 2131821104, are not adjacent, so neither can be
     * reached from the other by adding an offset.
     */
    public static final int rp_male = 2131821116;
    public static final int rp_female = 2131821104;




    public static final int rp_input_height_hint = 2131821112;



    public static final int rp_year_of_birth = 2131821132;
    public static final int rp_date_of_birth = 2131821095;




    public static final int rp_syn_with_google_fit = 2131821129;

    /**
     * The five unit fields are unrelated in value; cm, at 2131821092, lies well apart from in, at
     * 2131821110, and ft, at 2131821105. Each unit therefore needs its own field rather than a
     * base plus an index.
     */
    public static final int rp_in                  = 2131821110;
    public static final int rp_ft                  = 2131821105;
    public static final int rp_cm                  = 2131821092;
    public static final int rp_lb                  = 2131821115;
    public static final int rp_kg                  = 2131821114;

    public static final int rp_kcal                  = 2131821113;
    public static final int rp_congratulations                  = 2131821094;
    public static final int rp_calories_burned                  = 2131821091;

    public static final int rp_easy                  = 2131821097;

    public static final int rp_exhausted                  = 2131821102;
    public static final int rp_result                  = 2131821124;
    public static final int rp_calorie                  = 2131821090;

    public static final int rp_edit                  = 2131821098;

    public static final int rp_i_feel                  = 2131821109;
    public static final int rp_cal_hint                  = 2131821089;
    public static final int rp_set_reminder                  = 2131821126;

    public static final int rp_previous                  = 2131821121;
    public static final int rp_next                  = 2131821117;

    /**
     * Singular and plural wording are two separate constants, 2131821100 and 2131821101, rather
     * than one entry, so each form has its own id.
     */
    public static final int rp_exercise                  = 2131821100;
    public static final int rp_exercises                  = 2131821101;
    public static final int rp_complete                  = 2131821093;
    public static final int rp_repetitions                  = 2131821123;
    public static final int rp_pause_low                  = 2131821120;
    public static final int rp_show                  = 2131821128;
    public static final int rp_hide                  = 2131821108;


    public static final int rp_tip_action_done                  = 2131821130;

    /**
     * The two _invalid fields are far apart, 2131821107 for height and 2131821131 for weight,
     * because values follow name order rather than meaning.
     */
    public static final int rp_height_invalid                  = 2131821107;
    public static final int rp_weight_invalid                  = 2131821131;

    public static final int rp_gender                  = 2131821106;

    public static final int rp_save                  = 2131821125;

    /**
     * rp_bmi_unit and rp_bmi_unit_only share a prefix but are distinct ids. Swapping one for the
     * other still compiles, because both are int.
     */
    public static final int rp_bmi_unit                  = 2131821085;

    public static final int rp_input_calories_hint                  = 2131821111;

    public static final int rp_bmi_unit_only                  = 2131821086;

    /**
     * Declared order here does not match value order. rp_bmi_healthy_weight has the smallest
     * value, 2131821079, and rp_bmi_very_severely_underweight the largest, 2131821088, so no
     * numeric range over these fields can stand for a weight class.
     */
    public static final int rp_bmi_severely_underweight                  = 2131821083;
    public static final int rp_bmi_underweight                  = 2131821084;
    public static final int rp_bmi_healthy_weight                  = 2131821079;
    public static final int rp_bmi_overweight                  = 2131821081;
    public static final int rp_bmi_moderately_obese                  = 2131821080;
    public static final int rp_bmi_severely_obese                  = 2131821082;
    public static final int rp_bmi_very_severely_obese                  = 2131821087;
    /**
     * Though declared last, this field sorts after very_severely_obese by name, which is why its
     * value, 2131821088, is one above that field's 2131821087.
     */
    public static final int rp_bmi_very_severely_underweight                  = 2131821088;

    public static final int rp_duration                  = 2131821096;
    public static final int rp_share                  = 2131821127;
    /**
     * This is the only rp_ field with an uppercase part. Java names are case-sensitive, so
     * rp_cancel would not resolve to it.
     */
    public static final int rp_CANCEL                        = 2131821077;
    public static final int rp_end_restart_1                 = 2131821099;

    /**
     * Adding a field anywhere in the class needs only a new line, because neither the private
     * constructor nor any other field depends on how many fields there are.
     */
    public static final int rp_remind_time_setting = 2131821122;
}
