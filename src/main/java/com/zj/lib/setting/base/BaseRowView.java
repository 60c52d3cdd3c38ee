package com.zj.lib.setting.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.zj.lib.setting.view.RowListener;

/**
 * Base of every settings row view: a horizontal row that inflates its layout in initView and is
 * filled from a descriptor by bind. The container finds rows by the descriptor id and reads them
 * back through getDescriptor and getContent.
 */
public abstract class BaseRowView<T extends RowDescriptor> extends LinearLayout {
    protected Context context;
    protected T descriptor;
    protected RowListener listener;

    public BaseRowView(Context context) {
        super(context);
        init(context);
    }

    public BaseRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initView();
    }

    /**
     * Inflates the row layout and looks up its views.
     */
    protected abstract void initView();

    /**
     * Fills the row from the descriptor.
     */
    public abstract void bind(T descriptor);

    /**
     * Lays the row out horizontally with the platform's touch feedback as background.
     */
    protected void setUpLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            setBackgroundResource(value.resourceId);
        }
    }

    public T getDescriptor() {
        return descriptor;
    }

    /**
     * The row's value as text; null while no descriptor is bound. Rows with a value of their own
     * (a switch) override it.
     */
    public String getContent() {
        return descriptor == null ? null : String.valueOf(descriptor.id);
    }

    public void setOnRowChangedListener(RowListener listener) {
        this.listener = listener;
    }
}
