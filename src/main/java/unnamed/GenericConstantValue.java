/*
 * An abstract ConstantValue for any type T that only forwards its value to the superclass
 * constructor.
 */
package unnamed;

public abstract class GenericConstantValue<T> extends ConstantValue<T> {
    protected GenericConstantValue(T value) {
        super(value);
    }
}
