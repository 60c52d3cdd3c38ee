/*
 * Exposes the KotlinType of a value through one getter.
 */
package unnamed;

public interface TypedValue {
    KotlinType getType();
}
