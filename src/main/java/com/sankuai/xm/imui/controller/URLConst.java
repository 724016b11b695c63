/*
 * Builds full HTTP URLs for the chat UI by putting the current HTTP host from HostManager in front
 * of a relative path. A caller either passes the path itself or passes an integer type code that
 * is looked up in a fixed table. The host is read on every call, so each URL follows the host
 * setting in force at that moment.
 */
package com.sankuai.xm.imui.controller;

import com.sankuai.xm.network.setting.HostManager;

import java.util.HashMap;

public class URLConst {

    /**
     * The paths up to URL_GRP_LIST_REMOVE have no type code in URLMap, so getUrl(int) cannot
     * produce them and they are built through getUrl(String).
     */
    public static final String URL_GRP_MANAGER_TRANSFER = "/ginfo/api/v1/occupant/setowner";
    public static final String URL_GRP_SET_ADMIN = "/ginfo/api/v1/occupant/setrole";
    public static final String URL_GRP_DISMISS = "/ginfo/api/v1/del";
    public static final String URL_GRP_PERMITS_GET = "/ginfo/api/v1/occupant/getperm";
    public static final String URL_GRP_PERMITS_SET = "/ginfo/api/v1/occupant/setperm";
    public static final String URL_GRP_INFO_SET = "/ginfo/api/v1/set";
    public static final String URL_GRP_REMOVE_MEMBERS = "/ginfo/api/v1/occupant/remove";
    public static final String URL_GRP_ADD_MEMBERS = "/ginfo/api/v1/occupant/add";
    public static final String URL_GRP_CREATE = "/ginfo/api/v1/reg";
    public static final String URL_GRP_EXIT = "/ginfo/api/v1/occupant/exit";
    public static final String URL_GRP_LIST_GET = "/ginfo/api/v1/occupant/rooms";
    public static final String URL_GRP_LIST_ADD = "/ginfo/api/v1/occupant/addroom";
    public static final String URL_GRP_LIST_REMOVE = "/ginfo/api/v1/occupant/removeroom";
    public static final String URL_GET_GROUP_MEMBER_LIST = "/ginfo/api/v2/occupant/members";
    public static final String URL_GET_GROUP_ANNOUNCEMENT = "/mtinfo/api/v1/groupAnnouncement/getIndex";
    public static final String URL_GET_PUB_MENU = "/pubinfo/menu/get";
    public static final String URL_CLICK_PUB_MENU = "/pubinfo/menu/click";

    /**
     * These codes are the keys of URLMap; the pub menu codes 1 and 2 and the group codes 21 and 22
     * are separate numbers.
     */
    public static final int TYPE_URL_GET_GROUP_MEMBER_LIST = 21;
    public static final int TYPE_URL_GET_GROUP_ANNOUNCEMENT = 22;
    public static final int TYPE_URL_GET_PUB_MENU = 1;
    public static final int TYPE_URL_CLICK_PUB_MENU = 2;

    /**
     * The table is filled once, when the class loads, and nothing in this class changes it
     * afterwards.
     */
    private static final HashMap<Integer, String> URLMap = new HashMap<Integer, String>() {{
        put(TYPE_URL_GET_PUB_MENU, URL_GET_PUB_MENU);
        put(TYPE_URL_CLICK_PUB_MENU, URL_CLICK_PUB_MENU);
        put(TYPE_URL_GET_GROUP_MEMBER_LIST, URL_GET_GROUP_MEMBER_LIST);
        put(TYPE_URL_GET_GROUP_ANNOUNCEMENT, URL_GET_GROUP_ANNOUNCEMENT);
    }};

    /**
     * A code with no entry makes URLMap.get return null, and string concatenation then appends the
     * text "null" after the host.
     */
    public static String getUrl(int type) {
        return HostManager.getInstance().getSetting().getHttpHost(false) + URLMap.get(type);
    }

    /**
     * Nothing is placed between the host and the path, so the path needs its own leading slash, as
     * every constant above has.
     */
    public static String getUrl(String path) {
        return HostManager.getInstance().getSetting().getHttpHost(false) + path;
    }
}
