/*
 * Lets a mini-app subscribe to, unsubscribe from and send named events through the shared
 * MCEventRouter singleton. invoke picks one of three operations by method name. Each operation
 * first requires a non-empty string "action", then answers the result callback with a params
 * error, a context error or success. Subscriptions are keyed by action, business id and mini-app
 * id from the current environment. Sending needs no app id and may carry an optional JSON string
 * payload.
 */
package com.meituan.doraemon.api.modules;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.ApiParamUtils;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.MiniAppEnviroment;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.router.MCEventRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless bridge module; all event state lives in MCEventRouter, so any number of module
 * instances share the same subscriptions.
 */
public class MCEventRouterModule extends MCBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1123047899059149695L);
    }

    /**
     * 订阅某个事件
     */
    private void subscribe(@NonNull IModuleMethodArgumentMap methodArgumentMap, @Nullable IModuleResultCallback resultCallback) {
        // When PatchProxy reports a replacement for this method id, the replacement runs and the
        // body below is skipped; every method in the class opens with this same guard.
        if (PatchProxy.isSupport(new Object[]{methodArgumentMap, resultCallback}, this, changeQuickRedirect, 10104793)) {
            PatchProxy.accessDispatch(new Object[]{methodArgumentMap, resultCallback}, this, changeQuickRedirect, 10104793);
            return;
        }

        // "action" must pass the string-type check and then be non-empty, so a missing, non-string
        // or "" action all end as a params error before the environment is consulted.
        if (!ApiParamUtils.checkApiParam(methodArgumentMap, "action", ModuleArgumentType.String)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        String action = methodArgumentMap.getString("action");
        if (TextUtils.isEmpty(action)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // A missing app id comes from the environment rather than from the caller, so it is
        // reported as a context error instead of a params error.
        MiniAppEnviroment env = getMiniAppEvn();
        String appId = env.getMiniAppId();
        if (TextUtils.isEmpty(appId)) {
            ErrorCodeMsg.contextErrorCallBack(resultCallback);
            return;
        }

        // The subscription is registered under the triple (action, biz, appId).
        MCEventRouter.getInstance().subscribe(action, env.getBiz(), appId);
        ErrorCodeMsg.defSuccessCallBack(resultCallback);
    }

    /**
     * 解除订阅某个事件
     */
    private void unsubscribe(@NonNull IModuleMethodArgumentMap methodArgumentMap, @Nullable IModuleResultCallback resultCallback) {
        if (PatchProxy.isSupport(new Object[]{methodArgumentMap, resultCallback}, this, changeQuickRedirect, 9348585)) {
            PatchProxy.accessDispatch(new Object[]{methodArgumentMap, resultCallback}, this, changeQuickRedirect, 9348585);
            return;
        }

        if (!ApiParamUtils.checkApiParam(methodArgumentMap, "action", ModuleArgumentType.String)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        String action = methodArgumentMap.getString("action");
        if (TextUtils.isEmpty(action)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // Unsubscribing uses the same triple as subscribe, so it only matches a subscription made
        // from the same environment with the same action.
        MiniAppEnviroment env = getMiniAppEvn();
        String appId = env.getMiniAppId();
        if (TextUtils.isEmpty(appId)) {
            ErrorCodeMsg.contextErrorCallBack(resultCallback);
            return;
        }

        MCEventRouter.getInstance().unsubscribe(action, env.getBiz(), appId);

        ErrorCodeMsg.defSuccessCallBack(resultCallback);
    }

    /**
     * 发送事件
     */
    private void send(@NonNull IModuleMethodArgumentMap methodArgumentMap, @Nullable IModuleResultCallback resultCallback) {
        if (PatchProxy.isSupport(new Object[]{methodArgumentMap, resultCallback}, this, changeQuickRedirect, 12341419)) {
            PatchProxy.accessDispatch(new Object[]{methodArgumentMap, resultCallback}, this, changeQuickRedirect, 12341419);
            return;
        }

        //检查参数
        if (!ApiParamUtils.checkApiParam(methodArgumentMap, "action", ModuleArgumentType.String)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        String action = methodArgumentMap.getString("action");
        if (TextUtils.isEmpty(action)) {
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // jsonParams is optional; if it is present with a non-string type it is dropped and null
        // is sent, not reported as an error.
        String jsonParams = null;
        if (methodArgumentMap.hasKey("jsonParams") && methodArgumentMap.getType("jsonParams") == ModuleArgumentType.String) {
            jsonParams = methodArgumentMap.getString("jsonParams");
        }

        // Unlike subscribe, sending does not read the mini-app environment, so it works even when
        // there is no app id.
        MCEventRouter.getInstance().send(action, jsonParams);
        ErrorCodeMsg.defSuccessCallBack(resultCallback);
    }

    @Override
    public void invoke(@NonNull String methodName, @NonNull IModuleMethodArgumentMap methodArgumentMap, @NonNull IModuleResultCallback resultCallback) {
        if (PatchProxy.isSupport(new Object[]{methodName, methodArgumentMap, resultCallback}, this, changeQuickRedirect, 13098688)) {
            PatchProxy.accessDispatch(new Object[]{methodName, methodArgumentMap, resultCallback}, this, changeQuickRedirect, 13098688);
            return;
        }
        // Callers must use these exact strings; note the capital S in "unSubscribe" while the
        // private method is named unsubscribe.
        switch (methodName) {
            case "subscribe":
                subscribe(methodArgumentMap, resultCallback);
                break;
            case "unSubscribe":
                unsubscribe(methodArgumentMap, resultCallback);
                break;
            case "send":
                send(methodArgumentMap, resultCallback);
                break;
            default:
                // Unknown names are reported to the caller and also logged with the method name,
                // tagged with this module's name.
                ErrorCodeMsg.notExistFunctionCallBack(methodName, resultCallback);
                MCLog.codeLog(getModuleName(), new Throwable("MethodKey:" + methodName));
                break;
        }
    }

    @NonNull
    @Override
    public String getModuleName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15213671)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15213671);
        }
        // The same name tags the log entry written for unknown methods in invoke.
        return "MCEventRouterModule";
    }

    public MCEventRouterModule(@NonNull MCContext mcContext) {
        super(mcContext);
        if (PatchProxy.isSupport(new Object[]{mcContext}, this, changeQuickRedirect, 7336532)) {
            PatchProxy.accessDispatch(new Object[]{mcContext}, this, changeQuickRedirect, 7336532);
            return;
        }
    }
}
