/*
 * Wraps the native library "zoecore" for decoding byte ranges and reading JSON and files, plus
 * plain Java readers for UTF-8 text. The library is loaded once in the static initializer, and the
 * loaded flag gates every native call. When the library is missing or a call throws, the error is
 * printed, the decode methods do nothing and the readers return null, so callers never see an
 * exception.
 */
package com.zj.lib.zoe;

import android.content.res.AssetManager;

public class ZoeUtils {

    /**
     * Written only by the static initializer; false means every native wrapper skips its call.
     */
    private static boolean loaded;

    private static native void decodeNative(byte[] data, int offset, int len, long key);

    private static native void decodeAudioNative(byte[] data, int offset, int len, long key);

    private static native String getAllJsonNative(AssetManager assetManager, String key);

    private static native String readFileNative(String path);

    static {
        // Catching Throwable also covers link errors, so a missing library leaves loaded false
        // instead of failing class initialization.
        try {
            System.loadLibrary("zoecore");
            loaded = true;
        } catch (Throwable e) {
            loaded = false;
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the library is not loaded, and callers cannot tell that case apart from a
     * successful call.
     */
    public static void decode(byte[] data, int offset, int len, long key) {
        try {
            if (loaded) {
                decodeNative(data, offset, len, key);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void decodeAudio(byte[] data, int offset, int len, long key) {
        try {
            if (loaded) {
                decodeAudioNative(data, offset, len, key);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns null both when the library is not loaded and when the native call throws.
     */
    public static String getAllJson(AssetManager assetManager, String key) {
        try {
            if (loaded) {
                return getAllJsonNative(assetManager, key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readFile(String path) {
        try {
            if (loaded) {
                return readFileNative(path);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a text asset as it ships. The data here is plain, so nothing is decoded; returns null
     * when the asset can't be read.
     */
    public static String readAssetText(AssetManager assetManager, String path) {
        // try-with-resources closes the stream on every path; the bytes are read as UTF-8.
        try (java.io.InputStream in = assetManager.open(path)) {
            return new String(readAll(in), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a text file as it is stored (plain, nothing decoded); returns null when it can't be read.
     */
    public static String readFileAsString(String path) {
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            return new String(readAll(in), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads 8 KB at a time until read returns -1; an empty stream gives an empty array and so an
     * empty string.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Same as readAssetText: the asset's text as it ships (plain here), null when unreadable. */
    public static String readAsset(AssetManager assetManager, String path) {
        return readAssetText(assetManager, path);
    }
}
