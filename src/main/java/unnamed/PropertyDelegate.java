/*
 * A read-only property delegate extended with setValue, so one object can serve both reads and
 * writes.
 */
package unnamed;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public interface PropertyDelegate<T, V> extends ReadOnlyProperty<T, V> {
    @Override
    V getValue(T thisRef, KProperty<?> property);

    void setValue(T thisRef, KProperty<?> property, V value);
}
