/*
 * Bundles one action's list entry, its exercise description and its animation frames into a value
 * object whose constructor rejects null for any of the three. Equality, hash and string form are
 * all built from the three fields in the order list entry, exercise, frames. Two instances are
 * therefore equal only when each pair of fields is equal.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import com.zj.lib.guidetips.ExerciseVo;
import com.cylalor.workouthelper.vo.ActionAnimation;
import com.cylalor.workouthelper.vo.ActionListVo;

import kotlin.jvm.internal.Intrinsics;

public final class ActionDiff {

  private final ActionListVo actionListVo;
  private final ExerciseVo exerciseVo;
  private final ActionAnimation actionFrames;

  public ActionDiff(
      ActionListVo actionListVo,
      ExerciseVo exerciseVo,
      ActionAnimation actionFrames) {
    // Each check throws before any field is assigned, so a constructed instance never holds null
    // and the null branches in hashCode only guard values the constructor has already rejected.
    Intrinsics.checkNotNullParameter(actionListVo, "actionListVo");
    Intrinsics.checkNotNullParameter(exerciseVo, "exerciseVo");
    Intrinsics.checkNotNullParameter(actionFrames, "actionFrames");

    this.actionListVo = actionListVo;
    this.exerciseVo = exerciseVo;
    this.actionFrames = actionFrames;
  }

  public final ActionAnimation getActionFrames() {
    return this.actionFrames;
  }

  public final ActionListVo getActionListVo() {
    return this.actionListVo;
  }

  public final ExerciseVo getExerciseVo() {
    return this.exerciseVo;
  }

  @Override
  public boolean equals(Object obj) {
    // Identity shortcut: the double negative reads as this == obj.
    if (!(this != obj)) {
      return true;
    }
    if (!(obj instanceof ActionDiff)) {
      return false;
    }

    ActionDiff that = (ActionDiff) obj;
    // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals on the first
    // argument.
    return Intrinsics.areEqual(this.actionListVo, that.actionListVo)
        && Intrinsics.areEqual(this.exerciseVo, that.exerciseVo)
        && Intrinsics.areEqual(this.actionFrames, that.actionFrames);
  }

  @Override
  public int hashCode() {
    // Uses the usual 31-multiplier combination: with field hashes a, b and c the result is (a * 31
    // + b) * 31 + c, wrapping silently on int overflow.
    ActionListVo actionListVo = this.actionListVo;
    int result = (actionListVo != null) ? actionListVo.hashCode() : 0;
    result *= 31;
    ExerciseVo exerciseVo = this.exerciseVo;
    result = result + ((exerciseVo != null) ? exerciseVo.hashCode() : 0);
    result *= 31;
    ActionAnimation actionFrames = this.actionFrames;
    result = result + ((actionFrames != null) ? actionFrames.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ActionDiff(actionListVo=" + this.actionListVo + ", exerciseVo=" + this.exerciseVo
        + ", actionFrames=" + this.actionFrames + ")";
  }
}
