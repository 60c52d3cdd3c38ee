/*
 * Static facade whose methods each forward to one shared mo0, chosen once when the class loads. It
 * is an instance of class or0 if that class can be loaded and cast, and a plain mo0 otherwise.
 */
package unnamed;

public class ProviderFacade {
   private static final mo0 implementation;
   private static final rp0[] emptyArray;

   static {
      mo0 loaded = null;
      // Prefer the optional implementation class when it is present
      try {
         // Any of the four caught failures leaves loaded null, so the fallback below is used
         // instead of failing class initialization.
         loaded = (mo0) Class.forName("or0").newInstance();
      } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
      }

      implementation = loaded == null ? new mo0() : loaded;
      emptyArray = new rp0[0];
   }

   public static up0 adapt(wn0 reference) {
      return implementation.a(reference);
   }

   public static String render(vn0 value) {
      return implementation.f(value);
   }

   public static String renderLambda(zn0 lambda) {
      return implementation.g(lambda);
   }

   public static rp0 classOf(Class<?> type) {
      return implementation.b(type);
   }

   public static tp0 containerOf(Class<?> type) {
      // Makes the same call as namedContainerOf, passing an empty name.
      return implementation.c(type, "");
   }

   public static tp0 namedContainerOf(Class<?> type, String name) {
      return implementation.c(type, name);
   }

   public static vp0 toAccessor(ao0 reference) {
      return implementation.d(reference);
   }

   public static xp0 toProperty(eo0 reference) {
      return implementation.e(reference);
   }
}
