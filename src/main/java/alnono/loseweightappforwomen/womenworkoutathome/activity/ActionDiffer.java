/*
 * Pairs two ActionDiff values, an origin and a current one, with value equality over both. Unlike
 * ActionDiff, either side may be null here; null compares equal to null and hashes as 0.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import kotlin.jvm.internal.Intrinsics;

public final class ActionDiffer {

  private final ActionDiff origin;
  private final ActionDiff current;

  public ActionDiffer(ActionDiff origin, ActionDiff current) {
    this.origin = origin;
    this.current = current;
  }

  public final ActionDiff getCurrent() {
    return this.current;
  }

  public final ActionDiff getOrigin() {
    return this.origin;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(this != obj)) {
      return true;
    }
    if (!(obj instanceof ActionDiffer)) {
      return false;
    }

    ActionDiffer differ = (ActionDiffer) obj;
    return Intrinsics.areEqual(this.origin, differ.origin)
        && Intrinsics.areEqual(this.current, differ.current);
  }

  @Override
  public int hashCode() {
    // Uses the same scheme as ActionDiff: the origin hash times 31 plus the current hash. A pair
    // with both sides null hashes to 0, and a pair with only current set hashes to current's hash.
    int result = 0;
    int origin = (this.origin != null) ? this.origin.hashCode() : 0;
    result = result + origin;
    result *= 31;
    int current = (this.current != null) ? this.current.hashCode() : 0;
    result = result + current;
    return result;
  }

  @Override
  public String toString() {
    return "ActionDiffer(origin=" + this.origin + ", current=" + this.current + ")";
  }
}
