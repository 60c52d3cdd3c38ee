/*
 * A readable Kotlin property that is also a one-argument function giving the value for a receiver.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public interface PropertyAccessor<T, V> extends KProperty<V>, Function1<T, V> {
    PropertyAccessor.Accessor<T, V> getAccessor();

    V get(T receiver);

    public interface Accessor<T, V> extends KProperty.Getter, Function1 {
    }
}
