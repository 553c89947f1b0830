/*
 * Binder interface for delivering a result code plus an optional Bundle across processes, under
 * the descriptor "android.support.v4.os.IResultReceiver". ResultReceiverStub is the receiving
 * side: it dispatches incoming transactions to send(). ResultReceiverProxy is the sending side: it
 * marshals send() into a one-way transaction. asInterface picks between the local object and a
 * proxy. The proxy's write order (token, code, presence flag, bundle) must match the order
 * onTransact reads.
 */
package app.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {

    abstract class ResultReceiverStub extends Binder implements IResultReceiver {

        private static class ResultReceiverProxy implements IResultReceiver {
            private IBinder remote;

            ResultReceiverProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void send(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    // The token is checked by enforceInterface on the receiving side. A mismatched
                    // descriptor makes the call fail there.
                    data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
                    data.writeInt(resultCode);
                    // The int flag tells the reader whether a Bundle follows: 1 means one was
                    // written, 0 means the result is null.
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply parcel means the caller does not wait for the
                    // receiver to finish and gets no return data.
                    this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IResultReceiver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process, the binder returns the stub itself and calls stay direct. A
            // binder from another process yields null here and is wrapped in a proxy.
            IInterface iin = obj.queryLocalInterface("android.support.v4.os.IResultReceiver");
            if (iin == null || !(iin instanceof IResultReceiver)) {
                return new ResultReceiverProxy(obj);
            }
            return (IResultReceiver) iin;
        }

        public ResultReceiverStub() {
            // Registers this object under the descriptor so that queryLocalInterface can find it
            // in-process.
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // FIRST_CALL_TRANSACTION is send(). INTERFACE_TRANSACTION is answered with the
            // descriptor so callers can check the interface.
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("android.support.v4.os.IResultReceiver");
                return true;
            }
            data.enforceInterface("android.support.v4.os.IResultReceiver");
            // Reads the code first, then the presence flag, mirroring the proxy's write order; a 0
            // flag delivers a null Bundle.
            send(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            return true;
        }
    }

    void send(int resultCode, Bundle resultData) throws RemoteException;
}
