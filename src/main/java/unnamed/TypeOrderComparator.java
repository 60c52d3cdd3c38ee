/*
 * Orders declarations by kind, then by name. typeRank scores kinds from 8 down to 0, and
 * compareOrder returns rank(b) minus rank(a), so higher ranks sort first. For example, an enum
 * entry (8) against a class (2) gives 2 - 8 = -6.
 */
package unnamed;

import java.util.Comparator;

public class TypeOrderComparator implements Comparator<Declaration> {
    public static final TypeOrderComparator INSTANCE = new TypeOrderComparator();

    private static Integer compareOrder(Declaration a, Declaration b) {
        int typeRank = typeRank(b) - typeRank(a);
        if (typeRank != 0) {
            return Integer.valueOf(typeRank);
        }
        // Two enum entries compare equal, so a stable sort keeps their given order instead of
        // sorting them by name.
        if (DeclarationUtils.isEnumEntry(a) && DeclarationUtils.isEnumEntry(b)) {
            return 0;
        }
        int compareTo = a.getName().compareTo(b.getName());
        if (compareTo != 0) {
            return Integer.valueOf(compareTo);
        }
        // Same rank and same name yield null, which compare turns into 0.
        return null;
    }

    private static int typeRank(Declaration declaration) {
        if (DeclarationUtils.isEnumEntry(declaration)) {
            return 8;
        }
        if (declaration instanceof ConstructorDeclaration) {
            return 7;
        }
        if (declaration instanceof PropertyDeclaration) {
            // A property with a receiver parameter ranks below a plain one; functions follow the
            // same rule for extension receivers.
            return ((PropertyDeclaration) declaration).getReceiverParameter() == null ? 6 : 5;
        }
        if (declaration instanceof FunctionDeclaration) {
            return ((FunctionDeclaration) declaration).getExtensionReceiverParameter() == null ? 4 : 3;
        }
        if (declaration instanceof ClassDeclaration) {
            return 2;
        }
        return declaration instanceof TypeAliasDeclaration ? 1 : 0;
    }

    private TypeOrderComparator() {
    }

    @Override
    public int compare(Declaration first, Declaration second) {
        Integer compareOrder = compareOrder(first, second);
        if (compareOrder != null) {
            return compareOrder.intValue();
        }
        return 0;
    }
}
