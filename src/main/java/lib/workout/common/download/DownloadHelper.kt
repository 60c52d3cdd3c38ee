package lib.workout.common.download

import com.liulishuo.okdownload.OkDownload

/** Control of the running file downloads (all go through OkDownload). */
object DownloadHelper {
    /** Stops every running and queued download. */
    @JvmStatic
    fun cancel() {
        OkDownload.with().downloadDispatcher().cancelAll()
    }
}
