/*
 * Finds the Java module name of a coroutine continuation's class through reflection. The three
 * Method handles are resolved on first use and cached in a static field. A failed lookup is cached
 * as the NOT_FOUND sentinel, after which every call returns null without retrying. getModuleName
 * chains Class.getModule, Module.getDescriptor and ModuleDescriptor.name, and returns null at any
 * step that yields nothing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

/**
 * Reflection-based resolver for continuation module name.
 */
final class ModuleNameResolver {
    public static final ModuleNameResolver INSTANCE = new ModuleNameResolver();

    private ModuleNameResolver() {
    }

    private static final class ReflectionHandles {
        public final Method moduleMethod;
        public final Method descriptorMethod;
        public final Method nameMethod;

        public ReflectionHandles(Method moduleMethod, Method descriptorMethod, Method nameMethod) {
            this.moduleMethod = moduleMethod;
            this.descriptorMethod = descriptorMethod;
            this.nameMethod = nameMethod;
        }
    }

    /**
     * Sentinel with all-null handles, compared by identity in getModuleName to mean that the
     * lookup failed.
     */
    private static final ReflectionHandles NOT_FOUND = new ReflectionHandles(null, null, null);

    /**
     * Null until the first getModuleName call, then holds either real handles or NOT_FOUND.
     */
    public static ReflectionHandles cache;

    private ReflectionHandles loadReflection(kotlin.coroutines.jvm.internal.BaseContinuationImpl continuation) {
        try {
            Method getModule = Class.class.getDeclaredMethod("getModule");
            // The module classes are loaded through the continuation class's loader. Where
            // java.lang.Module does not exist, loadClass throws and the catch caches NOT_FOUND.
            Method getDescriptor = continuation.getClass().getClassLoader().loadClass("java.lang.Module").getDeclaredMethod("getDescriptor");
            Method name = continuation.getClass().getClassLoader().loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name");
            return cache = new ReflectionHandles(getModule, getDescriptor, name);
        } catch (Exception e) {
            return cache = NOT_FOUND;
        }
    }

    public final String getModuleName(kotlin.coroutines.jvm.internal.BaseContinuationImpl continuation) {
        try {
            Intrinsics.checkNotNullParameter(continuation, "continuation");
            ReflectionHandles handles = cache;
            if (handles == null) {
                handles = loadReflection(continuation);
            }

            if (handles == NOT_FOUND) {
                return null;
            } else {
                Method moduleMethod = handles.moduleMethod;
                // getModule is invoked on the continuation's Class object. A null module, a null
                // descriptor (as for an unnamed module) or a null name each end the chain with
                // null.
                Object module = moduleMethod != null ? moduleMethod.invoke(continuation.getClass(), new Object[0]) : null;
                if (module == null) {
                    return null;
                } else {
                    Method descriptorMethod = handles.descriptorMethod;
                    Object descriptor = descriptorMethod != null ? descriptorMethod.invoke(module) : null;
                    if (descriptor == null) {
                        return null;
                    } else {
                        Method nameMethod = handles.nameMethod;
                        Object name = nameMethod != null ? nameMethod.invoke(descriptor) : null;
                        // A name result that is not a String is also reported as null.
                        return name instanceof String ? (String) name : null;
                    }
                }
            }
        } catch (Throwable e) {
            // Failures from invoke or the null check are rethrown as the original exception,
            // without wrapping, so callers see the real type even for checked reflection
            // exceptions.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
