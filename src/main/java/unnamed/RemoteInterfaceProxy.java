/*
 * Base for Binder client proxies. A subclass gets a request parcel already stamped with the
 * interface descriptor, writes its arguments, then sends it with a transaction code.
 * transactAndReadException makes a synchronous call and rethrows any exception the remote side
 * wrote into the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class RemoteInterfaceProxy implements IInterface {
   protected RemoteInterfaceProxy(IBinder binder, String descriptor) {
      this.binder = binder;
      this.descriptor = descriptor;
   }

   protected final Parcel newRequestParcel() {
      Parcel parcel = Parcel.obtain();
      // The receiving side checks this token against its own descriptor before reading the
      // arguments.
      parcel.writeInterfaceToken(this.descriptor);
      return parcel;
   }

   protected final void transactAndReadException(int code, Parcel requestParcel) {
      try {
         Parcel reply = Parcel.obtain();

         try {
            // Flag 0 makes this a blocking two-way call rather than a oneway one.
            this.binder.transact(code, requestParcel, reply, 0);
            reply.readException();
         } finally {
            // Both parcels are recycled here, so callers must not use requestParcel after this
            // call.
            requestParcel.recycle();
            reply.recycle();
         }

      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public IBinder asBinder() {
      return this.binder;
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   private final IBinder binder;
   private final String descriptor;
}
