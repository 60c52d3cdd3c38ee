/*
 * Immutable Gson-mapped record of one action pool: a type string, two string lists and a level
 * string, read from the JSON keys sore_type, actions, ach_part and level. The no-argument
 * constructor fills every field with its default through the mask constructor. equals, hashCode
 * and toString all use the same four fields and treat nulls without failing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActionPool {
   @SerializedName("sore_type")
   private final String type;
   @SerializedName("actions")
   private final List<String> actions;
   @SerializedName("ach_part")
   private final List<String> parts;
   @SerializedName("level")
   private final String level;

   /**
    * Mask 15 sets all four bits (1|2|4|8): type and level become "0", and both lists come from
    * CollectionsKt.emptyList().
    */
   public ActionPool() {
      this((String)null, (List)null, (List)null, (String)null, 15, (DefaultConstructorMarker)null);
   }

   /**
    * The lists are stored as the given references and the getters hand them back unchanged, so a
    * caller that mutates its list also changes this pool.
    */
   public ActionPool(String type, List<String> actions, List<String> parts, String level) {
      this.type = type;
      this.actions = actions;
      this.parts = parts;
      this.level = level;
   }

   // Each set bit of defaultsMask replaces the matching argument with its default
   public ActionPool(String type, List actions, List parts, String level, int defaultsMask,
         DefaultConstructorMarker marker) {
      // Example: mask 5 (1|4) sets type to "0" and parts to an empty list, while actions and level
      // keep the passed values.
      this((defaultsMask & 1) != 0 ? "0" : type,
            (defaultsMask & 2) != 0 ? CollectionsKt.emptyList() : actions,
            (defaultsMask & 4) != 0 ? CollectionsKt.emptyList() : parts,
            (defaultsMask & 8) != 0 ? "0" : level);
   }

   public final List<String> getActions() {
      return this.actions;
   }

   public final String getLevel() {
      return this.level;
   }

   public final List<String> getParts() {
      return this.parts;
   }

   public final String getType() {
      return this.type;
   }

   /**
    * Combines the four field hashes with the usual factor 31, counting a null field as 0, so an
    * all-null pool hashes to 0 and pools that are equal hash alike.
    */
   public int hashCode() {
      String text = this.type;
      int levelHash = 0;
      int typeHash;
      if (text != null) {
         typeHash = text.hashCode();
      } else {
         typeHash = 0;
      }

      List actionList = this.actions;
      int actionsHash;
      if (actionList != null) {
         actionsHash = actionList.hashCode();
      } else {
         actionsHash = 0;
      }

      List partList = this.parts;
      int partsHash;
      if (partList != null) {
         partsHash = partList.hashCode();
      } else {
         partsHash = 0;
      }

      text = this.level;
      if (text != null) {
         levelHash = text.hashCode();
      }

      return ((typeHash * 31 + actionsHash) * 31 + partsHash) * 31 + levelHash;
   }

   public String toString() {
      return "ActionPool(type=" + this.type + ", actions=" + this.actions + ", parts=" + this.parts + ", level=" + this.level + ")";
   }

   /**
    * The same instance returns true at once; otherwise all four fields must match under
    * Intrinsics.areEqual, which treats two nulls as equal.
    */
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ActionPool) {
            ActionPool pool = (ActionPool)other;
            if (Intrinsics.areEqual(this.type, pool.type) && Intrinsics.areEqual(this.actions, pool.actions) && Intrinsics.areEqual(this.parts, pool.parts) && Intrinsics.areEqual(this.level, pool.level)) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }
}
