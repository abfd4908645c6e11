/*
 * Tests the advertising-ID binder proxy against a local Binder that plays the remote service. The
 * Binder checks the interface token, logs each transaction code, and keeps both parcels. It then
 * replies with the set failure, with a fixed ID for code 1, or with the flag int for the other
 * codes.
 */
package app.adid;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdIdServiceProxyTest {
    final List<String> calls = new ArrayList<>();
    final List<Parcel> parcels = new ArrayList<>();
    int flag;
    RuntimeException failure;

    final AdIdServiceProxy proxy = new AdIdServiceProxy(new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            parcels.add(data);
            parcels.add(reply);
            // Code 2 carries one int argument, so setOptOut(true) logs as 2/1 and setOptOut(false)
            // as 2/0.
            calls.add(code + (code == 2 ? "/" + data.readInt() : ""));
            if (failure != null) {
                reply.writeException(failure);
            } else {
                reply.writeNoException();
                if (code == 1) reply.writeString("ad-id-1"); else reply.writeInt(flag);
            }
            return true;
        }
    });

    @Test
    public void getAdvertisingIdReturnsRepliedId() throws Exception {
        assertEquals("ad-id-1", proxy.getAdvertisingId());
        assertEquals(List.of("1"), calls);
    }

    @Test
    public void flagCallsSendCodeAndReturnRepliedFlag() throws Exception {
        flag = 2;
        // A reply of 2 still gives true, so the proxy must treat any nonzero int as true rather
        // than only 1.
        assertTrue(proxy.isLimitAdTrackingEnabled());
        flag = 0;
        assertFalse(proxy.setOptOut(true));
        flag = 1;
        assertTrue(proxy.setOptOut(false));
        assertEquals(List.of("6", "2/1", "2/0"), calls);
    }

    @Test
    public void replyExceptionIsThrownAndParcelsRecycled() {
        failure = new SecurityException("denied");
        assertThrows(SecurityException.class, () -> proxy.getAdvertisingId());
        // The test takes a dataSize of 0 in both kept parcels as the sign that the proxy recycled
        // them, even though the call threw.
        for (Parcel p : parcels) assertEquals(0, p.dataSize());
    }
}
