/*
 * Base for read-only Integer iterators: subclasses supply primitive values through nextInt, next
 * boxes them, and remove always throws.
 */
package unnamed;

import java.util.Iterator;

public abstract class IntValueIterator implements Iterator<Integer>, kotlin.jvm.internal.markers.KMappedMarker {
  @Override
  public final Integer next() {
    return nextInt();
  }
  
  public abstract int nextInt();
  
  @Override
  public void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
