package com.zj.lib.setting.base;

/**
 * Click callback of one row, given the descriptor of the row that was tapped.
 */
public interface OnRowClickListener {
    void onClick(RowDescriptor descriptor);
}
