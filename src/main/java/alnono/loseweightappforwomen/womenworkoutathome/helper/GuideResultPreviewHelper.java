/*
 * Parses a JSON asset into a static map from week-number strings to a list of maps, each from a
 * key to a list of strings, and keeps it for later calls. buildPreviewItems picks one week and one
 * day slot and turns each map into a row of GuidePreviewItem. getWeekTitleRes maps a week index to
 * its title string.
 */
package alnono.loseweightappforwomen.womenworkoutathome.helper;

import android.content.Context;

import assets.AssetReader;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import model.GuidePreviewItem;

import utils.MapUtils;

  public final class GuideResultPreviewHelper {

    public static final GuideResultPreviewHelper instance = new GuideResultPreviewHelper();

    public static final int previewItemCount = 8;

    private static final String keyPrefix = cs.d_2.a("G3QAcEgvRnILcwh1FGMKLgtlUHAcYS9wW2EVcABlGGZcbBtzF3cMaQloE2EWcEFsCHNUd1dpOGgAYRVwFW8GdxxtEW5cdwZtC24QbxRrAHUTYUVoXW06LxdvE2UBLw==",
        "testflag");

    /**
     * Static cache shared by all callers. A null or empty value makes getPreviewData read the
     * asset again.
     */
    private static Map<String, ? extends List<? extends Map<String, ? extends List<String>>>> previewCache;

    private GuideResultPreviewHelper() {}

    public final List<List<GuidePreviewItem>> buildPreviewItems(Context context, int week, int day) {
      Map<String, List<Map<String, List<String>>>> previewData = getPreviewData(context);
      // week is clamped to 1..4, day to 0..2
      List<Map<String, List<String>>> weekData = previewData != null ? previewData.get(String.valueOf(kotlin.ranges.RangesKt.coerceIn(week, 1, 4))) : null;
     if (weekData != null) {
        Iterable weekItems = weekData;

        // Presized to the week's list size, or to 10 if the size is unknown.
        Collection result = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(weekItems, 10));
        for (Object weekItem : weekItems) {
          Map dayMap = (Map) weekItem;

          Iterable entries = dayMap.entrySet();
          // Gives one inner list per map in the week's list, with one item per map entry, in the
          // map's iteration order.
          Collection dayItems = new ArrayList(dayMap.size());
          for (Object entry : entries) {
            Map.Entry dayItem = (Map.Entry) entry;
            List<String> value = (List<String>) dayItem.getValue();

            // day is clamped to 0..2, so each value list must hold the chosen index. The second
            // field is true when the separator split the string. For example, a string containing
            // the separator once gives two parts and true, and one without it gives one part and
            // false. The map key is appended to keyPrefix to form the third argument.
            List parts = kotlin.text.StringsKt.split(value.get(kotlin.ranges.RangesKt.coerceIn(day, 0, 2)), new String[]{cs.d_2.a("cw==", "testflag")}, false, 0);
            dayItems.add(new GuidePreviewItem(
                (String) parts.get(0),
                parts.size() != 1, keyPrefix+dayItem.getKey()));
          }

          result.add(dayItems);
        }

        return (List) result;
      }
      return null;
    }

    public final int getWeekTitleRes(int weekIndex) {
      // Indexes 0, 1 and 2 give weeks 1 to 3. Any other value, such as 3 or -1, gives the week 4
      // title.
      return weekIndex != 0 ? weekIndex != 1 ? weekIndex != 2 ? R.string.week_4_plan_gpt : R.string.week_3_plan_gpt : R.string.week_2_plan_gpt : R.string.week_1_plan_gpt;
    }

    // parsed from the assets once, then served from the cache
    public final Map<String, List<Map<String, List<String>>>> getPreviewData(Context context) {
      if (!MapUtils.isNullOrEmpty(previewCache)) {
        return (Map) previewCache;
      }

      // Only reached on the first call or after an empty parse. An asset that parses to an empty
      // map is read again on every call.
      String json = AssetReader.readText(context.getAssets(), cs.d_2.a("FHUdZBdfGWwPbjhwFGUZaQJ3", "testflag"));
      // The TypeToken subclass supplies the full generic type, which Gson needs to build nested
      // maps and lists instead of its default types.
      previewCache = (Map)(new Gson()).fromJson(json, new GuideResultPreviewHelper$getPreviewData$1().getType());

      return (Map) previewCache;
    }
  }
