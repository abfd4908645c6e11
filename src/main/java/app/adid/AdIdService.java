/*
 * Declares the three calls the advertising-id binder client makes: read the id, read the
 * limit-tracking flag, and set opt-out.
 */
package app.adid;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdIdService extends IInterface {

    String getAdvertisingId() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

    boolean setOptOut(boolean enabled) throws RemoteException;

}
