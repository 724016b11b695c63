/*
 * Bridges module calls to the shared MCEventRouter: invoke routes "subscribe", "unSubscribe" and
 * "send" to helpers that read an "action" name from the arguments. Subscribe and unsubscribe pass
 * that action together with the current mini app's id, while send passes the action with a
 * "jsonParams" string. Only subscribe and unknown actions can report back through the callback.
 */
package com.meituan.doraemon.modules;

import android.support.annotation.NonNull;

import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.modules.basic.MCBaseModule;
import com.meituan.doraemon.modules.basic.MCContext;
import com.meituan.doraemon.router.MCEventRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCEventRouterModule extends MCBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MCEventRouterModule(MCContext context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ef2587092668cc511f09028a6f974348", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ef2587092668cc511f09028a6f974348");
            return;
        }
    }

    @Override
    public void invoke(String action, IModuleMethodArgumentMap data, IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{action, data, callback}, this, changeQuickRedirect, false, "74034c5f463f7171931bf77b7a3bd9f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{action, data, callback}, this, changeQuickRedirect, false, "74034c5f463f7171931bf77b7a3bd9f6");
            return;
        }

        // Matching is case-sensitive, e.g. "unsubscribe" in lower case falls to the default branch
        // and fails with 1001.
        switch (action) {
            case "subscribe":
                subscribe(data, callback);
                break;
            case "unSubscribe":
                // The callback is not passed on here or for send, so these two actions finish
                // without a success or fail reply.
                unSubscribe(data);
                break;
            case "send":
                send(data);
                break;
            default:
                if (callback != null) {
                    callback.fail(1001, ErrorCodeMsg.getMsg(1001));
                }
                MCLog.codeLog(getModuleName(), new Throwable("MethodKey:" + action));
                break;
        }
    }

    /**
     * Used as the MCLog tag when an unknown action is logged.
     */
    @Override
    @NonNull
    public String getModuleName() {
        return "MCEventRouterModule";
    }

    private void subscribe(IModuleMethodArgumentMap data, IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{data, callback}, this, changeQuickRedirect, false, "0167085165fabb5043a5d24793bedda4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, callback}, this, changeQuickRedirect, false, "0167085165fabb5043a5d24793bedda4");
            return;
        }
        // Keyed by the action name and the mini-app id from getMiniAppEvn(); success is reported
        // as soon as the router call returns, with no check of its outcome.
        MCEventRouter.getInstance().subscribe(data.getString("action"), getMiniAppEvn().getMiniAppId());
        callback.success(null);
    }

    private void unSubscribe(IModuleMethodArgumentMap data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "e3cf4e8c2e3572660c8511b5399b8aa5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "e3cf4e8c2e3572660c8511b5399b8aa5");
            return;
        }
        // Uses the same pair as subscribe: the "action" name and the current mini-app id.
        MCEventRouter.getInstance().unSubscribe(data.getString("action"), getMiniAppEvn().getMiniAppId());
    }

    private void send(IModuleMethodArgumentMap data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "8757e2754f1b432ae1e8faf31b89cf07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "8757e2754f1b432ae1e8faf31b89cf07");
            return;
        }
        // The payload goes on as the raw "jsonParams" string without parsing here, and the
        // sender's mini-app id is not included.
        MCEventRouter.getInstance().send(data.getString("action"), data.getString("jsonParams"));
    }
}
