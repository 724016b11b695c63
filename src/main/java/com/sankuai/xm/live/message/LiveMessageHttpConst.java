/*
 * Maps request type codes to URL paths and builds full URLs by putting the host currently
 * configured in HostManager in front of the mapped path.
 */
package com.sankuai.xm.live.message;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.setting.HostManager;

import java.util.HashMap;

public class LiveMessageHttpConst {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7851126780135416017L);
    }

    public static String URL_GET_LIKE_TOTAL_COUNT = "/crinfo/api/v1/m/insert";
    public static int TYPE_URL_GET_LIKE_TOTAL_COUNT = 2;

    /**
     * Only type 2 is mapped. Any other type gives a null path, and string concatenation then
     * appends the text null to the host.
     */
    public static final HashMap<Integer, String> URLPostMap = new HashMap<Integer, String>(){{
        put(TYPE_URL_GET_LIKE_TOTAL_COUNT, URL_GET_LIKE_TOTAL_COUNT);
    }};
    public static String URL_POST_HOST = "https://chatroom.example";

    public static String getUrl(int type) {
        Object[] objArr = {Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect = LiveMessageHttpConst.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3932405)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3932405);
        }
        // The host is re-read on every call and written back to the static field, so URL_POST_HOST
        // holds the last host fetched rather than its initial value.
        URL_POST_HOST = HostManager.getInstance().getSetting().getHttpHost2();
        String host = URL_POST_HOST;
        return host + URLPostMap.get(type);
    }

}
