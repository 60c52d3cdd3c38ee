/*
 * Value object for one week: a name, its number of days and a mutable count of completed days. The
 * name is checked non-null at construction through Kotlin's Intrinsics. equals, hashCode and
 * toString compare and print all three fields.
 */
package com.cylalor.thirtydaylib.vo;

import kotlin.jvm.internal.Intrinsics;

public final class WeekVo {
    private final String name;
    private final int days;
    private int completeDays;

    public final String getName() {
        return this.name;
    }

    public final int getDays() {
        return this.days;
    }

    public final int getCompleteDays() {
        return this.completeDays;
    }

    public final void setCompleteDays(int completeDays) {
        this.completeDays = completeDays;
    }

    public WeekVo(String name, int days, int completeDays) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.days = days;
        this.completeDays = completeDays;
    }

    public String toString() {
        return "WeekVo(name=" + name + ", days=" + days + ", completeDays=" + completeDays + ")";
    }

    public int hashCode() {
        String text = this.name;
        // Combines the fields as (nameHash * 31 + days) * 31 + completeDays. Because completeDays
        // has a setter, changing it after the object is put in a hash set or map changes its hash.
        return ((text != null ? text.hashCode() : 0) * 31 + days) * 31
            + completeDays;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WeekVo) {
                WeekVo that = (WeekVo) other;
                if (Intrinsics.areEqual(name, that.name) && days == that.days && completeDays == that.completeDays) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
