/*
 * Sends results to a ResultReceiver in three ways. The first goes straight through its own binder;
 * the other two go through a proxy whose calls are marshalled into a Parcel and unpacked by the
 * stub. A local call hands over the same Bundle object, the proxy path delivers a copy rebuilt
 * from the parcel, and a null Bundle stays null across it.
 */
package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultReceiverTest {
    @Test
    public void resultsArriveLocallyAndThroughTheProxy() throws RemoteException {
        // Collects the code and the Bundle of each call in order, two entries per send.
        List<Object> received = new ArrayList<>();
        Parcel parcel = Parcel.obtain();
        new ResultReceiver(parcel) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                received.add(resultCode);
                received.add(resultData);
            }
        }.writeToParcel(parcel, 0);
        // Rewinds so that the binder written by writeToParcel can be read back.
        parcel.setDataPosition(0);
        // This is the receiver's own binder, so asInterface below finds its local interface and
        // calls it directly.
        IBinder local = parcel.readStrongBinder();
        parcel.recycle();

        Bundle result = new Bundle();
        result.putString("k", "v");
        // The local call does no parceling, so the very same Bundle object arrives, as assertSame
        // checks below.
        IResultReceiver.ResultReceiverStub.asInterface(local).send(7, result);
        // A binder without the local interface, as one from another process arrives.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel in, Parcel reply, int flags) throws RemoteException {
                // Forwarding through transact makes the stub unpack the parcel that the proxy
                // wrote.
                return local.transact(code, in, reply, flags);
            }
        };
        // remote has no local interface, so asInterface returns a proxy.
        IResultReceiver proxy = IResultReceiver.ResultReceiverStub.asInterface(remote);
        proxy.send(9, result);
        // A null Bundle must also survive marshalling as null.
        proxy.send(11, null);

        // Three sends give six entries.
        assertEquals(6, received.size());
        assertEquals(7, received.get(0));
        assertSame(result, received.get(1));
        assertEquals(9, received.get(2));
        // The proxied Bundle is a copy, so only its content is compared.
        assertEquals("v", ((Bundle) received.get(3)).getString("k"));
        assertEquals(11, received.get(4));
        assertNull(received.get(5));
    }
}
