/*
 * Declares where the app keeps its files: root, cache, temp, audio, video and image directories.
 */
package unnamed;

import java.io.File;

public interface AppFiles {
	File getAudioDir();

	File getCacheDir();

	File getTempDir();

	File getRootDir();

	File getVideosDir();

	File getImagesDir();
}
