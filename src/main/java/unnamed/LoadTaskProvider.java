/*
 * Supplies a load task that yields an AdLoadResult.
 */
package unnamed;

import com.google.android.gms.internal.ads.yw2;

public abstract class LoadTaskProvider {

    public abstract yw2<AdLoadResult> createLoadTask();

}
