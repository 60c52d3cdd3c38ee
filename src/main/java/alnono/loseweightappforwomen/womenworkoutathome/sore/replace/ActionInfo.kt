package alnono.loseweightappforwomen.womenworkoutathome.sore.replace

import com.google.gson.annotations.SerializedName

/**
 * What the sore map (an asset keyed by action id) tells about one action: its code and group, the
 * body-part numbers (levels) it works, the ids of its paired action (the other side of a one-sided
 * exercise), and whether it is done on both sides. The diff list reads the same values as ids /
 * level / setName / isSore.
 */
data class ActionInfo(
    @SerializedName("sore_type") val code: String = "",
    @SerializedName("level") val group: String = "",
    @SerializedName("ach_part") val levels: List<String> = emptyList(),
    @SerializedName("group") val pairedIds: List<Int> = emptyList(),
    @SerializedName("alternation") val isTwoSided: Boolean = false,
    /** The unit of the action's count ("s" for seconds, "" for repetitions). */
    val unit: String = ""
) {
    fun getIds(): List<String> = levels

    fun getLevel(): String = code

    fun getSetName(): String = group

    fun isSore(): Boolean = isTwoSided
}
