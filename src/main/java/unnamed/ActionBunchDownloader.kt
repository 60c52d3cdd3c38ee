/*
 * Downloads groups of actions by fetching every resource of each action through ResourceDownloader
 * and reports per-action and whole-group results. Each action's listener is registered in
 * DownloadTaskRegistry, looked up from the resource callbacks, and removed once the action ends. A
 * BunchListener gathers these per-action outcomes into success and failure lists. It posts
 * progress and the final result on the Main dispatcher.
 */
package unnamed

import com.liulishuo.okdownload.OkDownload
import unnamed.ActionBunch as DownloadAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ActionBunchDownloader private constructor() {

    /**
     * Used as the logger name for every log line in this class.
     */
    val tag = ActionBunchDownloader::class.simpleName
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    companion object companion {

        // Created on first access, so all callers share one downloader and one coroutine scope.
        val lazyInstance by lazy { ActionBunchDownloader() }

        val instance: ActionBunchDownloader
            get() = lazyInstance
    }

    /**
     * Runs each resource download of the action in parallel. The action counts as done only when
     * action.isComplete turns true after a resource completes, or fails on the first resource
     * error.
     */
    private fun downloadAction(action: DownloadAction, listener: ActionDownloadListener?) {
        // An already complete action reports success at once, without registering, tracking or
        // downloading. This happens synchronously, inside the caller's loop.
        if (action.isComplete) {
            listener?.onSuccess(action)
            return
        }
        // Resource callbacks reach the listener only through this registry, so anything that
        // removes the entry silences later callbacks for this action.
        DownloadTaskRegistry.register(action, listener)
        DownloadPaths.getTracker()?.track("action_download_start", action.actionId.toString())
        action.resources.forEach {
            Logger.getLogger(tag).info("download resource[${it.url}]")
            ResourceDownloader.instance
                .downloadResource(it, object : DownloadListener {
                    override fun onError(
                        res: DownloadedDataChecker,
                        cause: DownloadCause,
                        e: Exception?
                    ) {
                        Logger.getLogger(tag)
                            .info("Download end:${it.url}, result:${cause.name}${e?.localizedMessage}")
                        DownloadPaths.getTracker()?.track("action_res_download_fail", "${it.version}_${it.fileName}_${cause.name}")
                        // The first error reports failure, and removing the entry below means
                        // later resource errors of the same action find no listener and report
                        // nothing.
                        DownloadTaskRegistry.find(action)?.onFailed(action)
                        DownloadTaskRegistry.find(action)?.let { listener ->
                            DownloadPaths.getTracker()?.track("action_download_fail", "${it.version}_${it.fileName}_${cause.name}")
                            DownloadTaskRegistry.remove(action)
                        }
                    }

                    override fun onStart(res: DownloadedDataChecker) {
                        DownloadPaths.getTracker()?.track("action_res_download_start", "${it.version}_${it.fileName}")
                    }

                    override fun onComplete(res: DownloadedDataChecker) {
                        Logger.getLogger(tag).info("Download end:${it.url}")
                        DownloadPaths.getTracker()?.track("action_res_download_success", "${it.version}_${it.fileName}")
                        // Checked after every finished resource, so success fires only from the
                        // resource that leaves the action complete.
                        if (action.isComplete) {
                            DownloadPaths.getTracker()?.track("action_download_success", it.version.toString())
                            DownloadTaskRegistry.find(action)?.onSuccess(action)
                            DownloadTaskRegistry.remove(action)

                        }
                    }
                })
        }
    }

    /**
     * The registry is cleared first, so callbacks from the cancelled downloads find no listener to
     * notify.
     */
    fun cancelAll() {
        DownloadTaskRegistry.clear()
        OkDownload.with().downloadDispatcher().cancelAll()
    }

    fun downloadActions(actions: List<DownloadAction>, listener: BunchDownloadListener?) {
        // An empty request finishes immediately on the caller's thread with two empty lists.
        if (actions.isEmpty()) {
            listener?.onFinished(actions, emptyList())
            return
        }
        Logger.getLogger(tag).info("download actions[${actions.size}]")
        // One shared listener counts results across all actions of this call.
        val bunchListener = BunchListener(listener, actions)
        actions.forEach { downloadAction(it, bunchListener) }
    }

    /**
     * Aggregates per-action results. The lists passed to onProgress and onFinished are these live,
     * mutable lists.
     */
    private inner class BunchListener(
        private val listener: BunchDownloadListener?,
        private val actions: List<DownloadAction>
    ) : ActionDownloadListener {
        val successActions = ArrayList<DownloadAction>()
        val failedActions = ArrayList<DownloadAction>()
        override fun onSuccess(action: DownloadAction) {
            Logger.getLogger(tag).info("Action download success:${action.actionId}")
            successActions.add(action)
            scope.launch {
                listener?.onProgress(successActions, failedActions)
            }
            // The group is finished when outcomes cover every action. For example, 2 successes + 1
            // failure == 3 actions.
            if (successActions.size + failedActions.size == actions.size) {
                Logger.getLogger(tag)
                    .info("Action download success:${successActions.size}, failed:${failedActions.size}")
                scope.launch {
                    // Drops any registrations still held for the group before the final result is
                    // delivered.
                    actions.forEach { DownloadTaskRegistry.remove(it) }
                    listener?.onFinished(successActions, failedActions)
                }
            }
        }

        override fun onFailed(action: DownloadAction) {
            Logger.getLogger(tag).info("Action download failed:${action.actionId}")
            failedActions.add(action)
            scope.launch {
                listener?.onProgress(successActions, failedActions)
            }
            if (successActions.size + failedActions.size == actions.size) {
                Logger.getLogger(tag)
                    .info("Action download success:${successActions.size}, failed:${failedActions.size}")
                scope.launch {
                    actions.forEach { DownloadTaskRegistry.remove(it) }
                    listener?.onFinished(successActions, failedActions)
                }
            }
        }
    }
}
