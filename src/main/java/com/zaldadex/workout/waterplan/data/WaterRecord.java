/*
 * Holds one water-intake row as four private fields with no setters: a row id, a date, a cup size
 * and a cup unit. Equality and hashing cover all four fields. The DAO builds these from query rows
 * and binds their fields on insert, where an id of 0 lets the database generate the key.
 */
package com.zaldadex.workout.waterplan.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WaterRecord {
   private long id;
   private long date;
   private int cupSize;
   private int cupUnit;

   public final int getCupSize() {
      return this.cupSize;
   }

   public final int getCupUnit() {
      return this.cupUnit;
   }

   public final long getDate() {
      return this.date;
   }

   public final long getId() {
      return this.id;
   }

   public WaterRecord(long id, long date, int cupSize, int cupUnit) {
      this.id = id;
      this.date = date;
      this.cupSize = cupSize;
      this.cupUnit = cupUnit;
   }

   // Default-argument constructor: bit 0 of mask means the id was omitted
   public WaterRecord(long id, long date, int cupSize, int cupUnit, int mask, DefaultConstructorMarker marker) {
      // With bit 0 of mask set, the id argument is ignored and 0 is used instead, which the DAO's
      // insert turns into NULL. No other mask bit is read.
      this((mask & 1) != 0 ? 0L : id, date, cupSize, cupUnit);
   }

   public String toString() {
      return "WaterRecord(id=" + this.id + ", date=" + this.date + ", cupSize=" + this.cupSize + ", cupUnit=" + this.cupUnit + ")";
   }

   public int hashCode() {
      long idValue = this.id;
      // The long is folded into an int by XORing its high and low 32-bit halves, which gives the
      // same result as Long.hashCode.
      int idHash = (int) (idValue ^ idValue >>> 32);
      long dateValue = this.date;
      int dateHash = (int) (dateValue ^ dateValue >>> 32);
      // For example, with id 1, date 0, cupSize 250 and cupUnit 0, this gives (1*31+0)*31+250 =
      // 1211, and the next line gives 1211*31+0 = 37541. Int overflow wraps silently.
      int result = (idHash * 31 + dateHash) * 31 + this.cupSize;
      result = result * 31 + this.cupUnit;
      return result;
   }

   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof WaterRecord) {
            WaterRecord other = (WaterRecord) o;
            // This compares the same four fields hashCode mixes, so equal records always hash
            // alike. Two unsaved records with id 0 and matching other fields compare equal.
            if (this.id == other.id && this.date == other.date && this.cupSize == other.cupSize && this.cupUnit == other.cupUnit) {
               return true;
            }
         }

         return false;
      }

      return true;
   }
}
