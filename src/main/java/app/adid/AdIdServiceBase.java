package app.adid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for binder proxies to the advertising id service. Subclasses build a request with
 * newRequestParcel and pass it to transact.
 */
public abstract class AdIdServiceBase implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    // The interface token is always the advertising id service, whatever name is passed in.
    protected AdIdServiceBase(IBinder binder, String interfaceName) {
        this.binder = binder;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    protected final Parcel newRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Always recycles request. The caller owns the returned reply and must recycle it. On a
     * RuntimeException, including one raised by readException, or a RemoteException, the reply is
     * recycled here before rethrowing.
     */
    protected final Parcel transact(int code, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            this.binder.transact(code, request, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException exception) {
            reply.recycle();
            throw exception;
        } finally {
            request.recycle();
        }

        return reply;
    }

}
