package kotlinx.coroutines.internal;

import kotlinx.coroutines.l1;

import unnamed.al0;
import unnamed.dl0;
import unnamed.ol0;
import unnamed.yn0;

public class r<T> extends kotlinx.coroutines.a<T> implements ol0 {
    public final al0<T> k;

    public r(dl0 context, al0<? super T> uCont) {
        yn0.f(context, "context");
        yn0.f(uCont, "uCont");
        super(context, true);
        k = (al0<T>) uCont;
    }

    @Override
    protected final boolean J() {
        return true;
    }

    @Override
    public final ol0 a() {
        return (ol0) k;
    }

    @Override
    public final StackTraceElement d() {
        return null;
    }

    @Override
    protected void j(Object state, int mode) {
        // An exceptional completion state resumes the continuation with its exception
        if (state instanceof kotlinx.coroutines.j) {
            Throwable cause = ((kotlinx.coroutines.j) state).a;
            Throwable exception = mode != 4 ? t.j(cause, k) : cause;
            l1.c(k, exception, mode);
        } else {
            l1.b(k, state, mode);
        }
    }

    @Override
    public int m0() {
        return 2;
    }
}
