package com.zj.lib.setting.view;

import android.graphics.Typeface;

import com.zj.lib.setting.base.BaseRowView;
import com.zj.lib.setting.base.RowDescriptor;

import java.util.ArrayList;

/**
 * Mutable settings for one group, read by GroupView.setGroup. ContainerView.render writes its
 * defaults into unset fields, so an instance keeps those values afterwards.
 */
public class GroupBuilder {

    public int headerResId; // resource id for the header
    public String headerText; // header
    public boolean htmlHeader;// whether it is an html header
    public int headerSize; // header text size
    /**
     * Unset markers: -1 for colors, padding, height and margins, 0 for text sizes, null for
     * typefaces.
     */
    public int headerColor = -1; // header text color
    public Typeface headerStyle = null; // header text style

    public int titleSize = 0; // default row title text size
    /**
     * Defaults to 0; GroupView copies row colors down only when they are positive, so 0 is treated
     * as unset there.
     */
    public int titleColor = 0; // default row title text color
    public Typeface titleStyle = null; // default row title text style

    public int subTitleSize = 0; // default row subtitle text size
    public int subTitleColor = 0; // default row subtitle text color
    public Typeface subTitleStyle = null; // default row subtitle text style

    public int rightTextSize = 0; // default row right text size
    public int rightTextColor = 0; // default row right text color
    public Typeface rightTextStyle = null; // default row right text style

    public String footer; // summary/footer
    public ArrayList<RowDescriptor> rows; // rows in this group
    public int backgroundRes = android.R.color.white; // background resource
    public int radius; // corner radius
    public boolean showDividers = false; // whether to draw dividers on each divided section
    public int dividerColor = -1;

    /**
     * Adds a 10 dp gap above this group inside ContainerView.
     */
    public boolean hasTopMargin = true;

    public int itemPadding = -1;
    public int itemHeight = -1;
    /**
     * Bottom padding in dp below the header; the top padding is fixed at 16 dp.
     */
    public int headerPaddingBottom = 16;//dp
    public int dividerMarginLeft = -1;
    public int dividerMarginRight = -1;
    public RowFactory rowFactory;

    /**
     * The list is created on first use, so rows stays null until a row is added. Rendering treats
     * null and empty the same way.
     */
    public GroupBuilder addRow(RowDescriptor row) {
        if (rows == null) {
            rows = new ArrayList<>();
        }
        rows.add(row);
        return this;
    }

    public GroupBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public GroupBuilder setRowFactory(RowFactory factory) {
        rowFactory = factory;
        return this;
    }

    public GroupBuilder setShowDividers(boolean show) {
        showDividers = show;
        return this;
    }

    public GroupBuilder setTopMargin(boolean hasTopMargin) {
        this.hasTopMargin = hasTopMargin;
        return this;
    }

    /**
     * @param headerText text
     * @return GroupBuilder instance
     */
    public GroupBuilder setHeaderText(String headerText) {
        this.headerText = headerText;
        return this;
    }

    public interface RowFactory {
        BaseRowView createRow(RowDescriptor descriptor);
    }
}
