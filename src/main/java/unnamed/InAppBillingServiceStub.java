package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Abstract stub for serving the IInAppBillingService binder interface.
 */
public abstract class InAppBillingServiceStub extends BillingBinderStubBase implements InAppBillingService {

    /**
     * Cast an IBinder object into an
     * com.android.vending.billing.IInAppBillingService interface, generating a
     * proxy if needed.
     */
    public static InAppBillingService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }

        // A binder in the same process returns its local implementation; otherwise calls go
        // through a proxy. A null binder gives null.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
        return queryLocalInterface instanceof InAppBillingService ? (InAppBillingService) queryLocalInterface : new InAppBillingServiceProxy(iBinder);
    }
}
