/*
 * Maps numeric request-type codes to server path suffixes and builds full request URLs from them.
 * getUrl asks HostManager's current setting for an HTTP host and appends the mapped path. It tells
 * the setting whether the code is one of the four upload types (1, 11, 12, 13) by way of
 * isUploadUrl. URLMap holds the code-to-path pairs and is filled once when the class loads.
 */
package com.sankuai.xm.pub.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.network.setting.HostManager;

import java.util.HashMap;

public class HttpConst {
    /**
     * Patch hook checked first in getUrl; when PatchProxy reports support, its result is returned
     * instead of the normal lookup.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * *****************************************************************
     * 服务器地址
     * *****************************************************************
     */
    private static String URL_HOST = "https://api.example";

    /**
     * *****************************************************************
     * 常量定义
     * *****************************************************************
     */
    public static final int TYPE_URL_UPLOAD_FILE = 1;
    /**
     * Codes 2 to 10 are the message-fetch requests. Each needs a matching put in URLMap, or
     * URLMap.get returns null for it.
     */
    public static final int TYPE_URL_GET_OFFLINE_MSG = 2;//获取离线消息
    public static final int TYPE_URL_GET_HISTORY_MSG_BY_TIME = 3;//获取个人历史消息
    public static final int TYPE_URL_GET_BC_MSG_BY_TIME = 4;//获取公共历史消息
    public static final int TYPE_URL_GET_SINGLE_BC_MSG = 5;//获取单一群发消息
    public static final int TYPE_URL_GET_KF_HISTORY_MSG_BY_TIME = 6;//消息流水-客服历史消息
    public static final int TYPE_URL_GET_SYNC_MSG = 7;//同步消息
    public static final int TYPE_URL_GET_HISTORY_MSG_BY_MSG_ID = 8; //消息流水-根据消息id获取消息
    public static final int TYPE_URL_GET_KF_HISTORY_MSG_BY_MSG_ID = 9; //消息流水-根据消息id获取客服消息
    public static final int TYPE_URL_GET_BC_MSG_BY_MSG_ID = 10; //消息流水-根据消息id获取群发消息
    /**
     * Image, audio and video uploads, together with file upload (1), are the only codes
     * isUploadUrl treats as uploads. A new upload type must be added there as well as to the map.
     */
    public static final int TYPE_URL_UPLOAD_IMAGE = 11;
    public static final int TYPE_URL_UPLOAD_AUDIO = 12;
    public static final int TYPE_URL_UPLOAD_VIDEO = 13;
    /**
     * Codes from 101 upward cover account info, menus, subscriptions and chat lists. They use the
     * same map and lookup as the message codes.
     */
    public static final int TYPE_URL_GET_PUBINFO = 101;//获取公众号信息
    public static final int TYPE_URL_GET_PUB_MENU = 102;//订阅菜单
    public static final int TYPE_URL_CLICK_PUB_MENU = 103;//订阅菜单点击
    public static final int TYPE_URL_SUBSCRIBE_PUB = 104;//订阅指定pubID
    public static final int TYPE_URL_UNSUBSCRIBE_PUB = 105;//取消订阅指定pubId
    public static final int TYPE_URL_GET_SUBSCRIBE_LIST = 106;//订阅号列表
    public static final int TYPE_URL_GET_SYS_PUB_LIST = 107;  //系统号列表
    public static final int TYPE_URL_KEEP_SYS_PUB = 108; //订阅系统号
    public static final int TYPE_URL_UNKEEP_SYS_PUB = 109; //取消订阅系统号
    public static final int TYPE_URL_OFFLINE_SYNC_READ = 112; //离线消息拉取已读及会话未读列表
    public static final int TYPE_URL_PUB_SYS_STAR = 110;//系统号星标
    public static final int TYPE_URL_PUB_SYS_UNSTAR = 111;//系统号取消星标
    public static final int TYPE_URL_GET_MSG_CHAT_LIST = 113;//获取会话列表
    /**
     * The chat-removal code is 21, outside both the 1–13 and 101–113 ranges. Lookup is by exact
     * key, so the gap does not matter.
     */
    public static final int TYPE_URL_DEL_CHAT = 21;

