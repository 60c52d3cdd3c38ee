/*
 * Reports the free space on the data partition in megabytes as a float, returning 0 when the query
 * fails.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class StorageUtil {
    public static final StorageUtil INSTANCE;

    private StorageUtil() {
    }

    public final float getAvailableStorageMb() {
        try {
            File dataDirectory = Environment.getDataDirectory();
            Intrinsics.checkNotNullExpressionValue(dataDirectory, "Environment.getDataDirectory()");
            StatFs statFs = new StatFs(dataDirectory.getPath());
            // API 18 and up reads available bytes directly; older releases multiply free blocks by
            // block size.
            float blocksLong = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? (float) statFs.getAvailableBytes() : (float) statFs.getFreeBlocksLong() * statFs.getBlockSizeLong();
            float f = (float) 1024;
            // Bytes are divided by 1024 twice, so 3,145,728 bytes gives 3.0.
            return (blocksLong / f) / f;
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0f;
        } catch (Error e2) {
            e2.printStackTrace();
            return 0.0f;
        }
    }

    static {
        INSTANCE = new StorageUtil();
    }
}
