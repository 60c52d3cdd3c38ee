/*
 * Base class for Binder client proxies. A subclass gets a request from createRequestParcel, writes
 * its arguments into it, then passes it to transact and reads the returned reply. asBinder exposes
 * the wrapped IBinder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    /**
     * 构造方法
     *
     * @param remote     远程binder代理对象
     * @param descriptor 描述符
     */
    protected RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /**
     * 创建一个携带描述符的请求数据
     *
     * @return Parcel
     */
    protected final Parcel createRequestParcel() {
        final Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * 执行binder调用
     *
     * @param id   函数id
     * @param data 请求数据
     * @return 返回数据
     * @throws RemoteException RemoteException
     */
    protected final Parcel transact(int id, Parcel data) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make this a blocking two-way call. readException rethrows any exception the
            // remote side wrote into the reply.
            remote.transact(id, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            // A RuntimeException, including one rethrown by readException, recycles the reply
            // here. On success the caller owns the reply and must recycle it.
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is recycled on every exit, so callers must not touch it after
            // transact.
            data.recycle();
        }
        return reply;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
