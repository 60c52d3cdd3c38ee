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
    public boolean showArrow; // arrow at the right end when no right icon is set
    public int rightIconTint; // tint of the right icon or arrow: a color resource id or a color, 0 for none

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

    public NormalRowDescriptor setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        return this;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public NormalRowDescriptor setRightIconTint(int rightIconTint) {
        this.rightIconTint = rightIconTint;
        return this;
    }

    public NormalRowDescriptor setTitle(String title) {
        this.title = title;
        return this;
    }

    /** The title as a string resource (as setTitleRes). */
    public NormalRowDescriptor setMainTitle(int titleRes) {
        return setTitleRes(titleRes);
    }

    /** Bold or regular title text. */
    public NormalRowDescriptor setBold(boolean bold) {
        this.titleStyle = bold ? android.graphics.Typeface.DEFAULT_BOLD : android.graphics.Typeface.DEFAULT;
        return this;
    }

    private kotlin.jvm.functions.Function0<kotlin.Unit> onItemClick;

    public kotlin.jvm.functions.Function0<kotlin.Unit> getOnItemClick() {
        return onItemClick;
    }

    /** What a tap on the row runs (set as its click listener). */
    public void setOnItemClick(kotlin.jvm.functions.Function0<kotlin.Unit> onItemClick) {
        this.onItemClick = onItemClick;
        this.clickListener = onItemClick == null ? null : descriptor -> onItemClick.invoke();
    }
}
