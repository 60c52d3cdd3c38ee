/*
 * Writes and counts drink records through the Room database from WaterRecordRepository. Every call
 * runs on one dedicated thread, so inserts and queries never overlap. Callers get the shared
 * instance through getInstance and call the suspend methods from a coroutine. insertRecord stamps
 * each record with the current time truncated to the minute, and queryTodayCount counts records
 * from local midnight to the next midnight. Both swallow any database failure, and the count then
 * reports 0.
 */
package com.zaldadex.workout.waterplan.data

import android.content.Context
import java.util.Calendar
import kotlinx.coroutines.newSingleThreadContext

class WaterRecordQuery {

    /**
     * A single thread named WaterQuery; every database call in this class is run on it, one at a
     * time.
     */
    private val dispatcher = newSingleThreadContext("WaterQuery")

    companion object WaterRecordQueryFactory {
        private val instance = Holder.instance

        fun getInstance() = instance
    }

    object Holder {
        val instance = WaterRecordQuery()
    }

    suspend fun insertRecord(context: Context, unitKind: Int, model: Int) {
        kotlinx.coroutines.withContext(dispatcher) {
            // Seconds and milliseconds are cleared, so two inserts in the same minute get the same
            // timestamp.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.set(Calendar.SECOND, 0)
            try {
                val dao = WaterRecordRepository.getDatabase(context).getDao()
                // A unitKind of 0 stores 0 in the last WaterRecord field, and any other value
                // stores 1.
                when (unitKind) {
                    0 -> {
                        val record = WaterRecord(
                            0L, calendar.timeInMillis,
                            model,
                            0
                        )
                        dao.insert(record)
                    }
                    else -> {
                        val record = WaterRecord(
                            0L, calendar.timeInMillis,
                            model,
                            1
                        )
                        dao.insert(record)
                    }
                }
            } catch (ignored: Throwable) {}
        }
    }

    /**
     * Moves the calendar to 00:00:00.000 of its own day, in the calendar's time zone.
     */
    private fun zeroTimeOf(calendar: Calendar) {
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
    }

    suspend fun queryTodayCount(context: Context): Int {
        return kotlinx.coroutines.withContext(dispatcher) {
            val nowCal = Calendar.getInstance()
            zeroTimeOf(nowCal)
            val start = nowCal.timeInMillis
            // Adding one DAY_OF_YEAR gives the next local midnight, so on a clock-change day the
            // range is not exactly 24 hours.
            nowCal.add(Calendar.DAY_OF_YEAR, 1)
            val end = nowCal.timeInMillis
            try {
                WaterRecordRepository.getDatabase(context).getDao().queryByDateRange(start, end).size
            } catch (ignored: Throwable) {
                0
            }
        }
    }
}
