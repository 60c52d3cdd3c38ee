/*
 * Settings that also expose their ConfigOptions and an enabled flag.
 */
package unnamed;

public interface Configurable extends Settings {
    ConfigOptions getConfig();
    boolean isEnabled();
}
