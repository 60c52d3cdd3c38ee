/*
 * Holds a list of constant values and works out its Kotlin type for a given module through a
 * function supplied at construction.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ListValue extends ConstantValue<List<? extends ConstantValue<?>>> {
    private final Function1<ModuleDescriptor, KotlinType> typeComputer;

    public ListValue(List<? extends ConstantValue<?>> value, Function1<? super ModuleDescriptor, ? extends KotlinType> computeType) {
        super(value);
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(computeType, "computeType");
        // The unchecked cast narrows the wildcard function type so invoke can take a
        // ModuleDescriptor and return a KotlinType.
        this.typeComputer = (Function1<ModuleDescriptor, KotlinType>) computeType;
    }

    @Override
    public KotlinType resolveType(ModuleDescriptor module) {
        Intrinsics.checkNotNullParameter(module, "module");
        // The type is computed again on every call; no result is cached here.
        KotlinType type = this.typeComputer.invoke(module);
        if (TypeUtils.isError(type)) {
            TypeUtils.markError(type);
        }
        return type;
    }
}
