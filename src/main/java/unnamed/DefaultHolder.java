/*
 * Holds one shared DEFAULT instance, created when the class initializes.
 */
package unnamed;

public class DefaultHolder {
    public static final DefaultHolder DEFAULT = new DefaultHolder();
}
