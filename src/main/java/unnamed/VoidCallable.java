/*
 * Shared caller for declarations that cannot be invoked. call checks that args is not null and
 * then always throws UnsupportedOperationException. The caller reports no parameter types and a
 * void return type.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Caller that rejects every call; its return type is {@link Void}.
 */
public final class VoidCallable implements zr0 {
    public static final VoidCallable INSTANCE = new VoidCallable();

    private VoidCallable() {
    }

    @Override
    public Object call(Object[] args) {
        Intrinsics.checkNotNullParameter(args, "args");
        throw new UnsupportedOperationException("call/callBy are not supported for this declaration.");
    }

    @Override
    public List<Type> getParameterTypes() {
        return CollectionsKt.emptyList();
    }

    @Override
    public Type getReturnJavaType() {
        // Void.TYPE is the class object for the primitive void type, not Void.class.
        Class<Void> cls = Void.TYPE;
        Intrinsics.checkNotNullExpressionValue(cls, "Void.TYPE");
        return cls;
    }

    @Override
    public Void getReturnType() {
        // Returns null, the only value of type Void.
        return null;
    }
}
