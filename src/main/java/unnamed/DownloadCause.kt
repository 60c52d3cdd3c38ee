package unnamed

/** How an OkDownload task ended (COMPLETED, ERROR, CANCELED …): OkDownload's EndCause. */
typealias DownloadCause = com.liulishuo.okdownload.core.cause.EndCause
