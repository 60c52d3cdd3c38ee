/*
 * Property reference with no bound receiver: get reads the value by calling the getter with the
 * receiver supplied on each call.
 */
package unnamed;

public class ReflectiveFieldGetter extends BaseFieldAccessor {
    public ReflectiveFieldGetter(Class ownerClass, String name, String signature, int flags) {
        super(ReflectionReference.NO_RECEIVER, ownerClass, name, signature, flags);
    }

    @Override
    public Object get(Object receiver) {
        return getGetter().call(receiver);
    }

    public ReflectiveFieldGetter(MarkerInterface property, String name, String signature) {
        // The container must be a JavaClassHolder or the cast throws; the flag is 0 only for
        // JavaFieldHolder instances.
        super(ReflectionReference.NO_RECEIVER, ((JavaClassHolder) property).getJClass(), name, signature, !(property instanceof JavaFieldHolder) ? 1 : 0);
    }

}