    /**
     * *****************************************************************
     * URL
     * *****************************************************************
     */
    public static final String URL_UPLOAD_FILE = "/xs/file/v1/";
    /**
     * Every path starts with a slash because getUrl joins it straight onto the host with no
     * separator.
     */
    public static final String URL_UPLOAD_IMAGE = "/xs/image/v1/";
    public static final String URL_UPLOAD_AUDIO = "/xs/audio/v1/";
    public static final String URL_UPLOAD_VIDEO = "/xs/minivideo/v1/";
    /**
     * The message paths share the pub v1 prefix. They differ by resource: offline, sync, single,
     * and time- or id-based history for chat, customer-service chat and broadcast.
     */
    public static final String URL_GET_OFFLINE_MSG = "/msg/api/pub/v1/offline/chat";
    public static final String URL_GET_HISTORY_MSG_BY_TIME = "/msg/api/pub/v1/history/chat/bytime";
    public static final String URL_GET_BC_MSG_BY_TIME = "/msg/api/pub/v1/history/broadcast/bytime";
    public static final String URL_GET_SINGLE_BC_MSG = "/msg/api/pub/v1/single";
    public static final String URL_GET_KF_HISTORY_MSG_BY_TIME = "/msg/api/pub/v1/history/chat/kf/bytime";
    public static final String URL_GET_SYNC_MSG = "/msg/api/pub/v1/sync/chat";
    public static final String URL_GET_HISTORY_MSG_BY_MSG_ID = "/msg/api/pub/v1/history/chat/byid";
    public static final String URL_GET_KF_HISTORY_MSG_BY_MSG_ID = "/msg/api/pub/v1/history/chat/kf/byid";
    public static final String URL_GET_BC_MSG_BY_MSG_ID = "/msg/api/pub/v1/history/broadcast/byid";
    public final static String URL_GET_PUBINFO = "/pubinfo/info/get";
    public static final String URL_GET_PUB_MENU = "/pubinfo/menu/get";
    public static final String URL_CLICK_PUB_MENU = "/pubinfo/menu/click";
    public static final String URL_SUBSCRIBE_PUB = "/pubinfo/pub/subscribe";
    public static final String URL_UNSUBSCRIBE_PUB = "/pubinfo/pub/unsubscribe";
    public static final String URL_GET_SUBSCRIBE_LIST = "/pubinfo/pub/sublist";//订阅list
    public static final String URL_GET_SYS_PUB_LIST = "/pubinfo/pub/storelist"; //系统号list
    public static final String URL_KEEP_SYS_PUB = "/pubinfo/pub/store"; //订阅系统号
    public static final String URL_UNKEEP_SYS_PUB = "/pubinfo/pub/unstore"; //取消订阅系统号
    /**
     * Path for the code 112 request, which getUrl sends to the non-upload host.
     */
    public static final String URL_OFFLINE_SYNC_READ = "/pubread/v1/user/chat/getUnread";//离线消息拉取已读及会话未读列表
    public static final String URL_PUB_SYS_STAR = "/pubinfo/pub/star";//系统号星标
    public static final String URL_PUB_SYS_UNSTAR = "/pubinfo/pub/unstar";//系统号取消星标
    public static final String URL_GET_MSG_CHAT_LIST = "/pubread/v1/user/chat/getPubList";
    public static final String URL_DEL_CHAT = "/pubread/v1/user/chat/remove";
    /**
     * map of http url
     */
    private static final HashMap<Integer, String> URLMap = new HashMap<Integer, String>() {
        {
            // The anonymous HashMap subclass fills itself in its instance initializer. A repeated
            // code would quietly replace the earlier path.
            put(TYPE_URL_UPLOAD_FILE, URL_UPLOAD_FILE);
            put(TYPE_URL_UPLOAD_IMAGE, URL_UPLOAD_IMAGE);
            put(TYPE_URL_UPLOAD_AUDIO, URL_UPLOAD_AUDIO);
            put(TYPE_URL_UPLOAD_VIDEO, URL_UPLOAD_VIDEO);
            put(TYPE_URL_GET_OFFLINE_MSG, URL_GET_OFFLINE_MSG);
            put(TYPE_URL_GET_HISTORY_MSG_BY_TIME, URL_GET_HISTORY_MSG_BY_TIME);
            put(TYPE_URL_GET_BC_MSG_BY_TIME, URL_GET_BC_MSG_BY_TIME);
            put(TYPE_URL_GET_SINGLE_BC_MSG, URL_GET_SINGLE_BC_MSG);
            put(TYPE_URL_GET_KF_HISTORY_MSG_BY_TIME, URL_GET_KF_HISTORY_MSG_BY_TIME);
            put(TYPE_URL_GET_SYNC_MSG, URL_GET_SYNC_MSG);
            put(TYPE_URL_GET_HISTORY_MSG_BY_MSG_ID, URL_GET_HISTORY_MSG_BY_MSG_ID);
            put(TYPE_URL_GET_KF_HISTORY_MSG_BY_MSG_ID, URL_GET_KF_HISTORY_MSG_BY_MSG_ID);
            put(TYPE_URL_GET_BC_MSG_BY_MSG_ID, URL_GET_BC_MSG_BY_MSG_ID);
            put(TYPE_URL_GET_PUBINFO, URL_GET_PUBINFO);
            put(TYPE_URL_GET_PUB_MENU, URL_GET_PUB_MENU);
            put(TYPE_URL_CLICK_PUB_MENU, URL_CLICK_PUB_MENU);
            put(TYPE_URL_SUBSCRIBE_PUB, URL_SUBSCRIBE_PUB);
            put(TYPE_URL_UNSUBSCRIBE_PUB, URL_UNSUBSCRIBE_PUB);
            put(TYPE_URL_GET_SUBSCRIBE_LIST, URL_GET_SUBSCRIBE_LIST);
            put(TYPE_URL_GET_SYS_PUB_LIST, URL_GET_SYS_PUB_LIST);
            put(TYPE_URL_KEEP_SYS_PUB, URL_KEEP_SYS_PUB);
            put(TYPE_URL_UNKEEP_SYS_PUB, URL_UNKEEP_SYS_PUB);
            put(TYPE_URL_OFFLINE_SYNC_READ, URL_OFFLINE_SYNC_READ);
            put(TYPE_URL_PUB_SYS_STAR, URL_PUB_SYS_STAR);
            put(TYPE_URL_PUB_SYS_UNSTAR, URL_PUB_SYS_UNSTAR);
            put(TYPE_URL_GET_MSG_CHAT_LIST, URL_GET_MSG_CHAT_LIST);
            put(TYPE_URL_DEL_CHAT, URL_DEL_CHAT);
        }
    };

