/*
 * Client-side binder proxy for the billing interface named by the descriptor string passed to
 * BaseBinderProxy. Every method follows one pattern: obtain a request parcel from the base class,
 * write a version number and the arguments in a fixed order, send them with a fixed transaction
 * code through transactAndRead, then read the reply and recycle the returned parcel. The write
 * order and codes must match what the remote side reads, so reordering writes or changing a code
 * breaks the call. Every method except getResponseCode decodes a Bundle reply through ParcelUtils.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class InAppBillingServiceProxy extends BaseBinderProxy implements InAppBillingService
{
    /**
     * Package-private, so only code in this package can wrap an IBinder.
     */
    InAppBillingServiceProxy(IBinder delegate)
    {
        super(delegate, "com.android.vending.billing.IInAppBillingService");
    }

    @Override
    public final Bundle sendBundleRequest(int apiVersion, String packageName, String method, Bundle arguments)
            throws RemoteException
    {
        Parcel data = obtainRequestParcel();

        // The version slot holds a fixed 3 here rather than apiVersion, and the Bundle goes last
        // through ParcelUtils.
        data.writeInt(3);
        data.writeString(packageName);
        data.writeString(method);
        ParcelUtils.writeParcelable(data, arguments);

        // data is reassigned to the reply parcel, so the recycle below releases the reply.
        data = transactAndRead(2, data);
        Bundle result = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        data.recycle();
        return result;
    }

    @Override
    public final Bundle sendExtraBundleRequest(int apiVersion, String name, String type, String purchaseId, Bundle bundle)
            throws RemoteException
    {
        Parcel data = obtainRequestParcel();
        // Fixed version 9 and transaction code 11; the purchase id sits between type and bundle.
        int inputApiVersion = 9;
        data.writeInt(inputApiVersion);
        data.writeString(name);
        data.writeString(type);
        data.writeString(purchaseId);
        ParcelUtils.writeParcelable(data, bundle);

        data = transactAndRead(11, data);
        Bundle result = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        data.recycle();
        return result;
    }

    @Override
    public final Bundle sendFiveArgRequest(int apiVersion, String packageName, String type, String stringB, String stringC, Bundle bundle)
            throws RemoteException
    {
        Parcel data = obtainRequestParcel();
        // Unlike most methods here, the caller's apiVersion is written as given.
        data.writeInt(apiVersion);
        data.writeString(packageName);
        data.writeString(type);
        data.writeString(stringB);
        data.writeString(stringC);
        ParcelUtils.writeParcelable(data, bundle);

        data = transactAndRead(8, data);

        Bundle result = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        data.recycle();
        return result;
    }

    @Override
    public final int getResponseCode(int apiVersion, String packageName, String type)
            throws RemoteException
    {
        Parcel data = obtainRequestParcel();
        data.writeInt(apiVersion);
        data.writeString(packageName);
        data.writeString(type);

        data = transactAndRead(1, data);
        // The reply is a bare int read directly, not a Bundle.
        int result = data.readInt();
        data.recycle();
        return result;
    }

    @Override
    public final Bundle sendSkuListRequest(int apiVersion, String name, List<String> sku, String str, String p, String s2) throws RemoteException {
        Parcel data = obtainRequestParcel();
        int inputApiVersion = 5;
        data.writeInt(inputApiVersion);
        data.writeString(name);
        // Written with writeStringList, so the remote side must read a string list at this
        // position.
        data.writeStringList(sku);
        data.writeString(str);
        data.writeString(p);
        data.writeString(null);
        data = transactAndRead(7, data);
        Bundle result = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        data.recycle();
        return result;
    }

    @Override
    public final Bundle sendThreeStringRequest(int apiVersion, String name, String type, String id) throws RemoteException {
        Parcel data = obtainRequestParcel();
        int inputApiVersion = 3;
        data.writeInt(inputApiVersion);
        data.writeString(name);
        data.writeString(type);
        data.writeString(id);
        // Code 4 carries three strings and no Bundle argument.
        data = transactAndRead(4, data);
        Bundle result = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        data.recycle();
        return result;
    }

    @Override
    public final Bundle sendStringRequest(int apiVersion, String name, String type, String p, String s2) throws RemoteException {
        Parcel data = obtainRequestParcel();
        int inputApiVersion = 3;
        data.writeInt(inputApiVersion);
        data.writeString(name);
        data.writeString(type);
        data.writeString(p);
        data.writeString(null);
        data = transactAndRead(3, data);
        Bundle result = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        data.recycle();
        return result;
    }

    @Override
    public final Bundle sendPurchaseRequest(int apiVersion, String name, String type, Bundle bundle) throws RemoteException {
        Parcel data = obtainRequestParcel();
        int inputApiVersion = 9;
        data.writeInt(inputApiVersion);
        data.writeString(name);
        data.writeString(type);
        ParcelUtils.writeParcelable(data, bundle);
        // Codes 902 here and 901 below are sent unchanged, and only the reply Bundle is read.
        data = transactAndRead(902, data);
        Bundle result = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        data.recycle();
        return result;
    }

    @Override
    public final Bundle sendTwoBundleRequest(int apiVersion, String packageName, String str, Bundle bundleA, Bundle bundleB) throws RemoteException {
        Parcel data = obtainRequestParcel();
        int inputApiVersion = 10;
        data.writeInt(inputApiVersion);
        data.writeString(packageName);
        data.writeString(str);
        ParcelUtils.writeParcelable(data, bundleA);
        // Bundles are written A before B; swapping them changes what the remote side receives.
        ParcelUtils.writeParcelable(data, bundleB);
        data = transactAndRead(901, data);
        Bundle result = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        data.recycle();
        return result;
    }
}
