/*
 * An immutable pair of an id and an ExerciseGroup, which Gson maps to the JSON fields id and pool.
 * Equality and hashing use both fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ExerciseGroup;

public final class PoolAction {
    @SerializedName("id")
    private final String id;
    @SerializedName("pool")
    private final ExerciseGroup pool;

    /** The planner's pools (ActionPool) stand for the same pool. */
    public PoolAction(String id, ActionPool pool) {
        // Wraps the ActionPool in a new ExerciseGroup, so both constructors end in the null checks
        // below.
        this(id, new ExerciseGroup(pool));
    }

    public PoolAction(String id, ExerciseGroup pool) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(pool, "pool");
        this.id = id;
        this.pool = pool;
    }

    public final String getId() {
        return this.id;
    }

    public final ExerciseGroup getPool() {
        return this.pool;
    }

    @Override
    public boolean equals(Object o) {
        // Returns true for the same instance, or for another PoolAction whose id and pool are both
        // equal.
        if (this != o) {
            if (o instanceof PoolAction) {
                PoolAction other = (PoolAction) o;
                if (Intrinsics.areEqual(id, other.id) && Intrinsics.areEqual(pool, other.pool)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        // Combines the fields as 31 * hash(id) + hash(pool), which is consistent with equals; a
        // null field counts as 0.
        int result = (id != null ? id.hashCode() : 0) * 31;
        ExerciseGroup pool = this.pool;
        return result + (pool != null ? pool.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PoolAction(id=" + id + ", pool=" + pool + ")";
    }
}
