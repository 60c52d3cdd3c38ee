/*
 * Stateless singleton kh whose a method casts its argument to wu and returns uv.access$2100
 * applied to it.
 */
package unnamed;

final class ObjectExtractor implements kh {
    private static final ObjectExtractor INSTANCE = new ObjectExtractor();

    private ObjectExtractor() {
    }

    public static kh getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        return uv.access$2100((wu) object);
    }
}
