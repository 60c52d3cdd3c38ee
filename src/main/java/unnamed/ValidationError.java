/*
 * An Error, not an Exception, so catch (Exception) blocks miss it.
 */
package unnamed;

public final class ValidationError extends Error {
   public ValidationError(String message) {
      super(message);
   }
}
