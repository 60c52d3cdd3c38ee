package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.content.Context;

import unnamed.AbTestConfig;
import unnamed.bo0;
import unnamed.dp0;
import unnamed.lo0;
import unnamed.yn0;
import unnamed.yp0;

/**
 * Keeps the A/B group of each experiment in the "ABPref" store.
 */
public final class ABTestPref extends com.cylalor.kotpref.d {

  public static final ABTestPref instance = new ABTestPref();
  /**
   * Order matters: getters and setters index this array as 0 home banner, 1 exit card, 2 pay
   * price, 3 suggestion card, 4 reminder, 5 dis lock.
   */
  static final yp0[] properties = new yp0[]{
      lo0.e(new bo0(ABTestPref.class, "homeBannerABGroup",
          "getHomeBannerABGroup()Ljava/lang/String;", 0)),
      lo0.e(new bo0(ABTestPref.class, "showExitCardAd",
          "getShowExitCardAd()Ljava/lang/String;", 0)),
      lo0.e(new bo0(ABTestPref.class, "payNewPrice",
          "getPayNewPrice()Ljava/lang/String;", 0)),
      lo0.e(new bo0(ABTestPref.class, "showSuggestionCard",
          "getShowSuggestionCard()Ljava/lang/String;", 0)),
      lo0.e(new bo0(ABTestPref.class, "reminderABGroup",
          "getReminderABGroup()Ljava/lang/String;", 0)),
      lo0.e(new bo0(ABTestPref.class, "disLockABGroup",
          "getDisLockABGroup()Ljava/lang/String;", 0))};
  private static final String PREF_NAME = "ABPref";
  private static final dp0 homeBannerABGroup;
  private static final dp0 showExitCardAd;
  private static final dp0 payNewPrice;
  private static final dp0 showSuggestionCard;
  private static final dp0 reminderABGroup;
  private static final dp0 disLockABGroup;

  static {
    homeBannerABGroup = com.cylalor.kotpref.d.U(instance, "", "home_banner_ab", false, false, 12, null);
    showExitCardAd = com.cylalor.kotpref.d.U(instance, "", "show_exit_card_ab", false, false, 12, null);
    payNewPrice = com.cylalor.kotpref.d.U(instance, "", "pay_price", false, false, 12, null);
    showSuggestionCard = com.cylalor.kotpref.d.U(instance, "", "show_suggestion_card", false, false, 12, null);
    reminderABGroup = com.cylalor.kotpref.d.U(instance, "", "reminder_ab", false, false, 12, null);
    disLockABGroup = com.cylalor.kotpref.d.U(instance, "", "dis_lock_ab", false, false, 12, null);
  }

  private ABTestPref() {
    super(null, null, 3, null);
  }

