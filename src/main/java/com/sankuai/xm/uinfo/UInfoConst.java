/*
 * Maps numeric request types to paths under the uinfo API and builds full request URLs. Each URL
 * is the HTTP host that HostManager currently reports plus the mapped path. getUrl is the entry
 * point: on every call it overwrites the shared static URL_HOST, then looks the type up in URLMap.
 * The file also holds query interval values and two small constant groups for direction and user
 * type.
 */
package com.sankuai.xm.uinfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.setting.HostManager;

import java.util.HashMap;

public class UInfoConst
{
    /**
     * Type ids are the keys of URLMap and run from 1 to 19 with no gaps, although
     * TYPE_URL_STAR_GET (18) is declared out of numeric order.
     */
    public static final int TYPE_URL_GET_BUDDYLIST = 1;
    public static final int TYPE_URL_ADD_BUDDY = 2;
    public static final int TYPE_URL_DELETE_BUDDY = 3;

    public static final int TYPE_URL_GET_UINFO = 4;
    public static final int TYPE_URL_SET_UINFO = 5;
    public static final int TYPE_URL_SEARCH_UINFO = 6;

    public static final int TYPE_URL_SET_UCONFIG = 7;
    public static final int TYPE_URL_DEL_UCONFIG = 8;
    public static final int TYPE_URL_GET_UCONFIG = 9;
    public static final int TYPE_URL_REMARK_BUDDY = 10;
    public static final int TYPE_URL_STAR_SET = 11;
    public static final int TYPE_URL_STAR_GET = 18;

    public static final int TYPE_URL_UPLOAD_PORTRAIT = 12;

    public static final int TYPE_URL_EXTEND_SET = 13;
    public static final int TYPE_URL_EXTEND_REMOVE = 14;
    public static final int TYPE_URL_ADD_TO_BLACK_LIST = 15;
    public static final int TYPE_URL_REMOVE_FROM_BALCK_LIST = 16;
    public static final int TYPE_URL_SET_UCONFIGS = 17;
    public static final int TYPE_URL_GET_COMPANY_UNINFO = 19;

    public static final long BUDDYLIST_QUERY_INTERVAL = 600000;
    public static final long UINFO_QUERY_INTERVAL = 600000;
    public static final long UINFO_SEARCH_INTERVAL = 600000;

    /**
     * Paths are relative and begin with a slash, because getUrl joins them straight onto the host
     * string with no separator.
     */
    public static final String URL_ADD_BUDDY = ("/uinfo/api/v1/roster/set");
    public static final String URL_GET_BUDDYLIST = ("/uinfo/api/v1/roster/get");
    public static final String URL_DELETE_BUDDY = ("/uinfo/api/v1/roster/del");
    public static final String URL_ADD_TO_BLACK_LIST = ("/uinfo/api/v1/roster/setblack");
    public static final String URL_REMOVE_FROM_BALCK_LIST = ("/uinfo/api/v1/roster/removeblack");
    public static final String URL_UPLOAD_PORTRAIT = "/uinfo/api/v1/user/avatar/set";
    public static final String URL_REMARK_BUDDY = "/uinfo/api/v1/roster/nick";
    public static final String URL_STAR_SET = "/uinfo/api/v1/star/set";
    public static final String URL_STAR_GET = "/uinfo/api/v1/star/get";

    public static final String URL_SET_UINFO = ("/uinfo/api/v1/user/set");
    public static final String URL_GET_UINFO = ("/uinfo/api/v1/user/get");
    public static final String URL_SEARCH_UINFO = ("/uinfo/api/v1/user/search");

    public static final String URL_SET_UCONFIG = ("/uinfo/api/v1/conf/set");
    public static final String URL_GET_UCONFIG = ("/uinfo/api/v1/conf/get");
    public static final String URL_DEL_UCONFIG = ("/uinfo/api/v1/conf/del");
    public static final String URL_SET_UCONFIGS = ("/uinfo/api/v1/conf/sets");

    public static final String URL_EXTEND_SET = ("/uinfo/api/v1/user/extend/set");
    public static final String URL_EXTEND_REMOVE = ("/uinfo/api/v1/user/extend/remove");

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Direction and UserType are inner classes that serve only as namespaces for constants.
     */
    public class Direction {
        public static final int OUT = 0;
        public static final int IN = 1;
    }

    public class UserType
    {
        public static final short MEITUAN = 1;
        public static final short DIANPING = 2;
    }

    public static String getUrl(int type) {
        // Static method, so the target passed is null; if PatchProxy supports this id, its
        // dispatched result is returned instead of the lookup below.
        if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, true, 5732, new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, true, 5732, new Class[]{int.class}, String.class);
        }
        // The host is read again on every call, so it follows whatever HostManager currently
        // returns.
        URL_HOST = HostManager.getInstance().getSetting().getHttpHost(false);
        // For example, getUrl(TYPE_URL_STAR_GET) yields the host followed by
        // "/uinfo/api/v1/star/get". A type missing from the map makes get return null, and
        // concatenation then appends the text "null" to the host.
        return (URL_HOST + URLMap.get(type));

    }

/**
 * The starting value is replaced on every getUrl call before it is used.
 */
private static String URL_HOST = "https://uinfo-host.example";

    /**
     * Not final, so it is an ordinary static field initialised in declaration order. It must stay
     * above URLMap, or the map would store null for TYPE_URL_GET_COMPANY_UNINFO.
     */
    public static String URL_GET_COMPANY_UNINFO = ("/ems-org/app/getVcard");

    /**
     * Filled once during static initialisation through an anonymous HashMap subclass, with one
     * path per type id. A repeated put for the same id would silently replace the earlier entry.
     */
    private static final HashMap<Integer, String> URLMap = new HashMap<Integer, String>() {
        {
            put(TYPE_URL_GET_BUDDYLIST, URL_GET_BUDDYLIST);
            put(TYPE_URL_ADD_BUDDY, URL_ADD_BUDDY);
            put(TYPE_URL_DELETE_BUDDY, URL_DELETE_BUDDY);
            put(TYPE_URL_GET_UINFO, URL_GET_UINFO);
            put(TYPE_URL_SET_UINFO, URL_SET_UINFO);
            put(TYPE_URL_SEARCH_UINFO, URL_SEARCH_UINFO);
            put(TYPE_URL_SET_UCONFIG, URL_SET_UCONFIG);
            put(TYPE_URL_DEL_UCONFIG, URL_DEL_UCONFIG);
            put(TYPE_URL_GET_UCONFIG, URL_GET_UCONFIG);
            put(TYPE_URL_REMARK_BUDDY, URL_REMARK_BUDDY);
            put(TYPE_URL_STAR_SET, URL_STAR_SET);
            put(TYPE_URL_STAR_GET, URL_STAR_GET);
            put(TYPE_URL_UPLOAD_PORTRAIT, URL_UPLOAD_PORTRAIT);
            put(TYPE_URL_EXTEND_SET, URL_EXTEND_SET);
            put(TYPE_URL_EXTEND_REMOVE, URL_EXTEND_REMOVE);
            put(TYPE_URL_ADD_TO_BLACK_LIST, URL_ADD_TO_BLACK_LIST);
            put(TYPE_URL_REMOVE_FROM_BALCK_LIST, URL_REMOVE_FROM_BALCK_LIST);
            put(TYPE_URL_SET_UCONFIGS, URL_SET_UCONFIGS);
            put(TYPE_URL_GET_COMPANY_UNINFO, URL_GET_COMPANY_UNINFO);
        }
    };
}
