/*
 * Computes the last value an arithmetic progression actually reaches when it goes from start
 * toward end in steps of step. The int and long versions follow the same logic.
 */
package unnamed;

public final class ProgressionUtils {

    /**
     * Returns a remainder that is non-negative for a positive divisor. For example, -7 % 3 is -1,
     * and adding 3 gives 2.
     */
    private static final int modInt(int value, int other) {
        int result = value % other;
        return result >= 0 ? result : result + other;
    }

    private static final long modLong(long value, long other) {
        long result = value % other;
        return result >= 0L ? result : result + other;
    }

    /**
     * Both values are reduced first, so their difference lies within (-modulus, modulus), and
     * modInt brings it back into [0, modulus).
     */
    private static final int modDiffInt(int value, int other, int modulus) {
        return modInt(modInt(value, modulus) - modInt(other, modulus), modulus);
    }

    private static final long modDiffLong(long value, long other, long modulus) {
        return modLong(modLong(value, modulus) - modLong(other, modulus), modulus);
    }

    public static final int progressionLastInt(int start, int end, int step) {
        if (step > 0) {
            // For example, start 1, end 10, step 4: modDiffInt(10, 1, 4) = (2 - 1) mod 4 = 1, so
            // the last value is 9 (1, 5, 9). When start is not below end, end is returned
            // unchanged.
            return start < end ? end - modDiffInt(end, start, step) : end;
        } else if (step < 0) {
            // This mirrors the positive case. For example, start 10, end 1, step -4:
            // modDiffInt(10, 1, 4) = 1, so the last value is 2 (10, 6, 2).
            return start > end ? end + modDiffInt(start, end, -step) : end;
        } else {
            // A zero step has no direction, so it is rejected.
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    public static final long progressionLastLong(long start, long end, long step) {
        if (step > (long)0) {
            return start < end ? end - modDiffLong(end, start, step) : end;
        } else if (step < (long)0) {
            return start > end ? end + modDiffLong(start, end, -step) : end;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }
}