  /**
   * Maps each remote config to a group letter and writes it only when it differs from the stored
   * one, so unchanged groups cause no writes.
   */
  public final void refreshAbGroups() {
    AbTestConfig abTestConfig;
    Context context;

    Object object;
    String ab_group_homebanner = getHomeBannerABGroup();
    abTestConfig = AbTestConfig.INSTANCE;
    context = q();
    yn0.c(context);
    String isOpen = abTestConfig.getHomeBannerConfig(context);
    // A hash match alone decides nothing. The equals check that follows picks the group.
    switch (isOpen.hashCode()) {
      case 3569038:
        object = "N/A";
        if (isOpen.equals("true")) {
          // Home banner: "true" gives B, "false" gives A, and anything else gives "N/A" rather
          // than a third letter.
          object = "B";
        }
        break;
      case 97196323:
        object = "N/A";
        if (isOpen.equals("false")) {
          object = "A";
        }
        break;
      default:
        object = "N/A";
    }

    if (!yn0.a(object, ab_group_homebanner)) {
      setHomeBannerABGroup((String) object);
    }

    String ab_group_showexitcard = getShowExitCardAd();
    abTestConfig = AbTestConfig.INSTANCE;
    context = q();
    yn0.c(context);
    int openType = abTestConfig.getExitCardAdType(context);
    // Exit card: type 0 gives A, 1 gives B, 2 gives C, and any other value gives D.
    switch (openType) {
      case 0:
        object = "A";
        break;
      case 1:
        object = "B";
        break;
      case 2:
        object = "C";
        break;
      default:
        object = "D";
    }

    if (!yn0.a(object, ab_group_showexitcard)) {
      setShowExitCardAd((String) object);
    }

    String ab_group_paynewprice = getPayNewPrice();
    abTestConfig = AbTestConfig.INSTANCE;
    context = q();
    yn0.c(context);
    isOpen = abTestConfig.getPayNewPriceConfig(context);
    // Pay price, suggestion card, reminder and dis lock all follow this rule: "true" gives B,
    // "false" gives A, and anything else gives C.
    switch (isOpen.hashCode()) {
      case 3569038:
        object = "C";
        if (isOpen.equals("true")) {
          object = "B";
        }
        break;
      case 97196323:
        object = "C";
        if (isOpen.equals("false")) {
          object = "A";
        }
        break;
      default:
        object = "C";
    }

    if (!yn0.a(object, ab_group_paynewprice)) {
      setPayNewPrice((String) object);
    }

    String ab_group_showsuggestionCard = getShowSuggestionCard();
    abTestConfig = AbTestConfig.INSTANCE;
    context = q();
    yn0.c(context);
    isOpen = abTestConfig.getSuggestionCardConfig(context);
    switch (isOpen.hashCode()) {
      case 3569038:
        object = "C";
        if (isOpen.equals("true")) {
          object = "B";
        }
        break;
      case 97196323:
        object = "C";
        if (isOpen.equals("false")) {
          object = "A";
        }
        break;
      default:
        object = "C";
    }

    if (!yn0.a(object, ab_group_showsuggestionCard)) {
      setShowSuggestionCard((String) object);
    }

    String ab_group_reminder = getReminderABGroup();
    abTestConfig = AbTestConfig.INSTANCE;
    context = q();
    yn0.c(context);
    isOpen = abTestConfig.getReminderConfig(context);
    switch (isOpen.hashCode()) {
      case 3569038:
        object = "C";
        if (isOpen.equals("true")) {
          object = "B";
        }
        break;
      case 97196323:
        object = "C";
        if (isOpen.equals("false")) {
          object = "A";
        }
        break;
      default:
        object = "C";
    }

    if (!yn0.a(object, ab_group_reminder)) {
      setReminderABGroup((String) object);
    }

    String ab_group_dis = getDisLockABGroup();
    abTestConfig = AbTestConfig.INSTANCE;
    context = q();
    yn0.c(context);
    isOpen = abTestConfig.getDisLockConfig(context);
    switch (isOpen.hashCode()) {
      case 3569038:
        object = "C";
        if (isOpen.equals("true")) {
          object = "B";
        }
        break;
      case 97196323:
        object = "C";
        if (isOpen.equals("false")) {
          object = "A";
        }
        break;
      default:
        object = "C";
    }

    if (!yn0.a(object, ab_group_dis)) {
      setDisLockABGroup((String) object);
    }
  }

  @Override
  public String v() {
    return PREF_NAME;
  }

  public final String getDisLockABGroup() {
    return (String) disLockABGroup.a(this, properties[5]);
  }

  public final String getDisLockABGroupWithDay() {
    String str;
    // Adds one digit for install version: above 30 gives "0", and 30 or below gives "1". Group B
    // with version 31 gives "B0"; with 30 it gives "B1".
    if (com.zaldadex.workout.waterplan.data.UserStatePref.INSTANCE.getInstallVersion2() > 30) {
      str = "0";
    } else {
      str = "1";
    }

    return getDisLockABGroup() + str;
  }

  public final String getHomeBannerABGroup() {
    return (String) homeBannerABGroup.a(this, properties[0]);
  }

  public final String getPayNewPrice() {
    return (String) payNewPrice.a(this, properties[2]);
  }

  public final String getReminderABGroup() {
    return (String) reminderABGroup.a(this, properties[4]);
  }

  public final String getShowExitCardAd() {
    return (String) showExitCardAd.a(this, properties[1]);
  }

  public final String getShowSuggestionCard() {
    return (String) showSuggestionCard.a(this, properties[3]);
  }

  public final void setDisLockABGroup(String value) {
    yn0.e(value, "<set-?>");

    disLockABGroup.b(this, ABTestPref.properties[5], value);
  }

  public final void setHomeBannerABGroup(String value) {
    yn0.e(value, "<set-?>");

    homeBannerABGroup.b(this, ABTestPref.properties[0], value);
  }

  public final void setPayNewPrice(String value) {
    yn0.e(value, "<set-?>");

    payNewPrice.b(this, ABTestPref.properties[2], value);
  }

  public final void setReminderABGroup(String value) {
    yn0.e(value, "<set-?>");

    reminderABGroup.b(this, ABTestPref.properties[4], value);
  }

  public final void setShowExitCardAd(String value) {
    yn0.e(value, "<set-?>");

    showExitCardAd.b(this, ABTestPref.properties[1], value);
  }

  public final void setShowSuggestionCard(String value) {
    yn0.e(value, "<set-?>");

    showSuggestionCard.b(this, ABTestPref.properties[3], value);
  }
}
