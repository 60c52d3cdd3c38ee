/*
 * Returns the exception unchanged unless the coroutine is an r whose continuation k is non-null,
 * in which case it returns t.j applied to the exception and k.
 */
package kotlinx.coroutines.internal;

import unnamed.al0;
import unnamed.yn0;

public final class s {
    public static final Throwable a(kotlinx.coroutines.a<?> $this$tryRecover, Throwable exception) {
        yn0.f($this$tryRecover, "$this$tryRecover");
        yn0.f(exception, "exception");
        r scoped = (r) (!($this$tryRecover instanceof r) ? null : $this$tryRecover);
        if (scoped != null) {
            al0 uCont = scoped.k;
            if (uCont != null) {
                return t.j(exception, uCont);
            }
        }
        return exception;
    }
}
