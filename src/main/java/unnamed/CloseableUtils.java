/*
 * Closes a resource that may be null and, when an earlier exception is pending, adds any close
 * failure to it as suppressed. Whatever still escapes is rethrown unchecked, so callers need no
 * throws clause.
 */
package unnamed;

import java.io.Closeable;

public final class CloseableUtils {
    public static final void closeWithSuppressed(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    // Without this inner catch, a close failure would replace the pending cause
                    // instead of being attached to it.
                    try {
                        closeable.close();
                    } catch (Throwable closeException) {
                        kotlin.ExceptionsKt.addSuppressed(cause, closeException);
                    }
                }

            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
