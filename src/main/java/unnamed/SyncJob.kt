package unnamed

import androidx.core.userdata.sync.FileSyncUserDataWorker

/**
 * The app's user-data sync, run by SyncManager: the remote file is merged with this device's data
 * (SyncDataMerger) and the merged data is what goes back up.
 */
class SyncJob : FileSyncUserDataWorker() {

    override fun transformRemoteData(remoteData: String): String {
        val merger = SyncDataMerger.getInstance()
        return merger.mergeData(context, remoteData, merger.exportData(context))
    }
}
