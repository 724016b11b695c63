/*
 * Static holder for the SDK's app context, app id, app key and enabled flag, filled by init. init
 * first sets up Phoenix with its default config, stores the values, turns the SDK on for
 * debuggable apps and registers a Horn config key; the getters return whatever init stored, or
 * field defaults if it never ran.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.meituan.android.common.horn.Horn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TunnelSdk {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Context appContext;
    public static int appId;
    public static String appKey;
    public static boolean enabled;

    static {
        com.meituan.android.paladin.a.c(-2239077980462233175L);
    }

    public static void init(Context context, int appId, String appKey) {
        Object[] objArr = {context, new Integer(appId), appKey};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 15262888)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 15262888);
            return;
        }
        // The application context is cast to Application, so init expects a context whose
        // getApplicationContext() is an Application.
        com.meituan.phoenix.PhoenixConfig.initWithDefaultConfig((Application) context.getApplicationContext(), "dianping");
        appContext = context;
        TunnelSdk.appId = appId;
        TunnelSdk.appKey = appKey;
        // Outside debuggable builds, enabled keeps its current value, which is false unless
        // setEnabled was called.
        if (TunnelUtils.isDebuggable(context)) {
            setEnabled(true);
        }
        registerHorn();
    }

    private static void registerHorn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 9168185)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 9168185);
        } else {
            // No callback is passed, so nothing here reacts to config updates for this key.
            Horn.register("static_tunnel_sdk", null);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static int getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        TunnelSdk.enabled = enabled;
    }

    public static int getVersion() {
        return 387;
    }
}
