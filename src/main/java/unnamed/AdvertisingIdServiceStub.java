package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Abstract stub for serving the IAdvertisingIdService binder interface.<br>
 */
public abstract class AdvertisingIdServiceStub extends BinderStubBase implements AdvertisingIdService {

    /**
     * Cast an IBinder object into an
     * com.google.android.gms.ads.identifier.internal.IAdvertisingIdService
     * interface, generating a proxy if needed.
     */
    public static AdvertisingIdService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }

        // A binder in the same process returns its local implementation directly; a remote one is
        // wrapped in a proxy. A null binder gives null.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return queryLocalInterface instanceof AdvertisingIdService ? (AdvertisingIdService) queryLocalInterface : new AdvertisingIdServiceProxy(iBinder);
    }
}
