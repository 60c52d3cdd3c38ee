package com.zj.lib.setting.view;

/**
 * Receives row events keyed by the row's id. Toggle rows call onRowChecked; normal and text rows
 * call onRowClicked.
 */
public interface RowListener {
    /**
     * @param rowId     row id
     * @param isChecked checked state
     */
    void onRowChecked(int rowId, boolean isChecked);

    /**
     * @param rowId row id
     */
    void onRowClicked(int rowId);
}
