package com.zj.lib.guidetips;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the exercise texts of a downloaded workout: the file dirPath/fileName holds the same JSON
 * array as the shipped guide tips and is parsed by ExerciseGuideRepository. A missing or unreadable
 * file gives an empty map.
 */
public final class ExerciseFileLoader {
    private ExerciseFileLoader() {}

    public static Map<Integer, ExerciseVo> loadExerciseMap(Context context, String dirPath, String fileName) {
        File file = new File(dirPath, fileName);
        if (!file.isFile()) {
            return new HashMap<>();
        }
        try {
            String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
            return ExerciseGuideRepository.INSTANCE.parseExercises(context, text);
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }
}
