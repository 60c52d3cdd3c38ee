/*
 * Immutable pair of a position and a value with data-class style accessors, so it can be
 * destructured through component1 and component2 and compared by both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class IndexedValue<T> {
   private final int index;
   private final T value;

   public final int getIndex() {
      return this.index;
   }

   public final T getValue() {
      return this.value;
   }

   public IndexedValue(int index, T value) {
      this.index = index;
      this.value = value;
   }

   public final int component1() {
      return this.index;
   }

   public final T component2() {
      return this.value;
   }

   @Override
   public String toString() {
      return "IndexedValue(index=" + this.index + ", value=" + this.value + ")";
   }

   @Override
   public int hashCode() {
      int result = this.index;
      T value = this.value;
      // Example: index 2 with a value whose hash is 5 gives 2*31+5 = 67; a null value contributes
      // 0.
      result = result * 31 + (value != null ? value.hashCode() : 0);
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof IndexedValue) {
            IndexedValue indexedValue = (IndexedValue)other;
            // Intrinsics.areEqual treats two nulls as equal, so null values compare without
            // throwing.
            if (this.index == indexedValue.index && Intrinsics.areEqual(this.value, indexedValue.value)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
