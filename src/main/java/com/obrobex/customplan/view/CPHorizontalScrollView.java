package com.obrobex.customplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** The all-exercise page's tab bar: a horizontal scroller without its scroll bar. */
public class CPHorizontalScrollView extends HorizontalScrollView {
    public CPHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CPHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }
}
