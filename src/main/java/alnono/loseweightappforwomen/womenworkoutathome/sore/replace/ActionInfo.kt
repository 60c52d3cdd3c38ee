package alnono.loseweightappforwomen.womenworkoutathome.sore.replace

/**
 * What the sore map (an asset keyed by action id) tells about one action: its code and group, the
 * body-part numbers (levels) it works, the ids of its paired action (the other side of a one-sided
 * exercise), and whether it is done on both sides. The diff list reads the same values as ids /
 * level / setName / isSore.
 */
data class ActionInfo(
    val code: String = "",
    val group: String = "",
    val levels: List<String> = emptyList(),
    val pairedIds: List<Int> = emptyList(),
    val isTwoSided: Boolean = false
) {
    fun getIds(): List<String> = levels

    fun getLevel(): String = code

    fun getSetName(): String = group

    fun isSore(): Boolean = isTwoSided
}
