package com.zj.lib.setting.view;

import com.zj.lib.setting.base.RowDescriptor;

/**
 * Data for NormalRowView. The setters return this so calls can be chained.
 */
public class NormalRowDescriptor extends RowDescriptor {
    public int iconRes; // for left icon
    public int rightIconRes; //for right icon
    /**
     * A positive titleRes takes precedence over title.
     */
    public int titleRes; // for title
    public String title; // title
    public String subTitle; // subtitle
    /**
     * Null or empty hides the right text view unless rightIconRes is set.
     */
    public String rightText; // right text

    public NormalRowDescriptor(int id) {
        super(id);
    }

    public NormalRowDescriptor setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public NormalRowDescriptor setRightIconRes(int iconRes) {
        this.rightIconRes = iconRes;
        return this;
    }

    public NormalRowDescriptor setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public NormalRowDescriptor setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public NormalRowDescriptor setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public NormalRowDescriptor setTitle(String title) {
        this.title = title;
        return this;
    }

}
