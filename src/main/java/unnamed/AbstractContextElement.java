/*
 * Holds one fixed key and hands every context operation (fold, get, minusKey, plus) to the shared
 * ElementContext.ContextElement.ElementOps helpers, passing itself as the element. Subclasses only
 * supply the key. Each method that takes an object argument first rejects null through Intrinsics,
 * then delegates.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * A singleton {@link ElementContext} of just a single element.
 */
public abstract class AbstractContextElement implements ElementContext.ContextElement {
    /**
     * Set once by the constructor and returned by getKey; the ElementOps helpers compare against
     * it when looking up or removing keys.
     */
    private final ElementContext.ContextKey<?> key;

    public AbstractContextElement(ElementContext.ContextKey<?> key) {
        super();
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super ElementContext.ContextElement, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        return ElementContext.ContextElement.ElementOps.foldElement(this,  initial, operation);
    }

    @Override
    public <E extends ElementContext.ContextElement> E get(ElementContext.ContextKey<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return ElementContext.ContextElement.ElementOps.getElement(this,  key);
    }

    @Override
    public ElementContext.ContextKey<?> getKey() {
        return this.key;
    }

    @Override
    public ElementContext minusKey(ElementContext.ContextKey<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The result comes entirely from ElementOps, with this element as the single member.
        return ElementContext.ContextElement.ElementOps.minusElementKey(this,  key);
    }

    @Override
    public ElementContext plus(ElementContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return ElementContext.ContextElement.ElementOps.plusElement(this,  context);
    }
}
