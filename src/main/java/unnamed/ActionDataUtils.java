package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.util.action.extensions.MyPlanActionsSp;
import androidx.core.util.action.extensions.MyPlanDataHelper;

import com.cylalor.thirtydaylib.vo.ExerciseRecord;
import com.cylalor.workouthelper.WorkoutHelper;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.MyTrainingPlan;
import com.cylalor.workouthelper.vo.WorkoutData;
import com.google.gson.Gson;
import com.obrobex.customplan.MyTrainingActionIntroActivity;
import com.google.gson.reflect.TypeToken;
import com.zj.lib.guidetips.ExerciseVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import alnono.loseweightappforwomen.womenworkoutathome.activity.ActionActivity;

/**
 * The custom plans' data: the exercises offered per muscle tab (the app's exercise data), the
 * counts the user chose per exercise, and the plans themselves in the "my training" store
 * (MyPlanDataHelper's plan map, each plan's actions in its MyPlanActionsSp). Saved plans have
 * negative ids (the store keys their actions by the absolute value), apart from the app's own
 * workout ids; a plan's planId is that id as text.
 */
public final class ActionDataUtils {
    private static final String COUNTS_PREFS = "cp_action_counts";

    /** The muscle groups of the all-exercise tabs, in tab order; tab 0 is every exercise. */
    private static final int[][] TAB_MUSCLES = {
            {},
            {ExerciseVo.MUSCLE_BUTT, ExerciseVo.MUSCLE_LEG},
            {ExerciseVo.MUSCLE_ABDOMEN},
            {ExerciseVo.MUSCLE_NECK, ExerciseVo.MUSCLE_SHOULDER},
            {ExerciseVo.MUSCLE_ARM, ExerciseVo.MUSCLE_CHEST},
            {ExerciseVo.MUSCLE_BACK},
    };

    private ActionDataUtils() {
    }

    /** The exercises of a tab, with their name, unit and frames, in id order. */
    public static List<ActionItem> getActions(Context context, int tabIndex) {
        List<ActionItem> items = new ArrayList<>();
        for (ExerciseVo vo : ActionTimeUtils.getGuideTipMap(context).values()) {
            if (tabIndex > 0 && tabIndex < TAB_MUSCLES.length && !hasMuscle(vo, TAB_MUSCLES[tabIndex])) {
                continue;
            }
            ActionItem item = new ActionItem();
            item.actionId = vo.id;
            items.add(item);
        }
        items.sort((a, b) -> Integer.compare(a.actionId, b.actionId));
        fillFromData(context, items);
        return items;
    }

