/*
 * Declares the two water-record database operations: a date-range read, and an insert returning a
 * long.
 */
package com.zaldadex.workout.waterplan.data;

import java.util.List;

public interface WaterRecordDao {
   List<WaterRecord> queryByDateRange(long start, long end);

   long insert(WaterRecord record);
}
