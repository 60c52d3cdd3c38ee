/*
 * Property delegate that stores one value and lets subclasses watch writes. setValue asks
 * beforeChange first and, only if it returns true, stores the new value and then calls afterChange
 * with the old and new values.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public abstract class ObservableProperty<V> implements PropertyDelegate<Object, V> {
    private V value = null;

    public ObservableProperty(V initialValue) {
        this.value = initialValue;
    }

    @Override
    public V getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return this.value;
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, V value) {
        Intrinsics.checkNotNullParameter(property, "property");
        V oldValue = this.value;
        // A subclass returning false vetoes the write: the old value stays and afterChange is
        // skipped.
        if (!this.beforeChange(property, oldValue, value)) {
            return;
        } else {
            this.value = value;
            this.afterChange(property, oldValue, value);
        }
    }

    /**
     * The default accepts every change.
     */
    protected boolean beforeChange(KProperty<?> property, V oldValue, V newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        return true;
    }

    protected void afterChange(KProperty<?> property, V oldValue, V newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
    }
}
