/*
 * Fetches a UI test package and installs it as ExploreManager's UI test config. downloadAndExtract
 * clears the uitest cache folder and POSTs to the download endpoint on the calling thread. It
 * writes the body to uitest/pet.zip, unzips it into the same folder on a ZipThread and parses the
 * result with ExploreConfigParser. Each step writes a status line to UiTestStatus. Failed
 * download, failed zip file, unzip success and unzip error each count down ExploreManager's UI
 * test latch, which isRunning watches.
 */
package com.cylalor.explore.util;

import android.content.Context;

import com.cylalor.explore.ExploreManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import unnamed.ExploreConfigVo;

public class UiTestDownloader {

    /**
     * Returns true once the body has been written to the zip file, and false after any failure,
     * which is logged and stored as the status message.
     */
    private static boolean downloadFromUrl(Context context, String downloadUrl) {
        try {
            URL url = new URL(downloadUrl);
            //通过开启一个HttpURLConnection连接，并设置参数
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            // 可以得到一个InputStream
            con.setDoInput(true);
            con.setReadTimeout(20000);
            con.setConnectTimeout(10000);
            // 设置请求的编码
            con.setRequestProperty("Charset", "UTF-8");
            // 设置为普通utf-8编码
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.setRequestMethod("POST");
            StringBuffer stringBuffer = new StringBuffer();
            // The form body carries pkg, quality from getDensityQuality, and encrypt as 1 or 0.
            stringBuffer.append("pkg=" + context.getPackageName());
            stringBuffer.append("&quality=" + getDensityQuality(context));
            stringBuffer.append("&encrypt=" + (ExploreManager.isEncrypt() ? 1 : 0));
            String data = stringBuffer.toString();
            con.getOutputStream().write(data.getBytes());

            int code = con.getResponseCode();
            UiTestStatus.getInstance().setMessage("download response code:" + code + "___:" + con.getResponseMessage());
            Logger.log("updateUITest code:" + code + " con:" + con.getResponseMessage());
            // Only 200 continues. Codes 209 and 210 get their own messages, and any other code
            // uses the server's response message; each becomes an exception caught below.
            if (code != 200) {
                String message;
                if (code == 209) {
                    message = "code:" + code + " result: 包名未配置";
                    throw new Exception(message);
                } else if (code == 210) {
                    message = "code:" + code + " result: 无数据";
                    throw new Exception(message);
                } else {
                    throw new Exception("code:" + code + " result: "
                            + con.getResponseMessage());
                }
            }

            InputStream is = con.getInputStream();
            int len;
            FileOutputStream outStream = null;
            try {
                if (is != null) {
                    outStream = new FileOutputStream(getZipFile(context));
                    byte[] buf = new byte[8 * 1024];
                    long downLoadFileSize = 0;
                    // getContentLength is -1 when the length is unknown, and then no progress is
                    // shown. Progress uses long division before becoming a float, so 1000 of 3000
                    // bytes shows 33.0%.
                    int fileSize = con.getContentLength();
                    while ((len = is.read(buf)) != -1) {
                        outStream.write(buf, 0, len);
                        downLoadFileSize += len;
                        if (fileSize > 0) {
                            float progress = (downLoadFileSize * 100 / fileSize);
                            UiTestStatus.getInstance().setMessage("loading:" + progress + "%");
                        }
                    }
                }

                // An IOException from flushing or closing here reaches the outer catch, so the
                // method returns false. The finally block closes again and ignores errors.
                if (null != outStream) {
                    outStream.flush();
                    outStream.close();
                }
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return true;
        } catch (Exception e) {
            UiTestStatus.getInstance().setMessage("download Exception error:" + e.getMessage());
            Logger.log("updateUITest downLoad Error:" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates the uitest folder under the cache dir and an empty pet.zip when they are absent, and
     * returns that file. The same path is used for writing and for unzipping.
     */
    public static File getZipFile(Context context) throws IOException {
        File cacheFolder = ExploreFileUtils.getCacheDir(context);
        File cacheUiTestFolder = new File(cacheFolder + File.separator + "uitest");
        if (!cacheUiTestFolder.exists()) {
            cacheUiTestFolder.mkdirs();
            if (!cacheUiTestFolder.isDirectory()) {
                cacheUiTestFolder.mkdirs();
            }
        }

        File zipFile = new File(cacheUiTestFolder + File.separator + "pet.zip");
        if (!zipFile.exists()) {
            zipFile.createNewFile();
        }
        return zipFile;
    }

    /**
     * Denser screens get lower numbers: density 1.5 gives 3, 2.0 gives 2 and 3.0 gives 1.
     */
    private static int getDensityQuality(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 1.5) {
            return 3;
        } else if (density <= 2) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Runs the request and file writing on the caller's thread; only the unzip moves to a
     * ZipThread.
     */
    public static void startDownload(final Context context) {
        downloadAndExtract(context);
    }

    private static void downloadAndExtract(final Context context) {
        UiTestStatus.getInstance().setMessage("start download");
        File cacheFile = ExploreFileUtils.getCacheDir(context);
        // The old folder is removed first so the fresh zip and extraction start without earlier
        // files.
        ExploreFileUtils.deletePath(cacheFile + File.separator + "uitest");
        //1.发送请求，下载压缩包
        boolean downloadSuccess = downloadFromUrl(context, "https://work.explore.example/api/explore/download");
        //2.下载成功，解压
        if (downloadSuccess) {
            try {
                final File zipFile = getZipFile(context);
                Logger.log("cacheZipFolder:" + zipFile.getAbsolutePath());
                UiTestStatus.getInstance().setMessage("start zip");
                //3.开始解压缩文件
                ZipThread zipThread = new ZipThread(zipFile.getAbsolutePath(), ExploreFileUtils.getCacheDir(context) + File.separator + "uitest",
                        new ZipListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onSuccess() {
                                zipFile.delete();
                                Logger.log("updateUITest:zipSuccess");
                                // Parsed with the application context. The result is set on
                                // ExploreManager even when it is null, and the null case is
                                // reported in the status.
                                ExploreConfigVo exploreConfigVo = ExploreConfigParser.parse(context.getApplicationContext());
                                if (exploreConfigVo == null) {
                                    String msg = "ui test error: exploreConfigVo null";
                                    UiTestStatus.getInstance().setMessage(msg);
                                } else {
                                    String msg = "zip success";
                                    UiTestStatus.getInstance().setMessage(msg);
                                }
                                ExploreManager.setUiTestConfig(exploreConfigVo);
                                try {
                                    if(ExploreManager.getUiTestLatch()!=null){
                                        ExploreManager.getUiTestLatch().countDown();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(Exception e) {
                                try {
                                    if(ExploreManager.getUiTestLatch()!=null){
                                        ExploreManager.getUiTestLatch().countDown();
                                    }
                                }catch (Exception e1){
                                    e1.printStackTrace();
                                }
                                String msg = "zip error:" + e.getMessage();
                                UiTestStatus.getInstance().setMessage(msg);
                                Logger.log("updateUITest:doAfterDownload:error:" + e.getMessage());
                            }
                        });
                zipThread.start();
            } catch (IOException e) {
                e.printStackTrace();
                // Failing to get the zip file still counts the latch down, so threads waiting on
                // it are released.
                countDownUiTestLatch();
            }

        } else {
            countDownUiTestLatch();
        }

    }

    /**
     * A null latch is skipped, and any exception is printed, so callers never see a failure from
     * here.
     */
    private static void countDownUiTestLatch() {
        try {
            if (ExploreManager.getUiTestLatch() != null) {
                ExploreManager.getUiTestLatch().countDown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A lazily created singleton holding only the latest status text; each step overwrites the
     * previous message.
     */
    public static class UiTestStatus {
        private static UiTestStatus instance;
        private String message;

        public static UiTestStatus getInstance() {
            if(instance==null){
                instance = new UiTestStatus();
            }
            return instance;
        }

        public String getMessage() {
            return message;
        }

        public boolean isRunning(){
            try {
                CountDownLatch countDownLatch = ExploreManager.getUiTestLatch();
                // Running means a latch exists and its count has not reached zero.
                return countDownLatch != null && countDownLatch.getCount() > 0;
            } catch (Exception e){
                e.printStackTrace();
            }
            return false;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

}
