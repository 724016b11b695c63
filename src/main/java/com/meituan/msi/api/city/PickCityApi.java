/*
 * Exposes pickCity: an extension assignable to c handles it, and otherwise the callback gets a
 * host-not-supported error.
 */
package com.meituan.msi.api.city;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.n;
import com.meituan.msi.extend.ExtendableMsiApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 城市信息接口 -- 选择城市
 */
public class PickCityApi extends ExtendableMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a(3974932464449358035L);
    }

    @MsiApiMethod(name = "pickCity", request = PickCityParam.class, response = PickCityResponse.class)
    public void pickCity(PickCityParam param, com.meituan.msi.bean.b iApiCallback) {
        Object[] args = {param, iApiCallback};
        ChangeQuickRedirect changeQuickRedirect = PickCityApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3165817)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3165817);
            return;
        }
        // Returning on flag a stops the fallback error from following a call that the extension
        // path already handled or rejected.
        if (a(iApiCallback, "pickCity", param, c.class).a) {
            return;
        }
        iApiCallback.a("宿主尚未支持", n.b(57899));
    }
}
