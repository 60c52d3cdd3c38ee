/*
 * Holds a single TextView as the whole content of a PopupWindow; setText replaces its text.
 */
package com.cylalor.workoutprocesslib.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Debug popup over the action page showing the workout and the tick count.
 */
public class TipPopup extends PopupWindow {
    private final TextView textView;

    public TipPopup(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        // Translucent black behind the white text.
        textView.setBackgroundColor(0x99000000);
        setContentView(textView);
        // Wrap-content sizes the window to the text.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
