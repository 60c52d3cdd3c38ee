package alnono.loseweightappforwomen.womenworkoutathome.sore.replace;

import com.cylalor.workouthelper.vo.ActionListVo;

/**
 * Copies a plan entry, so the sore-area plan can change its copies (id, time) and keep the
 * original list as it was.
 */
public final class ActionCopier {
    private ActionCopier() {
    }

    public static ActionListVo copy(ActionListVo action) {
        ActionListVo copy = new ActionListVo();
        copy.unit = action.unit;
        copy.srcActionId = action.srcActionId;
        copy.actionId = action.actionId;
        copy.time = action.time;
        copy.rest = action.rest;
        return copy;
    }
}
