/*
 * Makes an AbstractAccountProvider in this process reachable from other processes over IPC, and
 * passes login and logout changes outward. The constructor builds two handlers and registers them
 * with MCProcessManager. Each handler answers only the "@app:Account_Manager" action and picks the
 * operation from the "method_key" string in the message params. The asynchronous handler forwards
 * user info, merchant info and logout requests to the provider and answers later through the
 * remote callback. The synchronous handler returns login state, user id and token at once. Both
 * pack answers with genIPCResult, and onLogin and onLogout send a router event plus a system
 * broadcast.
 */
package com.meituan.doraemon.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.debug.MCDebug;
import com.meituan.doraemon.merchant.IGetMerchantInfoCallback;
import com.meituan.doraemon.merchant.MCMerchantInfo;
import com.meituan.doraemon.process.MCProcessManager;
import com.meituan.doraemon.process.ipc.IIPCEventHandler;
import com.sankuai.meituan.multiprocess.IPCResult;
import com.meituan.doraemon.process.ipc.IRemoteCallback;
import com.meituan.doraemon.process.ipc.MCIPCBaseService;
import com.meituan.doraemon.router.MCEventRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Each construction calls addEventHandler and addEventSyncHandler again with a fresh pair of
 * handlers bound to the given provider.
 */
public class IPCMainAccountProviderWrapper implements IAccountEvent {
    /**
     * Checked by every PatchProxy.isSupport guard below; when a guard reports support,
     * accessDispatch runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Provider that the handlers forward to. The anonymous handlers read the constructor parameter
     * directly, not this field.
     */
    private AbstractAccountProvider proxy;
    /**
     * Asynchronous handler: its process method always returns null, and the real answer is
     * delivered through IRemoteCallback.notifySuccess.
     */
    private IIPCEventHandler eventHandler;
    // 同步 ipc
    private IIPCEventHandler mEventSyncHandler;