    /** The exercise's muscle groups: its muscle type list, else its "1-2" muscle text. */
    private static boolean hasMuscle(ExerciseVo vo, int[] muscles) {
        for (int muscle : muscles) {
            if (vo.checkMuscle(muscle)) {
                return true;
            }
            if (vo.muscle != null) {
                for (String part : vo.muscle.split("-")) {
                    if (part.trim().equals(String.valueOf(muscle))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Name, unit and frames from the exercise data; count follows the time. */
    private static void fillFromData(Context context, List<ActionItem> items) {
        Map<Integer, ExerciseVo> exercises = ActionTimeUtils.getGuideTipMap(context);
        for (ActionItem item : items) {
            ExerciseVo vo = exercises.get(item.actionId);
            if (vo != null) {
                item.name = vo.name;
                item.unit = vo.unit;
            }
            item.animationInfo = ActionTimeUtils.getAnimationInfo(context, item.actionId);
            item.image = item.animationInfo;
            item.images = item.animationInfo;
            item.count = item.time;
        }
    }

    /** The count the user last chose for each exercise (action id to count). */
    public static HashMap<Integer, Integer> getSavedCounts(Context context) {
        HashMap<Integer, Integer> counts = new HashMap<>();
        SharedPreferences prefs = context.getSharedPreferences(COUNTS_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof Integer) {
                counts.put(Integer.parseInt(entry.getKey()), (Integer) entry.getValue());
            }
        }
        return counts;
    }

    public static void saveCount(Context context, int actionId, int count) {
        context.getSharedPreferences(COUNTS_PREFS, Context.MODE_PRIVATE).edit()
                .putInt(String.valueOf(actionId), count).apply();
    }

    /**
     * Gives a generated list (ExerciseListBuilder, the random plan of this level) the name, unit
     * and frames of each exercise.
     */
    public static void applyDefaults(Context context, List<ActionItem> items, int level) {
        if (items != null) {
            fillFromData(context, items);
        }
    }

    /** The number in a plan id: "-3" gives -3, "tmp_10000" gives 10000; none gives 0. */
    public static int parsePlanId(String planId) {
        if (planId == null) {
            return 0;
        }
        try {
            return Integer.parseInt(planId.substring(planId.lastIndexOf('_') + 1).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<Long, MyTrainingPlan> readPlans() {
        String json = MyPlanDataHelper.INSTANCE.getTrainingPlansJson();
        Map<Long, MyTrainingPlan> plans = null;
        if (json != null && !json.isEmpty()) {
            try {
                plans = new Gson().fromJson(json, new TypeToken<HashMap<Long, MyTrainingPlan>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return plans != null ? plans : new HashMap<>();
    }

    private static MyTrainingPlan findPlan(Map<Long, MyTrainingPlan> plans, String name) {
        for (MyTrainingPlan plan : plans.values()) {
            if (!plan.isDeleted() && plan.getName().equals(name)) {
                return plan;
            }
        }
        return null;
    }

    /**
     * Saves the list as the plan of this name (replacing the plan's list if it exists, else as a
     * new plan) and returns the plan's id.
     */
    public static long saveActions(Context context, String name, List<ActionItem> items) {
        Map<Long, MyTrainingPlan> plans = readPlans();
        long now = System.currentTimeMillis();
        MyTrainingPlan plan = findPlan(plans, name);
        if (plan == null) {
            long id = -1;
            for (Long key : plans.keySet()) {
                id = Math.min(id, key - 1);
            }
            plan = new MyTrainingPlan();
            plan.setId(id);
            plan.setName(name);
            plan.setCreateTime(now);
            plans.put(id, plan);
        }
        List<ActionListVo> actions = new ArrayList<>();
        for (ActionItem item : items) {
            if (item != null) {
                actions.add(toVo(item));
            }
        }
        plan.setExerciseCount(actions.size());
        plan.setUpdateTime(now);
        new MyPlanActionsSp(Math.abs(plan.getId())).setPlanActionsJson(new Gson().toJson(actions));
        MyPlanDataHelper.INSTANCE.setTrainingPlansJson(new Gson().toJson(plans));
        return plan.getId();
    }

    /** A plan exercise as the session's and the store's action entry. */
    private static ActionListVo toVo(ActionItem item) {
        ActionListVo vo = new ActionListVo();
        vo.actionId = item.actionId;
        vo.srcActionId = item.actionId;
        vo.time = item.time;
        vo.unit = item.unit;
        return vo;
    }

    /** A saved plan's exercises as the plan page lists them (empty for an unknown plan). */
    public static List<ActionItem> getPlanActions(Context context, long planId) {
        List<ActionItem> items = new ArrayList<>();
        MyTrainingPlan plan = MyPlanDataHelper.INSTANCE.getTrainingPlan(planId);
        if (plan != null) {
            for (ActionListVo vo : plan.getActions()) {
                ActionItem item = new ActionItem();
                item.actionId = vo.actionId;
                item.time = vo.time;
                items.add(item);
            }
            fillFromData(context, items);
        }
        return items;
    }

    /** Records that the plan of this name was started now (its update time). */
    public static void markPlanStarted(Context context, String name) {
        Map<Long, MyTrainingPlan> plans = readPlans();
        MyTrainingPlan plan = findPlan(plans, name);
        if (plan != null) {
            plan.setUpdateTime(System.currentTimeMillis());
            MyPlanDataHelper.INSTANCE.setTrainingPlansJson(new Gson().toJson(plans));
        }
    }

    /**
     * Starts the plan the plan page shows (a saved plan or a generated random one) in the workout
     * session: its list run laps times, with the exercises' data loaded for it.
     */
    public static void startPlan(Activity activity, int planId, int laps) {
        List<ActionItem> shown = MyTrainingActionIntroActivity.actionList;
        if (shown == null || shown.isEmpty()) {
            return;
        }
        List<ActionListVo> actions = new ArrayList<>();
        for (int i = 0; i < Math.max(1, laps); i++) {
            for (ActionItem item : shown) {
                actions.add(toVo(item));
            }
        }
        WorkoutData workout = WorkoutHelper.getInstance().buildWorkoutDataFromActions(activity, planId, actions);
        ExerciseRecord record = new ExerciseRecord();
        record.setWorkoutId(planId);
        record.setDay(0);
        ActionActivity.ActionLauncher.start(activity, workout, record);
    }
}
