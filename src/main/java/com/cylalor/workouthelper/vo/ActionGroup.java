package com.cylalor.workouthelper.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named group of actions, kept in list order.
 */
public class ActionGroup implements Serializable {
    public ArrayList<ActionListVo> actions = new ArrayList<>();//训练序列
    public String name;//组名称

    /** The actions of this group (day). */
    public java.util.List<ActionListVo> getActionList() {
        return actions;
    }
}
