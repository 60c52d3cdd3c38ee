/*
 * Builds the exercise-type name table keyed by type id string. The describe methods look up
 * ActionScore.getExerciseType, and the types of non-"0" pools, in it.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * 运动类型名称映射
 * <p>
 * ID排序：1侧踢、2后踢、3下蹲、4躺卧悬空、5小腿提踵、6平板、7卷腹、8下腹、9下背锻炼、
 * 10上背锻炼、11胸部锻炼、12增肌、13活动关节、14拉伸、15热身
 */
final class ExerciseTypeNameMap extends Lambda<Map<String, ? extends String>>
        implements Function0<Map<String, ? extends String>> {
    public static final ExerciseTypeNameMap INSTANCE = new ExerciseTypeNameMap();

    ExerciseTypeNameMap() {
        super(0);
    }

    @Override
    public final Map<String, String> invoke() {
        Map<String, String> m = new LinkedHashMap();
        m.put("1", "侧踢");
        m.put("2", "后踢");
        m.put("3", "下蹲");
        m.put("4", "躺卧悬空");
        m.put("5", "小腿提踵");
        m.put("6", "平板");
        m.put("7", "卷腹");
        m.put("8", "下腹");
        m.put("9", "下背锻炼");
        m.put("10", "上背锻炼");
        m.put("11", "胸部锻炼");
        m.put("12", "增肌");
        m.put("13", "活动关节");
        // This key equals ActionReplacePlanner.STRETCH_ACTION_ID, which picks the target level for
        // level "1" origins and marks the level "3" actions that buildReplaceMap leaves alone.
        m.put("14", "拉伸");
        m.put("15", "热身");
        return m;
    }
}
