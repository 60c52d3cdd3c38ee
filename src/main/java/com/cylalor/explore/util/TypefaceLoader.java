/*
 * A lazily created, synchronized singleton that loads Roboto Regular from the system fonts folder
 * once and returns the same Typeface afterwards.
 */
package com.cylalor.explore.util;

import android.graphics.Typeface;

/**
 * typeface都通过TypefaceLoader来获取，这样可以减少typeface对象的创建
 */

public class TypefaceLoader {

    private static TypefaceLoader instance;

    private Typeface typeface;

    private TypefaceLoader() {

    }

    public static synchronized TypefaceLoader getInstance() {
        if (instance == null) {
            instance = new TypefaceLoader();
        }
        return instance;
    }

    public Typeface getTypeface() {
        if (typeface == null) {
            try {
                // If loading throws, Typeface.DEFAULT is cached instead, so the file is not tried
                // again.
                typeface = Typeface.createFromFile("/system/fonts/Roboto-Regular.ttf");
            } catch (Exception error) {
                error.printStackTrace();
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }


}
