/*
 * Holds one read-only boolean flag, which is true unless the constructor is given false.
 */
package unnamed;

public final class FlagHolder {

    private boolean enabled = true;

    public final boolean isEnabled() {
        return enabled;
    }

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public FlagHolder() {
    }
}
