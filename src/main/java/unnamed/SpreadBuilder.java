/*
 * Collects elements for a varargs call. Single values are added as they are, and the contents of
 * arrays, collections, other iterables and iterators are spread in, all in call order. toArray
 * then copies everything out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class SpreadBuilder {
  private final ArrayList<Object> items;

  public SpreadBuilder(int initialCapacity) {
    this.items = new ArrayList<>(initialCapacity);
  }

  public void add(Object value) {
    this.items.add(value);
  }

  /**
   * Null adds nothing, and so does an empty array. A value that is none of the handled kinds
   * throws UnsupportedOperationException.
   */
  public void addSpread(Object value) {
    if (value == null) {
      return;
    }
    if (value instanceof Object[]) {
      Object[] array = (Object[]) value;
      if (array.length > 0) {
        ArrayList<Object> list = this.items;
        // Grows the list once so the bulk add does not resize repeatedly.
        list.ensureCapacity(list.size() + array.length);
        Collections.addAll(this.items, array);
        return;
      }
      return;
    }
    if (value instanceof Collection) {
      this.items.addAll((Collection) value);
      return;
    }
    // Checked after Collection, so collections take the addAll path; an iterator is consumed and
    // cannot be reused.
    if (value instanceof Iterable) {
      Iterator iterator = ((Iterable) value).iterator();
      while (iterator.hasNext()) {
        this.items.add(iterator.next());
      }
    } else {
      if (value instanceof Iterator) {
        Iterator iterator = (Iterator) value;
        while (iterator.hasNext()) {
          this.items.add(iterator.next());
        }
        return;
      }
      throw new UnsupportedOperationException("Don't know how to spread " + value.getClass());
    }
  }

  public int size() {
    return this.items.size();
  }

  /**
   * Follows ArrayList.toArray: a large enough array is filled, otherwise a new array of its
   * runtime type is returned.
   */
  public Object[] toArray(Object[] array) {
    return this.items.toArray(array);
  }
}
