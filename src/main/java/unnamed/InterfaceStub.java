/*
 * Binder base that registers itself as the local interface for a descriptor token and hands
 * incoming transactions on to onCustomTransact.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
   protected InterfaceStub(String token) {
      this.attachInterface(this, token);
   }

   public IBinder asBinder() {
      return this;
   }

   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean handled;
      // Codes above the user range are left to Binder itself
      if (code <= 16777215) {
         // Throws SecurityException when the caller's descriptor differs from this binder's, so
         // only matching callers reach onCustomTransact.
         data.enforceInterface(this.getInterfaceDescriptor());
         handled = false;
      } else {
         handled = super.onTransact(code, data, reply, flags);
      }

      return handled ? true : this.onCustomTransact(code, data, reply, flags);
   }

   /**
    * The base version throws a NullPointerException through throw null.
    */
   protected boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) {
      throw null;
   }
}
