/*
 * Binder interface with one dispatch call taking callbacks and a zzz request; it may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzz;

public interface CallbackService extends IInterface {
    void dispatch(ServiceCallbacks callbacks, zzz request)
            throws RemoteException;
}
