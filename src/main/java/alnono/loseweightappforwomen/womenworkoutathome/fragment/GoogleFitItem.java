package alnono.loseweightappforwomen.womenworkoutathome.fragment;

/**
 * Google Fit row of the result list: whether Fit is linked (the switch) and whether the
 * permission tip and warning are shown.
 */
public final class GoogleFitItem extends ListItem {
    private boolean enabled;
    private boolean visible;

    public GoogleFitItem(boolean enabled, boolean visible) {
        super();
        this.enabled = enabled;
        this.visible = visible;
    }

    public final boolean getEnabled() { return enabled; }

    public final void setEnabled(boolean enabled) { this.enabled = enabled; }

    public final boolean getVisible() { return visible; }

    public final void setVisible(boolean visible) { this.visible = visible; }
}
