/*
 * A value record of a workout id, an exercise id, a type and a time. Gson can read and write it
 * under short JSON keys, and Android can pass it in a Parcel. Equality, hashing and the string
 * form all cover the same four fields.
 */
package alnono.loseweightappforwomen.womenworkoutathome.like

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * On writing, Gson uses each field's primary key "e" to "h". On reading it also accepts the
 * alternate key, so JSON keyed "a" to "d" fills the same fields.
 */
class DislikeVo(
    @JsonKey(
        value = "e",
        alternate = ["a"]
    ) val workoutId: Long,
    @JsonKey(
        value = "f",
        alternate = ["b"]
    ) val exerciseId: Int,
    @JsonKey(
        value = "g",
        alternate = ["c"]
    ) var type: Int,
    @JsonKey(
        value = "h",
        alternate = ["d"]
    ) var time: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DislikeVo) {
            return false
        }

        return workoutId == other.workoutId && exerciseId == other.exerciseId && type == other.type && time == other.time
    }

    /**
     * Folds the four fields that equals compares, with the usual multiplier 31, so objects equal
     * by equals hash alike.
     */
    override fun hashCode(): Int {
        var result = workoutId.hashCode()
        result = 31 * result + exerciseId
        result = 31 * result + type
        result = 31 * result + time.hashCode()
        return result
    }

    /**
     * The order long, int, int, long must match the reads in createFromParcel, because a Parcel
     * stores values by position, not by name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(workoutId)
        dest.writeInt(exerciseId)
        dest.writeInt(type)
        dest.writeLong(time)
    }

    override fun toString(): String {
        return "DislikeVo(workoutId=$workoutId, exerciseId=$exerciseId, type=$type, time=$time)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DislikeVo> = object : Parcelable.Creator<DislikeVo> {
            override fun createFromParcel(`in`: Parcel): DislikeVo =
                DislikeVo(`in`.readLong(), `in`.readInt(), `in`.readInt(), `in`.readLong())

            override fun newArray(size: Int): Array<DislikeVo?> =
                arrayOfNulls(size)
        }
    }
}
