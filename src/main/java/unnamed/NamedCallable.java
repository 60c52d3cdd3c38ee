/*
 * Contract for a named member that takes any arguments and returns R.
 */
package unnamed;

public interface NamedCallable<R> {
   R call(Object... args);

   String getName();
}
