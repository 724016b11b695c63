/*
 * Holds the process-wide UserContext that payment code reads its Context and user id from, and
 * registers two biometric JS handlers. init must run first: it stores the UserContext in the
 * static host field and registers the handlers with JsHandlerFactory. Until then, getContext
 * returns null and getUserId returns an empty string. getFingerprint does not use host at all.
 * Each method first asks PatchProxy whether a redirect is installed for it, and if so returns the
 * dispatched result instead of running its own body.
 */
package unnamed;

import android.content.Context;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.android.pay.jshandler.BiologicalValidationJSHandler;
import com.meituan.android.paycommon.lib.webview.jshandler.GetFingerprintParamJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 支付sdk环境
 */

public class PayEnvironment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7862370492689897438L);
    }

    /**
     * Read by every getter and replaced on each init call without synchronization, so the last
     * caller wins.
     */
    public static UserContext host;

    public static Context getContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PayEnvironment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4149823)) {
            return (Context) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4149823);
        }
        if (host != null) {
            return host.getContext();
        }
        return null;
    }

    public static String getUserId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PayEnvironment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8419771)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8419771);
        }
        if (host != null) {
            return host.getUserId();
        }
        return "";
    }

    public static void init(UserContext userContext) {
        Object[] objArr = {userContext};
        ChangeQuickRedirect changeQuickRedirect = PayEnvironment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10909974)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10909974);
            return;
        }
        host = userContext;
        // Each handler is registered under a bridge method name, together with its key string and
        // handler class; calling init again repeats both registrations.
        JsHandlerFactory.registerJsHandler("pay.verifyBiometricInfo", "dMrcIJMPZd07qT+GbEa9jXvXpP5RX1e0H/pLE5Q7fN0APfN498IvxoD8kD/7XCw7E8Q1kGSlU55BRfms/Olfjg==", BiologicalValidationJSHandler.class);
        JsHandlerFactory.registerJsHandler("pay.getBiometricsInfo", "hrq8bopCxBewme7duBRWq8WAqqK1LwfgBJ2w3dZORy0lVrX2ru0aXM+JC8xD33U6HDtUSHjxgZaIz2AhWtc1Mw==", GetFingerprintParamJsHandler.class);
    }

    public static String getFingerprint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PayEnvironment.changeQuickRedirect;
        // The value comes from the FingerprintService singleton, obtained with the result of
        // com.meituan.android.singleton.b.a(), and works whether or not init has run.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9611293) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9611293) : com.sankuai.merchant.platform.base.fingerprint.FingerprintService.getInstance(com.meituan.android.singleton.b.a()).getValue();
    }
}
