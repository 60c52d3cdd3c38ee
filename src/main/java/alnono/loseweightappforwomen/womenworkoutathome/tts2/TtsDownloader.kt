/*
 * Each call builds a VoiceDataFile for the language Tts2Manager reports, so the server path and
 * local path both follow it: for "ko" the archive is "tts2/ko/voice.zip" on the server and under
 * filesDir on the device. download creates the local folder, then passes the ResourceDownloader's
 * start, completion and error on to the caller's listener under one fixed id. canDownload rests
 * only on the storage permission check.
 */
package alnono.loseweightappforwomen.womenworkoutathome.tts2

import android.content.Context
import lib.speech.tts.engine.Tts2Downloader
import lib.speech.tts.engine.Tts2Manager
import lib.workout.common.download.listener.DownloadListener
import unnamed.DownloadCause
import unnamed.DownloadedDataChecker
import unnamed.ResourceDownloader
import java.io.File

/**
 * The human voice (TTS2) data of the app's language: whether it is offered, whether it is on disk
 * (unpacked into "<files>/tts2/<language>/data/"), and its download from the resource server.
 */
object TtsDownloader {

    /**
     * The id every callback passed on from download carries.
     */
    private const val DOWNLOAD_ID = 1211L

    /** The voice archive of one language. */
    private class VoiceDataFile(private val context: Context, private val language: String) :
        DownloadedDataChecker(0, 0) {
        /**
         * Relative to the resource server, mirroring the local subfolder.
         */
        override fun getUrl(): String = "tts2/$language/$fileName"

        override fun getDownloadFile(): File = File(File(context.filesDir, "tts2/$language"), fileName)

        override fun getFileName(): String = "voice.zip"
    }

    /**
     * The application context is kept, so the file object does not hold an activity.
     */
    private fun voiceData(context: Context) = VoiceDataFile(context.applicationContext, Tts2Manager.getLanguage())

    @JvmStatic
    fun isAvailable(context: Context): Boolean = Tts2Downloader.isAvailable(Tts2Manager.getLanguage())

    @JvmStatic
    fun isDataComplete(context: Context): Boolean {
        val data = voiceData(context)
        // The folder and the extracted data must both exist; a folder whose data is not extracted
        // counts as incomplete.
        return data.downloadFile().parentFile?.exists() == true && data.hasExtractedData()
    }

    @JvmStatic
    fun canDownload(context: Context): Boolean = PermissionHelper.hasStoragePermission(context)

    @JvmStatic
    fun download(context: Context, listener: DownloadListener) {
        val data = voiceData(context)
        // The tts2/<language> folder may not exist before the first download, so it is created
        // first.
        data.downloadFile().parentFile?.mkdirs()
        ResourceDownloader.instance.downloadResource(data, object : unnamed.DownloadListener {
            override fun onStart(res: DownloadedDataChecker) {
                // The start is reported as progress with both amounts 0.
                listener.onProgress(DOWNLOAD_ID, res.url, res.fileName, 0, 0)
            }

            override fun onComplete(res: DownloadedDataChecker) {
                listener.onSuccess(DOWNLOAD_ID)
            }

            override fun onError(res: DownloadedDataChecker, cause: DownloadCause, realCause: Exception?) {
                // Falls back to the cause's name when there is no exception or it has no message.
                listener.onError(DOWNLOAD_ID, realCause?.message ?: cause.name)
            }
        })
    }
}
