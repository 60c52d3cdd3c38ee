package unnamed;

/**
 * Static forwarders to ValueComparisons.compareValues and MaxComparisons.maxOf that add no logic.
 */
public final class ComparisonsKt extends ComparisonsBase {
	public static <T extends Comparable<?>> int compare(T t1, T t2) {
		return ValueComparisons.compareValues(t1, t2);
	}

	public static <T extends Comparable<? super T>> T maxOf(T t1, T t2) {
		return MaxComparisons.maxOf(t1, t2);
	}
}
