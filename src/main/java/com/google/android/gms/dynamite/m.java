/*
 * Client-side binder proxy for IDynamiteLoaderV2. Both methods write a context wrapper, a module
 * name, an int and a dispatch wrapper, send them under a transaction code and return the binder
 * from the reply wrapped as an ObjectWrapper, recycling the reply first.
 */
package com.google.android.gms.dynamite;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.ObjectWrapper;
import unnamed.ParcelUtil;
import unnamed.RemoteServiceProxy;

/** Binder proxy for {@code IDynamiteLoaderV2}. */
public final class m extends RemoteServiceProxy implements IInterface {

  m(IBinder binder) {
    super(binder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
  }

  public final ObjectWrapper g5(
      ObjectWrapper clientContext, String moduleName, int constant, ObjectWrapper dispatchContext)
      throws RemoteException {
    Parcel parcel = obtainRequestParcel();
    ParcelUtil.writeStrongInterface(parcel, clientContext);
    parcel.writeString(moduleName);
    parcel.writeInt(constant);
    ParcelUtil.writeStrongInterface(parcel, dispatchContext);
    // g5 and z3 write identical fields in identical order and differ only by code, 3 here versus 2
    // in z3, so the code alone selects the remote operation.
    parcel = transactForResult(3, parcel);
    // The result is read before recycle, since a recycled parcel must not be read.
    ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return wrapper;
  }

  public final ObjectWrapper z3(
      ObjectWrapper clientContext, String moduleName, int constant, ObjectWrapper dispatchContext)
      throws RemoteException {
    Parcel parcel = obtainRequestParcel();
    ParcelUtil.writeStrongInterface(parcel, clientContext);
    parcel.writeString(moduleName);
    parcel.writeInt(constant);
    ParcelUtil.writeStrongInterface(parcel, dispatchContext);
    parcel = transactForResult(2, parcel);
    ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return wrapper;
  }
}
