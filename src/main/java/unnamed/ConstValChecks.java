/*
 * Tests a vf1 value: it qualifies when ms0.H0 holds, or when ms0.D0 or ss0.d holds and xg1.l does
 * not.
 */
package unnamed;

public final class ConstValChecks {
    public static final boolean isUsableAsConstVal(vf1 $this$canBeUsedForConstVal) {
        yn0.e($this$canBeUsedForConstVal, "$this$canBeUsedForConstVal");
        return (ms0.D0($this$canBeUsedForConstVal) || ss0.d($this$canBeUsedForConstVal)) && !xg1.l($this$canBeUsedForConstVal) || ms0.H0($this$canBeUsedForConstVal);
    }
}
