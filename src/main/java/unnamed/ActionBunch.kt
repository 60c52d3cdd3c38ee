package unnamed

/**
 * An action with its resource files to download: the downloaders' name for DownloadAction (its
 * files are the DownloadResources InfoResource, AttrsResource and LottieResource).
 */
typealias ActionBunch = DownloadAction
