package unnamed

/** OkDownload listener that only needs taskStart and taskEnd: OkDownload's DownloadListener2. */
typealias DownloadListenerAdapter = com.liulishuo.okdownload.core.listener.DownloadListener2
