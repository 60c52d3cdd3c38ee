/*
 * Static Java-facing wrappers that forward compare and maxOf to the Kotlin standard library's
 * comparison functions.
 */
package unnamed;

public final class ComparisonsKt {
	public static <T extends Comparable<?>> int compare(T t1, T t2) {
		return kotlin.comparisons.ComparisonsKt.compareValues(t1, t2);
	}

	public static <T extends Comparable<? super T>> T maxOf(T t1, T t2) {
		return kotlin.comparisons.ComparisonsKt.maxOf(t1, t2);
	}
}
