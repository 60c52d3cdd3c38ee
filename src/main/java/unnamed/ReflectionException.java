/*
 * Checked exception wrapping an IllegalAccessException cause, which must be non-null.
 */
package unnamed;

public final class ReflectionException extends Exception {
  public ReflectionException(IllegalAccessException cause) {
    super(cause);
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cause, "cause");
  }
}
