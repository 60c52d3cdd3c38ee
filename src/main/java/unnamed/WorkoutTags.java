/*
 * Holds a list of IntroParams tags and compares by value. equals and hashCode both use the list,
 * so two holders with equal lists are equal and have the same hash. The constructor and setters
 * store the given list itself and reject null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WorkoutTags {
    private List<? extends IntroParams> tags;

    public WorkoutTags(List<? extends IntroParams> tags) {
        Intrinsics.checkNotNullParameter(tags, "tags");
        this.tags = tags;
    }

    public final List<IntroParams> getTags() {
        // Unchecked cast from the wildcard type. The caller gets the stored list, not a copy.
        return (List<IntroParams>) this.tags;
    }

    public final void setTags(List<? extends IntroParams> list) {
        // "<set-?>" is the parameter name shown in the null-check message.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.tags = list;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WorkoutTags) {
                WorkoutTags workoutTags = (WorkoutTags) obj;
                // areEqual compares the two lists with equals and also treats two nulls as equal.
                if (Intrinsics.areEqual(this.tags, workoutTags.tags)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<? extends IntroParams> list = this.tags;
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "WorkoutTags(tags=" + this.tags + ")";
    }

    /** Replaces the tags (the lists the workout belongs to), as the intro page refreshes them. */
    public final void update(List<? extends IntroParams> list) {
        // Has the same effect as setTags, including the null check.
        setTags(list);
    }
}
