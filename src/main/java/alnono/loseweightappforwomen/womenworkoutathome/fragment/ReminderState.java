/*
 * Holds a mutable pair of enabled and visible flags as a ListItem. The constructor sets both
 * flags, and each flag has its own getter and setter, which store values without any checks or
 * side effects.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

public final class ReminderState extends ListItem {
    private boolean enabled;
    private boolean visible;

    public ReminderState(boolean enabled, boolean visible) {
        this.enabled = enabled;
        this.visible = visible;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
