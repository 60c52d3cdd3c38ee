/*
 * Builds the body-part name table keyed by integer id, which the describe methods use to turn pool
 * and score parts into names. Each planner's Lazy builds it once.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * 身体部位名称映射
 * <p>
 * ID排序：1腹、2臀、3腿、4肩、5手臂、6背、7胸、8全身、9心肺
 */
final class BodyPartNameMap extends Lambda<Map<Integer, ? extends String>>
        implements Function0<Map<Integer, ? extends String>> {
    public static final BodyPartNameMap INSTANCE = new BodyPartNameMap();

    BodyPartNameMap() {
        super(0);
    }

    @Override
    public final Map<Integer, String> invoke() {
        // LinkedHashMap keeps insertion order, so iteration follows ids 1 to 9.
        Map<Integer, String> m = new LinkedHashMap();
        m.put(1, "腹");
        m.put(2, "臀");
        m.put(3, "腿");
        m.put(4, "肩");
        m.put(5, "手臂");
        m.put(6, "背");
        m.put(7, "胸");
        m.put(8, "全身");
        m.put(9, "心肺");
        return m;
    }
}
