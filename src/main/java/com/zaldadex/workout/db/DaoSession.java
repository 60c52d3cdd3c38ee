/*
 * Builds one greenDAO session over a database, holding a WorkoutDao and a RecentWorkoutDao that
 * share it. The constructor copies each DAO's config from the shared map and gives the copy an
 * identity scope of the requested type. It then builds each DAO on its config and registers it
 * under its entity class. clear() empties both identity scopes.
 */
package com.zaldadex.workout.db;

import com.zaldadex.workout.data.model.RecentWorkout;
import com.zaldadex.workout.data.model.Workout;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig workoutDaoConfig;
    private final DaoConfig recentWorkoutDaoConfig;

    private final WorkoutDao workoutDao;
    private final RecentWorkoutDao recentWorkoutDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. A map without a WorkoutDao entry makes get return null, and the clone then
        // throws.
        workoutDaoConfig = daoConfigMap.get(WorkoutDao.class).clone();
        workoutDaoConfig.initIdentityScope(type);

        recentWorkoutDaoConfig = daoConfigMap.get(RecentWorkoutDao.class).clone();
        recentWorkoutDaoConfig.initIdentityScope(type);

        workoutDao = new WorkoutDao(workoutDaoConfig, this);
        recentWorkoutDao = new RecentWorkoutDao(recentWorkoutDaoConfig, this);

        registerDao(Workout.class, workoutDao);
        registerDao(RecentWorkout.class, recentWorkoutDao);
    }

    /**
     * Drops cached entities, so later loads read rows from the database again instead of returning
     * earlier instances.
     */
    public void clear() {
        workoutDaoConfig.clearIdentityScope();
        recentWorkoutDaoConfig.clearIdentityScope();
    }

    public WorkoutDao getWorkoutDao() {
        return workoutDao;
    }

    public RecentWorkoutDao getRecentWorkoutDao() {
        return recentWorkoutDao;
    }

}
