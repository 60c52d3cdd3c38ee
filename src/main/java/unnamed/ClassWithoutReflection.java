/*
 * Acts as a Kotlin declaration container for a Java class when Kotlin reflection is absent: it
 * exposes only the wrapped Class, and asking for members throws KotlinReflectionNotSupportedError.
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;

public final class ClassWithoutReflection implements ClassBasedDeclarationContainer {
    private final Class<?> jClass;

    public ClassWithoutReflection(Class<?> jClass, String moduleName) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        this.jClass = jClass;
    }

    @Override
    public Class<?> getJClass() {
        return this.jClass;
    }

    @Override
    public Collection<KCallable<?>> getMembers() {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ClassWithoutReflection) && Intrinsics.areEqual(getJClass(), ((ClassWithoutReflection) obj).getJClass());
    }

    @Override
    public int hashCode() {
        return getJClass().hashCode();
    }

    @Override
    public String toString() {
        return getJClass().toString() + " (Kotlin reflection is not available)";
    }
}
