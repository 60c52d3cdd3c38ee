/*
 * Holds one profile status record of height, weight, date and modify time, all fixed at
 * construction because there are no setters. Equality, hashing and toString cover all four fields,
 * so two records match only when every field matches.
 */
package com.cylalor.workout.userprofile;

public final class UserStatusVo {
    private double height;
    private double weight;
    private long date;
    private long modifyTime;

    public UserStatusVo(double height, double weight, long date, long modifyTime) {
        this.height = height;
        this.weight = weight;
        this.date = date;
        this.modifyTime = modifyTime;
    }

    public final double getHeight() {
        return this.height;
    }

    public final double getWeight() {
        return this.weight;
    }

    public final long getDate() {
        return this.date;
    }

    public final long getModifyTime() {
        return this.modifyTime;
    }

    /**
     * Returns the same value as getDate; the get*Value methods duplicate the plain getters.
     */
    public final long getDateValue() {
        long value = this.date;
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof UserStatusVo) {
                UserStatusVo vo = (UserStatusVo)other;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike
                // ==, which keeps equals consistent with the doubleToLongBits hashing below.
                if(Double.compare(this.height, vo.height) == 0 && Double.compare(this.weight, vo.weight) == 0 && this.date == vo.date && this.modifyTime == vo.modifyTime) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final double getHeightValue() {
        double value = this.height;
        return value;
    }

    public final long getModifyTimeValue() {
        long value = this.modifyTime;
        return value;
    }

    public final double getWeightValue() {
        double value = this.weight;
        return value;
    }

    @Override
    public int hashCode() {
        long heightBits = Double.doubleToLongBits(this.height);
        // Folds the 64-bit pattern into 32 bits by XORing the high half onto the low half, the
        // same scheme Double.hashCode and Long.hashCode use.
        int result = (int)(heightBits ^ heightBits >>> 32);
        long weightBits = Double.doubleToLongBits(this.weight);
        // Combines the fields in declaration order with multiplier 31; reordering changes every
        // hash value but keeps it consistent with equals.
        result = (result * 31 + (int)(weightBits ^ weightBits >>> 32)) * 31 + (int)(this.date ^ this.date >>> 32);
        return result * 31 + (int)(this.modifyTime ^ this.modifyTime >>> 32);
    }

    @Override
    public String toString() {
        return "UserStatusVo(height=" + this.height + ", weight=" + this.weight + ", date=" + this.date + ", modifyTime=" + this.modifyTime + ")";
    }
}
