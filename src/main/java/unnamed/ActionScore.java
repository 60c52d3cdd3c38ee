package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * How an action scores for the exercise replacement planner, one entry of "sr/action_sore_map"
 * keyed by action id: the body parts it works, its exercise type and lactate level (the keys the
 * target pools are matched by), whether it is done side by side, and the ids of the actions linked
 * to it (the other side of a left/right pair).
 */
public final class ActionScore {
    @SerializedName("ach_part")
    private List<String> bodyPartIds = new ArrayList<>();
    @SerializedName("sore_type")
    private String exerciseType = "0";
    @SerializedName("level")
    private String lactateLevel = "0";
    @SerializedName("alternation")
    private boolean alternating;
    @SerializedName("group")
    private List<Integer> linkedIds = new ArrayList<>();

    public List<String> getBodyPartIds() {
        return bodyPartIds == null ? new ArrayList<>() : bodyPartIds;
    }

    public String getExerciseType() {
        return exerciseType;
    }

    public String getLactateLevel() {
        return lactateLevel;
    }

    public boolean isAlternating() {
        return alternating;
    }

    public List<Integer> getLinkedIds() {
        return linkedIds == null ? new ArrayList<>() : linkedIds;
    }

    @Override
    public String toString() {
        return "ActionScore(bodyPartIds=" + bodyPartIds + ", exerciseType=" + exerciseType + ", lactateLevel="
                + lactateLevel + ", alternating=" + alternating + ", linkedIds=" + linkedIds + ")";
    }

    /** The unit the action is counted in ("s" for seconds), as the planner compares it. */
    @SerializedName("unit")
    private String unit;

    public String getUnit() {
        return unit;
    }

    /** The ids of the actions done with this one (the other side), as the exercise data names them. */
    public List<Integer> getGroupActionList() {
        return getLinkedIds();
    }

    public boolean getAlternation() {
        return isAlternating();
    }

    /** The linked ids, under the name the action page's origin preview reads. */
    public List<Integer> getAlternates() {
        return getLinkedIds();
    }
}
