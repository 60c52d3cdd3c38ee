/*
 * Holds account row data behind getters: avatar and type resource ids, plus name, detail and
 * subtitle strings.
 */
package com.zj.lib.setting.view;

import com.zj.lib.setting.base.RowDescriptor;

public final class AccountRowDescriptor extends RowDescriptor {
    private int avatarRes;
    private String name;
    private String detail;
    private String subtitle;
    private int typeRes;

    public final int getAvatarRes() {
        return avatarRes;
    }

    public final String getName() {
        return name;
    }

    public final String getDetail() {
        return detail;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final int getTypeRes() {
        return typeRes;
    }

    /**
     * Protected, so instances come from subclasses or the same package; the superclass constructor
     * receives 0.
     */
    protected AccountRowDescriptor() {
        super(0);
    }
}
