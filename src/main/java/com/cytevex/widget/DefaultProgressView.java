package com.cytevex.widget;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar as the session screen's ProgressView.
 */
public class DefaultProgressView extends ProgressBar implements ProgressView {

    public DefaultProgressView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }
}
