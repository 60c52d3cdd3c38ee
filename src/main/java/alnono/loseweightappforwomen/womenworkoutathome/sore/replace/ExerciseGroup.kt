package alnono.loseweightappforwomen.womenworkoutathome.sore.replace

/**
 * One replacement pool of the sore-area plan (read from the pool assets): its code, the group it
 * belongs to, the body-part numbers (levels) it suits and the ids of the actions it offers.
 * The diff list reads the same values as ids / codeKey / level, the planner as parts / type / level.
 */
data class ExerciseGroup(
    val code: String = "",
    val group: String = "",
    val levels: List<String> = emptyList(),
    val actionIds: List<String> = emptyList()
) {
    fun getIds(): List<String> = levels

    fun getCodeKey(): String = code

    fun getLevel(): String = group

    fun getType(): String = code

    fun getParts(): List<String> = levels
}
