/*
 * Base for a serializable reference to a named member that resolves the matching reflection object
 * lazily. A subclass supplies computeReflected, and getReflected caches its result in a transient
 * field, so the cache is rebuilt after deserialization. The optional receiver, owner class, name
 * and signature are fixed at construction and returned as given.
 */
package unnamed;

import java.io.Serializable;

public abstract class ReflectionReference implements NamedCallable, Serializable {
   /**
    * Shared marker meaning no receiver is bound; the no-argument constructor uses it.
    */
   public static final Object NO_RECEIVER = NoReceiver.INSTANCE;
   private transient NamedCallable cachedReflection;
   protected final Object receiver;
   private final Class owner;
   private final String name;
   private final String signature;
   private final boolean isTopLevel;

   public ReflectionReference() {
      this(NO_RECEIVER);
   }

   protected ReflectionReference(Object receiver) {
      // Leaves owner, name and signature null, so getOwner and getName both return null.
      this(receiver, null, null, null, false);
   }

   protected ReflectionReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
      this.receiver = receiver;
      this.owner = owner;
      this.name = name;
      this.signature = signature;
      this.isTopLevel = isTopLevel;
   }

   public NamedCallable getReflected() {
      NamedCallable reflected = this.cachedReflection;
      if(reflected == null) {
         reflected = this.computeReflected();
         this.cachedReflection = reflected;
      }

      return reflected;
   }

   protected abstract NamedCallable computeReflected();

   public Object getBoundReceiver() {
      return this.receiver;
   }

   /**
    * A null owner class gives null; otherwise isTopLevel picks the top-level or the class owner
    * form.
    */
   public MarkerInterface getOwner() {
      MarkerInterface ownerRef;
      if(this.owner == null) {
         ownerRef = null;
      } else if(this.isTopLevel) {
         ownerRef = ProviderFacade.topLevelOwner(this.owner);
      } else {
         ownerRef = ProviderFacade.classOwner(this.owner);
      }

      return ownerRef;
   }

   protected NamedCallable getReflectedOrThrow() {
      NamedCallable reflected = this.getReflected();
      // A subclass whose computeReflected returns the reference itself gets
      // CircularReferenceException here instead of a self-loop.
      if(reflected == this) {
         throw new CircularReferenceException();
      } else {
         return reflected;
      }
   }

   public String getSignature() {
      return this.signature;
   }

   @Override
   public String getName() {
      return this.name;
   }

   private static class NoReceiver implements Serializable {
      private static final NoReceiver INSTANCE = new NoReceiver();

      // Keeps the marker a singleton across serialization.
      private Object readResolve() {
         return INSTANCE;
      }
   }
}
