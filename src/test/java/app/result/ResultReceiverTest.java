package app.result;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultReceiverTest {
    @Test
    public void resultReceiverGetsResultsLocallyAndThroughTheProxy() throws RemoteException {
        int[] codes = new int[2];
        Bundle[] data = new Bundle[2];
        Parcel parcel = Parcel.obtain();
        new ResultReceiver(parcel) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes[codes[0] == 0 ? 0 : 1] = resultCode;
                data[data[0] == null ? 0 : 1] = resultData;
            }
        }.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        IBinder local = parcel.readStrongBinder();
        parcel.recycle();

        Bundle result = new Bundle();
        result.putString("k", "v");
        IResultReceiver.ResultReceiverStub.asInterface(local).send(7, result);
        // A binder without the local interface, as one from another process arrives.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel in, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, in, reply, flags);
            }
        };
        IResultReceiver.ResultReceiverStub.asInterface(remote).send(9, result);

        assertArrayEquals(new int[] {7, 9}, codes);
        assertSame(result, data[0]);
        assertEquals("v", data[1].getString("k"));
    }
}
