/*
 * A row view that inflates a left-to-right or right-to-left layout by the current language, gives
 * itself a touch-feedback background, and caches its icon, title and content children. Callers
 * fill it through bindData with style objects that apply themselves to those children, and can
 * resize the icon with setIconSize.
 */
package com.cylalor.explore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalor.explore.R;
import com.cylalor.explore.util.LanguageHelper;

import unnamed.BaseStyle;
import unnamed.DensityUtils;
import unnamed.TextStyle;

public class SubListView extends RelativeLayout {
    private CoverView iconView;
    private TextView titleView;
    private TextView contentView;

    public SubListView(Context context) {
        super(context);
        this.initLayout(context);
    }

    public SubListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initLayout(context);
    }

    public SubListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initLayout(context);
    }

    private void initLayout(Context context) {
        int layout = R.layout.explore_sub_list_view;
        // Both layouts must contain iv_icon, tv_title and tv_short_content, since initViews looks
        // them up by id right after inflation.
        if (LanguageHelper.getInstance().isRtlLanguage(context)) {
            layout = R.layout.explore_sub_list_view_rtl;
        }
        LayoutInflater.from(context).inflate(layout, this);
        this.initViews();
    }

    protected void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue typedValue = new TypedValue();
            // resolveAttribute puts the theme's selectableItemBackground resource id into
            // typedValue, and that id is then read back as a drawable; the TypedArray is recycled
            // once the drawable is taken.
            this.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            int id = typedValue.resourceId;
            int[] attrs = new int[]{android.R.attr.selectableItemBackground};
            TypedArray typedArray = this.getContext().getTheme().obtainStyledAttributes(id, attrs);
            this.setBackground(typedArray.getDrawable(0));
            typedArray.recycle();
        } else {
            this.setBackgroundResource(R.drawable.explore_widget_general_row_selector);
        }

        this.iconView = (CoverView) this.findViewById(R.id.iv_icon);
        this.titleView = (TextView) this.findViewById(R.id.tv_title);
        this.contentView = (TextView) this.findViewById(R.id.tv_short_content);
    }

    public void bindData(BaseStyle<CoverView> imageBinder, TextStyle titleBinder, TextStyle contentBinder) {
        // The title style is applied unconditionally, so titleBinder must not be null; a null
        // content or image style leaves that child unchanged.
        titleBinder.apply(this.titleView);

        if (contentBinder != null) {
            contentBinder.apply(this.contentView);
        }

        if (imageBinder != null) {
            imageBinder.apply(this.iconView);
        }

    }

    public void setIconSize(int size) {
        // Zero or negative sizes and a missing icon are ignored; the same value goes through
        // DensityUtils.dpToPx for width and height, so the icon stays square.
        if (size > 0) {
            if (this.iconView != null) {
                // The cast needs the icon's layout params to be RelativeLayout.LayoutParams.
                LayoutParams layoutParams = (LayoutParams) this.iconView.getLayoutParams();
                Context context;
                context = this.getContext();

                layoutParams.width = DensityUtils.dpToPx(context, (float) size);
                layoutParams.height = DensityUtils.dpToPx(this.getContext(), (float) size);
                this.iconView.setLayoutParams(layoutParams);
            }
        }

    }
}
