/*
 * Parcelable callback that lets another process return a result code and Bundle to this one.
 * Writing it to a parcel lazily creates a BinderReceiver and sends its binder. Reading it back
 * wraps that binder through asInterface, so the receiving side calls send() on a proxy and the
 * result arrives at onReceiveResult of the object that was written.
 */
package app.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    public static final Parcelable.Creator<ResultReceiver> CREATOR = new Parcelable.Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    /**
     * Always null here, so BinderReceiver.send calls onReceiveResult directly on the thread that
     * handles the binder call.
     */
    final Handler handler = null;
    IResultReceiver receiver;

    class BinderReceiver extends IResultReceiver.ResultReceiverStub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            Handler handler = ResultReceiver.this.handler;
            if (handler != null) {
                handler.post(new DeliverRunnable(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }

    class DeliverRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        DeliverRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }

    /**
     * The base implementation ignores results. Subclasses override it to handle them.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    ResultReceiver(Parcel in) {
        // The read side keeps only a proxy. If it is written again, the same remote binder is
        // passed on, so results still reach the original object.
        this.receiver = IResultReceiver.ResultReceiverStub.asInterface(in.readStrongBinder());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lock ensures that concurrent writes create at most one BinderReceiver, and that
        // every parcel carries the same binder.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new BinderReceiver();
            }
            dest.writeStrongBinder(this.receiver.asBinder());
        }
    }
}
