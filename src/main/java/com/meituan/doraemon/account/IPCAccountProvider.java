/*
 * Account provider that forwards every query over IPC as a Bundle holding the method name under
 * METHOD_KEY, sent with ACTION through MCProcessManager's mini-process connection. isLogin,
 * getUserId and getLoginToken block on sendSync and read the reply field named after the method.
 * getUserInfo, logout and getMerchantInfo use the asynchronous send and translate the reply inside
 * an IIPCCallback.Stub. Construction also registers a broadcast receiver on the application
 * context that turns app:login and app:logout broadcasts into calls on the listener set through
 * bindAccountEvent. IPC failures are logged and turned into a default value or a failure callback
 * instead of being rethrown.
 */
package com.meituan.doraemon.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.merchant.IGetMerchantInfoCallback;
import com.meituan.doraemon.merchant.MCMerchantInfo;
import com.meituan.doraemon.process.MCProcessManager;
import com.sankuai.meituan.multiprocess.IIPCCallback;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IPCAccountProvider extends AbstractAccountProvider implements IBindAccountEvent {

    /**
     * 账号管理的IPC指令
     */
    public static final String ACTION = "@app:Account_Manager";
    /**
     * Bundle key under which send and sendSync store the requested method name; replies come back
     * keyed by that same name, e.g. a request for "isLogin" is read back with
     * getBoolean("isLogin", false).
     */
    public static final String METHOD_KEY = "method_key";

    /**
     * Context.RECEIVER_NOT_EXPORTED，API 33 起生效
     */
    private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;
    /**
     * Minimum SDK_INT at which the constructor passes the not-exported flag to registerReceiver;
     * below it the two-argument overload is used.
     */
    private static final int SDK_RECEIVER_EXPORT_FLAGS = 33;

    /**
     * Lazily created instance returned by getInstance; volatile so the double-checked locking
     * there publishes a fully constructed object to other threads.
     */
    private static volatile IPCAccountProvider ipcAccountProvider;

    /**
     * Listener set by bindAccountEvent; while it is null the receiver drops login and logout
     * broadcasts.
     */
    private IAccountEvent event;
    /**
     * Hides the parent's field of the same name, so PatchProxy checks in this class, including
     * those in its anonymous receiver and callbacks, use this handle.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each construction registers a new receiver on the application context, so it relies on
     * MCEnviroment.getAppContext() being available at that moment; getInstance keeps ordinary
     * callers to a single registration.
     */
    public IPCAccountProvider() {
        // If a patch takes over the constructor, no receiver is registered at all.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72aead0929d55c41b3cf2ee44e27ba9f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72aead0929d55c41b3cf2ee44e27ba9f");
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "7c9f0669be48935ece079c8bfcb72398",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "7c9f0669be48935ece079c8bfcb72398");
                    return;
                }
                // Broadcasts that arrive before bindAccountEvent are dropped, not queued.
                if (event == null || intent == null) {
                    return;
                }
                // Only the two actions in the filter below are handled; any other action does
                // nothing.
                if ("app:login".equals(intent.getAction())) {
                    event.onLogin();
                } else if ("app:logout".equals(intent.getAction())) {
                    event.onLogout();
                }
            }
        };
        IntentFilter filter = new IntentFilter("app:login");
        filter.addAction("app:logout");
        // On API 33 and above this flag stops the receiver from getting broadcasts sent by other
        // apps.
        if (Build.VERSION.SDK_INT >= SDK_RECEIVER_EXPORT_FLAGS) {
            MCEnviroment.getAppContext().registerReceiver(receiver, filter, FLAG_RECEIVER_NOT_EXPORTED);
        } else {
            MCEnviroment.getAppContext().registerReceiver(receiver, filter);
        }
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check inside the lock stops two racing threads from each constructing one and
     * each registering a receiver.
     */
    public static IPCAccountProvider getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "25216d784c23ffa7819c91bb7dd230a1",
                4611686018427387904L)) {
            return (IPCAccountProvider) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "25216d784c23ffa7819c91bb7dd230a1");
        }
        if (ipcAccountProvider == null) {
            synchronized (IPCAccountProvider.class) {
                if (ipcAccountProvider == null) {
                    ipcAccountProvider = new IPCAccountProvider();
                }
            }
        }
        return ipcAccountProvider;
    }


    /**
     * Asks the other process directly instead of deriving the answer from getLoginToken as the
     * parent does, so one synchronous round trip answers it.
     */
    @Override
    public boolean isLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f30f23e854be9b611f6dfe141b06ed55",
                4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f30f23e854be9b611f6dfe141b06ed55");
        }
        try {
            IPCResult result = sendSync("isLogin");
            // A null reply, or a reply without a data Bundle, is logged and treated as logged out.
            if (result != null && result.getData() != null) {
                return result.getData().getBoolean("isLogin", false);
            } else {
                MCLog.codeLog("IPCAccountProvider:isLogin", "读取失败了!!!");
            }
        } catch (Exception e) {
            // Logs the exception's cause when there is one, else a new Throwable carrying only its
            // message; the method then returns false instead of rethrowing.
            MCLog.codeLog("IPCAccountProvider:isLogin", e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
        }
        return false;
    }

    @Override
    public String getUserId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19a223c550692e6aad1870e0b75195d7",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19a223c550692e6aad1870e0b75195d7");
        }
        try {
            IPCResult result = sendSync("getUserId");
            if (result != null && result.getData() != null) {
                // Same pattern as isLogin; null covers both a missing "getUserId" key and any IPC
                // failure.
                return result.getData().getString("getUserId", null);
            } else {
                MCLog.codeLog("IPCAccountProvider:getUserId", "读取失败了!!!");
            }
        } catch (Exception e) {
            MCLog.codeLog("IPCAccountProvider:getUserId", e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
        }
        return null;
    }

    @Override
    public String getLoginToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "729408c00964fb6da5c681101e82a479",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "729408c00964fb6da5c681101e82a479");
        }
        try {
            IPCResult result = sendSync("getLoginToken");
            if (result != null && result.getData() != null) {
                // A null here means either no token in the reply or a failed call; callers can't
                // tell the two apart.
                return result.getData().getString("getLoginToken", null);
            } else {
                MCLog.codeLog("IPCAccountProvider:getLoginToken", "读取失败了!!!");
            }
        } catch (Exception e) {
            MCLog.codeLog("IPCAccountProvider:getLoginToken", e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
        }
        return null;
    }

    /**
     * The callback only ever gets onSuccess: on a fail reply or any exception while reading the
     * reply it receives an empty MCUserInfo, so onFail is never called from here.
     */
    @Override
    public void getUserInfo(@NonNull final IGetUserInfoCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "5c13b7b815b93c276b16be664e440463",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "5c13b7b815b93c276b16be664e440463");
            return;
        }
        send("getUserInfo", new IIPCCallback.Stub() {
            @Override
            public void success(IPCResult result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "c30dc53ed5e8f0b01c13b431b23b4a5b",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "c30dc53ed5e8f0b01c13b431b23b4a5b");
                    return;
                }
                try {
                    // A null data Bundle throws NullPointerException here and a Parcelable of
                    // another type throws ClassCastException; both land in the catch below.
                    callback.onSuccess((MCUserInfo) result.getData().getParcelable("getUserInfo"));
                } catch (Exception e) {
                    callback.onSuccess(new MCUserInfo());
                    MCLog.codeLog("IPCAccountProvider:getUserInfo", e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
                }
            }

            @Override
            public void fail(IPCResult result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "7d1d74cfb593460bbb10b016ed877f4b",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "7d1d74cfb593460bbb10b016ed877f4b");
                    return;
                }
                // A failed IPC call still reports success, with an empty user record.
                callback.onSuccess(new MCUserInfo());
            }
        });
    }

    /**
     * Success requires the reply's "logout" boolean to be true; a false or missing flag, a null
     * data Bundle, or an IPC failure all report code 1009 with its ErrorCodeMsg text.
     */
    @Override
    public void logout(@NonNull final ILogoutCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "75c8bcbc81ebe5bbeec15b5d7d60b6c4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "75c8bcbc81ebe5bbeec15b5d7d60b6c4");
            return;
        }
        send("logout", new IIPCCallback.Stub() {
            @Override
            public void success(IPCResult result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "b4cea5222fd197944c82076a246e8d4d",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "b4cea5222fd197944c82076a246e8d4d");
                    return;
                }
                try {
                    // The default of false means a reply without the "logout" key counts as a
                    // failed logout.
                    if (result.getData().getBoolean("logout", false)) {
                        callback.onSuccess();
                    } else {
                        callback.onFail(1009, ErrorCodeMsg.getMsg(1009));
                    }
                } catch (Exception e) {
                    callback.onFail(1009, ErrorCodeMsg.getMsg(1009));
                    MCLog.codeLog("IPCAccountProvider:logout", e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
                }
            }

            @Override
            public void fail(IPCResult result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "e772ae097a25800116bca0660b9b8c4b",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "e772ae097a25800116bca0660b9b8c4b");
                    return;
                }
                callback.onFail(1009, ErrorCodeMsg.getMsg(1009));
            }
        });
    }

    /**
     * Replaces the parent's immediate empty result with a query to the other process, keeping the
     * same empty-record fallback on failure.
     */
    @Override
    public void getMerchantInfo(@NonNull final IGetMerchantInfoCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "ec6b359b110c97aae0d9a4eca71bfe45",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "ec6b359b110c97aae0d9a4eca71bfe45");
            return;
        }
        send("getMerchantInfo", new IIPCCallback.Stub() {
            @Override
            public void success(IPCResult result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "37b7dd697f0497a4b281064750fdf33f",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "37b7dd697f0497a4b281064750fdf33f");
                    return;
                }
                try {
                    // Same handling as getUserInfo: a missing data Bundle or a wrong type falls
                    // through to an empty MCMerchantInfo.
                    callback.onSuccess((MCMerchantInfo) result.getData().getParcelable("getMerchantInfo"));
                } catch (Exception e) {
                    callback.onSuccess(new MCMerchantInfo());
                    MCLog.codeLog("IPCAccountProvider:getMerchantInfo", e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
                }
            }

            @Override
            public void fail(IPCResult result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "d2974dce8ebb01e13e1ce9bb4ca3ba24",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "d2974dce8ebb01e13e1ce9bb4ca3ba24");
                    return;
                }
                // As with getUserInfo, an IPC failure is reported through onSuccess with an empty
                // merchant record.
                callback.onSuccess(new MCMerchantInfo());
            }
        });
    }

    /**
     * Returns the reply directly to the caller; the second argument to the connection is null and
     * the method name travels only inside the Bundle.
     */
    private IPCResult sendSync(@NonNull String interfaceName) {
        if (PatchProxy.isSupport(new Object[]{interfaceName}, this, changeQuickRedirect, false, "f0556172aceb958971cc4116d1b838bf",
                4611686018427387904L)) {
            return (IPCResult) PatchProxy.accessDispatch(new Object[]{interfaceName}, this, changeQuickRedirect, false, "f0556172aceb958971cc4116d1b838bf");
        }
        Bundle data = new Bundle();
        data.putString(METHOD_KEY, interfaceName);
        // Exceptions from the connection are not caught here; isLogin, getUserId and getLoginToken
        // each wrap this call in their own try block.
        return MCProcessManager.getInstance().getMiniProcessConnetion().sendSync(ACTION, null, data);
    }

    /**
     * Asynchronous counterpart of sendSync: it returns without a result and the reply arrives
     * later through callback.success or callback.fail.
     */
    private void send(@NonNull String interfaceName, @NonNull IIPCCallback callback) {
        if (PatchProxy.isSupport(new Object[]{interfaceName, callback}, this, changeQuickRedirect, false, "d9929542027d9053630698bb962392cb",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{interfaceName, callback}, this, changeQuickRedirect, false, "d9929542027d9053630698bb962392cb");
            return;
        }
        Bundle data = new Bundle();
        data.putString(METHOD_KEY, interfaceName);
        // Nothing catches an exception thrown here, so it reaches the caller of getUserInfo,
        // logout or getMerchantInfo and the callback is never invoked.
        MCProcessManager.getInstance().getMiniProcessConnetion().send(ACTION, null, data, callback);
    }

    /**
     * Replaces any earlier listener; passing null stops the receiver from forwarding broadcasts,
     * though the receiver itself stays registered.
     */
    @Override
    public void bindAccountEvent(IAccountEvent event) {
        this.event = event;
    }
}
