/*
 * Adapts a host-supplied IMTBizPaySDKAdapterEnvironment to the MTBizPayLiteConfigDelegate contract
 * that the pay SDK reads its settings from. Each environment-backed getter reads the environment
 * when it is present and otherwise returns a fixed fallback: "prod" for the environment, "None"
 * for the string ids, 0 for the app id and false for debug. Many methods first ask PatchProxy
 * whether a patch is registered for their numeric id, and if so return the dispatched result
 * instead of running their body. Cookies, custom parameters and the debug pay host always return
 * null here, and the cashier resource load config always returns 1.
 */
package com.meituan.android.bizpaysdk.adapter;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.android.bizpaysdk.delegate.MTBizPayLiteConfigDelegate;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class BizPaySDKConfig implements MTBizPayLiteConfigDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored by the constructor and returned as is by getApplication.
     */
    public Application application;

    public IMTBizPaySDKAdapterEnvironment environment;

    static {
        com.meituan.android.paladin.b.a("1a844a716a78379730b952339c8c76fc");
    }

    public BizPaySDKConfig(Application application, @NonNull IMTBizPaySDKAdapterEnvironment environment) {
        Object[] objArr = {application, environment};
        ChangeQuickRedirect changeQuickRedirect = BizPaySDKConfig.changeQuickRedirect;
        // When a Robust patch covers this constructor, the patch runs instead and neither field is
        // assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11096134)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11096134);
        } else {
            this.application = application;
            this.environment = environment;
        }
    }

    @Override
    public Application getApplication() {
        return application;
    }


    @Override
    public String getEnvironment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BizPaySDKConfig.changeQuickRedirect;
        // Without an environment the SDK is told it runs against "prod".
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1026534) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1026534) : environment != null ? environment.getEnvironment() : "prod";
    }

    @Override
    public String getDebugPayHost() {
        return null;
    }

    @Override
    public String getNBApp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BizPaySDKConfig.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10572877) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10572877) : environment != null ? environment.getNBAppName() : "None";
    }

    @Override
    public String getNBAppVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BizPaySDKConfig.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13130011) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13130011) : environment != null ? environment.getVersionName() : "None";
    }

    @Override
    public String getNBCustomParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BizPaySDKConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4235088)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4235088);
        }
        // The result is a JSON string such as {"version":"<host version>","sdkVersion":"<sdk
        // version>","platform":"android"}; "version" is left out when there is no environment.
        try {
            JSONObject params = new JSONObject();
            if (environment != null) {
                params.put("version", environment.getVersionName());
            }
            params.put("sdkVersion", MTBizPayManager.INSTANCE.getSDKVersion());
            params.put("platform", "android");
            return params.toString();
        } catch (Throwable t) {
            return "None";
        }
    }

    @Override
    public int getAppId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BizPaySDKConfig.changeQuickRedirect;
        // The environment's string id is parsed as a decimal int, e.g. "10" becomes 10; a value
        // that is not a decimal integer makes Integer.valueOf throw NumberFormatException, which
        // is not caught here and reaches the caller.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1042972) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1042972)).intValue() : environment != null ? Integer.valueOf(environment.getAppId()).intValue() : 0;
    }

    @Override
    public String getUnionId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BizPaySDKConfig.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9800528) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9800528) : environment != null ? environment.getUnionId() : "None";
    }

    @Override
    public String getCityId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BizPaySDKConfig.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7064925) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7064925) : environment != null ? environment.getCityId() : "None";
    }

    @Override
    public List<HttpCookie> getHttpCookies() {
        return null;
    }

    @Override
    public int getCashierResourceLoadConfig() {
        return 1;
    }

    @Override
    public HashMap<String, String> getCustomParameters() {
        return null;
    }

    @Override
    public boolean isDebug() {
        // Debug is on only when an environment exists and it reports debug.
        return environment != null && environment.isDebug();
    }
}
