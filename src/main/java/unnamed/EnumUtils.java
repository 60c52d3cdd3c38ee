/*
 * Looks up an enum constant by its name through a raw-typed Enum.valueOf.
 */
package unnamed;

class EnumUtils {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object enumValueOf(Class<? extends Enum<?>> enumType, String name) {
        return Enum.valueOf((Class) enumType, name);
    }
}
