/*
 * Exposes the asynchronous getCityById call: a host extension takes it if one is found for that
 * name, and otherwise the callback gets a host-not-supported error.
 */
package com.meituan.msi.api.city;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.n;
import com.meituan.msi.extend.ExtendableMsiApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 城市信息接口 -- 根据城市id获取城市信息
 */
public class GetCityByIdApi extends ExtendableMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a(-7191985989031625894L);
    }

    @MsiApiMethod(name = "getCityById", request = GetCityByIdParam.class, response = GetCityByIdResponse.class)
    public void getCityById(GetCityByIdParam param, com.meituan.msi.bean.b iApiCallback) {
        Object[] args = {param, iApiCallback};
        ChangeQuickRedirect changeQuickRedirect = GetCityByIdApi.changeQuickRedirect;
        // When a Robust patch supports this method, the patch runs in its place and the rest of
        // the body is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15722362)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15722362);
            return;
        }
        // Flag a means the extension path already took the call or rejected it. Falling through
        // would send a second, fallback callback.
        if (a(iApiCallback, "getCityById", param, a.class).a) {
            return;
        }
        iApiCallback.a("宿主尚未支持", new n(2, 29001));
    }
}