    /**
     * Result is host plus mapped path. For example, getUrl(env, 2) gives the non-upload host
     * followed by "/msg/api/pub/v1/offline/chat". getUrl(env, 11) gives the upload host followed
     * by "/xs/image/v1/".
     */
    public static String getUrl(EnvType envType, int urlType) {
        if (PatchProxy.isSupport(new Object[]{envType, urlType}, null, changeQuickRedirect, true, 7313, new Class[]{EnvType.class, int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{envType, urlType}, null, changeQuickRedirect, true, 7313, new Class[]{EnvType.class, int.class}, String.class);
        }
        String host = HostManager.getInstance().getSetting().getHttpHost(isUploadUrl(urlType));
        // Each call overwrites the static URL_HOST, so it holds whichever host the latest call
        // resolved, upload or not.
        URL_HOST = host;
        return host + URLMap.get(urlType);
    }

    /**
     * The cases are raw literals that match the four upload constants. If one of those constants
     * changes value, this switch must change too.
     */
    private static boolean isUploadUrl(int urlType){
        switch (urlType){
            case 1 :  // TYPE_URL_UPLOAD_FILE
            case 11 : // TYPE_URL_UPLOAD_IMAGE
            case 12 : // TYPE_URL_UPLOAD_AUDIO
            case 13 : // TYPE_URL_UPLOAD_VIDEO
                return true;
            default:
                return false;
        }
    }
}
