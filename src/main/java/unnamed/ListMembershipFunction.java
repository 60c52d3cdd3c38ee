/*
 * Exposes a captured list as an rp2 function: a casts its input to String and returns
 * StringListMatcher.match over the list.
 */
package unnamed;

import com.google.android.gms.internal.ads.rp2;

import java.util.List;

final class ListMembershipFunction implements rp2 {
  private final List list;

  ListMembershipFunction(StringListMatcher owner, List list) {
    this.list = list;
  }

  @Override
  public final Object a(Object input) {
    return StringListMatcher.match(this.list, (String)input);
  }
}
