/*
 * Base Binder stub for one interface descriptor. Codes up to 16777215, the last user transaction
 * code, must carry that descriptor's token before handleTransaction sees them. Higher codes go to
 * Binder's own handling first, and reach handleTransaction only if that returns false. The base
 * handleTransaction throws.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterface extends Binder implements IInterface {

    protected RemoteInterface(String str) {
        attachInterface(this, str);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    protected boolean handleTransaction(int code, Parcel in, Parcel out, int i) {
        throw null;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean onTransact;
        if (i > 16777215) {
            onTransact = super.onTransact(i, parcel, parcel2, i2);
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
            onTransact = false;
        }
        if (onTransact) {
            return true;
        }
        return handleTransaction(i, parcel, parcel2, i2);
    }
}
