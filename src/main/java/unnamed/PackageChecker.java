package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Process;

import androidx.annotation.RecentlyNonNull;

/** Wrapper around the permission and package manager calls of a {@link Context}. */
public class PackageChecker {
  @RecentlyNonNull protected final Context context;

  /**
   * Initialize a new instance of the PackageChecker.
   *
   * @param context the context whose package manager is used.
   */
  public PackageChecker(@RecentlyNonNull Context context) {
    this.context = context;
  }

  /** @see Context#checkCallingOrSelfPermission(String) */
  public int checkCallingPermission(@RecentlyNonNull String permission) {
    // Checks the caller of the current IPC, or this process itself when no IPC is in progress.
    return context.checkCallingOrSelfPermission(permission);
  }

  /** @see PackageManager#checkPermission(String, String) */
  public int checkPackagePermission(
      @RecentlyNonNull String permission, @RecentlyNonNull String packageName) {
    return context.getPackageManager().checkPermission(permission, packageName);
  }

  /** @see PackageManager#getApplicationInfo(String, int) */
  @RecentlyNonNull
  public ApplicationInfo getAppInfo(@RecentlyNonNull String packageName, int flags)
      throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getApplicationInfo(packageName, flags);
  }

  /** @see PackageManager#getApplicationLabel(ApplicationInfo) */
  @RecentlyNonNull
  public CharSequence getAppLabel(@RecentlyNonNull String packageName)
      throws PackageManager.NameNotFoundException {
    // Looks the package up with flags 0; NameNotFoundException for an unknown package reaches the
    // caller.
    return context
        .getPackageManager()
        .getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
  }

  /**
   * Get app label and icon.
   *
   * @param packageName name of the package to find.
   * @return pair of label and icon
   */
  @RecentlyNonNull
  public t2<CharSequence, Drawable> getAppLabelAndIcon(
      @RecentlyNonNull String packageName) throws PackageManager.NameNotFoundException {
    // One ApplicationInfo lookup feeds both the label and the icon.
    ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
    return t2.a(
        context.getPackageManager().getApplicationLabel(info),
        context.getPackageManager().getApplicationIcon(info));
  }

  /** @see PackageManager#getPackageInfo(String, int) */
  @RecentlyNonNull
  public PackageInfo getPackageInfo(@RecentlyNonNull String packageName, int flags)
      throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getPackageInfo(packageName, flags);
  }

  /** Returns {@code true} if the caller is an instant app. */
  public boolean isCallerInstantApp() {
    // A call from this same uid is answered from this app's own context, with no lookup by uid.
    if (Binder.getCallingUid() == Process.myUid()) {
      return AppUtils.isInstantApp(context);
    }

    if (com.google.android.gms.common.util.q.k()) {
      // getNameForUid can return null for an unknown uid; the caller then counts as not an instant
      // app.
      String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
      if (packageName != null) {
        return context.getPackageManager().isInstantApp(packageName);
      }
    }

    // Reached when the version check fails or no package name was found for the calling uid.
    return false;
  }

  /** Returns whether {@code packageName} belongs to {@code uid}. */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public final boolean isPackageOfUid(int uid, @RecentlyNonNull String packageName) {
    if (com.google.android.gms.common.util.q.f()) {
      try {
        AppOpsManager appOpsManager =
            (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOpsManager != null) {
          // checkPackage throws SecurityException when the package does not belong to the uid, and
          // that becomes false. A missing AppOpsManager throws NullPointerException, which is not
          // caught and reaches the caller.
          appOpsManager.checkPackage(uid, packageName);
        } else {
          throw new NullPointerException(
              "context.getSystemService(Context.APP_OPS_SERVICE) is null");
        }
        return true;
      } catch (SecurityException ignored) {
        return false;
      }
    } else {
      // Several packages can share one uid, so the whole list is scanned. A null list or a null
      // name gives false.
      String[] packages = context.getPackageManager().getPackagesForUid(uid);
      if (packageName != null && packages != null) {
        for (int i = 0; i < packages.length; i++) {
          if (packageName.equals(packages[i])) {
            return true;
          }
        }
      }

      return false;
    }
  }
}
