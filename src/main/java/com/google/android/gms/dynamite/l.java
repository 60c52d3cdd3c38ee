/*
 * Client-side binder proxy for the IDynamiteLoader interface. Each public method builds a request
 * parcel, writes its arguments in a fixed order and sends it under its own transaction code
 * through transactForResult. It then reads one result from the reply, either an int or a strong
 * binder wrapped as an ObjectWrapper, and recycles the reply before returning.
 */
package com.google.android.gms.dynamite;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.ObjectWrapper;
import unnamed.ParcelUtil;
import unnamed.RemoteServiceProxy;

/** Binder proxy for {@code IDynamiteLoader}. */
public final class l extends RemoteServiceProxy implements IInterface {
  l(IBinder binder) {
    // The descriptor handed to the superclass names the remote interface the binder is expected to
    // implement.
    super(binder, "com.google.android.gms.dynamite.IDynamiteLoader");
  }

  public final ObjectWrapper C6(
      ObjectWrapper loaderContext, String moduleName, boolean flag, long offset)
      throws RemoteException {
    Parcel parcel = obtainRequestParcel();
    ParcelUtil.writeStrongInterface(parcel, loaderContext);
    parcel.writeString(moduleName);
    ParcelUtil.writeBoolean(parcel, flag);
    parcel.writeLong(offset);
    // The argument order written above (wrapper, string, boolean, long) is the wire layout for
    // transaction 7. The remote side reads fields in that order, so changing an order or a type
    // misreads them.
    parcel = transactForResult(7, parcel);
    // The binder is read and wrapped before recycle, because the reply parcel must not be read
    // after it is released.
    ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return wrapper;
  }

  public final ObjectWrapper D6(
      ObjectWrapper loaderContext, String moduleName, int flag, ObjectWrapper dispatchContext)
      throws RemoteException {
    Parcel parcel = obtainRequestParcel();
    ParcelUtil.writeStrongInterface(parcel, loaderContext);
    parcel.writeString(moduleName);
    parcel.writeInt(flag);
    ParcelUtil.writeStrongInterface(parcel, dispatchContext);
    // Same layout as C6, except that an int and a second wrapper take the place of the boolean and
    // the long. This is sent as transaction 8.
    parcel = transactForResult(8, parcel);
    ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return wrapper;
  }

  public final int W5(ObjectWrapper context, String moduleName, boolean flag)
      throws RemoteException {
    Parcel parcel = obtainRequestParcel();
    ParcelUtil.writeStrongInterface(parcel, context);
    parcel.writeString(moduleName);
    ParcelUtil.writeBoolean(parcel, flag);
    // W5 and g5 write identical layouts (wrapper, string, boolean) and differ only by code, 5
    // versus 3, so a wrong code quietly invokes the other remote method.
    parcel = transactForResult(5, parcel);
    int version = parcel.readInt();
    parcel.recycle();
    return version;
  }

  public final int g5(ObjectWrapper clientContext, String moduleName, boolean flag)
      throws RemoteException {
    Parcel parcel = obtainRequestParcel();
    ParcelUtil.writeStrongInterface(parcel, clientContext);
    parcel.writeString(moduleName);
    ParcelUtil.writeBoolean(parcel, flag);
    parcel = transactForResult(3, parcel);
    int version = parcel.readInt();
    parcel.recycle();
    return version;
  }

  /** Transaction 6 sends no arguments and returns an int. */
  public final int i() throws RemoteException {
    Parcel parcel = obtainRequestParcel();
    // No arguments are written, so transaction 6 carries only what obtainRequestParcel placed in
    // the request.
    parcel = transactForResult(6, parcel);
    int version = parcel.readInt();
    parcel.recycle();
    return version;
  }

  public final ObjectWrapper x5(
      ObjectWrapper clientContext, String moduleName, int version) throws RemoteException {
    Parcel parcel = obtainRequestParcel();
    ParcelUtil.writeStrongInterface(parcel, clientContext);
    parcel.writeString(moduleName);
    parcel.writeInt(version);
    // x5 and z3 share the layout wrapper, string, int and differ only by code, 4 versus 2.
    parcel = transactForResult(4, parcel);
    ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return wrapper;
  }

  public final ObjectWrapper z3(
      ObjectWrapper clientContext, String moduleName, int version) throws RemoteException {
    Parcel parcel = obtainRequestParcel();
    ParcelUtil.writeStrongInterface(parcel, clientContext);
    parcel.writeString(moduleName);
    parcel.writeInt(version);
    parcel = transactForResult(2, parcel);
    ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return wrapper;
  }
}
