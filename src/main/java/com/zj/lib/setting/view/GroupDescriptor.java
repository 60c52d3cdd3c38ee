package com.zj.lib.setting.view;

import com.zj.lib.setting.base.RowDescriptor;

/**
 * A group of rows as the settings screens name it: the same settings as GroupBuilder, with the
 * calls those screens make.
 */
public class GroupDescriptor extends GroupBuilder {

    public GroupDescriptor addDescriptor(RowDescriptor row) {
        addRow(row);
        return this;
    }

    public GroupDescriptor setRowFactory(RowFactory factory) {
        super.setRowFactory(factory);
        return this;
    }

    /** Dividers between the rows; the names the settings screens use. */
    public GroupDescriptor setShowDivider(boolean show) {
        setShowDividers(show);
        return this;
    }

    public GroupDescriptor hasDivider(boolean show) {
        setShowDividers(show);
        return this;
    }

    /** Rounded corners: GroupView's default radius of 15dp, or square corners. */
    public GroupDescriptor setRoundCorner(boolean round) {
        radius = round ? 15 : 0;
        return this;
    }

    /**
     * Makes rows for descriptors that are none of the library's own row types.
     */
    public interface RowFactory extends GroupBuilder.RowFactory {
    }
}
