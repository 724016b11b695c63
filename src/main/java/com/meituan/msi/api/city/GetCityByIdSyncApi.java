/*
 * Synchronous city lookup by id: only a host extension can produce the value, which is returned
 * directly, or null when no extension takes the call.
 */
package com.meituan.msi.api.city;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.extend.ExtendableMsiApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 城市信息接口 -- 根据城市id获取城市信息
 */
public class GetCityByIdSyncApi extends ExtendableMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a(1228308831583296195L);
    }

    @MsiApiMethod(name = "getCityByIdSync", request = GetCityByIdParam.class, response = GetCityByIdResponse.class)
    public GetCityByIdResponse getCityById(GetCityByIdParam param, com.meituan.msi.bean.b iApiCallback) {
        Object[] args = {param, iApiCallback};
        ChangeQuickRedirect changeQuickRedirect = GetCityByIdSyncApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 616177)) {
            return (GetCityByIdResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 616177);
        }
        com.meituan.msi.extend.a<GetCityByIdResponse> r = a(iApiCallback, "getCityByIdSync", param, b.class);
        // Only the d path in ExtendableMsiApi assigns b_3. After a type mismatch or the c path,
        // the returned b_3 keeps its initial value.
        return r.a ? r.b_3 : null;
    }
}
