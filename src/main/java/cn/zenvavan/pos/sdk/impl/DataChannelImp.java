/*
 * Carries request results and pushed data from a remote biz service to app callbacks on the main
 * thread. initService binds the service once, guarded by registered, registers a push callback
 * under the package name and creates a main-looper handler. Binder stubs decode bytes as UTF-8 and
 * post messages: what 0 carries {callback, result}, what 1 carries {callback, error}, and what 2
 * carries a pushed string. handleMessage dispatches by what. Any post made while the handler is
 * null is dropped.
 */
package cn.zenvavan.pos.sdk.impl;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cn.zenvavan.pos.sdk.DataChannel;
import cn.zenvavan.pos.sdk.execption.DeviceStatusException;
import cn.zenvavan.service.IBizCallback;
import cn.zenvavan.service.IBizManager;
import cn.zenvavan.service.IBizPushCallback;
import cn.zenvavan.service.IWeiposService;

import java.io.UnsupportedEncodingException;

public final class DataChannelImp implements Handler.Callback, DataChannel {

    /**
     * Keeps the callback it was built with and sends it inside each message, so every result
     * reaches that request's own callback rather than a shared field.
     */
    public class IBizCallbackImp extends IBizCallback.Stub {
        DataChannelCallback callback;

        IBizCallbackImp(DataChannelCallback callback) {
            this.callback = callback;
        }

        public void onError(String t) throws RemoteException {
            sendError(t);
        }

        public void onFinished(byte[] ret) throws RemoteException {
            // A null result is treated as an error with a fixed message, not as an empty success.
            if (ret != null) {
                try {
                    String r = new String(ret, "UTF-8");
                    postMessage(0, new Object[] { callback, r });
                } catch (Exception e) {
                    e.printStackTrace();
                    sendError(e.getMessage());
                }
            } else {
                sendError("没有返回数据！");
            }
        }

        private void sendError(String t) {
            postMessage(1, new Object[] { callback, t });
        }
    }

    public class IBizPushCallbackImpl extends IBizPushCallback.Stub {
        IBizPushCallbackImpl() {
        }

        public void onReceiveData(byte[] data) throws RemoteException {
            try {
                String s = new String(data, "UTF-8");
                // Posts straight to the handler rather than through postMessage. A push that
                // arrives before the handler exists is dropped.
                if (DataChannelImp.this.handler != null) {
                    Message msg = DataChannelImp.this.handler.obtainMessage(2);
                    msg.obj = s;
                    DataChannelImp.this.handler.sendMessage(msg);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private IBizManager bizManager;
    private DataChannelPushListener pushListener;
    /**
     * Set only after the push callback is registered. It keeps initService from registering a
     * second time.
     */
    private boolean registered = false;
    private SdkContext context;
    private Handler handler = null;

    protected DataChannelImp() throws DeviceStatusException {
        super();
        context = SdkContext.getInstance();
        if (context.isInitialized()) {
            initService();
        }
    }

    void initService() throws DeviceStatusException {
        // initService is package-visible, so it can be called again later. After one success the
        // registered flag makes repeat calls do nothing.
        if (context.isConnected() && !registered) {
            IWeiposService weiposService = context.getWeiposService();
            try {
                IBinder baseService = weiposService.getService("service_biz");
                if (baseService != null) {
                    bizManager = IBizManager.Stub.asInterface(baseService);
                    bizManager.registePushCallback(context.getPackageName(), new IBizPushCallbackImpl());
                    // registered and the handler are set only after registePushCallback returns. A
                    // RemoteException there leaves both unset, so a later call retries.
                    registered = true;
                    handler = null;
                    handler = new Handler(Looper.getMainLooper(), this);
                } else {
                    if (SdkContext.isChinese(context.getLanguage())) {
                        context.reportError(String.format("不支持 %s能力！", "DataChannel"));
                    } else {
                        context.reportError(String.format("Does not support the ability to %1$s !", "DataChannel"));
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                context.reportError(e.getMessage());
            }
        }
    }

    public boolean handleMessage(Message msg) {
        Object[] objs;
        switch (msg.what) {
            case 0:
                objs = (Object[]) msg.obj;
                if (objs != null) {
                    DataChannelCallback callback = (DataChannelCallback) objs[0];
                    String result = (String) objs[1];
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    Log.e("Weipos", "缺少回调类和结果！");
                }
                // Clears obj after dispatch so the message no longer holds the callback and
                // result.
                msg.obj = null;
                break;
            case 1:
                objs = (Object[]) msg.obj;
                if (objs != null) {
                    DataChannelCallback callback = (DataChannelCallback) objs[0];
                    String errorMessage = (String) objs[1];
                    if (callback != null) {
                        callback.onError(errorMessage);
                    }
                } else {
                    Log.e("Weipos", "缺少回调类和结果！");
                }
                break;
            case 2:
                String data = (String) msg.obj;
                // Pushed data is discarded when no push listener is set.
                if (this.pushListener != null) {
                    this.pushListener.onReceiveData(data);
                    break;
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * Used by the binder stubs. With a null handler the message is dropped silently.
     */
    private void postMessage(int what, Object params) {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage(what);
            msg.obj = params;
            this.handler.sendMessage(msg);
        }
    }
}
