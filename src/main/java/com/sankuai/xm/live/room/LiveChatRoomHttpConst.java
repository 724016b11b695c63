/*
 * Keeps the chat-room HTTP API paths keyed by integer request type and builds full request URLs
 * from them. The path strings and the map are filled once when the class loads. On each call,
 * getUrl reads the current host from HostManager, stores it in URL_HOST and appends the path
 * mapped to the given type.
 */
package com.sankuai.xm.live.room;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.setting.HostManager;

import java.util.HashMap;

public class LiveChatRoomHttpConst {
    static {
        a.c(2528296304419796051L);
    }

    /**
     * When PatchProxy reports support for getUrl, the call goes to PatchProxy.accessDispatch and
     * that result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String URL_HOST = "https://chatroom.example";
    public static String API_BASE = "/crinfo/api/v1";
    public static int TYPE_URL_REGIST_ROOM = 1;
    public static int TYPE_URL_QUERY_ROOM_INFO = 2;
    public static int TYPE_URL_JOIN_ROOM = 3;
    public static int TYPE_URL_LEAVE_ROOM = 4;
    public static int TYPE_URL_GET_ROOM_USERS = 5;
    public static int TYPE_URL_GET_ROOM_SOME_USERS = 6;
    public static int TYPE_URL_GET_CURRENT_ROOM_USER_COUNT = 7;
    public static int TYPE_URL_GET_LIVE_TOTAL_COUNT = 8;  //累计观众数
    public static int TYPE_URL_GET_CURRENT_ROOM_PRAISES_AND_USERS = 9; // 点赞数和人数

    /**
     * These paths are joined with API_BASE only once, at class load, so reassigning API_BASE later
     * does not change them.
     */
    public static String URL_REGIST_ROOM = API_BASE + "/registRoom";
    public static String URL_QUERY_ROOM_INFO = API_BASE + "/registRoom";
    public static String URL_JOIN_ROOM = API_BASE + "/enter";
    public static String URL_LEAVE_ROOM = API_BASE + "/leave";
    public static String URL_GET_ROOM_USERS = API_BASE + "/getUsers";
    public static String URL_GET_ROOM_SOME_USERS = API_BASE + "/getSampleUsers";
    public static String URL_GET_CURRENT_ROOM_USER_COUNT = API_BASE + "/getCurUserCount";
    public static String URL_GET_LIVE_TOTAL_COUNT = API_BASE + "/getTotalViewCountByLive";
    public static String URL_GET_CURRENT_ROOM_PRAISES_AND_USERS = API_BASE + "/getStat";

    /**
     * The map holds the path values present when the class loads, so reassigning a URL_* field
     * afterwards leaves the map unchanged.
     */
    public static final HashMap<Integer, String> URLMap = new HashMap<Integer, String>() {{
        put(TYPE_URL_REGIST_ROOM, URL_REGIST_ROOM);
        put(TYPE_URL_QUERY_ROOM_INFO, URL_QUERY_ROOM_INFO);
        put(TYPE_URL_JOIN_ROOM, URL_JOIN_ROOM);
        put(TYPE_URL_LEAVE_ROOM, URL_LEAVE_ROOM);
        put(TYPE_URL_GET_ROOM_USERS, URL_GET_ROOM_USERS);
        put(TYPE_URL_GET_ROOM_SOME_USERS, URL_GET_ROOM_SOME_USERS);
        put(TYPE_URL_GET_CURRENT_ROOM_USER_COUNT, URL_GET_CURRENT_ROOM_USER_COUNT);
        put(TYPE_URL_GET_LIVE_TOTAL_COUNT, URL_GET_LIVE_TOTAL_COUNT);
        put(TYPE_URL_GET_CURRENT_ROOM_PRAISES_AND_USERS, URL_GET_CURRENT_ROOM_PRAISES_AND_USERS);
    }};


    public static String getUrl(int urlType) {
        if (PatchProxy.isSupport(new Object[]{urlType}, null, changeQuickRedirect, 10435384)) {
            return (String) PatchProxy.accessDispatch(new Object[]{urlType}, null, changeQuickRedirect, 10435384);
        }
        // This overwrites the shared URL_HOST on every call, so the starting literal is seen only
        // until the first getUrl.
        URL_HOST = HostManager.getInstance().getSetting().getHttpHost2();
        // For example, type 3 gives host plus "/crinfo/api/v1/enter". An unmapped type makes get
        // return null, which string concatenation appends as "null".
        return URL_HOST + URLMap.get(urlType);
    }

}
