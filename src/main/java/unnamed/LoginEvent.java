package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Posted on the EventBus when a sign-in ends: success, or failure with its exception.
 */
public final class LoginEvent {

    private final boolean isSuccess;

    private final Exception exception;

    public LoginEvent(boolean isSuccess, Exception exception) {
        this.isSuccess = isSuccess;
        this.exception = exception;
    }

    public LoginEvent() {
        this(true, null);
    }

    /** Kotlin-style defaults: bit 1 makes it a success, bit 2 leaves the exception null. */
    public LoginEvent(boolean isSuccess, Exception exception, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 || isSuccess, (mask & 2) != 0 ? null : exception);
    }

    public final boolean isSuccess() {
        return isSuccess;
    }

    public final Exception getException() {
        return exception;
    }
}
