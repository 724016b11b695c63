/*
 * Serves the synchronous MSI API "getCacheLocationSync". It looks up a cached location by the
 * caller's scene token and wraps a copy in a response. It converts the coordinates to the
 * requested type and hands the response or an error to the callback. Outside the patch branch the
 * method returns null, so the result reaches the caller only through the callback.
 */
package com.meituan.msi.location.api;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.paladin.b;
import com.meituan.android.privacy.locate.f;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.q;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GetCacheLocation implements IMsiApi {

    public static  ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(4653809810588280710L);
    }

    @MsiApiMethod(name = "getCacheLocationSync", request = GetCacheLocationParam.class, response = GetCacheLocationResponse.class, version = "1.1.0")
    public GetCacheLocationResponse getCacheLocation(GetCacheLocationParam param, com.meituan.msi.bean.b iApiCallback) {
        if (PatchProxy.isSupport(new Object[]{param, iApiCallback}, this, changeQuickRedirect, 7109194)) {
            return (GetCacheLocationResponse) PatchProxy.accessDispatch(new Object[]{param, iApiCallback}, this, changeQuickRedirect, 7109194);
        }
        // A null param or a missing _mt gives an empty token.
        String token = param != null && param._mt != null ? param._mt.sceneToken : "";
        MtLocation mtLocation = f.a().a(token);
        if (mtLocation == null) {
            // No cached location is reported as error code 10004 rather than as an empty response.
            iApiCallback.a("locationCache SDK result is null", q.a(10004));
        } else {
            // The conversion below then works on this copy rather than on the object returned by
            // the provider.
            MtLocation copy = new MtLocation(mtLocation);
            GetCacheLocationResponse response = new GetCacheLocationResponse(copy);
            // With a null param no type is known, so the coordinates are returned unconverted.
            if (param != null) {
                response.convertLonLat(param.type, copy);
            }
            iApiCallback.a(response);
        }
        return null;
    }

}
