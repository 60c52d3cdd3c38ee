package com.zj.lib.guidetips;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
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
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return ExerciseGuideRepository.INSTANCE.parseExercises(context, new String(bytes, 0, read, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }
}
