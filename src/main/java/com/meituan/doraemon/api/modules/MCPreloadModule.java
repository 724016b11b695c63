/*
 * Exposes JS bundle preloading to the bridge. invoke routes a method key to one of two private
 * handlers, and each handler checks its single string argument. If the argument is valid, the
 * handler passes it, together with the caller's callback, to MCPreloadManager. preLoadBundle takes
 * a bundleName that must start with "rn_". preLoadBundleDeep takes a non-empty pageUrl with no
 * format check. Any invalid input ends in ErrorCodeMsg.paramsErrorCallBack and no preload call,
 * and every method first offers its call to PatchProxy.
 */
package com.meituan.doraemon.api.modules;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.preload.MCPreloadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 预加载模块
 * 目前预加载的对象是js bundle
 */

public class MCPreloadModule extends MCBaseModule{
    /**
     * Read by every method's PatchProxy check, paired with that method's own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2612767874425876435L);
    }

    /**
     * 按bundleName预加载JS Bundle
     */
    private void preLoadBundle(IModuleMethodArgumentMap methodArgumentMap, IModuleResultCallback resultCallback) {
        // When PatchProxy reports a redirect for this id, the call goes through accessDispatch and
        // returns, so none of the validation below runs.
        if(PatchProxy.isSupport(new Object[]{methodArgumentMap, resultCallback}, this, changeQuickRedirect,
                12497991)) {
            PatchProxy.accessDispatch(new Object[]{methodArgumentMap, resultCallback}, this, changeQuickRedirect,
                12497991);
            return;
        }

        if(methodArgumentMap == null) {
            //参数错误
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // Defaults to the empty string so that a missing key and a non-string value, such as a
        // number, both fall through to the isEmpty check and fail the same way.
        String bundleName = "";
        if(methodArgumentMap.hasKey("bundleName") && methodArgumentMap.getType("bundleName") == ModuleArgumentType.String) {
            bundleName = methodArgumentMap.getString("bundleName");
        }
        if(TextUtils.isEmpty(bundleName)) {
            //参数错误
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // startsWith is case-sensitive, so "rn_home" passes while "home" or "RN_home" gets a
        // params error.
        if(!bundleName.startsWith("rn_")) {
            //参数错误
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // This method reports no success itself; resultCallback is handed on for the manager to
        // answer.
        MCPreloadManager.preLoadJsBundle(bundleName, resultCallback);
    }

    /**
     * 按pageUrl深度预加载JS Bundle
     */
    private void preLoadBundleDeep(IModuleMethodArgumentMap methodArgumentMap, IModuleResultCallback resultCallback) {
        if(PatchProxy.isSupport(new Object[]{methodArgumentMap, resultCallback}, this, changeQuickRedirect,
                15941616)) {
            PatchProxy.accessDispatch(new Object[]{methodArgumentMap, resultCallback}, this, changeQuickRedirect,
                15941616);
            return;
        }

        if(methodArgumentMap == null) {
            //参数错误
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // Same defaulting as bundleName: an absent or non-string pageUrl becomes "" and is
        // rejected by the isEmpty check.
        String pageUrl = "";
        if(methodArgumentMap.hasKey("pageUrl") && methodArgumentMap.getType("pageUrl") == ModuleArgumentType.String) {
            pageUrl = methodArgumentMap.getString("pageUrl");
        }
        if(TextUtils.isEmpty(pageUrl)) {
            //参数错误
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }

        // Unlike preLoadBundle, no prefix is required here; any non-empty string is forwarded.
        MCPreloadManager.preLoadJsBundleDeep(pageUrl, resultCallback);
    }

    @Override
    public void invoke(@NonNull String p0, IModuleMethodArgumentMap p1, IModuleResultCallback p2) {
        if(PatchProxy.isSupport(new Object[]{p0, p1, p2}, this, changeQuickRedirect, 6766668)) {
            PatchProxy.accessDispatch(new Object[]{p0, p1, p2}, this, changeQuickRedirect, 6766668);
            return;
        }

        // Dispatch is by exact, case-sensitive key, and switching on a null String throws
        // NullPointerException, which makes the @NonNull on p0 matter.
        switch (p0) {
            case "preLoadBundle":
                preLoadBundle(p1, p2);
                break;

            case "preLoadBundleDeep":
                preLoadBundleDeep(p1, p2);
                break;

            default:
                //功能没有提供
                if (p2 != null) {
                    // Unknown keys fail with code 3600 and its ErrorCodeMsg message; the null
                    // check lets callers omit a callback, and the key is logged either way.
                    p2.fail(3600, ErrorCodeMsg.getMsg(3600));
                }
                MCLog.codeLog(getModuleName(), "MethodKey:" + p0);
                break;
        }
    }

    /**
     * Java requires super(context) first, so the PatchProxy check only runs after the base module
     * is built.
     */
    public MCPreloadModule(MCContext context) {
        super(context);

        if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1096802)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1096802);
            return;
        }
    }

    @Override
    @NonNull
    public String getModuleName() {
        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4786881)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4786881);
        } else {
            // The same name is the tag used when invoke logs an unknown method key.
            return "MCPreloadModule";
        }
    }
}
