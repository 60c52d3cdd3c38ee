package com.zj.lib.setting.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import com.zj.lib.setting.base.BaseRowView;
import com.zj.lib.setting.base.RowDescriptor;

/**
 * 通用容器
 */
public class ContainerView extends LinearLayout {
    private List<? extends GroupBuilder> rows;
    private Context context;
    private RowListener listener;
    private int dividerColor;
    private int headerColor;
    private Typeface headerStyle;
    private int headerSize;

    /**
     * Sentinels for "not set": -1 for colors, margins, padding and height, 0 for sizes, null for
     * typefaces. The later assignments win, so the title, subtitle and right-text colors start at
     * 0, not -1.
     */
    public ContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerColor = -1;
        dividerMarginLeft = -1;
        dividerMarginRight = -1;
        headerColor = -1;
        titleColor = -1;
        subTitleColor = -1;
        rightTextColor = -1;
        itemPadding = -1;
        itemHeight = -1;
        headerStyle = null;
        titleSize = 0;
        titleColor = 0;
        titleStyle = null;
        subTitleSize = 0;
        subTitleColor = 0;
        subTitleStyle = null;
        rightTextSize = 0;
        rightTextColor = 0;
        rightTextStyle = null;
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        setOrientation(LinearLayout.VERTICAL);
    }

    private boolean showFirstDivider;

    /**
     * 返回text值
     */
    public String getContent(int id) {
        // Searches the whole hierarchy under this container by view id. The method returns null
        // when no such view exists.
        BaseRowView configureView = findViewById(id);
        if (configureView != null) {
            return configureView.getContent();
        }
        return null;
    }

    public RowDescriptor getDescriptor(int id) {
        BaseRowView configureView = findViewById(id);
        if (configureView != null) {
            return configureView.getDescriptor();
        }
        return null;
    }

    /**
     * Only stores the data. Nothing is shown until refresh() is called.
     */
    public void setData(List<? extends GroupBuilder> rows, RowListener listener) {
        this.rows = rows;
        this.listener = listener;
    }

    public void render() {
        // Rebuilds every group from the current list. An empty or null list hides the container
        // instead of leaving it blank.
        removeAllViews();
        if (rows == null || rows.size() <= 0) {
            setVisibility(View.GONE);
        } else {
            // Density converts the fixed 10dp group top margin to pixels, e.g. 10 * 2.0 = 20px on
            // a density-2 screen.
            float scale = context.getResources().getDisplayMetrics().density;
            for (int i = 0; i < rows.size(); i++) {
                GroupView groupView = new GroupView(context);
                GroupBuilder group = rows.get(i);
                // Container values act only as fallbacks. Each one is copied into the group only
                // when the container value is set and the group still holds its unset sentinel, so
                // per-group values always take priority. The group descriptor itself is modified,
                // and the copied value stays after refresh.
                if (headerSize > 0 && group.headerSize == 0) {
                    group.headerSize = headerSize;
                }

                // A color passes only when it is >= 0. A packed ARGB int with a high alpha byte is
                // negative, so only non-negative values are taken from the container here.
                if (headerColor >= 0 && group.headerColor == -1) {
                    group.headerColor = headerColor;
                }

                if (headerStyle != null && group.headerStyle == null) {
                    group.headerStyle = headerStyle;
                }

                if (titleSize > 0 && group.titleSize == 0) {
                    group.titleSize = titleSize;
                }

                if (titleColor >= 0 && group.titleColor == -1) {
                    group.titleColor = titleColor;
                }

                if (titleStyle != null && group.titleStyle == null) {
                    group.titleStyle = titleStyle;
                }

                if (subTitleSize > 0 && group.subTitleSize == 0) {
                    group.subTitleSize = subTitleSize;
                }

                if (subTitleColor >= 0 && group.subTitleColor == -1) {
                    group.subTitleColor = subTitleColor;
                }

                if (subTitleStyle != null && group.subTitleStyle == null) {
                    group.subTitleStyle = subTitleStyle;
                }

                if (rightTextSize > 0 && group.rightTextSize == 0) {
                    group.rightTextSize = rightTextSize;
                }

                if (rightTextColor >= 0 && group.rightTextColor == -1) {
                    group.rightTextColor = rightTextColor;
                }
                if (rightTextStyle != null && group.rightTextStyle == null) {
                    group.rightTextStyle = rightTextStyle;
                }
                if (dividerColor >= 0 && group.dividerColor == -1) {
                    group.dividerColor = dividerColor;
                }
                // Height, padding and divider margins pass only when > 0. A container value of 0
                // is treated as unset and never overrides the group.
                if (itemHeight > 0 && group.itemHeight == -1) {
                    group.itemHeight = itemHeight;
                }
                if (itemPadding > 0 && group.itemPadding == -1) {
                    group.itemPadding = itemPadding;
                }
                if (dividerMarginRight > 0 && group.dividerMarginRight == -1) {
                    group.dividerMarginRight = dividerMarginRight;
                }
                if (dividerMarginLeft > 0 && group.dividerMarginLeft == -1) {
                    group.dividerMarginLeft = dividerMarginLeft;
                }

                // Binding must come before build(), which reads the fields copied from the group.
                groupView.setGroup(group, listener);
                // The first group gets a divider only when showFirstDivider is set; every later
                // group always gets one.
                if (i == 0 && showFirstDivider) {
                    groupView.setDividerEnabled(true);
                } else if (i != 0) {
                    groupView.setDividerEnabled(true);
                }
                groupView.build();

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The group's showTopMargin flag chooses between a 10dp gap above the group and no
                // gap.
                if (rows.get(i).hasTopMargin)
                    params.topMargin = (int) (scale * 10);
                else params.topMargin = 0;
                addView(groupView, params);
            }
            // A container hidden by an earlier empty refresh becomes visible again here.
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * update one of the descriptor with [id]
     *
     * @param id         id of Descriptor
     * @param descriptor the new one
     */
    public void updateRow(int id, RowDescriptor descriptor) {
        // Rebinds only the existing row view in place. The group layout is not rebuilt.
        BaseRowView row = findViewById(id);
        if (row != null) {
            row.bind(descriptor);
        }
    }

    /**
     * global setting of divider color, but lower priority than
     * {@link GroupDescriptor#dividerColor}
     */

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    private int dividerMarginLeft;

    private int dividerMarginRight;

    /**
     * set divider margin left
     *
     * @param dividerMarginLeft (dp)
     */
    public void setDividerMarginLeft(int dividerMarginLeft) {
        this.dividerMarginLeft = dividerMarginLeft;
    }

    /**
     * set divider margin right
     *
     * @param dividerMarginRight (dp)
     */
    public void setDividerMarginRight(int dividerMarginRight) {
        this.dividerMarginRight = dividerMarginRight;
    }

    /**
     * global setting of header color, but lower priority than
     * {@link GroupDescriptor#headerColor}
     */
    public void setHeaderColor(int headerLocalColor) {
        this.headerColor = headerLocalColor;
    }

    /**
     * global setting of header size, but lower priority than
     * {@link GroupDescriptor#headerSize}
     */
    public void setHeaderSize(int headerLocalSize) {
        this.headerSize = headerLocalSize;
    }

    /**
     * global setting of header style, but lower priority than
     * {@link GroupDescriptor#headerStyle}
     */
    public void setHeaderStyle(Typeface headerLocalStyle) {
        this.headerStyle = headerLocalStyle;
    }

    private int titleColor;

    private int itemHeight;
    private int itemPadding;

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    /**
     * global setting of title color, but lower priority than
     * {@link RowDescriptor#titleColor}
     */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    private Typeface titleStyle;

    /**
     * global setting of title style, but lower priority than
     * {@link RowDescriptor#titleStyle}
     *
     * @param titleStyle Typeface
     */
    public void setTitleStyle(Typeface titleStyle) {
        this.titleStyle = titleStyle;
    }

    private int titleSize;

    /**
     * global setting of title size, but lower priority than
     * {@link RowDescriptor#titleSize}
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    private int subTitleColor;

    /**
     * global setting of sub title color, but lower priority than
     * {@link RowDescriptor#subTitleColor}
     */
    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    private Typeface subTitleStyle;

    /**
     * global setting of sub title style, but lower priority than
     * {@link RowDescriptor#subTitleStyle}
     *
     * @param subTitleStyle Typeface
     */
    public void setSubTitleStyle(Typeface subTitleStyle) {
        this.subTitleStyle = subTitleStyle;
    }

    private int subTitleSize;

    /**
     * global setting of sub title size, but lower priority than
     * {@link RowDescriptor#subTitleSize}
     */
    public void setSubTitleSize(int subTitleSize) {
        this.subTitleSize = subTitleSize;
    }

    private int rightTextColor;

    /**
     * global setting of right text color, but lower priority than
     * {@link RowDescriptor#rightTextColor}
     */
    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    private Typeface rightTextStyle;

    /**
     * global setting of right text style, but lower priority than
     * {@link RowDescriptor#rightTextStyle}
     *
     * @param rightTextStyle Typeface
     */
    public void setRightTextStyle(Typeface rightTextStyle) {
        this.rightTextStyle = rightTextStyle;
    }

    private int rightTextSize;

    /**
     * global setting of right text size, but lower priority than
     * {@link RowDescriptor#rightTextSize}
     */
    public void setRightTextSize(int rightTextSize) {
        this.rightTextSize = rightTextSize;
    }
}
