package com.zj.lib.setting.view;

import com.zj.lib.setting.base.RowDescriptor;

/**
 * Data for ToggleRowView: icon, title and subtitle resources and the switch state. The setters
 * return this so calls can be chained.
 */
public class ToggleRowDescriptor extends RowDescriptor {
    public int iconRes; // left icon
    public int titleRes; // title
    public int subTitleRes; // subtitle, 0 hides it
    public boolean checked; // switch state

    public ToggleRowDescriptor(int id) {
        super(id);
    }

    public ToggleRowDescriptor setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public ToggleRowDescriptor setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public ToggleRowDescriptor setSubTitleRes(int subTitleRes) {
        this.subTitleRes = subTitleRes;
        return this;
    }

    public ToggleRowDescriptor setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }
}
