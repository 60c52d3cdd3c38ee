package alnono.loseweightappforwomen.womenworkoutathome.sore.replace

import com.google.gson.annotations.SerializedName

/**
 * One replacement pool of the sore-area plan (read from the pool assets): its code, the group it
 * belongs to, the body-part numbers (levels) it suits and the ids of the actions it offers.
 * The diff list reads the same values as ids / codeKey / level, the planner as parts / type / level.
 */
data class ExerciseGroup(
    @SerializedName("sore_type") val code: String = "",
    @SerializedName("level") val group: String = "",
    @SerializedName("ach_part") val levels: List<String> = emptyList(),
    @SerializedName("actions") val actionIds: List<String> = emptyList()
) {
    /** The same pool as the planner reads it (ActionPool, from the same assets). */
    constructor(pool: unnamed.ActionPool) : this(pool.type, pool.level, pool.parts, pool.actions)

    fun getIds(): List<String> = levels

    fun getCodeKey(): String = code

    fun getLevel(): String = group

    fun getType(): String = code

    fun getParts(): List<String> = levels
}
