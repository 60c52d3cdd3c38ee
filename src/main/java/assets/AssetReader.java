package assets;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text file shipped under assets/.
 */
public final class AssetReader {

    private AssetReader() {
    }

    /**
     * The whole asset as UTF-8 text, or null when it can't be opened or read, which callers
     * take as "no data".
     */
    public static String readText(AssetManager assets, String fileName) {
        try (InputStream in = assets.open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
