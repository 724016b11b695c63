/*
 * Chooses the HTTP client builder used for MRN network calls: a call factory registered on
 * MRNStrategyManager wins, otherwise MRNStrategyProvider builds one from the given context. Each
 * call records in JsErrorTemp.sCallFactoryReason which branch was taken, and logs it, so error
 * reports can tell the two sources apart.
 */
package com.meituan.android.mrn.config;

import android.content.Context;

import com.meituan.android.mrn.utils.JsErrorTemp;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.HttpClient;

public class RawCallProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2983382259081700626L);
    }

    public static HttpClient.Builder getInstance(Context context) {
        ChangeQuickRedirect changeQuickRedirect = RawCallProvider.changeQuickRedirect;
        // When PatchProxy.isSupport reports true, the dispatched result is returned and none of
        // the lookup below runs.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 2529891)) {
            return (HttpClient.Builder) PatchProxy.accessDispatch(new Object[]{context}, null,
                                                                  changeQuickRedirect, 2529891);
        }
        HttpClient.Builder callFactory = MRNStrategyManager.sharedInstance().getCallFactory();
        if (callFactory != null) {
            JsErrorTemp.sCallFactoryReason = "cf1=" + callFactory.getClass().getSimpleName();
            JsErrorTemp.logan("RawCallProvider@getInstance", "getCallFactory1=" + callFactory);
            return callFactory;
        }
        HttpClient.Builder rawCallFactory = MRNStrategyProvider.instance().getRawCallFactory(context);
        // The "cf2=" reason records "null" when the provider has no factory either, and null is
        // then returned to the caller.
        JsErrorTemp.sCallFactoryReason =
                "cf2=" + ((rawCallFactory != null) ? rawCallFactory.getClass().getSimpleName() : "null");
        JsErrorTemp.logan("RawCallProvider@getInstance", "getCallFactory2=" + rawCallFactory);
        return rawCallFactory;
    }
}
