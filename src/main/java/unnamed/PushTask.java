/*
 * Tracks one push-service connection. It holds a volatile IPushInvoke reference, an AtomicInteger
 * state that starts at 1, the connection handler, and the listener that is told of failures.
 * isActive is true only while state reads 3 or 4.
 */
package unnamed;

import android.os.Looper;

import com.hihonor.push.framework.aidl.IPushInvoke;
import com.hihonor.push.sdk.internal.HonorPushErrorEnum;

import java.util.concurrent.atomic.AtomicInteger;

public class PushTask implements Marker2 {

    public volatile IPushInvoke pushInvoke;

    public final AtomicInteger state = new AtomicInteger(1);

    public final Marker2.Tag listener;

    public ServiceConnectionHandler connection;

    public PushTask(Marker2.Tag listener) {
        this.listener = listener;
    }

    /***
     *  回调失败message
     */
    public final void notifyFailed(int result) {
        new StringBuilder().append("notifyFailed result: ").append(result);
        Marker2.Tag listener = this.listener;
        // The listener must be a PushConnectionClient.ConnectionCallback, or the cast throws; a
        // null listener drops the failure. The result code is mapped through fromCode, and when
        // the call comes from another looper it is posted as a ConnectFailedRunnable.
        if (listener != null) {
            PushConnectionClient.ConnectionCallback callback = (PushConnectionClient.ConnectionCallback) listener;
            // Deliver on the client's handler thread
            if (Looper.myLooper() == callback.this$0.handler.getLooper()) {
                callback.onConnectFailed(HonorPushErrorEnum.fromCode(result));
            } else {
                callback.this$0.handler.post(new ConnectFailedRunnable(callback, result));
            }
        }
    }

    public boolean isActive(){
        if (state.get() == 3 || state.get() == 4) {
            return true;
        }else {
            return false;
        }
    }
}
