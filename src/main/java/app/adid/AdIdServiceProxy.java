/*
 * Client-side proxy for the advertising-id binder service. For each call, newRequestParcel writes
 * the interface token, transact sends the parcel under a numeric code and recycles it, and the
 * method reads its result from the reply. Each method then recycles the reply itself, because
 * transact leaves the reply with the caller.
 */
package app.adid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdServiceProxy extends AdIdServiceBase implements AdIdService {
    AdIdServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel reply = this.transact(1, this.newRequestParcel());
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel reply = this.transact(6, this.newRequestParcel());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean setOptOut(boolean enabled) throws RemoteException {
        Parcel request = this.newRequestParcel();
        // The flag has to be written after the interface token, so it must go in before transact
        // sends the parcel under code 2.
        ParcelHelper.writeBoolean(request, enabled);
        Parcel reply = this.transact(2, request);
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
