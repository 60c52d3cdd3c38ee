/*
 * Pairs an integer amount with a type string marked non-null.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

public interface TypedAmount {
    int getAmount();

    @RecentlyNonNull
    String getType();
}