    /**
     * Both handlers are fully built before either is registered, so MCProcessManager never
     * receives a half-initialised handler.
     */
    public IPCMainAccountProviderWrapper(@NonNull AbstractAccountProvider proxy) {

        // When dispatch is taken here, the early return skips building and registering the
        // handlers, so nothing is registered with MCProcessManager.
        if (PatchProxy.isSupport(new Object[]{proxy}, this, changeQuickRedirect, false, "2e3988a4c589219ec17706d2cf288a62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{proxy}, this, changeQuickRedirect, false, "2e3988a4c589219ec17706d2cf288a62");
            return;
        }

        eventHandler = new IIPCEventHandler() {
            @Override
            public IPCResult process(MCIPCBaseService.WorkerInfo record, IRemoteCallback remoteCallback) {
                if (PatchProxy.isSupport(new Object[]{record, remoteCallback}, this, changeQuickRedirect, false, "4cfda0687458fe965d4fb39be83bece3", 4611686018427387904L)) {
                    return (IPCResult) PatchProxy.accessDispatch(new Object[]{record, remoteCallback}, this, changeQuickRedirect, false, "4cfda0687458fe965d4fb39be83bece3");
                }

                // Any other action, missing params, a missing "method_key" or an unknown key all
                // end at the final return null, and nothing is sent on remoteCallback.
                if ("@app:Account_Manager".equals(record.getAction())) {
                    Bundle params = record.getMsg().getParams();
                    if (params != null) {
                        String key = params.getString("method_key", null);
                        if (key != null) {
                            switch (key) {
                                case "getUserInfo": {
                                    // The reply is matched to the request through
                                    // record.getCallback(). If remoteCallback is null, the
                                    // provider is still queried but its answer is dropped.
                                    proxy.getUserInfo(new IGetUserInfoCallback() {
                                        @Override
                                        public void onSuccess(@NonNull MCUserInfo userInfo) {
                                            if (PatchProxy.isSupport(new Object[]{userInfo}, this, changeQuickRedirect, false, "2b75e1a49ad3cd755f638ec0eb6ecc0c", 4611686018427387904L)) {
                                                PatchProxy.accessDispatch(new Object[]{userInfo}, this, changeQuickRedirect, false, "2b75e1a49ad3cd755f638ec0eb6ecc0c");
                                                return;
                                            }


                                            if (remoteCallback != null) {
                                                remoteCallback.notifySuccess(
                                                        record.getCallback(),
                                                        genIPCResult("getUserInfo",
                                                                userInfo)
                                                );
                                            }
                                        }

                                        @Override
                                        public void onFail(int errCode, String errMsg) {
                                            if (PatchProxy.isSupport(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, "5a47ecfa079e1e8879d143085193796b", 4611686018427387904L)) {
                                                PatchProxy.accessDispatch(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, "5a47ecfa079e1e8879d143085193796b");
                                                return;
                                            }


                                            // A failure is also reported through notifySuccess,
                                            // using an empty MCUserInfo. errCode and errMsg never
                                            // reach the other process, so the caller can only tell
                                            // a failed lookup apart by the object's contents.
                                            if (remoteCallback != null) {
                                                remoteCallback.notifySuccess(
                                                        record.getCallback(),
                                                        // 这里默认返回无效的 MCUserInfo
                                                        genIPCResult("getUserInfo",
                                                                new MCUserInfo())
                                                );
                                            }
                                        }
                                    });
                                    break;
                                }

                                case "getMerchantInfo": {
                                    // Follows the same pattern as getUserInfo, with the merchant
                                    // object stored under the key "getMerchantInfo".
                                    proxy.getMerchantInfo(new IGetMerchantInfoCallback() {
                                        @Override
                                        public void onSuccess(@NonNull MCMerchantInfo userInfo) {
                                            if (PatchProxy.isSupport(new Object[]{userInfo}, this, changeQuickRedirect, false, "0973563e25c24bc6977e985acdbef596", 4611686018427387904L)) {
                                                PatchProxy.accessDispatch(new Object[]{userInfo}, this, changeQuickRedirect, false, "0973563e25c24bc6977e985acdbef596");
                                                return;
                                            }


                                            if (remoteCallback != null) {
                                                remoteCallback.notifySuccess(
                                                        record.getCallback(),
                                                        genIPCResult("getMerchantInfo",
                                                                userInfo)
                                                );
                                            }
                                        }

                                        @Override
                                        public void onFail(int errCode, String errMsg) {
                                            if (PatchProxy.isSupport(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, "17ba10510ee761ad0e611a5984c57d1e", 4611686018427387904L)) {
                                                PatchProxy.accessDispatch(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, "17ba10510ee761ad0e611a5984c57d1e");
                                                return;
                                            }


                                            // A failed merchant lookup is answered the same way,
                                            // with a newly created empty MCMerchantInfo.
                                            if (remoteCallback != null) {
                                                remoteCallback.notifySuccess(
                                                        record.getCallback(),
                                                        // 这里默认返回无效的 MCMerchantInfo
                                                        genIPCResult("getMerchantInfo",
                                                                new MCMerchantInfo())
                                                );
                                            }
                                        }
                                    });
                                    break;
                                }

                                case "logout": {
                                    // The logout outcome is sent as a Boolean under "logout": true
                                    // from onSuccess and false from onFail. The error code and
                                    // message are discarded.
                                    proxy.logout(new ILogoutCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c447729152dd6fa8819831f21582f60", 4611686018427387904L)) {
                                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c447729152dd6fa8819831f21582f60");
                                                return;
                                            }

                                            if (remoteCallback != null) {
                                                remoteCallback.notifySuccess(
                                                        record.getCallback(),
                                                        genIPCResult("logout", true)
                                                );
                                            }
                                        }

                                        @Override
                                        public void onFail(int errCode, String errMsg) {
                                            if (PatchProxy.isSupport(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, "19e2f1b2c3950ce5b57a3658abde06e8", 4611686018427387904L)) {
                                                PatchProxy.accessDispatch(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, "19e2f1b2c3950ce5b57a3658abde06e8");
                                                return;
                                            }

                                            if (remoteCallback != null) {
                                                remoteCallback.notifySuccess(
                                                        record.getCallback(),
                                                        genIPCResult("logout", false)
                                                );
                                            }
                                        }
                                    });
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                }


                // The real answer is sent through notifySuccess, which may run before or after
                // this return, depending on when the provider invokes its callback.
                return null;
            }
        };

        // Synchronous handler: the IPCResult returned from process is itself the answer. Only
        // provider methods that return a value directly are routed here.
        mEventSyncHandler = new IIPCEventHandler() {
            @Override
            public IPCResult process(MCIPCBaseService.WorkerInfo record, IRemoteCallback callback) {
                if (PatchProxy.isSupport(new Object[]{record, callback}, this, changeQuickRedirect, false, "4bc21125ed99392cc2ddabb08fe495ba", 4611686018427387904L)) {
                    return (IPCResult) PatchProxy.accessDispatch(new Object[]{record, callback}, this, changeQuickRedirect, false, "4bc21125ed99392cc2ddabb08fe495ba");
                }

                // Unlike the asynchronous handler, this one also returns null when the record is
                // null.
                if (record != null && "@app:Account_Manager".equals(record.getAction())) {
                    Bundle params = record.getMsg().getParams();
                    if (params != null) {
                        String key = params.getString("method_key", null);
                        if (key != null) {
                            switch (key) {
                                case "isLogin": {
                                    // Example: when isLogin() is true, the result has code 0 and a
                                    // Bundle holding the boolean entry "isLogin"=true.
                                    return genIPCResult("isLogin", proxy.isLogin());
                                }
                                case "getUserId": {
                                    // If getUserId or getLoginToken returns null, none of
                                    // genIPCResult's instanceof checks match. Debug builds throw;
                                    // otherwise the result has code 0 and an empty Bundle, so
                                    // reading the key yields no value.
                                    return genIPCResult("getUserId", proxy.getUserId());
                                }
                                case "getLoginToken": {
                                    return genIPCResult("getLoginToken", proxy.getLoginToken());
                                }
                                default:
                                    break;
                            }
                        }
                    }
                }

                // Null tells the caller that this handler did not recognise the request.
                return null;
            }
        };

        // The field is set before registration, so it is already assigned once the handlers become
        // reachable through MCProcessManager.
        this.proxy = proxy;
        MCProcessManager.getInstance().addEventHandler(eventHandler);
        MCProcessManager.getInstance().addEventSyncHandler(mEventSyncHandler);
    }

    /**
     * Wraps a single value in an IPCResult with code 0, using the method name as the Bundle key so
     * the receiver reads it back with the same key. Only Boolean, String and Parcelable values are
     * stored.
     */
    private <T> IPCResult genIPCResult(@NonNull String key, @NonNull T value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "da82513e5242c0156aa9e29413fb9c2a", 4611686018427387904L)) {
            return (IPCResult) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "da82513e5242c0156aa9e29413fb9c2a");
        }

