/*
 * Captures the nested map-of-lists generic type at runtime, so Gson can parse the preview JSON
 * into it.
 */
package alnono.loseweightappforwomen.womenworkoutathome.helper;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public final class GuideResultPreviewHelper$getPreviewData$1 extends
    TypeToken<Map<String, ? extends List<? extends Map<String, ? extends List<? extends String>>>>> {

  GuideResultPreviewHelper$getPreviewData$1() {}
}
