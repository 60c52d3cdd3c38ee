package alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ui;

/**
 * Receives the state changes of a download.
 */
public interface DownloadCallback {
  /**
   * None of these methods takes arguments, so a shared callback cannot tell which download
   * reported.
   */
  void onDownloadComplete();

  void onDownloadFailed();

  void onDownloading();
}
