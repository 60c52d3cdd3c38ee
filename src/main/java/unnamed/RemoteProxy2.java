/*
 * Client side of a Binder interface. obtainRequestParcel starts a request with the descriptor
 * token that the stub checks. transactAndRead sends the request and returns the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy2 implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected RemoteProxy2(IBinder iBinder, String	str) {
        remote = iBinder;
        descriptor= str;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Blocks until the reply arrives, since flags are 0. The request parcel is recycled in every
     * case, so callers must not reuse it. The returned reply is the caller's to recycle, and
     * readException rethrows an exception written by the remote side.
     */
    protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            remote.transact(code, data, obtain, 0);
            obtain.readException();
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return obtain;
    }

}
