/*
 * Reads a property value by calling the reflected member that the base class resolves. Both
 * constructors pass no bound receiver, so the caller supplies the receiver on each get.
 */
package unnamed;

public class FieldGetter extends PropertyGetterBase {
	public FieldGetter(Class owner, String name, String desc, int flags) {
		super(ReflectionReference.NO_RECEIVER, owner, name, desc, flags);
	}

	public FieldGetter(MarkerInterface property, String desc, String ownerDesc) {
		// The last argument is 0 when the property is a JavaFieldHolder and 1 otherwise.
		super(ReflectionReference.NO_RECEIVER, ((JavaClassHolder) property).getJavaClass(), desc, ownerDesc, !(property instanceof JavaFieldHolder) ? 1 : 0);
	}

	@Override
	public Object get(Object receiver) {
		return getReflected().call(receiver);
	}
}
