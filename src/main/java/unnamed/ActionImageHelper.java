package unnamed;

import android.content.Context;
import android.os.Looper;

import com.zaldadex.workout.actionloader.WorkoutActionLoader;
import com.zj.lib.guidetips.ExerciseVo;
import com.cylalor.workouthelper.vo.ActionAnimation;
import com.cylalor.workouthelper.vo.ActionFrame;
import com.cylalor.workouthelper.vo.ActionListVo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The animations of exercises. Shipped and installed actions come from WorkoutActionLoader (the
 * action folders under ResourcePaths); a downloaded workout's come from its own folders. The
 * animations are the same in every language, so language and config key choose nothing here.
 * usePrimary picks the primary or the alternate animation where an action has both.
 */
public final class ActionImageHelper {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    private ActionImageHelper() {}

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isAssetPath(String path) {
        return path != null && path.startsWith(ASSET_PREFIX);
    }

    public static String getAssetName(String path) {
        return isAssetPath(path) ? path.substring(ASSET_PREFIX.length()) : path;
    }

    public static Map<Integer, ActionAnimation> getActionAnimations(Context context, boolean isCustom, String language, String configKey, Map<Integer, ExerciseVo> exerciseMap, boolean usePrimary) {
        return getActionImages(context, isCustom, language, configKey, exerciseMap, usePrimary);
    }

    public static Map<Integer, ActionAnimation> getActionImages(Context context, boolean isCustom, String language, String configKey, Map<Integer, ExerciseVo> exerciseMap, boolean usePrimary) {
        Map<Integer, ActionAnimation> result = new HashMap<>();
        if (exerciseMap == null || exerciseMap.isEmpty()) {
            return result;
        }
        List<ActionListVo> actions = new ArrayList<>();
        for (Integer id : exerciseMap.keySet()) {
            ActionListVo vo = new ActionListVo();
            vo.actionId = id;
            vo.srcActionId = id;
            actions.add(vo);
        }
        Map<Integer, ActionAnimation> frames = WorkoutActionLoader.INSTANCE.buildWorkoutData(context, 0L, actions).getFrameMap();
        if (frames != null) {
            for (Map.Entry<Integer, ActionAnimation> entry : frames.entrySet()) {
                ActionAnimation animation = entry.getValue();
                // The still frames that ship beside the action's Lottie file (its "frames" folder)
                // are what the frame player shows.
                animation.frames.addAll(framesOf(new File(ResourcePaths.basePath(context), entry.getKey() + "/data/frames")));
                choose(animation, usePrimary);
                result.put(entry.getKey(), animation);
            }
        }
        return result;
    }

    /**
     * For a downloaded workout: each exercise's animation folder is actionPath/<id>; an exercise
     * without one gets the workout's default animation (defAnimPath) when that exists.
     */
    public static Map<Integer, ActionAnimation> getActionImagesFromDir(Context context, boolean isCustom, String actionPath, String defAnimPath, Map<Integer, ExerciseVo> exerciseMap, boolean usePrimary, boolean fromFile) {
        Map<Integer, ActionAnimation> result = new HashMap<>();
        if (exerciseMap == null) {
            return result;
        }
        File defaultDir = defAnimPath == null ? null : new File(defAnimPath);
        for (Integer id : exerciseMap.keySet()) {
            File dir = new File(actionPath, String.valueOf(id));
            if (!dir.exists()) {
                if (defaultDir == null || !defaultDir.exists()) {
                    continue;
                }
                dir = defaultDir;
            }
            ActionAnimation animation = new ActionAnimation(framesOf(dir));
            animation.setPrimaryPath(dir.getAbsolutePath());
            File alt = new File(dir, "alt");
            if (alt.exists()) {
                animation.setAltPath(alt.getAbsolutePath());
            }
            choose(animation, usePrimary);
            result.put(id, animation);
        }
        return result;
    }

    private static List<ActionFrame> framesOf(File dir) {
        List<ActionFrame> frames = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return frames;
        }
        java.util.Arrays.sort(files);
        for (File file : files) {
            if (file.isFile()) {
                frames.add(new ActionFrame(file.getAbsolutePath(), 0));
            }
        }
        return frames;
    }

    private static void choose(ActionAnimation animation, boolean usePrimary) {
        if (usePrimary) {
            if (animation.getPrimaryPath() != null && !animation.getPrimaryPath().isEmpty()) {
                animation.setUsePrimary(true);
            }
        } else if (animation.getAltPath() != null && !animation.getAltPath().isEmpty()) {
            animation.setUsePrimary(false);
        }
    }
}
