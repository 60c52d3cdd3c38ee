/*
 * Iterates a long progression from first to last by step, and stops once the current value equals
 * last exactly.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends kotlin.collections.LongIterator {
   private final long end;
   private boolean hasMore;
   private final long step;
   private long next;

   public LongRangeIterator(long first, long last, long step) {
      this.step = step;
      this.end = last;
      boolean hasElements;
      if (step > 0L) {
         hasElements = first <= last;
      } else {
         hasElements = first >= last;
      }

      this.hasMore = hasElements;
      // An empty range parks next at last, so nextLong throws on its first call; for example first
      // 5, last 1, step 1.
      if (!hasElements) {
         first = last;
      }

      this.next = first;
   }

   public boolean hasNext() {
      return this.hasMore;
   }

   @Override
   public long nextLong() {
      long current = this.next;
      // Example with first 1, last 5, step 2: the calls return 1, then 3, then 5, and the last
      // call clears hasMore.
      if (current == this.end) {
         if (this.hasMore) {
            this.hasMore = false;
            return current;
         } else {
            throw new NoSuchElementException();
         }
      } else {
         this.next = this.step + current;
         return current;
      }
   }
}
