/*
 * Keeps the explore configuration and its resource package up to date. updateFromRemoteConfig
 * reads the explore JSON from remote config, or the bundled default when that value is empty. It
 * compares the JSON's "ver" with the active config and with the version bundled in resources. When
 * a newer package is needed, it downloads it through the storage client and falls back to an HTTP
 * download from ExploreUrls.getServerDownloadUrl() if that fails. handleDownloaded unzips the
 * package and stores the JSON as the service config. cleanOldCache later promotes that config to
 * "explore_config" once the unzipped directory holds every required entry.
 */
package com.cylalor.explore.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.storage.d0;
import com.cylalor.explore.ExploreManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadListener;
import unnamed.DownloadTask;
import unnamed.ExploreUrls;
import unnamed.HttpDownloadTask;
import unnamed.OnFailureListener;
import unnamed.OnSuccessListener;
import unnamed.Task;
import unnamed.TaskListener2;

/**
 * 更新explore功能配置和资源
 */
public class ExploreUpdater {

    /**
     * Cleared when each storage download starts and set by the first success callback. A second
     * success notification for the same download therefore does not unzip and report again. The
     * flag is static, so all calls share it.
     */
    private static boolean downloadInProgress;

    /**
     * Unzips the package on a ZipThread into ExploreFileUtils.getConfigDir(context, newVer). On
     * success it deletes the zip and stores serviceConfig only as the service config, leaving the
     * active config for cleanOldCache to switch. It then tracks the success by source and calls
     * onResult(true). A failure while building or starting the thread, or during unzipping, is
     * tracked and reported through onError.
     */
    private static void handleDownloaded(final Context context, final int oldVer, final int newVer, final File downloadFile, final String serviceConfig,
                                         final UpdateCallback callback, final boolean isFromServer) {
        Logger.log("update:doAfterDownload:" + downloadFile);
        try {
            ZipThread zipThread = new ZipThread(downloadFile.getAbsolutePath(), ExploreFileUtils.getConfigDir(context, newVer),
                    new ZipListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onSuccess() {
                            // 删除下载到本地的压缩包
                            downloadFile.delete();

                            // 保存配置
                            saveServiceConfig(context, serviceConfig);
                            // isFromServer only picks which success event is tracked; the rest of
                            // the success path is the same for both sources.
                            if (isFromServer) {
                                ExploreUtils.trackServerUpdateSuccess(oldVer, newVer);
                            } else {
                                ExploreUtils.trackStorageUpdateSuccess(oldVer, newVer);
                            }
                            notifyResult(callback, true);
                        }

                        @Override
                        public void onError(Exception e) {
                            String message = "ZipThread zip error:" + e.getMessage();
                            Logger.log(message);
                            ExploreUtils.trackUpdateError(oldVer, newVer, message);
                            notifyError(callback, message);
                        }
                    });
            zipThread.start();
        } catch (Exception e) {
            // Reached when the ZipThread cannot be built or started. It is reported like an unzip
            // error but with a different message prefix.
            e.printStackTrace();
            String message = "ZipThread error:" + e.getMessage();
            Logger.log(message);
            ExploreUtils.trackUpdateError(oldVer, newVer, message);
            notifyError(callback, message);

        }
    }

    /**
     * Storage下载explore的更新包
     */
    private static void downloadFromStorage(final Context context, final int oldVer, final int newVer, final String serviceConfig,
                                            final UpdateCallback callback) throws IOException {
        // Without a network the callback gets an error at once, and the server fallback is not
        // tried either.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            notifyError(callback, "Storage update network unavailable");
            return;
        }
        ExploreUtils.trackStorageDownloadStart(oldVer, newVer);
        Logger.log("update:download:" + newVer + "::" + serviceConfig);
        // Reset for this download so the guard in the success listener lets its first notification
        // through.
        downloadInProgress = false;
        com.google.firebase.storage.l storageRef;
        // With no storage URL configured, the reference comes from e.d(); otherwise it comes from
        // e.g with that URL. Both then resolve ExploreFileUtils.getStoragePath(context, newVer).
        if (TextUtils.isEmpty(ExploreManager.getStorageUrl())) {
            storageRef = com.google.firebase.storage.e.d().k().c(ExploreFileUtils.getStoragePath(context, newVer));
        } else {
            storageRef = com.google.firebase.storage.e.g(ExploreManager.getStorageUrl()).k().c(ExploreFileUtils.getStoragePath(context, newVer));
        }
        final File downloadFile = ExploreFileUtils.getDownloadFile(context, newVer);
        // Checked before the task is created, so a null target means no request is made for this
        // update.
        if (downloadFile == null) {
            String message = "Storage update downloadFile null";
            ExploreUtils.trackUpdateError(oldVer, newVer, message);
            notifyError(callback, message);
            return;
        }
        // The task from p is given downloadFile, and the same file object later becomes the target
        // of the server fallback.
        d0 task = storageRef.p(downloadFile);
        // A success hands the file to handleDownloaded with isFromServer false.
        task.D(new OnSuccessListener<com.google.firebase.storage.d.a>() {
            @Override
            public void onSuccess(com.google.firebase.storage.d.a taskSnapshot) {
                Logger.log("onSuccess");
                if (downloadInProgress) {
                    return;
                }
                downloadInProgress = true;
                handleDownloaded(context, oldVer, newVer, downloadFile, serviceConfig, callback, false);
            }
        });
        // A storage failure is tracked but not reported to the callback. The same version is
        // fetched from the server instead, so the callback only learns how that second attempt
        // ends.
        task.A(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                String message = "Storage update error:" + exception.getMessage();
                Logger.log(message);
                ExploreUtils.trackUpdateError(oldVer, newVer, message);
                downloadFromServer(context, oldVer, newVer, downloadFile, serviceConfig, callback);
            }
        });

    }

    /**
     * Reads the "ver" field of a config JSON. Empty or unparsable text gives 0, while valid JSON
     * without "ver" gives -1. For example, "{\"ver\":5}" returns 5 and "{}" returns -1.
     * cleanOldCache treats both 0 and -1 as no usable service version.
     */
    public static int getConfigVersion(String config) {
        if (TextUtils.isEmpty(config)) {
            return 0;
        }
        try {
            JSONObject object = new JSONObject(config);
            int ver = object.optInt("ver", -1);
            return ver;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The active configuration, stored under "explore_config" and read with an empty-string
     * default.
     */
    public static String getExploreConfig(Context context) {
        return SpUtils.getString(context, "explore_config", "");
    }

    /**
     * 获取remoteConfig中的explore配置
     */
    private static void fetchRemoteConfig(final Context context, final OnSuccessListener successListener) {
        // Hands successListener one of three values: the remote value, the bundled default from
        // DefaultConfigLoader, or an empty string when setting up the fetch throws.
        try {
            TaskListener2<Void> listener = new TaskListener2<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // The completion listener does not check the task's outcome. It logs the fetch
                    // info, calls e() on the remote config instance, then reads the explore key,
                    // so a failed fetch still yields whatever that read returns.
                    com.google.firebase.remoteconfig.k info = com.google.firebase.remoteconfig.g.g().f();
                    if (info != null) {
                        Logger.log("explore fetchTimeMillis:" + info.b());
                        Logger.log("explore LastFetchStatus:" + info.a());
                    }
                    //激活远程参数集
                    com.google.firebase.remoteconfig.g.g().e();
                    String json = com.google.firebase.remoteconfig.g.g().i(ExploreUrls.getRemoteConfigKey());
                    if (TextUtils.isEmpty(json)) {
                        Logger.log("getRemoteConfig is empty");
                        // The default config is loaded on a new thread and posted to the main
                        // looper, so in this case successListener is called on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final String str = DefaultConfigLoader.load(context);
                                new Handler(Looper.getMainLooper())
                                        .post(new Runnable() {
                                            @Override
                                            public void run() {
                                                successListener.onSuccess(str);
                                            }
                                        });
                            }
                        }).start();
                    } else {
                        successListener.onSuccess(json);
                    }
                }
            };
            // Debug builds pass 0L to d, as the note below says; other builds call c with no
            // argument.
            if (ExploreManager.isDebug()) {
                // 缓存时间为0
                com.google.firebase.remoteconfig.g.g().d(0L)
                        .addOnCompleteListener(listener);
            } else {
                com.google.firebase.remoteconfig.g.g().c()
                        .addOnCompleteListener(listener);
            }
        } catch (Throwable e) {
            // A setup failure still reaches successListener, with an empty string.
            e.printStackTrace();
            Logger.log("Exception:" + e.getMessage());
            successListener.onSuccess("");
        }
    }

    /**
     * The config that came with the last package handleDownloaded unzipped, stored under
     * "explore_service_config". It can be newer than getExploreConfig until cleanOldCache promotes
     * it.
     */
    public static String getServiceConfig(Context context) {
        return SpUtils.getString(context, "explore_service_config", "");
    }

    /**
     * 从我们自己的服务器下载更新包
     */
    private static void downloadFromServer(final Context context, final int oldValue, final int newValue, final File file, final String ver,
                                           final UpdateCallback callback) {
        // The ver parameter carries the remote config JSON, not a version number, and is passed to
        // handleDownloaded unchanged. The server download start is tracked before the task is
        // built.
        ExploreUtils.trackServerDownloadStart(oldValue, newValue);
        DownloadTask downloadTask = new HttpDownloadTask();
        downloadTask.setTargetFile(file);
        // For version 8 the query carries the package name as pkg, disver=8, and quality from
        // ExploreFileUtils.getQuality(context); nothing else is sent.
        String url = ExploreUrls.getServerDownloadUrl() + "?pkg=" + context.getPackageName() + "&disver=" + newValue + "&quality=" + ExploreFileUtils.getQuality(context);
        downloadTask.setUrl(url);
        downloadTask.setListener(new DownloadListener() {
            @Override
            public void onDownloadComplete(File downloadedFile) {
                Logger.log("onDownloadComplete from our server");
                // handleDownloaded is given the target file set above rather than the
                // downloadedFile argument.
                handleDownloaded(context, oldValue, newValue, file, ver, callback, true);
            }

            @Override
            public void onDownloadError(Throwable error) {
                // The server is the last attempt: its failure is tracked as a server update error
                // and reported, with no further retry.
                error.printStackTrace();
                Logger.log("onDownloadError from our server: " + error.getMessage());
                String message = "Server update error:" + error.getMessage();
                ExploreUtils.trackServerUpdateError(oldValue, newValue, message);
                notifyError(callback, message);
            }
        });
        // The download task runs on its own new thread, so this method returns before any listener
        // call.
        Thread thread = new Thread(downloadTask);
        thread.start();
    }

    /**
     * A null callback is allowed; the message is then dropped.
     */
    public static void notifyError(UpdateCallback callback, String errorMsg) {
        if (callback != null) {
            callback.onError(errorMsg);
        }
    }

    /**
     * Follows the same null rule as notifyError. success is true only after a package was
     * unzipped, and false when no download was needed.
     */
    public static void notifyResult(UpdateCallback callback, boolean success) {
        if (callback != null) {
            callback.onResult(success);
        }
    }

    /**
     * ver holds the whole config JSON. isDefaultAssetsTmp only chooses SpUtils.commitString over
     * putString; cleanOldCache passes true.
     */
    public static void saveExploreConfig(Context context, String ver, boolean isDefaultAssetsTmp) {
        if (isDefaultAssetsTmp) {
            SpUtils.commitString(context, "explore_config", ver);
        } else {
            SpUtils.putString(context, "explore_config", ver);
        }
    }

    /**
     * Called only after a package has unzipped successfully.
     */
    public static void saveServiceConfig(Context context, String ver) {
        SpUtils.putString(context, "explore_service_config", ver);
    }

    /**
     * Promotes the service config to the active one after an update. Example: service "ver" is 7,
     * active is 5, and the cache dir holds "5" and "7". If "7" contains config.json (config when
     * encryption is on), strings and images, every other cache entry is deleted and the service
     * JSON becomes "explore_config". Nothing happens when the service version is 0 or below, or
     * when the active one is already at least as new.
     */
    public static void cleanOldCache(Context context) {
        if (context == null) {
            return;
        }
        // 更新完毕后删除老版本缓存的资源数据
        String exploreServiceConfig = ExploreUpdater.getServiceConfig(context);
        Logger.log(exploreServiceConfig);
        int serviceVer = ExploreUpdater.getConfigVersion(exploreServiceConfig);

        String localConfig = ExploreUpdater.getExploreConfig(context);
        Logger.log(localConfig);
        int curVer = ExploreUpdater.getConfigVersion(localConfig);
        if (serviceVer > 0 && curVer < serviceVer) {
            boolean canDelOld = false;
            File cacheFile = ExploreFileUtils.getCacheDir(context);
            if (cacheFile == null) {
                return;
            }
            File[] files = cacheFile.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file != null && TextUtils.equals("" + serviceVer, file.getName())) {
                    // A non-empty directory named after the service version must contain all three
                    // required names; extra entries are allowed.
                    if (file.listFiles() != null && file.listFiles().length > 0) {
                        Map<String, String> needFileMap = new HashMap<>();
                        if (ExploreManager.isEncrypt()) {
                            needFileMap.put("config", "");
                        } else {
                            needFileMap.put("config.json", "");
                        }
                        needFileMap.put("strings", "");
                        needFileMap.put("images", "");
                        File[] configFiles = file.listFiles();
                        for (File configFile : configFiles) {
                            if (needFileMap.containsKey(configFile.getName())) {
                                needFileMap.remove(configFile.getName());
                            }
                        }
                        if (needFileMap.size() == 0) {
                            canDelOld = true;
                        }
                    }
                }
            }
            // An absent or incomplete new version leaves the old cache entries and the active
            // config unchanged.
            if (!canDelOld) {
                return;
            }
            try {
                // Deletes every cache entry whose name differs from the service version, not only
                // numbered version directories.
                for (File file : files) {
                    if (file != null && !TextUtils.equals("" + serviceVer, file.getName())) {
                        ExploreFileUtils.deletePath(file.getAbsolutePath());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when a deletion threw and stopped the loop, because that exception is
            // caught around the loop.
            ExploreUpdater.saveExploreConfig(context, exploreServiceConfig, true);
        }
    }

    /**
     * 通过remoteConfig检查并更新explore配置，firebase模式
     */
    public static void updateFromRemoteConfig(final Context context, final int versionInRes,
                                              final String defaultConfig, final UpdateCallback callback) {
        // Remote config drives the update. A newer version starts the storage download, which
        // reports through the callback itself; otherwise the callback gets onResult(false) or an
        // error.
        fetchRemoteConfig(context, new OnSuccessListener() {
            @Override
            public void onSuccess(Object s) {
                Logger.log("update:" + (String) s);
                // A null or non-string value produces no callback at all.
                if (s != null && s instanceof String) {
                    try {
                        JSONObject resultJson = new JSONObject((String) s);
                        // Both "ver" and "sort" must be present, though only "ver" is read here.
                        if (!resultJson.has("ver") || !resultJson.has("sort")) {
                            notifyError(callback, "RemoteConfig update data error");
                            return;
                        }
                        int serverVersion = resultJson.getInt("ver");

                        String exploreConfig = getExploreConfig(context);
                        // Stays 0 when no active config is stored, which lets a download start
                        // whenever the server is newer than the resources.
                        int curVersion = 0;
                        if (!TextUtils.isEmpty(exploreConfig)) {
                            JSONObject configJson = new JSONObject(exploreConfig);
                            curVersion = configJson.optInt("ver", 0);
                        }
                        // Examples with versionInRes 3: active 0 and server 5 downloads with
                        // oldVer 3. Active 6 and server 5 does nothing. Active 0 and server 3
                        // downloads nothing, because the resources already hold version 3. oldVer
                        // is the larger of the active and bundled versions.
                        if ((curVersion == 0 || serverVersion > curVersion)
                                && serverVersion > versionInRes) {
                            // 云端数据有更新数据，则需要下载
                            downloadFromStorage(context, curVersion > versionInRes ? curVersion : versionInRes, serverVersion, (String)s, callback);
                            return;
                        }
                        // When versions match, the fetched JSON replaces the stored active JSON
                        // through putString, with no download.
                        if (curVersion == serverVersion) {
                            saveExploreConfig(context, (String)s, false);
                        }
                        // 服务器版本与assets中的版本相同时，保存该配置
                        if (versionInRes == serverVersion) {
                            SpUtils.commitString(context, "explore_defaultassets_service_config", (String) s);
                        }
                        // Reached only when no download started; false tells the callback that no
                        // package was unzipped.
                        notifyResult(callback, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        notifyError(callback, "RemoteConfig update onSuccess JSONException:" + e.getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                        notifyError(callback, "RemoteConfig update onSuccess IOException:" + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 检测Explore在线配置的更新回调
     */
    public interface UpdateCallback {
        /**
         * 更新成功结果
         *
         * @param isDownload 是否下载最新的更新包解压完成
         */
        void onResult(boolean isDownload);

        /**
         * Gets a message prefixed with the failing step, such as "Storage update", "Server update"
         * or "RemoteConfig update".
         */
        void onError(String msg);
    }
}
