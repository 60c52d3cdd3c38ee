/*
 * Static methods that hand each null check to the Kotlin runtime's Intrinsics, which throws when
 * the checked value is null and otherwise returns.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null checks the compiled Kotlin code calls (the Kotlin runtime's Intrinsics under the
 * names this code uses).
 */
public final class Checks {
    private Checks() {
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /**
     * Same call as checkParameterNotNull, so both names lead to one check.
     */
    public static void checkNotNullParam(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        Intrinsics.checkNotNull(value, expression);
    }

    /**
     * Always throws a NullPointerException.
     */
    public static void throwNpe() {
        Intrinsics.throwNpe();
    }

    /**
     * Throws UninitializedPropertyAccessException with the given property name.
     */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
