/*
 * Binder interface exposing a version number and a configuration; either call can throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface DeviceInterface extends IInterface {

    int getVersion() throws RemoteException;

    ConfigInfo getConfig() throws RemoteException;

}
