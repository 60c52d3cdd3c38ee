/*
 * Stores an edited list of ActionListVo for each pair of workout id and index, as one JSON string.
 * getPlanActions returns that list. When it is empty or cannot be parsed, getPlanActions falls
 * back to the list kept by EditedWorkoutPlanSp for the same workout and index. Writes serialize
 * the whole list and replace the stored text.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylalor.workouthelper.utils.EditedWorkoutPlanSp;
import com.cylalor.workouthelper.vo.ActionListVo;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import com.cylalor.kotpref.PrefModel;

import strings.StringDecoder;

public final class EditedWorkoutPlanSpV2 extends PrefModel {
    private final long workoutId;
    private final int index;
    private final String prefKey;

    private final ReadWriteProperty planActionsJson;

    static final KProperty<Object>[] delegates = new KProperty[]{
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(EditedWorkoutPlanSpV2.class,
                    StringDecoder.decode("A2wVbjNjHWkBbhRKFW9u", "testflag"),
                    StringDecoder.decode("FGUAUB5hB0ENdA5vCHMlcwhuGSl+aj52FS8JYR1nW1MHch1uFTs=", "testflag"), 0))
    };

    public EditedWorkoutPlanSpV2(long workoutId, int index) {
        super(null, null, 3, null);
        this.workoutId = workoutId;
        this.index = index;
        // For workoutId 7 and index 0 the name is the decoded prefix followed by "7_0", one store
        // per pair.
        prefKey = StringDecoder.decode("BTIrYwdzHW8DXxBvFGsAdRNfQWxTbl8=", "testflag") + workoutId + "_" + index;
        planActionsJson = PrefModel.stringPref(this,
                "",
                StringDecoder.decode("A2wVbi1hCnQHbwlz", "testflag"),
                false,
                false, 12,
                null);
    }

    @Override
    public String getPrefName() {
        return prefKey;
    }

    /**
     * "" gives a new empty list without parsing. A parse failure is logged and also gives an empty
     * list.
     */
    private final List<ActionListVo> parsePlanActions() {
        String json = getPlanActionsJson();
        if (json.length() == 0) {
            return new ArrayList<>();
        }

        try {
            return new Gson().fromJson(json, new TypeToken<List<ActionListVo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * An empty result falls through to the other store, and so does a stored "[]". Saving an empty
     * list therefore makes reads return EditedWorkoutPlanSp's plan rather than an empty one.
     */
    public final List<ActionListVo> getPlanActions() {
        List<ActionListVo> customActions = parsePlanActions();
        return customActions.isEmpty()
                ? new EditedWorkoutPlanSp(workoutId, index).getPlanActions()
                : customActions;
    }

    public final String getPlanActionsJson() {
        return (String) planActionsJson.getValue(this, delegates[0]);
    }

    /**
     * Overwrites the whole stored list with the serialized argument.
     */
    public final void setPlanActions(List<? extends ActionListVo> list) {
        String json = new Gson().toJson(list);
        setPlanActionsJson(json);
    }

    public final void setPlanActionsJson(String value) {
        planActionsJson.setValue(this, delegates[0], value);
    }

    public static final int SIZE = 8;
}
