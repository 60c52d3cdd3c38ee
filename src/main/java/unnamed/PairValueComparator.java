/*
 * Used by EditedWorkoutMerger to put replace entries in time order before chains are collapsed.
 */
package unnamed;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ReplaceActionPref;

// Sorts key-value pairs by the time of their replace entry, oldest first.
public final class PairValueComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        // Raw casts: both arguments must be kotlin Pairs whose second value is a
        // ReplaceActionEntry, or a ClassCastException is thrown. Times 10 and 20 give a negative
        // result, so 10 sorts first.
        Pair firstPair = (Pair) first;
        ReplaceActionPref.ReplaceActionEntry entry1 = (ReplaceActionPref.ReplaceActionEntry) firstPair.getSecond();
        long time1 = entry1.getTime();
        Pair secondPair = (Pair) second;
        ReplaceActionPref.ReplaceActionEntry entry2 = (ReplaceActionPref.ReplaceActionEntry) secondPair.getSecond();
        long time2 = entry2.getTime();
        return ComparisonsKt.compareValues(time1, time2);
    }
}
