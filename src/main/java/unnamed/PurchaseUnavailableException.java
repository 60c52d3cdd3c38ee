package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Purchases cannot be made on this device (no store app). The message is optional.
 */
public class PurchaseUnavailableException extends PurchaseException {
    public PurchaseUnavailableException(String message) {
        super(message == null ? "purchase unavailable on this device" : message);
    }

    /** Kotlin-style default-argument form: a null message takes the default. */
    public PurchaseUnavailableException(String message, int defaults, DefaultConstructorMarker marker) {
        this(message);
    }
}
