package com.cylalor.explore.util;

import android.content.Context;

import com.cylalor.explore.ExploreData;

import unnamed.ExploreWorkout;

/** Looks up single explore workouts for the app's screens (history rows …). */
public final class ExploreDataManager {

    private static final ExploreDataManager INSTANCE = new ExploreDataManager();

    private ExploreDataManager() {
    }

    public static ExploreDataManager getInstance() {
        return INSTANCE;
    }

    /** The workout with this id, or null when the explore data hold none. */
    public ExploreWorkout getWorkout(Context context, long workoutId) {
        return ExploreData.getWorkout(context, workoutId);
    }
}
