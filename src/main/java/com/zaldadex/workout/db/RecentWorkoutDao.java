/*
 * Maps RecentWorkout entities to the RECENT_WORKOUT table for greenDAO, one row per workoutId.
 * createTable and dropTable manage the schema. bindValues writes an entity into a prepared
 * statement in column order, and readKey and readEntity read a cursor row back in the same order.
 * updateKeyAfterInsert copies the row id SQLite assigned back into the entity. Property ordinals,
 * bind indexes (ordinal plus one) and cursor offsets must stay aligned with the CREATE TABLE
 * column order.
 */
package com.zaldadex.workout.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldadex.workout.data.model.RecentWorkout;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RecentWorkoutDao extends AbstractDao<RecentWorkout, Long> {

    public static final String TABLENAME = "RECENT_WORKOUT";

    /**
     * Properties of entity RecentWorkout.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, held as a nullable Long so a new entity can be inserted
         * without an id.
         */
        public final static Property WorkoutId = new Property(0, Long.class, "workoutId", true, "_id");
        public final static Property Day = new Property(1, int.class, "day", false, "DAY");
        public final static Property LastTime = new Property(2, Long.class, "lastTime", false, "LAST_TIME");
        public final static Property WorkedCount = new Property(3, int.class, "workedCount", false, "WORKED_COUNT");
        public final static Property Progress = new Property(4, Float.class, "progress", false, "PROGRESS");
        public final static Property LeftDayCount = new Property(5, int.class, "leftDayCount", false, "LEFT_DAY_COUNT");
        public final static Property IsDeleted = new Property(6, boolean.class, "isDeleted", false, "IS_DELETED");
    }

    public RecentWorkoutDao(DaoConfig config) {
        super(config);
    }

    public RecentWorkoutDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does not
        // fail on a table that already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_WORKOUT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: workoutId
                "\"DAY\" INTEGER NOT NULL ," + // 1: day
                "\"LAST_TIME\" INTEGER," + // 2: lastTime
                "\"WORKED_COUNT\" INTEGER NOT NULL ," + // 3: workedCount
                "\"PROGRESS\" REAL," + // 4: progress
                "\"LEFT_DAY_COUNT\" INTEGER NOT NULL ," + // 5: leftDayCount
                "\"IS_DELETED\" INTEGER NOT NULL );"); // 6: isDeleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_WORKOUT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentWorkout entity) {
        // Clearing first matters because nullable fields are skipped rather than bound. Without
        // it, a value left from the previous entity would be written instead of NULL.
        stmt.clearBindings();
        Long workoutId = entity.getWorkoutId();
        // A null id leaves _id unbound. Because _id is an INTEGER PRIMARY KEY, SQLite then picks
        // the row id, which updateKeyAfterInsert stores on the entity.
        if (workoutId != null) {
            stmt.bindLong(1, workoutId);
        }
        stmt.bindLong(2, entity.getDay());
        Long lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindLong(3, lastTime);
        }
        stmt.bindLong(4, entity.getWorkedCount());
        Float progress = entity.getProgress();
        if (progress != null) {
            // The Float progress is widened to double for the REAL column.
            stmt.bindDouble(5, progress);
        }
        stmt.bindLong(6, entity.getLeftDayCount());
        // The boolean is stored as 1 or 0 to satisfy the NOT NULL integer column.
        stmt.bindLong(7, entity.getIsDeleted() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentWorkout entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type; change
        // the two together.
        stmt.clearBindings();
        Long workoutId = entity.getWorkoutId();
        if (workoutId != null) {
            stmt.bindLong(1, workoutId);
        }
        stmt.bindLong(2, entity.getDay());
        Long lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindLong(3, lastTime);
        }
        stmt.bindLong(4, entity.getWorkedCount());
        Float progress = entity.getProgress();
        if (progress != null) {
            stmt.bindDouble(5, progress);
        }
        stmt.bindLong(6, entity.getLeftDayCount());
        stmt.bindLong(7, entity.getIsDeleted() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RecentWorkout readEntity(Cursor cursor, int offset) {
        // Nullable columns (id, lastTime, progress) come back as null when the cell is NULL; the
        // NOT NULL integer columns are read directly.
        RecentWorkout entity = new RecentWorkout( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // workoutId
                cursor.getInt(offset + 1), // day
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // lastTime
                cursor.getInt(offset + 3), // workedCount
                cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // progress
                cursor.getInt(offset + 5), // leftDayCount
                cursor.getShort(offset + 6) != 0 // isDeleted
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecentWorkout entity, int offset) {
        // Overwrites every field of an existing entity in place, in the same column order as the
        // constructor-based reader.
        entity.setWorkoutId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDay(cursor.getInt(offset + 1));
        entity.setLastTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setWorkedCount(cursor.getInt(offset + 3));
        entity.setProgress(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setLeftDayCount(cursor.getInt(offset + 5));
        // Any non-zero value reads as true, so the 1 written by bindValues comes back as true.
        entity.setIsDeleted(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(RecentWorkout entity, long rowId) {
        // Example: inserting an entity with a null id that SQLite stores as row 42 sets workoutId
        // to 42 and returns 42 as the key.
        entity.setWorkoutId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecentWorkout entity) {
        if (entity != null) {
            return entity.getWorkoutId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecentWorkout entity) {
        // Reports whether the entity already carries an id. Unlike getKey, a null entity here
        // throws NullPointerException.
        return entity.getWorkoutId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
