/*
 * Set helpers that each return a new insertion-ordered LinkedHashSet and only read the input set.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

class SetOperationsKt extends SetOperationsKtBase {
   public static <T> Set<T> plusElement(Set<? extends T> set, T element) {
      LinkedHashSet<T> result = new LinkedHashSet<>(EmptyLists.capacityFor(set.size() + 1));
      result.addAll(set);
      // If the element is already present, the result is a copy of the set with the same size and
      // order.
      result.add(element);
      return result;
   }

   public static <T> Set<T> minus(Set<? extends T> set, Iterable<? extends T> elements) {
      Collection collection = CollectionUtils.convertToCollection(elements, set);
      if(collection.isEmpty()) {
         // With nothing to remove, the result of toSet on the set is returned.
         return CollectionsKt.toSet(set);
      }
      if(collection instanceof Set) {
         LinkedHashSet<T> result = new LinkedHashSet<>();
         for(T item : set) {
            if(!collection.contains(item)) {
               result.add(item);
            }
         }
         return result;
      }
      // Other collections go through removeAll, so every listed element is dropped. For example,
      // {1, 2, 3} minus [2, 2] gives {1, 3}.
      LinkedHashSet result = new LinkedHashSet<>(set);
      result.removeAll(collection);
      return result;
   }

   public static <T> Set<T> plus(Set<? extends T> set, Iterable<? extends T> elements) {
      Number size = CollectionUtils.collectionSizeOrNull(elements);
      // Capacity hint: a set of 3 plus a list of 4 gives 7. When the size is unknown, a set of 3
      // gives 6.
      int capacity = size != null?set.size() + size.intValue():set.size() * 2;
      LinkedHashSet result = new LinkedHashSet<>(EmptyLists.capacityFor(capacity));
      result.addAll(set);
      CollectionsKt.addAll(result, elements);
      return result;
   }
}
