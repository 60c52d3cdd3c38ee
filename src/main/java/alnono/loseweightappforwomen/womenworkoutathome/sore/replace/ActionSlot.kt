package alnono.loseweightappforwomen.womenworkoutathome.sore.replace

/**
 * One replacement of the sore-area plan: the id of the action put in, and the pool it was taken
 * from (also read as info).
 */
data class ActionSlot(val actionId: String, val pool: ExerciseGroup) {
    fun getInfo(): ExerciseGroup = pool
}
