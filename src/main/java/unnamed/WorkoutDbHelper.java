package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the workout history database that WorkoutDatabase reads and writes: one "workout" table,
 * a row per done (or left) workout session. temp4 holds the row's state (1 = hidden).
 */
public class WorkoutDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "workout_history.db";
    public static final int DATABASE_VERSION = 1;

    public WorkoutDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS workout ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "uid INTEGER, "
                + "date INTEGER, "
                + "exerciseTime INTEGER, "
                + "restTime INTEGER, "
                + "category INTEGER, "
                + "level INTEGER, "
                + "day INTEGER, "
                + "endTime INTEGER, "
                + "currExercise INTEGER, "
                + "totalExercise INTEGER, "
                + "totalExerciseCount INTEGER, "
                + "exerciseType INTEGER, "
                + "troubleZoneType INTEGER, "
                + "calories REAL, "
                + "progress REAL, "
                + "temp4 INTEGER, "
                // kept by the daily screens' greenDAO mapping of this table (WorkoutDao)
                + "startTime INTEGER, "
                + "updateTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists so far.
    }
}
