package com.cylalor.explore.util;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;

/**
 * Typefaces of the explore texts. The explore data name a font family (0 is the system font, any
 * other number a font file "<family>.ttf" in the data's font folder) and a weight (100 to 900, 0 for
 * the family's normal weight). The font folder is set when the explore data are loaded.
 */
public class FontManager {

    private static FontManager instance;

    private String fontPath;
    private final SparseArray<Typeface> families = new SparseArray<>();

    private FontManager() {}

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    /** Folder of the explore font files (a path or "file:///" URI). */
    public synchronized void setFontPath(String path) {
        if (!TextUtils.equals(fontPath, path)) {
            fontPath = path;
            families.clear();
        }
    }

    public synchronized String getFontPath() {
        return fontPath;
    }

    public synchronized Typeface getTypeface(int fontFamily, int fontWeight) {
        Typeface family = families.get(fontFamily);
        if (family == null) {
            family = loadFamily(fontFamily);
            families.put(fontFamily, family);
        }
        if (fontWeight <= 0) {
            return family;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Typeface.create(family, Math.max(1, Math.min(1000, fontWeight)), false);
        }
        return Typeface.create(family, fontWeight >= 600 ? Typeface.BOLD : Typeface.NORMAL);
    }

    private Typeface loadFamily(int fontFamily) {
        if (fontFamily == 0 || TextUtils.isEmpty(fontPath)) {
            return TypefaceLoader.getInstance().getTypeface();
        }
        String folder = fontPath.startsWith("file://") ? fontPath.substring("file://".length()) : fontPath;
        File file = new File(folder, fontFamily + ".ttf");
        if (file.exists()) {
            try {
                return Typeface.createFromFile(file);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return TypefaceLoader.getInstance().getTypeface();
    }

    /** The typeface of the app's numbers (result stats): the system family in bold. */
    public synchronized Typeface getTypeface(android.content.Context context) {
        return getTypeface(0, 700);
    }
}
