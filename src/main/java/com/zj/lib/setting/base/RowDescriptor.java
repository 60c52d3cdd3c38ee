package com.zj.lib.setting.base;

import android.graphics.Typeface;

/**
 * Data of one settings row. The row view with the same id draws it; GroupView and ContainerView
 * copy their defaults into the fields that still hold the unset markers (-1 for colors, padding
 * and height, 0 for sizes, null for typefaces).
 */
public class RowDescriptor {
    public int id; // row id, also the id of the row view
    public int itemHeight = -1; // min height in dp
    public int itemPadding = -1; // horizontal padding in dp

    public int titleSize = 0;
    public int titleColor = -1; // color resource id
    public Typeface titleStyle = null;

    public int subTitleSize = 0;
    public int subTitleColor = -1;
    public Typeface subTitleStyle = null;

    public int rightTextSize = 0;
    public int rightTextColor = -1;
    public Typeface rightTextStyle = null;

    public boolean showDivider = true; // divider below this row, when the group shows dividers
    public OnRowClickListener clickListener;

    public RowDescriptor(int id) {
        this.id = id;
    }

    public RowDescriptor setClickListener(OnRowClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /** Same as setClickListener, under the name some screens use. */
    public RowDescriptor setOnRowClickListener(OnRowClickListener clickListener) {
        return setClickListener(clickListener);
    }

    /** Same as setClickListener, under the name some screens use. */
    public RowDescriptor setOnClickListener(OnRowClickListener clickListener) {
        return setClickListener(clickListener);
    }
}
