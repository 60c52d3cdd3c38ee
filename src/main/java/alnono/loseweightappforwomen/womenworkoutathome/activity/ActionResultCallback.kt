/*
 * Connects a bulk download listener to a suspended coroutine. Progress events push a percentage to
 * the intro activity's action view handler. The finish event resumes the waiting caller with the
 * succeeded and failed task lists as one Pair.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import unnamed.BunchDownloadListener as ActionLoadListener
import unnamed.ActionBunch as ActionTask

class ActionResultCallback internal constructor(
    private val continuation: Continuation<Pair<List<ActionTask>, List<ActionTask>>>,
    private val activity: LWActionIntroActivity,
    private val actions: List<ActionTask>
) : ActionLoadListener {

  override fun onFinished(
      successAction: List<ActionTask>,
      failedActions: List<ActionTask>
  ) {
    // The continuation must be resumed only once, so onFinished is expected to be called a single
    // time per download run.
    continuation.resume(Pair(successAction, failedActions))
  }

  /**
   * 每处理完一项，更新进度
   */
  override fun onProgress(
      successAction: List<ActionTask>,
      failedActions: List<ActionTask>
  ) {
    // The percentage uses integer division over the full task list, so actions must be non-empty.
    // For example, 3 of 8 done gives 300 / 8 = 37.
    activity.getActionViewHandler()?.setProgress(successAction.size * 100 / actions.size)
  }
}
