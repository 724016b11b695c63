/*
 * Receives the Android binding callbacks for the push service and reports each outcome to the
 * PushConnectCallback stored in callback, through that callback's connection. A successful bind
 * turns the binder into IPushInvoke, sets the connection state to 3 and tells the listener on the
 * client handler's thread. Null bindings, disconnects and failures set state 1, or 2 for a
 * timeout, pass an error code to onFailure and drop pushInvoke.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.hihonor.push.framework.aidl.IPushInvoke;
import com.hihonor.push.sdk.internal.HonorPushErrorEnum;

public class ServiceConnectionHandler implements ServiceConnection {
    /**
     * Static, so clearTimeout calls on all instances contend on this one lock.
     */
    public static final Object LOCK = new Object();
    public final PushClient bridge;
    public ConnectCallback callback;
    public Handler timeoutHandler = null;
    // 为true时忽略一次onNullBinding回调
    public boolean skipNullBinding = false;

    public ServiceConnectionHandler(PushClient pushClient) {
        this.bridge = pushClient;
    }

    /*
     * 清除超时任务
     */
    public final void clearTimeout() {
        synchronized (ServiceConnectionHandler.LOCK) {
            Handler handler = timeoutHandler;
            if (handler != null) {
                // Cancels the pending timeout message and drops the handler, so a later
                // clearTimeout does nothing.
                handler.removeMessages(1001);
                timeoutHandler = null;
            }
        }
    }

    // 超时、连接失败时的处理
    public final void notifyFailure(int statusCode) {
        ConnectCallback current = callback;
        if (current != null) {
            // callback must be a PushConnectCallback; any other ConnectCallback makes this cast
            // throw ClassCastException.
            PushConnectCallback connectCallback = (PushConnectCallback) current;
            // The timeout status maps to state 2; every other status maps to 1.
            connectCallback.connection.state.set(statusCode == HonorPushErrorEnum.ERROR_SERVICE_TIME_OUT.statusCode ? 2 : 1);
            connectCallback.connection.onFailure(statusCode);
            connectCallback.connection.pushInvoke = null;
        }
    }

    public void unbind() {
        try {
            new StringBuilder().append("trying to unbind service from ").append(this);
            // Exceptions from unbindService, such as unbinding a connection that is not bound, are
            // swallowed here.
            PushContextHolder.INSTANCE.getContext().unbindService(this);
        } catch (Exception e2) {
            e2.getMessage();
        }
    }

    @Override
    public void onNullBinding(ComponentName componentName) {
        // The flag is consumed here, so only the next null binding is ignored; the one after runs
        // the full failure path.
        if (skipNullBinding) {
            skipNullBinding = false;
            return;
        }
        unbind();
        clearTimeout();
        ConnectCallback current = callback;
        if (current != null) {
            PushConnectCallback connectCallback = (PushConnectCallback) current;
            connectCallback.connection.state.set(1);
            connectCallback.connection.onFailure(8002005);
            connectCallback.connection.pushInvoke = null;
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        clearTimeout();
        ConnectCallback current = callback;
        if (current != null) {
            PushConnectCallback connectCallback = (PushConnectCallback) current;
            connectCallback.connection.pushInvoke = IPushInvoke.Stub.asInterface(iBinder);
            // A binder that yields no IPushInvoke counts as a failed bind: unbind, state 1 and
            // failure code 8002001.
            if (connectCallback.connection.pushInvoke == null) {
                connectCallback.connection.serviceConnection.unbind();
                connectCallback.connection.state.set(1);
                connectCallback.connection.onFailure(8002001);
            } else {
                connectCallback.connection.state.set(3);
                PushConnectionManager.Listener listener = connectCallback.connection.listener;
                if (listener != null) {
                    PushApiClient.ConnectionCallback connectionCallback = (PushApiClient.ConnectionCallback) listener;
                    // deliver the connected event on the client's handler thread
                    if (Looper.myLooper() == connectionCallback.this$0.handler.getLooper()) {
                        connectionCallback.onConnected();
                    } else {
                        connectionCallback.this$0.handler.post(new ConnectedTask(connectionCallback));
                    }
                }
            }
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
        ConnectCallback current = callback;
        if (current != null) {
            PushConnectCallback connectCallback = (PushConnectCallback) current;
            // Unlike the null-binding path, a disconnect neither unbinds nor clears the timeout.
            connectCallback.connection.state.set(1);
            connectCallback.connection.onFailure(8002002);
            connectCallback.connection.pushInvoke = null;
        }
    }

    public interface ConnectCallback {

    }
}
