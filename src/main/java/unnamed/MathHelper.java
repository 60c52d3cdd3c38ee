/*
 * Gives descriptive names to static helpers inherited from RangesBase. Each method passes its
 * arguments unchanged to one of RangesBase's one-letter methods and returns that result. Its
 * behaviour, including bound order and reversed ranges, therefore comes entirely from RangesBase.
 */
package unnamed;

public final class MathHelper extends RangesBase {
  public static int minInt(int a, int b) {
    return RangesBase.b(a, b);
  }

  public static long minLong(long a, long b) {
    return RangesBase.c(a, b);
  }

  public static int maxInt(int a, int b) {
    return RangesBase.d(a, b);
  }

  public static long maxLong(long a, long b) {
    return RangesBase.e(a, b);
  }

  public static int clampInt(int value, int min, int max) {
    return RangesBase.f(value, min, max);
  }

  public static SteppedIntRange createIntRange(int start, int end) {
    return RangesBase.g(start, end);
  }

  public static SteppedIntRange stepRange(SteppedIntRange range, int step) {
    return RangesBase.h(range, step);
  }

  public static IntInterval createIntProgression(int start, int end) {
    return RangesBase.i(start, end);
  }
}
