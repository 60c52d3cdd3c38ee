/*
 * Renders a TextRowDescriptor as a single line of text. initView inflates the layout and caches
 * its TextView, and bind applies the text plus optional size, color and typeface overrides. A tap
 * reports the row id to the shared listener, then calls the descriptor's own click listener.
 */
package com.zj.lib.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zj.lib.setting.R;
import com.zj.lib.setting.base.BaseRowView;

public class TextRowView extends BaseRowView<TextRowDescriptor>
        implements View.OnClickListener {
    private TextView textView;

    public TextRowView(Context context) {
        super(context);
    }

    public TextRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(context).inflate(R.layout.widget_text_row, this);
        textView = findViewById(R.id.text);
    }

    @Override
    public void bind(TextRowDescriptor value) {
        // A null value is ignored, so the row stays visible with its previous descriptor and text,
        // unlike the other row views, which hide.
        if (value != null) {
            this.descriptor = value;
            textView.setText(descriptor.text);
            if (descriptor.titleSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptor.titleSize);
            }
            // Any value of 0 or more is resolved as a color resource id; a negative value keeps
            // the current color.
            if (descriptor.titleColor >= 0) {
                textView.setTextColor(getResources().getColor(descriptor.titleColor));
            }
            if (descriptor.titleStyle != null) {
                textView.setTypeface(descriptor.titleStyle);
            }
            this.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onRowClicked(descriptor.id);
        }
        if (descriptor.clickListener != null) {
            descriptor.clickListener.onClick(descriptor);
        }
    }
}
