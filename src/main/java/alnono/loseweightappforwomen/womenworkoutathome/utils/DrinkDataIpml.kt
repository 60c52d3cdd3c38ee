package alnono.loseweightappforwomen.womenworkoutathome.utils

import com.cylalor.kotpref.Kotpref
import com.zaldadex.workout.waterplan.DrinkModelCenter

/**
 * The water plan's side of the body data: when height or weights change (WaterPreferenceStore),
 * the handler is told so the water reminders are worked out again from the new data.
 */
object DrinkDataIpml {

    interface DataHandler {
        fun markDataChanged()
    }

    private var dataHandler: DataHandler? = null

    @JvmStatic
    fun setDataHandler(handler: DataHandler?) {
        dataHandler = handler
    }

    /**
     * The handler set by the app, else one over the process's DrinkModelCenter (reschedules the
     * water reminders); null while no application context is known yet.
     */
    @JvmStatic
    fun getDataHandler(): DataHandler? {
        dataHandler?.let { return it }
        val context = try {
            Kotpref.requireContext()
        } catch (e: Exception) {
            null
        } ?: return null
        return object : DataHandler {
            override fun markDataChanged() {
                DrinkModelCenter.getInstance(context.applicationContext ?: context).reminderManager.scheduleAlarm()
            }
        }
    }
}
