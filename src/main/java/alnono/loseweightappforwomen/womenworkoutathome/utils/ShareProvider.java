/*
 * Serves app files to other apps through content URIs. On Android 6.0 and later, getUriForFile
 * builds a URI whose path encodes the file's absolute path and records that path-to-file mapping
 * in a static synchronized map. The provider methods resolve incoming URIs through this map, so
 * only files registered in this process can be opened, described, deleted or queried. Before 6.0,
 * a plain file URI is returned and nothing is registered. Inserts and updates are refused.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A {@link ContentProvider} for sharing files via IPC.
 */
public class ShareProvider extends ContentProvider {

    /**
     * Only registerFileUri adds entries, and nothing here removes them. The entries live only in
     * memory, so URIs stop resolving after the process restarts.
     */
    private static Map<String, String> pathMap =
            Collections.synchronizedMap(new HashMap<String, String>());

    private static Uri buildFileUri(Context context, File file) {
        Uri uri = null;
        if (file != null) {
            // URL-safe Base64 without padding or wrapping leaves no '/', '+', '=' or line breaks
            // in the encoded path. The authority must match the one this provider is declared
            // under for resolvers to reach it.
            uri = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(context.getPackageName() + ".fileprovider")
                    .encodedPath(new String(Base64.encode(file.getAbsolutePath().getBytes(),
                            Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE)))
                    .build();
        }
        return uri;
    }

    /**
     * Copies the first length entries; length must not exceed source.length.
     */
    private static Object[] copyOfObjects(Object[] source, int length) {
        Object[] copy = new Object[length];
        System.arraycopy(source, 0, copy, 0, length);
        return copy;
    }

    private static String[] copyOfStrings(String[] source, int length) {
        String[] copy = new String[length];
        System.arraycopy(source, 0, copy, 0, length);
        return copy;
    }

    /**
     * The lookup uses the same getPath() value that registerFileUri stored, so a URI built any
     * other way throws IllegalArgumentException before touching the file system.
     */
    private static File getFileForUri(Uri uri) {
        if (uri != null) {
            String path = uri.getPath();
            if (path != null) {
                String filePath = pathMap.get(path);
                if (filePath == null) {
                    throw new IllegalArgumentException("Unknown URI: " + uri);
                }
                return new File(filePath);
            }
        }
        return null;
    }

    public static Uri getUriForFile(Context context, File file) {
        // Below Android 6.0 the caller gets a file URI that this provider never handles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return registerFileUri(context, file);
        else
            return Uri.fromFile(file);
    }

    private static Uri registerFileUri(Context context, File file) {
        Uri uri = buildFileUri(context, file);
        if (uri != null) {
            // Registering the same file again overwrites an identical entry, because the same path
            // always encodes to the same key.
            pathMap.put(uri.getPath(), file.getAbsolutePath());
        }
        return uri;
    }

    /**
     * Accepts only r, w, wt, wa, rw and rwt. "w" truncates just as "wt" does, and every write mode
     * creates a missing file. Any other string, including null, throws IllegalArgumentException.
     */
    private static int parseMode(String mode) {
        int modeBits;
        if ("r".equals(mode)) {
            modeBits = ParcelFileDescriptor.MODE_READ_ONLY;
        } else if (!"w".equals(mode) && !"wt".equals(mode)) {
            if ("wa".equals(mode)) {
                modeBits = ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_APPEND;
            } else if ("rw".equals(mode)) {
                modeBits = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE;
            } else {
                if (!"rwt".equals(mode)) {
                    throw new IllegalArgumentException("Invalid mode: " + mode);
                }

                modeBits = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE;
            }
        } else {
            modeBits = ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE;
        }
        return modeBits;
    }

    private static final String[] DEFAULT_PROJECTION = new String[]{
            OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns 1 when the file was removed and 0 otherwise; the map entry stays either way.
        return getFileForUri(uri).delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        File file = getFileForUri(uri);
        // When the name contains character 46, the text after its last occurrence is looked up as
        // an extension. With no such character, or an extension MimeTypeMap does not know, the
        // generic binary type is returned.
        int lastDot = file.getName().lastIndexOf(46);
        if (lastDot >= 0) {
            String extension = file.getName().substring(lastDot + 1);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimeType != null) {
                return mimeType;
            }
        }

        return "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode is parsed before opening, so a bad mode throws IllegalArgumentException, while
        // a missing file surfaces as FileNotFoundException from ParcelFileDescriptor.open.
        return ParcelFileDescriptor.open(getFileForUri(uri), parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = getFileForUri(uri);
        // A null projection means display name and size.
        if (projection == null) {
            projection = DEFAULT_PROJECTION;
        }

        String[] columns = new String[projection.length];
        Object[] values = new Object[projection.length];
        int length = projection.length;

        int count = 0;
        // Only display name, size and "_data" (in any case) are filled, in the order requested.
        // Other columns are dropped, and a repeated column appears again. For example, {SIZE,
        // "title", DISPLAY_NAME} yields two columns: size, then name.
        for (int index = 0; index < length; ++index) {
            String column = projection[index];
            if (!OpenableColumns.DISPLAY_NAME.equals(column)) {
                if (OpenableColumns.SIZE.equals(column)) {
                    columns[count] = OpenableColumns.SIZE;
                    values[count++] = file.length();
                } else if ("_data".equalsIgnoreCase(column)) {
                    columns[count] = "_data";
                    values[count++] = file.getAbsolutePath();
                }
            } else {
                columns[count] = OpenableColumns.DISPLAY_NAME;
                values[count++] = file.getName();
            }
        }

        // Trimming to count drops unused slots so the column and value arrays line up. The cursor
        // has exactly one row, even when no column matched.
        columns = copyOfStrings(columns, count);
        values = copyOfObjects(values, count);
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        throw new UnsupportedOperationException("No external updates");
    }
}
