package alnono.loseweightappforwomen.womenworkoutathome.iap;

import android.content.Context;

import com.android.billing.SkuDetail;
import com.zaldadex.workout.iap.IapManager;

import alnono.loseweightappforwomen.womenworkoutathome.utils.AdsConfig;

import unnamed.AdLogger;
import unnamed.IapPreferences;
import unnamed.ProUtils;
import unnamed.ReplaceConfig;

public final class IapHelperKt {
  /**
   * Each price getter returns the stored SkuDetail price for its SKU. The hard-coded dollar string
   * is used only when no detail is stored under that key.
   */
  public static final String getMonthPrice(Context context) {
    SkuDetail skuDetail = IapPreferences.INSTANCE.getSkuDetail("alnono.loseweightappforwomen.womenworkoutathome.sub.month");
    if (skuDetail != null) {
      return skuDetail.getPrice();
    }
    return "$4.99";
  }

  public static final String getYearPrice(Context context) {
    SkuDetail skuDetail = IapPreferences.INSTANCE.getSkuDetail("alnono.loseweightappforwomen.womenworkoutathome.sub.year");
    if (skuDetail != null) {
      return skuDetail.getPrice();
    }
    return "$19.99";
  }

  public static final String getMonthV2Price(Context context) {
    SkuDetail skuDetail = IapPreferences.INSTANCE.getSkuDetail("alnono.loseweightappforwomen.womenworkoutathome.sub.month.v2");
    if (skuDetail != null) {
      return skuDetail.getPrice();
    }
    return "$9.99";
  }

  public static final String getYearV2Price(Context context) {
    SkuDetail skuDetail = IapPreferences.INSTANCE.getSkuDetail("alnono.loseweightappforwomen.womenworkoutathome.sub.year.v2");
    if (skuDetail != null) {
      return skuDetail.getPrice();
    }
    return "$39.99";
  }

  /**
   * Returns true for a pro user or when the "has_buy_pro" flag is set. Otherwise it is true when
   * any of the four SKUs is recorded as purchased (callers read true as "the user has paid").
   */
  public static final boolean shouldShowPay(Context context) {
    if (AdsConfig.INSTANCE.isPremium() || ProUtils
        .getBoolean(context, "has_buy_pro", false)) {
      return true;
    }
    if (IapPreferences.INSTANCE.hasPurchased("alnono.loseweightappforwomen.womenworkoutathome.sub.month")
        || IapPreferences.INSTANCE.hasPurchased("alnono.loseweightappforwomen.womenworkoutathome.sub.year")
        || IapPreferences.INSTANCE.hasPurchased("alnono.loseweightappforwomen.womenworkoutathome.sub.month.v2")
        || IapPreferences.INSTANCE.hasPurchased("alnono.loseweightappforwomen.womenworkoutathome.sub.year.v2")) {
      return true;
    }
    return false;
  }

  /**
   * Logs the call, then asks the shared IapManager to query purchases.
   */
  public static final void initIAB() {
    AdLogger.getInstance().log(ReplaceConfig.getContext(), "MainActivity initIAB");
    IapManager.Companion.getInstance().queryPurchases();
  }

  /**
   * True when the user has paid (pro, "has_buy_pro" or a recorded subscription): the same answer
   * as shouldShowPay, under the name the ad code asks it by.
   */
  public static final boolean isPurchased(Context context) {
    return shouldShowPay(context);
  }
}
