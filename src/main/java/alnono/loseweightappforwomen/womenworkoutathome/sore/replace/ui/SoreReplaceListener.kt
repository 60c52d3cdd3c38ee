package alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ui

/**
 * What the sore-area adjustment panel tells the page that opened it: no sore area (start the
 * workout as it is), no replacement possible (edit the plan by hand), or a replaced plan saved.
 */
interface SoreReplaceListener {
    fun onStartWorkout()

    fun onEditPlan()

    fun onPlanReplaced()
}
