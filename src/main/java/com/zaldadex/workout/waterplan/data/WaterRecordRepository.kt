/*
 * Room database for water records, handed out as one process-wide instance that getDatabase builds
 * lazily and keeps in a volatile field.
 */
package com.zaldadex.workout.waterplan.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class WaterRecordRepository : RoomDatabase() {
    abstract fun getDao(): WaterRecordDao

    companion object WaterRecordDatabaseFactory {
        @Volatile
        private var instance: WaterRecordRepository? = null

        fun getDatabase(context: Context): WaterRecordRepository {
            return instance ?: synchronized(this) {
                // The database is built from the application context, so the cached instance never
                // holds an activity; its file is named water_record_db.
                val ctx = context.applicationContext
                val ret = Room.databaseBuilder(
                    ctx,
                    WaterRecordRepository::class.java, "water_record_db"
                ).build()
                instance = ret
                ret
            }
        }
    }
}
