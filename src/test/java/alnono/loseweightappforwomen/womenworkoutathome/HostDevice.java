package alnono.loseweightappforwomen.womenworkoutathome;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;

/**
 * What a device gives the installed app and Robolectric does not: free space on the data
 * partition (the splash checks it) and a signing certificate on the package (the splash logs its
 * checksum).
 */
final class HostDevice {
    private HostDevice() {
    }

    static void prepare(Application app) {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 * 1024 * 1024, 8 * 1024 * 1024, 8 * 1024 * 1024);
        PackageInfo info = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(new byte[]{0x30, 0x01, 0x02, 0x03})};
    }
}
