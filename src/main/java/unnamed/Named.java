/*
 * Exposes a single name string for any object that carries one.
 */
package unnamed;

public interface Named {
    String getName();
}
