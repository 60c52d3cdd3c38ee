/*
 * Stateless singleton shared through getInstance. compare casts both arguments to
 * Records.ExerciseRecord, so elements of any other type throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

// Orders exercise records via SortUtils.compareRecords
final class ItemComparator implements Comparator {
    private static final ItemComparator instance = new ItemComparator();

    private ItemComparator() {
    }

    public int compare(Object o1, Object o2) {
        return SortUtils.compareRecords((Records.ExerciseRecord) o1, (Records.ExerciseRecord) o2);
    }

    public static Comparator getInstance() {
        return instance;
    }
}
