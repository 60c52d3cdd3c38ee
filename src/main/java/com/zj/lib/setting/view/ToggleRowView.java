/*
 * Renders a ToggleRowDescriptor as a row with an icon, title, optional subtitle and a
 * SwitchCompat. initView inflates a left-to-right or right-to-left layout with default height and
 * padding and caches the child views. bind fills those views from the descriptor and sets the
 * switch to descriptor.checked. A tap reports the row id and the stored checked value through
 * onRowChecked, then calls the descriptor's own click listener. getContent exposes that same
 * checked value as a string.
 */
package com.zj.lib.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zj.lib.setting.R;
import com.zj.lib.setting.base.BaseRowView;

import unnamed.DensityUtils;
import unnamed.LayoutDirectionUtils;

public class ToggleRowView extends BaseRowView<ToggleRowDescriptor> implements View.OnClickListener {

    private TextView titleView;
    private TextView subTitleView;
    private ImageView icon;
    private SwitchCompat toggle;

    public ToggleRowView(Context context) {
        super(context);

    }

    public ToggleRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Both layouts must provide the icon, title, sub_title and switch_btn ids used below.
        if (LayoutDirectionUtils.isRtl(context)) {
            LayoutInflater.from(context).inflate(R.layout.widget_toggle_row_rtl, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.widget_toggle_row, this);
        }
        setUpLayout();
        setMinimumHeight(DensityUtils.dpToPx(getContext(), 64));
        setPadding(DensityUtils.dpToPx(getContext(), 20), 0, DensityUtils.dpToPx(getContext(), 20), 0);
        setGravity(Gravity.CENTER_VERTICAL);

        icon = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        subTitleView = findViewById(R.id.sub_title);
        toggle = findViewById(R.id.switch_btn);
    }

    @Override
    public void bind(ToggleRowDescriptor value) {
        this.descriptor = value;
        if (descriptor != null) {
            this.setVisibility(VISIBLE);
            // Only positive values override the 64dp and 20dp defaults; otherwise the current
            // height and padding stay as they are.
            if (descriptor.itemHeight > 0) {
                setMinimumHeight(DensityUtils.dpToPx(getContext(), descriptor.itemHeight));
            }
            if (descriptor.itemPadding > 0) {
                setPadding(DensityUtils.dpToPx(getContext(), descriptor.itemPadding), 0,
                        DensityUtils.dpToPx(getContext(), descriptor.itemPadding), 0);
            }

            if (descriptor.iconRes > 0) {
                icon.setImageResource(descriptor.iconRes);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(GONE);
            }
            // Unlike NormalRowView, there is no plain-string title here, so titleRes must be a
            // valid string resource id.
            titleView.setText(descriptor.titleRes);
            if (descriptor.titleSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.titleSize);
            }
            // Any value of 0 or more is resolved as a color resource id; only a negative value is
            // skipped.
            if (descriptor.titleColor >= 0) {
                titleView.setTextColor(getResources().getColor(descriptor.titleColor));
            }
            if (descriptor.titleStyle != null) {
                titleView.setTypeface(descriptor.titleStyle);
            }
            // The subtitle appears only for a positive string resource id; 0 hides it.
            if (descriptor.subTitleRes > 0) {
                subTitleView.setVisibility(VISIBLE);
                subTitleView.setText(descriptor.subTitleRes);
                if (descriptor.subTitleSize > 0) {
                    subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.subTitleSize);
                }
                if (descriptor.subTitleColor >= 0) {
                    subTitleView.setTextColor(getResources().getColor(descriptor.subTitleColor));
                }
                if (descriptor.subTitleStyle != null) {
                    subTitleView.setTypeface(descriptor.subTitleStyle);
                }
            } else {
                subTitleView.setVisibility(GONE);
            }
            // The switch mirrors descriptor.checked as of this bind; nothing in this class changes
            // that field.
            toggle.setChecked(descriptor.checked);
            this.setOnClickListener(this);
        } else {
            this.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Passes descriptor.checked exactly as stored; this method changes neither the field
            // nor the switch.
            listener.onRowChecked(descriptor.id, descriptor.checked);
        }
        if (descriptor.clickListener != null) {
            descriptor.clickListener.onClick(descriptor);
        }
    }

    @Override
    public String getContent() {
        // Returns "true" or "false" from the bound descriptor, so it needs a non-null descriptor
        // from an earlier bind.
        return String.valueOf(descriptor.checked);
    }
}
