/*
 * Gson type token for a list of ActionListVo, used to parse day plans.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.cylalor.workouthelper.vo.ActionListVo;

import java.util.List;

public final class ActionListType extends TypeToken<List<? extends ActionListVo>> {
    ActionListType() {
    }
}
