/*
 * Property reference that reads through a getter. The resolved target comes lazily from
 * ProviderFacade.resolveProperty. invoke forwards to get, and getAccessor delegates to the
 * resolved target.
 */
package unnamed;

public abstract class PropertyGetterBase extends PropertyReferenceBase implements PropertyAccessor {
  public PropertyGetterBase() {}
  
  public PropertyGetterBase(Object receiver, Class owner, String name, String signature, int flags) {
    super(receiver, owner, name, signature, flags);
  }
  
  @Override
  protected NamedCallable createTarget() {
    return ProviderFacade.resolveProperty(this);
  }
  
  @Override
  public Object invoke(Object receiver) {
    return get(receiver);
  }
  
  @Override
  public PropertyAccessor.Accessor getAccessor() {
    // The cast assumes the resolved target implements PropertyAccessor; if it does not, a
    // ClassCastException follows.
    return ((PropertyAccessor)getTarget()).getAccessor();
  }
}
