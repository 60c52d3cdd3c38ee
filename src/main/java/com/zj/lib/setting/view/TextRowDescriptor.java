package com.zj.lib.setting.view;

import com.zj.lib.setting.base.RowDescriptor;

/**
 * Data for TextRowView: one line of text.
 */
public class TextRowDescriptor extends RowDescriptor {
    public String text;

    public TextRowDescriptor(int id) {
        super(id);
    }

    public TextRowDescriptor setText(String text) {
        this.text = text;
        return this;
    }
}
