/*
 * Renders one group of setting rows as a vertical, rounded container: an optional header, one row
 * view per descriptor, thin dividers between rows and an optional footer. setGroup copies the
 * group's settings into fields, and build reads them, so setGroup must come before build. While
 * building, the group's text styles and padding are copied into each row descriptor only where the
 * descriptor still holds its unset value (0, -1 or null), so row values win. Each row view gets
 * the descriptor's id and the shared listener, which lets updateDescriptor find and rebind it
 * later.
 */
package com.zj.lib.setting.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import lib.setting.core.base.Colors;
import lib.setting.core.base.Ids;
import lib.setting.core.base.Layouts;
import com.zj.lib.setting.base.BaseRowView;
import com.zj.lib.setting.base.RowDescriptor;
import unnamed.DensityUtils;
import unnamed.LayoutDirectionUtils;

public class GroupView extends RoundLinearLayout {
    private GroupBuilder item;
    private int backgroundResource;
    private int radius;
    private int headerColor;
    private Typeface headerStyle;
    private Context context;
    private int headerSize;
    /**
     * Set in init to 20dp in pixels (20 × 2 = 40 px at density 2); build replaces it with
     * itemPadding only when a header is shown, and it is the fallback for divider margins and the
     * footer padding.
     */
    private int horizontalPadding;
    private float density;
    private boolean htmlEnabled;
    private String title;
    private int titleRes;
    /**
     * -1 means unset; only a positive value overrides the default horizontal padding.
     */
    private int itemPadding = -1;
    private int paddingBottom = 16;
    private int dividerColor;
    private boolean showDividers;
    /**
     * -1 means unset: the divider margin then falls back to horizontalPadding; 0 or more is taken
     * as dp.
     */
    private int dividerMarginLeft = -1;
    private int dividerMarginRight = -1;
    private String footerText;
    private ArrayList<RowDescriptor> descriptors;
    private RowListener listener;

    public GroupView(Context context) {
        super(context);
        init(context);
    }

    public GroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Copies the group's item padding and height into the descriptor only when the group value is
     * positive and the descriptor is still -1, so a row that sets its own value keeps it.
     */
    private void applyPadding(RowDescriptor bv) {
        if (item.itemPadding > 0 && bv.itemPadding == -1)
            bv.itemPadding = item.itemPadding;
        if (item.itemHeight > 0 && bv.itemHeight == -1)
            bv.itemHeight = item.itemHeight;
    }

    /**
     * Fills unset row styles from the group: sizes when the row's is 0, colors when the row's is
     * -1 and the group's is above 0, typefaces when the row's is null. For example, group
     * titleSize 16 with row titleSize 0 gives 16, while row titleSize 14 stays 14.
     */
    private void applyRowStyle(RowDescriptor bv) {
        if (item.titleSize > 0 && bv.titleSize == 0)
            bv.titleSize = item.titleSize;

        if (item.titleColor > 0 && bv.titleColor == -1)
            bv.titleColor = item.titleColor;

        if (item.titleStyle != null && bv.titleStyle == null)
            bv.titleStyle = item.titleStyle;

        if (item.subTitleSize > 0 && bv.subTitleSize == 0)
            bv.subTitleSize = item.subTitleSize;

        if (item.subTitleColor > 0 && bv.subTitleColor == -1)
            bv.subTitleColor = item.subTitleColor;

        if (item.subTitleStyle != null && bv.subTitleStyle == null)
            bv.subTitleStyle = item.subTitleStyle;

        if (item.rightTextSize > 0 && bv.rightTextSize == 0)
            bv.rightTextSize = item.rightTextSize;

        if (item.rightTextColor > 0 && bv.rightTextColor == -1)
            bv.rightTextColor = item.rightTextColor;

        if (item.rightTextStyle != null && bv.rightTextStyle == null)
            bv.rightTextStyle = item.rightTextStyle;
    }

