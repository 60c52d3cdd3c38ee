/*
 * Renders a NormalRowDescriptor as a settings row with an icon, title, optional subtitle and right
 * text or icon. initView inflates a left-to-right or right-to-left layout, applies a default
 * minimum height and side padding, and caches the child views. bind then copies the descriptor's
 * content and style overrides into those views and hides any part that has no data. A tap goes
 * first to the shared listener with the row id, then to the descriptor's own click listener.
 */
package com.zj.lib.setting.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zj.lib.setting.R;
import com.zj.lib.setting.base.BaseRowView;

import unnamed.DensityUtils;
import unnamed.LayoutDirectionUtils;

public class NormalRowView extends BaseRowView<NormalRowDescriptor> implements View.OnClickListener {

    private TextView titleView;
    private TextView subTitleView;
    private TextView rightTextView;
    private ImageView icon;

    public NormalRowView(Context context) {
        super(context);
    }

    public NormalRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // The mirrored layout is chosen when LayoutDirectionUtils reports right-to-left; both
        // layouts must define the ids looked up below, or bind fails on a null view.
        if (LayoutDirectionUtils.isRtl(context)) {
            LayoutInflater.from(context).inflate(R.layout.widget_general_row_rtl, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.widget_general_row, this);
        }
        setUpLayout();
        // Defaults of 64dp minimum height and 20dp horizontal padding, which bind replaces only
        // when the descriptor gives positive values.
        setMinimumHeight(DensityUtils.dpToPx(getContext(), 64));
        setPadding(DensityUtils.dpToPx(getContext(), 20), 0, DensityUtils.dpToPx(getContext(), 20), 0);
        setGravity(Gravity.CENTER_VERTICAL);

        icon = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        subTitleView = findViewById(R.id.sub_title);
        rightTextView = findViewById(R.id.tv_right);
    }

    @Override
    public void bind(NormalRowDescriptor value) {
        // The descriptor is stored before the null check, so binding null clears it and hides the
        // whole row.
        this.descriptor = value;
        if (descriptor != null) {
            this.setVisibility(VISIBLE);
            // Only positive values apply; 0 or -1 keeps whatever height and padding the view
            // already has, including values from an earlier bind.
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
            // A positive string resource id wins over the plain title string; for example,
            // titleRes 0 with title "Sound" shows "Sound".
            if (descriptor.titleRes > 0) {
                titleView.setText(descriptor.titleRes);
            } else {
                titleView.setText(descriptor.title);
            }
            if (descriptor.titleSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.titleSize);
            }
            // Any value of 0 or more is resolved as a color resource id; only a negative value
            // keeps the view's current color.
            if (descriptor.titleColor >= 0) {
                titleView.setTextColor(getResources().getColor(descriptor.titleColor));
            }
            if (descriptor.titleStyle != null) {
                titleView.setTypeface(descriptor.titleStyle);
            }
            // Any non-null subtitle shows the view, an empty string included; only null hides it.
            if (descriptor.subTitle != null) {
                subTitleView.setVisibility(VISIBLE);
                subTitleView.setText(descriptor.subTitle);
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
            // Picks the right icon: an explicit rightIconRes first, else the built-in arrow when
            // showArrow is set, else 0 for none. For example, rightIconRes 0 with showArrow true
            // gives setting_ic_arrow.
            int rightIcon = descriptor.rightIconRes > 0 ? descriptor.rightIconRes
                    : (descriptor.showArrow ? R.drawable.setting_ic_arrow : 0);
            // The right view is shown when there is text, an icon, or both, so an arrow with null
            // text shows only the drawable.
            if (!TextUtils.isEmpty(descriptor.rightText) || rightIcon > 0) {
                rightTextView.setVisibility(VISIBLE);
                rightTextView.setText(descriptor.rightText);
                if (rightIcon > 0) {
                    Drawable rightArrow =
                            ContextCompat.getDrawable(getContext(), rightIcon).mutate();
                    if (descriptor.rightIconTint != 0) {
                        rightArrow.setTint(tintColor(descriptor.rightIconTint));
                    }
                    rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightArrow, null);
                    rightTextView.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 4));
                } else {
                    // Clears a drawable left by an earlier bind, since a view can be rebound to a
                    // descriptor without an icon.
                    rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                if (descriptor.rightTextSize > 0) {
                    rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.rightTextSize);
                }
                if (descriptor.rightTextColor >= 0) {
                    rightTextView.setTextColor(getResources().getColor(descriptor.rightTextColor));
                }
                if (descriptor.rightTextStyle != null) {
                    rightTextView.setTypeface(descriptor.rightTextStyle);
                }
            } else {
                rightTextView.setVisibility(GONE);
            }
            this.setOnClickListener(this);
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * The tint is either a color resource id (0x7f… package ids) or a color value.
     */
    private int tintColor(int tint) {
        // The top byte is compared after an unsigned shift. For example, 0x7f060012 gives 0x7f and
        // is looked up as a resource, while 0xFFFF0000 gives 0xFF and is used directly as a color.
        if ((tint >>> 24) == 0x7f) {
            try {
                return ContextCompat.getColor(getContext(), tint);
            } catch (android.content.res.Resources.NotFoundException e) {
                // If the lookup fails, the value is used as a raw color, which covers a color
                // whose alpha byte happens to be 0x7f.
                return tint;
            }
        }
        return tint;
    }

    @Override
    public void onClick(View v) {
        // Both callbacks can run for one tap, the shared listener first. descriptor is set here,
        // because this click listener is only attached in bind for a non-null descriptor.
        if (listener != null) {
            listener.onRowClicked(descriptor.id);
        }
        if (descriptor.clickListener != null) {
            descriptor.clickListener.onClick(descriptor);
        }
    }
}
