package com.cylalor.thirtydaylib.vo;

import java.io.Serializable;

import unnamed.IntroParams;

/**
 * Java serialization also writes detail, so a non-null detail must be Serializable or writing
 * fails with NotSerializableException.
 */
public final class ExerciseRecord implements Serializable {

    private IntroParams detail;
    private int sets;
    private int reps;
    private int duration;
    private int steps;
    private long timestamp;

    public final int getSets() {
        return this.sets;
    }

    public final int getReps() {
        return this.reps;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final int getSteps() {
        return this.steps;
    }

    /**
     * Stays 0 until set; zero is the default, not a measured time.
     */
    public final long getTimestamp() {
        return this.timestamp;
    }

    public final IntroParams getDetail() {
        return this.detail;
    }

    public final void setSets(int sets) {
        this.sets = sets;
    }

    public final void setReps(int reps) {
        this.reps = reps;
    }

    public final void setSteps(int steps) {
        this.steps = steps;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setDetail(IntroParams detail) {
        this.detail = detail;
    }

    // The intro screen fills this record as its start info (ActionStartInfo): the workout id goes
    // in timestamp, the day in sets, the workout list in detail, the position in steps and the
    // page tag in reps (the result page's "again"/"next" reads them back under those names).

    public final void setWorkoutId(long workoutId) {
        setTimestamp(workoutId);
    }

    public final void setDay(int day) {
        setSets(day);
    }

    public final void setWorkoutList(IntroParams workoutList) {
        setDetail(workoutList);
    }

    /** Position of the workout in the list it was opened from. */
    public final int getPosition() {
        return steps;
    }

    public final void setPosition(int position) {
        setSteps(position);
    }

    /** Tag of the page the workout was opened from. */
    public final int getPageTag() {
        return reps;
    }

    public final void setPageTag(int pageTag) {
        setReps(pageTag);
    }
}
