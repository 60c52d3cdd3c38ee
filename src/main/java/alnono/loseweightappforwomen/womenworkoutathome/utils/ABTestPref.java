/*
 * Keeps six A/B test group labels as string properties in a preferences store named "ABPref". Each
 * property is a delegate built in the static block and paired with its entry in properties, which
 * every getter and setter passes by index. refreshAbGroups reads each stored label, maps the
 * current AbTestConfig answer to a letter, and writes only when the two differ.
 * getDisLockABGroupWithDay reads one of these labels and appends a digit chosen by install
 * version.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.content.Context;

import unnamed.AbTestConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class ABTestPref extends com.cylalor.kotpref.d {

  public static final ABTestPref instance = new ABTestPref();
  /**
   * Index order (0 home banner, 1 exit card, 2 pay price, 3 suggestion card, 4 reminder, 5 dis
   * lock) must stay in step with the index each getter and setter passes.
   */
  static final KProperty[] properties = new KProperty[]{
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(ABTestPref.class, "homeBannerABGroup",
          "getHomeBannerABGroup2()Ljava/lang/String;", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(ABTestPref.class, "showExitCardAd",
          "getShowExitCardAd2()Ljava/lang/String;", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(ABTestPref.class, "payNewPrice",
          "getPayNewPrice2()Ljava/lang/String;", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(ABTestPref.class, "showSuggestionCard",
          "getShowSuggestionCard2()Ljava/lang/String;", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(ABTestPref.class, "reminderABGroup",
          "getReminderABGroup2()Ljava/lang/String;", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(ABTestPref.class, "disLockABGroup",
          "getDisLockABGroup2()Ljava/lang/String;", 0))};
  private static final String PREF_NAME = "ABPref";
  private static final ReadWriteProperty homeBannerABGroup;
  private static final ReadWriteProperty showExitCardAd;
  private static final ReadWriteProperty payNewPrice;
  private static final ReadWriteProperty showSuggestionCard;
  private static final ReadWriteProperty reminderABGroup;
  private static final ReadWriteProperty disLockABGroup;

  static {
    // These calls pass instance, which its field initializer has already built because static
    // initializers run in textual order; declaring instance below this block would leave it null
    // here.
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
   * Returns the same object as the public instance field.
   */
  public static ABTestPref getInstance() {
    return instance;
  }

  /**
   * Every section of the refresh needs a non-null context: Intrinsics.checkNotNull throws a
   * NullPointerException when getContext() has none, which stops the remaining tests from being
   * refreshed.
   */
  public final void refreshAbGroups() {
    AbTestConfig abTestConfig;
    Context context;

    Object object;
    // The stored label is read before the config call, so the comparison below checks the new
    // letter against the value from before this refresh.
    String ab_group_homebanner = getHomeBannerABGroup2();
    abTestConfig = AbTestConfig.INSTANCE;
    context = getContext();
    Intrinsics.checkNotNull(context);
    String isOpen = abTestConfig.getHomeBannerConfig(context);
    // Each case is chosen by the string's hash and then confirmed with equals. Only exactly "true"
    // gives B and exactly "false" gives A; any other answer, such as "TRUE", records "N/A" for
    // this test.
    switch (isOpen.hashCode()) {
      case 3569038:
        object = "N/A";
        if (isOpen.equals("true")) {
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

    // The label is written only when it changed. Intrinsics.areEqual also copes with a null stored
    // value.
    if (!Intrinsics.areEqual(object, ab_group_homebanner)) {
      setHomeBannerABGroup((String) object);
    }

    String ab_group_showexitcard = getShowExitCardAd2();
    abTestConfig = AbTestConfig.INSTANCE;
    context = getContext();
    Intrinsics.checkNotNull(context);
    int openType = abTestConfig.getExitCardAdType(context);
    // The exit card config is an int rather than a string. 0 gives A, 1 gives B, 2 gives C, and
    // any other number, for example -1 or 3, gives D.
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

    if (!Intrinsics.areEqual(object, ab_group_showexitcard)) {
      setShowExitCardAd((String) object);
    }

    String ab_group_paynewprice = getPayNewPrice2();
    abTestConfig = AbTestConfig.INSTANCE;
    context = getContext();
    Intrinsics.checkNotNull(context);
    isOpen = abTestConfig.getPayNewPriceConfig(context);
    // Unlike the home banner test, this test and the three after it record C, not "N/A", for any
    // answer other than "true" or "false".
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

    if (!Intrinsics.areEqual(object, ab_group_paynewprice)) {
      setPayNewPrice((String) object);
    }

    String ab_group_showsuggestionCard = getShowSuggestionCard2();
    abTestConfig = AbTestConfig.INSTANCE;
    context = getContext();
    Intrinsics.checkNotNull(context);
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

    if (!Intrinsics.areEqual(object, ab_group_showsuggestionCard)) {
      setShowSuggestionCard((String) object);
    }

    String ab_group_reminder = getReminderABGroup2();
    abTestConfig = AbTestConfig.INSTANCE;
    context = getContext();
    Intrinsics.checkNotNull(context);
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

    if (!Intrinsics.areEqual(object, ab_group_reminder)) {
      setReminderABGroup((String) object);
    }

    String ab_group_dis = getDisLockABGroup2();
    abTestConfig = AbTestConfig.INSTANCE;
    context = getContext();
    Intrinsics.checkNotNull(context);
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

    if (!Intrinsics.areEqual(object, ab_group_dis)) {
      setDisLockABGroup((String) object);
    }
  }

  @Override
  public String v() {
    // Supplies "ABPref" as the store name for this subclass.
    return PREF_NAME;
  }

  public final String getDisLockABGroup2() {
    return (String) disLockABGroup.getValue(this, properties[5]);
  }

  public final String getDisLockABGroupWithDay() {
    String str;
    // An install version above 30 appends "0", and 30 or less appends "1". A stored group "B"
    // reads "B0" with version 31 and "B1" with version 12.
    if (com.zaldadex.workout.waterplan.data.UserStatePref.INSTANCE.getInstallVersion() > 30) {
      str = "0";
    } else {
      str = "1";
    }

    return getDisLockABGroup2() + str;
  }

  public final String getHomeBannerABGroup2() {
    return (String) homeBannerABGroup.getValue(this, properties[0]);
  }

  public final String getPayNewPrice2() {
    return (String) payNewPrice.getValue(this, properties[2]);
  }

  public final String getReminderABGroup2() {
    return (String) reminderABGroup.getValue(this, properties[4]);
  }

  public final String getShowExitCardAd2() {
    return (String) showExitCardAd.getValue(this, properties[1]);
  }

  public final String getShowSuggestionCard2() {
    return (String) showSuggestionCard.getValue(this, properties[3]);
  }

  public final void setDisLockABGroup(String value) {
    // A null value throws before anything is stored; every setter below has the same check.
    Intrinsics.checkNotNullParameter(value, "<set-?>");

    disLockABGroup.setValue(this, ABTestPref.properties[5], value);
  }

  public final void setHomeBannerABGroup(String value) {
    Intrinsics.checkNotNullParameter(value, "<set-?>");

    homeBannerABGroup.setValue(this, ABTestPref.properties[0], value);
  }

  public final void setPayNewPrice(String value) {
    Intrinsics.checkNotNullParameter(value, "<set-?>");

    payNewPrice.setValue(this, ABTestPref.properties[2], value);
  }

  public final void setReminderABGroup(String value) {
    Intrinsics.checkNotNullParameter(value, "<set-?>");

    reminderABGroup.setValue(this, ABTestPref.properties[4], value);
  }

  public final void setShowExitCardAd(String value) {
    Intrinsics.checkNotNullParameter(value, "<set-?>");

    showExitCardAd.setValue(this, ABTestPref.properties[1], value);
  }

  public final void setShowSuggestionCard(String value) {
    Intrinsics.checkNotNullParameter(value, "<set-?>");

    showSuggestionCard.setValue(this, ABTestPref.properties[3], value);
  }
}