    /**
     * Defaults before any group is set: vertical stacking, white background, radius 15 and 20dp
     * side padding.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(android.R.color.white);
        density = context.getResources().getDisplayMetrics().density;
        horizontalPadding = (int) (20 * density);
        setRadius(15);
    }

    public void setGroup(GroupBuilder group, RowListener listener) {
        this.item = group;
        // The builder's own list is kept, so the style copying in build changes the group's
        // descriptors themselves.
        descriptors = group.rows;
        titleRes = item.headerResId;
        title = item.headerText;
        headerColor = item.headerColor;
        headerSize = item.headerSize;
        headerStyle = item.headerStyle;
        htmlEnabled = item.htmlHeader;
        showDividers = item.showDividers;
        boolean showHeaderDivider = item.hasTopMargin;
        backgroundResource = item.backgroundRes;
        radius = item.radius;
        dividerColor = item.dividerColor;
        footerText = item.footer;
        // Replaces the default of 16 with the group's value, which build uses as the header's
        // bottom padding in dp.
        paddingBottom = item.headerPaddingBottom;
        int itemHeight = item.itemHeight;
        itemPadding = item.itemPadding;
        dividerMarginLeft = item.dividerMarginLeft;
        dividerMarginRight = item.dividerMarginRight;
        this.listener = listener;
    }

    public void build() {
        // Clears old children first, so calling build again rebuilds the group instead of adding a
        // second copy.
        removeAllViews();
        // A header is drawn only when there is a string resource id or non-empty header text.
        if (titleRes > 0 || !TextUtils.isEmpty(title)) {
            LayoutInflater.from(context).inflate(Layouts.groupHeader, this);
            TextView title = findViewById(Ids.headerTitle);
            // Right-to-left layouts get right-aligned header text.
            if (LayoutDirectionUtils.isRtl(context))
                title.setGravity(Gravity.RIGHT);
            if (headerColor > 0) {
                // headerColor is used as a color resource id, applied only when positive.
                title.setTextColor(getResources().getColor(headerColor));
            }
            if (headerSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerSize);
            }
            if (headerStyle != null) {
                title.setTypeface(headerStyle);
            }

            String t = "";
            // A string resource takes precedence over the plain header text.
            if (titleRes > 0) {
                t = getResources().getString(titleRes);
            } else {
                t = this.title;
            }
            if (htmlEnabled) {
                // With HTML on, the text is parsed and links become clickable through the link
                // movement method.
                title.setText(Html.fromHtml(t));
                title.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                title.setText(t);
            }
            if (itemPadding > 0)
                horizontalPadding = DensityUtils.dpToPx(getContext(), itemPadding);
            // Top padding is always 16dp; bottom padding comes from the group's header padding.
            title.setPadding(horizontalPadding, DensityUtils.dpToPx(getContext(), 16),
                    horizontalPadding, DensityUtils.dpToPx(getContext(), paddingBottom));
        }

        if (backgroundResource > 0) {
            setBackgroundResource(backgroundResource);
        }
        setRadius(radius);

        // -1 picks the default divider color; the color is resolved once, before the loop, and
        // shared by all dividers.
        if (dividerColor == -1)
            dividerColor = Colors.divider;
        int color = getResources().getColor(dividerColor);
        if (descriptors != null && descriptors.size() > 0) {
            BaseRowView bv = null;
            for (int i = 0; i < descriptors.size(); i++) {
                RowDescriptor descriptor = descriptors.get(i);
                applyRowStyle(descriptor);
                applyPadding(descriptor);
                // The view class follows the descriptor class; any other descriptor type goes to
                // the group's row factory, and a missing factory or a null result raises
                // IllegalArgumentException.
                if (descriptor instanceof NormalRowDescriptor)
                    bv = new NormalRowView(context);
                else if (descriptor instanceof ToggleRowDescriptor)
                    bv = new ToggleRowView(context);
                else if (descriptor instanceof TextRowDescriptor)
                    bv = new TextRowView(context);
                else {
                    bv = item.rowFactory != null ? item.rowFactory.createRow(descriptor) : null;
                    if (bv == null)
                        throw new IllegalArgumentException(
                                "you forget to initialize the right RowView with " + descriptor.getClass().getSimpleName());
                }
                // The id lets updateDescriptor and the outer container find this row again with
                // findViewById.
                bv.setId(descriptor.id);
                bv.setOnRowChangedListener(listener);
                bv.bind(descriptor);
                addView(bv);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 0.5f));
                // Margins set to 0 or more are converted from dp; a value of -1 falls back to
                // horizontalPadding.
                params.leftMargin = dividerMarginLeft >= 0 ? DensityUtils.dpToPx(getContext(), dividerMarginLeft) : horizontalPadding;
                params.rightMargin = dividerMarginRight >= 0 ? DensityUtils.dpToPx(getContext(), dividerMarginRight) : horizontalPadding;
                // A divider follows a row only when the group and that row both allow it and the
                // row is not the last, so three rows give at most two dividers.
                if (showDividers && this.descriptors.get(i).showDivider && !(i == descriptors.size() - 1)) {
                    View divider = new View(context);

                    divider.setBackgroundColor(color);
                    addView(divider, params);
                }
            }
            // The footer is added only when the group has at least one row, since this check sits
            // inside the rows branch.
            if (footerText != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                TextView tvFooter = new TextView(context);
                tvFooter.setText(footerText);
                tvFooter.setTextColor(getResources().getColor(headerColor));
                // Vertical padding is half the side padding, for example 40 px sides give 20 px
                // above and below.
                tvFooter.setPadding(horizontalPadding, horizontalPadding / 2,
                        horizontalPadding, horizontalPadding / 2);
                tvFooter.setBackgroundResource(Colors.footerBackground);

                addView(tvFooter, params);
            }
        }
    }

    /**
     * update one of the descriptor with [id]
     *
     * @param id         id of Descriptor
     * @param descriptor the new one
     */
    public void updateDescriptor(int id, RowDescriptor descriptor) {
        // Rebinds the existing view without rebuilding; an unknown id does nothing.
        BaseRowView row = findViewById(id);
        if (row != null) {
            row.bind(descriptor);
        }
    }

    public void setDividerEnabled(boolean divider) {
    }

    /** Draws the group's rows (as build). */
    public void render() {
        build();
    }

    /** Binds the row with the id to the descriptor again (as updateDescriptor). */
    public void updateRow(int id, RowDescriptor descriptor) {
        updateDescriptor(id, descriptor);
    }
}
