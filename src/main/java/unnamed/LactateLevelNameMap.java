/*
 * Builds the lactate-level name table keyed "1" to "3", the same keys groupActionsByPool uses to
 * bucket origin actions.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * 强度名称映射
 * <p>
 * ID排序：1高酸、2中酸、3低酸
 */
final class LactateLevelNameMap extends Lambda<Map<String, ? extends String>>
        implements Function0<Map<String, ? extends String>> {
    public static final LactateLevelNameMap INSTANCE = new LactateLevelNameMap();

    LactateLevelNameMap() {
        super(0);
    }

    @Override
    public final Map<String, String> invoke() {
        Map<String, String> m = new LinkedHashMap();
        // A level outside these keys finds no name, and string concatenation prints it as "null".
        m.put("1", "高酸");
        m.put("2", "中酸");
        m.put("3", "低酸");
        return m;
    }
}
