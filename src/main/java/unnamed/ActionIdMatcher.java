/*
 * Matches plan entries by action id; cloneAndReplace passes it to CollectionsKt.removeAll to drop
 * every entry whose actionId equals the stored id.
 */
package unnamed;

import com.cylalor.workouthelper.vo.ActionListVo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * removeAll 谓词：用于从计划列表中删除 actionId 等于 [targetId] 的动作。
 */
final class ActionIdMatcher extends Lambda<Boolean> implements Function1<ActionListVo, Boolean> {
  private final int targetId;

  ActionIdMatcher(int targetId) {
    // Arity 1 matches the single ActionListVo argument of invoke.
    super(1);
    this.targetId = targetId;
  }

  @Override
  public Boolean invoke(ActionListVo it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return it.actionId == targetId;
  }
}
