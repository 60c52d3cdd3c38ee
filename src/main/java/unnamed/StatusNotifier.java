/*
 * Binder interface through which an implementer receives a StatusParcel status update.
 */
package unnamed;

import android.os.IInterface;

public interface StatusNotifier extends IInterface {
    void notifyStatus(StatusParcel status);
}
