package com.zaldadex.workout.db;

import unnamed.AbstractSession;

/**
 * Session type grouping the WORKOUT and RECENT_WORKOUT access objects.
 */
public class DaoSession extends AbstractSession {

    public WorkoutDao getWorkoutDao() {
        throw null;
    }

    public RecentWorkoutDao getRecentWorkoutDao() {
        throw null;
    }

}