        IPCResult ipcResult = new IPCResult();
        Bundle bundle = new Bundle();

        // Example: genIPCResult("logout", false) produces a Bundle holding {"logout": false}. An
        // Integer or a null value falls through to the final else branch.
        if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else {
            // Outside debug builds, an unsupported value stores nothing, and the method still
            // continues to build a result.
            if (MCDebug.isDebug()) {
                throw new UnsupportedOperationException("IPCMainAccountProviderWrapper：不支持的数据类型，" + value);
            }
        }

        // Code 0 is set even when the Bundle is empty, so the code alone does not show whether a
        // value was stored.
        ipcResult.setCode(0);
        ipcResult.setData(bundle);
        return ipcResult;
    }

    @Override
    public void onLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa96fc3f79fe6649dc271ee32f995e8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa96fc3f79fe6649dc271ee32f995e8e");
            return;
        }

        // In-process listeners are notified first through the router with an empty payload. Other
        // components are then reached by a broadcast whose action is the same event name.
        MCEventRouter.getInstance().send("app:login", "");
        sendAccountBroadCast(true);
    }

    @Override
    public void onLogout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3eacfae9181500ce6ac3b24210b2b17f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3eacfae9181500ce6ac3b24210b2b17f");
            return;
        }

        // Mirrors onLogin, using the "app:logout" event name for both the router and the
        // broadcast.
        MCEventRouter.getInstance().send("app:logout", "");
        sendAccountBroadCast(false);
    }

    /**
     * Maps the flag to the action string: true gives "app:login" and false gives "app:logout". The
     * Intent carries no extras, so receivers tell the event apart only by its action.
     */
    private void sendAccountBroadCast(boolean isLogin) {
        // The boolean is passed to PatchProxy boxed as the byte 1 or 0.
        if (PatchProxy.isSupport(new Object[]{isLogin ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "8363631eb9946881aac4fe2be392e2cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{isLogin ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "8363631eb9946881aac4fe2be392e2cb");
            return;
        }

        Intent intent = new Intent(isLogin ? "app:login"
                : "app:logout");
        // The broadcast is sent without a receiver permission, so any receiver registered for the
        // action gets it.
        MCEnviroment.getAppContext().sendBroadcast(intent);
    }

}
