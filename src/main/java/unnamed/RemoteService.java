/*
 * A binder interface with one call that takes a RemotePayload and a zzbv callback and returns a
 * RemotePayload.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzbv;

public interface RemoteService extends IInterface {
RemotePayload call(RemotePayload request, zzbv callback) throws RemoteException;
}
