/*
 * Base for Binder client proxies. A caller gets a request parcel that already holds the interface
 * token, writes its arguments, and sends it with a transaction code through transactForResult or
 * transactVoid. Both send methods recycle the data parcel. transactForResult hands the reply to
 * the caller, who must recycle it, while transactVoid recycles the reply itself.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceProxy implements IInterface {
   private final IBinder remote;
   private final String descriptor;

   protected RemoteServiceProxy(IBinder remote, String descriptor) {
      this.remote = remote;
      this.descriptor = descriptor;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   protected final Parcel transactForResult(int code, Parcel data) throws RemoteException {
      Parcel reply = Parcel.obtain();
      try {
         // Flags 0 make a normal two-way call that waits for the reply.
         this.remote.transact(code, data, reply, 0);
         // Rethrows an exception that the remote side wrote into the reply.
         reply.readException();
      } catch (RuntimeException e) {
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }
      return reply;
   }

   // Sends the given transaction code.
   protected final void transactVoid(int code, Parcel data) {
      try {
         Parcel reply = Parcel.obtain();
         try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
         } finally {
            data.recycle();
            reply.recycle();
         }
      } catch (Throwable thrown) {
         // Any throwable, including a checked RemoteException, is rethrown unchanged, so this
         // method declares no throws clause.
         throw sneakyThrow(thrown);
      }
   }

   protected final Parcel obtainRequestParcel() {
      Parcel parcel = Parcel.obtain();
      parcel.writeInterfaceToken(this.descriptor);
      return parcel;
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
