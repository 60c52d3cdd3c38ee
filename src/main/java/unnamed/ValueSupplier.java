/*
 * Generic one-method contract that hands out a value of type T.
 */
package unnamed;

public interface ValueSupplier<T> {
  T get();
}
