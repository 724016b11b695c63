/*
 * Holds one shared PayLogSource in a static field and exposes its wechat key, city id, pay token
 * and app version through static getters. Until a config is set, the first three return an empty
 * string and the app version returns null. setConfig also registers CallThirdPayJsHandler under
 * the pay.callThirdPay JS method name.
 */
package unnamed;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.android.cashier.bridge.CallThirdPayJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayConfigHolder {

    static {
        com.meituan.android.paladin.a.c(-2201547027849539222L);
    }

    /**
     * Public and static, so code can assign it directly, which skips the handler registration done
     * in setConfig.
     */
    public static PayLogSource config;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getWechatKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PayConfigHolder.changeQuickRedirect;
        // When a Robust patch is installed for this method, its result replaces the normal lookup.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12337345)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12337345);
        }
        return config != null ? config.getWechatKey() : "";
    }

    public static String getCityId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PayConfigHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2055796)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2055796);
        }
        return config != null ? config.getCityId() : "";
    }

    public static String getPayToken() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PayConfigHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4657329)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4657329);
        }
        return config != null ? config.getPayToken() : "";
    }

    public static String getAppVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PayConfigHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11132749)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11132749);
        }
        // Unlike the other getters, the fallback here is null, so callers must handle null rather
        // than an empty string.
        return config != null ? config.getAppVersion() : null;
    }


    public static void setConfig(PayLogSource config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = PayConfigHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4575392)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4575392);
            return;
        }
        // Each call replaces the previous config and registers the handler again, passing the
        // second argument through exactly as given.
        PayConfigHolder.config = config;
        JsHandlerFactory.registerJsHandler("pay.callThirdPay",
    "l6cwSLzfayFjkRiYTtLkl8GA8KvGqatHi5sj5Kk1LM0HoviE4Nfl184GyAsJCwSf7akO3U+XEBu7UU/xBzsSeA==",
    CallThirdPayJsHandler.class);
    }

}
