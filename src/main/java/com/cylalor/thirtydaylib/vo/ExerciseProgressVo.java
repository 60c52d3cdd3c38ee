package com.cylalor.thirtydaylib.vo;

/**
 * The stored progress (percent done) of one day of a workout plan; type 1000 stands for the whole
 * day. The plan's id is also read as its level.
 */
public class ExerciseProgressVo {
    private long workoutId;
    private int day;
    private int type;
    private int progress;

    public ExerciseProgressVo() {
    }

    public ExerciseProgressVo(long workoutId, int day, int type, int progress) {
        this.workoutId = workoutId;
        this.day = day;
        this.type = type;
        this.progress = progress;
    }

    public long getWorkoutId() {
        return workoutId;
    }

    public long getLevel() {
        return workoutId;
    }

    public int getDay() {
        return day;
    }

    public int getType() {
        return type;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** When the progress was last changed (ms); the newer record wins when synced copies meet. */
    private long modifyTime;

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
