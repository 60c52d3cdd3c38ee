/*
 * A property wrapper whose Setter object is built lazily. setValue gets the Setter through
 * getSetter and calls its a method. The nested Setter sends both j and callSetter back into the
 * owning property's setValue.
 */
package unnamed;

public final class SetterProperty extends zq0 implements yp0, rm0 {

    private final nr0.b setterLazy;

    public final static class Setter extends er0.c implements up0, cn0 {

        private final SetterProperty property;

        @Override
        public SetterProperty o() {
            return this.property;
        }

        @Override
        public Object j(Object obj) {
            callSetter(obj);
            // j applies the value through callSetter and then returns kotlin.z.a as its result.
            return kotlin.z.a;
        }

        public Setter(SetterProperty property) {
            super();
            yn0.e(property, "property");
            this.property = property;
        }

        public void callSetter(Object value) {
            o().setValue(value);
        }
    }

    public SetterProperty.Setter getSetter() {
        Object objInvoke = this.setterLazy.invoke();
        yn0.d(objInvoke, "_setter()");
        return (SetterProperty.Setter) objInvoke;
    }

    public SetterProperty(rq0 container, su0 descriptor) {
        super(container, descriptor);
        yn0.e(container, "container");
        yn0.e(descriptor, "descriptor");
        // The Setter is not created here: nr0.b wraps uq0(this), and getSetter invokes it on
        // demand and casts the result.
        nr0.b setterDelegate = nr0.b(new uq0(this));
        yn0.d(setterDelegate, "ReflectProperties.lazy { Setter(this) }");
        this.setterLazy = setterDelegate;
    }

    public void setValue(Object value) {
        getSetter().a(value);
    }
}
