/*
 * Builds the difficulty name table keyed by level string; the describe methods read it only for
 * pools whose type is "0".
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * 难度名称映射
 * <p>
 * ID排序：1高难度、2中难度、3低难度
 */
final class DifficultyNameMap extends Lambda<Map<String, ? extends String>>
        implements Function0<Map<String, ? extends String>> {
    public static final DifficultyNameMap INSTANCE = new DifficultyNameMap();

    DifficultyNameMap() {
        super(0);
    }

    @Override
    public final Map<String, String> invoke() {
        // String keys match ActionPool.getLevel values directly, with no parsing.
        Map<String, String> m = new LinkedHashMap();
        m.put("1", "高难度");
        m.put("2", "中难度");
        m.put("3", "低难度");
        return m;
    }
}
