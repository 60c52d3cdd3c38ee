/*
 * Two-argument boolean test over ListItem values.
 */
package unnamed;

public interface ItemComparator2 {
	public boolean compare(ListItem item1, ListItem item2);
}
