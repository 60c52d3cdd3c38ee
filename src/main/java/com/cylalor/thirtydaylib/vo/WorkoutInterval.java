/*
 * Time span with a start and an end, plus an offset, a level and a calorie figure. Start and end
 * are fixed after construction, while the other three have setters.
 */
package com.cylalor.thirtydaylib.vo;

public class WorkoutInterval extends BaseModel {
    private long        start;
    private long        end;
    private long        offset;
    private int         level;
    private double      calories;

    public WorkoutInterval() {
        this.offset = 0;
        this.level = 0;
    }

    public WorkoutInterval(long start, long end) {
        this.offset = 0;
        this.level = 0;
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getOffset() {
        return offset;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Both bounds are inclusive, e.g. for start 100 and end 200, contains(100) and contains(200)
     * are true and contains(201) is false.
     */
    public boolean contains(long time) {
        return time >= start && time <= end;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }
}
