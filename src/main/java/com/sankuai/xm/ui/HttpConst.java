/*
 * Maps integer request types to API paths and builds full request URLs by putting the HTTP host
 * from HostManager's current setting in front of the path. Each type constant is paired with one
 * path constant in URLMap, which is filled once when the class loads and is read only by getUrl.
 * The type numbers are not contiguous: they run 1 to 6, then 21 and 22.
 */
package com.sankuai.xm.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.setting.HostManager;

import java.util.HashMap;

public class HttpConst {
    /**
     * Checked by PatchProxy.isSupport at the start of each method; when that check is true, the
     * call is routed to PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String URL_GET_PUB_MENU = "/pubinfo/menu/get";
    public static final String URL_CLICK_PUB_MENU = "/pubinfo/menu/click";
    public static final String URL_GET_UINFO = "/uinfo/api/v1/user/get";
    public static final String URL_GET_PUBINFO = "/pubinfo/info/v1/get/simple";
    public static final String URL_GET_KFINFO = "/kefu/api/info/v1/getBizVCard";
    public static final String URL_GET_GINFO = "/ginfo/api/v1/get";
    public static final String URL_GET_GROUP_MEMBER_LIST = "/ginfo/api/v2/occupant/members";
    public static final String URL_GET_GROUP_ANNOUNCEMENT = "/mtinfo/api/v1/groupAnnouncement/getIndex";

    /**
     * Keys into URLMap; callers pass one of these to getUrl to pick the path.
     */
    public static final int TYPE_URL_GET_PUB_MENU = 1;
    public static final int TYPE_URL_CLICK_PUB_MENU = 2;
    public static final int TYPE_URL_GET_UINFO = 3;
    public static final int TYPE_URL_GET_PUBINFO = 4;
    public static final int TYPE_URL_GET_KFINFO = 5;
    public static final int TYPE_URL_GET_GINFO = 6;
    public static final int TYPE_URL_GET_GROUP_MEMBER_LIST = 21;
    public static final int TYPE_URL_GET_GROUP_ANNOUNCEMENT = 22;

    /**
     * Anonymous HashMap subclass filled by its instance initializer when the class loads; no shown
     * code writes it after that.
     */
    private static final HashMap<Integer, String> URLMap = new HashMap<Integer, String>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        {
            put(TYPE_URL_GET_PUB_MENU, URL_GET_PUB_MENU);
            put(TYPE_URL_CLICK_PUB_MENU, URL_CLICK_PUB_MENU);
            put(TYPE_URL_GET_UINFO, URL_GET_UINFO);
            put(TYPE_URL_GET_PUBINFO, URL_GET_PUBINFO);
            put(TYPE_URL_GET_KFINFO, URL_GET_KFINFO);
            put(TYPE_URL_GET_GINFO, URL_GET_GINFO);
            put(TYPE_URL_GET_GROUP_MEMBER_LIST, URL_GET_GROUP_MEMBER_LIST);
            put(TYPE_URL_GET_GROUP_ANNOUNCEMENT, URL_GET_GROUP_ANNOUNCEMENT);
        }
    };

    public HttpConst() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6078718157e035d08713bff65814f180", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6078718157e035d08713bff65814f180", new Class[0], Void.TYPE);
        }
    }

    /**
     * Looks up the host on every call, so a change in HostManager's setting affects later URLs;
     * getHttpHost is always called with false. For example, TYPE_URL_GET_GINFO (6) gives the host
     * followed by /ginfo/api/v1/get. A type with no entry makes URLMap.get return null, and string
     * concatenation then appends the text null after the host.
     */
    public static String getUrl(int urlType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(urlType)}, null, changeQuickRedirect, true, "bb97052d17e7ab5eda2bcc7f2a7c6fec", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(urlType)}, null, changeQuickRedirect, true, "bb97052d17e7ab5eda2bcc7f2a7c6fec", new Class[]{Integer.TYPE}, String.class);
        }
        return HostManager.getInstance().getSetting().getHttpHost(false) + URLMap.get(urlType);
    }
}
