/*
 * Declares a name accessor and a three-value parameter kind enum.
 */
package unnamed;

public interface Named2 {
    String getName();
    enum ParameterKind {
        INSTANCE,
        EXTENSION_RECEIVER,
        VALUE;
    }
}
