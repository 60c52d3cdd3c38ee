/*
 * Supplies a collection of Card objects through a single getter.
 */
package unnamed;

import java.util.Collection;

public interface CardSource {
    Collection<Card> getCards();
}
