/*
 * Orders workouts by ascending endTime for WorkoutSyncTask.
 */
package com.cylalor.fit

class SessionStartComparator : Comparator<WorkoutInfo> {
    override fun compare(workout1: WorkoutInfo, workout2: WorkoutInfo): Int {
        return workout1.endTime.compareTo(workout2.endTime)
    }

}
