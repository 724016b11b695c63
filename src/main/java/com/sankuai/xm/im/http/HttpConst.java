/*
 * Holds the relative request paths of the IM HTTP client and turns them into full urls by
 * prefixing a host from HostManager's current setting. getUrl(String) always uses the host
 * returned by getHttpHost(false). getUrl(EnvType, int) looks the action number up in OLD_IM_URLS
 * and returns null when the action has no entry. It asks for the upload host only for the four
 * upload actions. Hosts are read on every call, so a changed setting applies to the next url
 * built.
 */
package com.sankuai.xm.im.http;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.network.setting.HostManager;

import java.util.HashMap;

public class HttpConst {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(9059469698978679972L);
    }

    /**
     * Every path starts with a slash because both getUrl methods join host and path by plain
     * concatenation, with no separator added.
     */
    public static final String URL_SEND_PEER_MSG = "/uinfo/api/v1/msg/link";
    public static final String URL_SEND_GROUP_MSG = "/ginfo/api/v1/msg/link";
    public static final String URL_SEND_PUB_MSG = "/pubapi/user/v1/share";
    public static final String URL_SEND_MSG = "/sdk/socket/message";
    public static final String URL_GET_NEW_GRP_MSG = "/msg/api/chat/v1/recent/group";
    public static final String URL_GET_NEW_PUB_MSG = "/msg/api/pub/v1/recent/chat";
    public static final String URL_GET_NEW_PERSONAL_MSG = "/msg/api/chat/v1/recent/1v1";
    public static final String URL_GET_MSG_CHAT_LIST = "/msg/api/chat/v3/chatlist/appid";
    public static final String URL_DEL_CHAT = "/msg/api/chat/v3/chatlist/del";
    public static final String URL_GET_MSG_PUB_CHAT_LIST = "/msg/api/pub/v1/chatlist";
    public static final String URL_DEL_PUB_CHAT = "/msg/api/pub/v1/chatlist/del";
    public static final String URL_GET_HISTORY_IM_REVERSE_MSG_BY_MSG_ID =
            "/msg/api/chat/v1/history/reverse/byid";
    public static final String URL_GET_HISTORY_MSG_BY_RANGE =
            "/msg/api/chat/v3/history/channel/range";
    public static final String URL_GET_HISTORY_PUB_MSG_BY_RANGE =
            "/msg/api/pub/v3/history/chat/range";
    public static final String URL_GET_HISTORY_PUB_REVERSE_MSG_BY_MSG_ID =
            "/msg/api/pub/v1/history/chat/reverse/byid";
    /**
     * A format pattern rather than a finished path: String.format(URL_EMOTION_DOWNLOAD_BASE,
     * "abc", "42") gives "/xs/v2/emotion/abc?t=42". The first argument becomes the last path
     * segment and the second becomes the t query value.
     */
    public static final String URL_EMOTION_DOWNLOAD_BASE = "/xs/v2/emotion/%s?t=%s";
    // 获取群聊离线对端已读状态
    public static final String URL_GET_GROUP_OPPOSITE_UNREAD = "/receipt/api/v1/group/list";
    // 获取群信息
    public static final String URL_GET_GINFO = "/ginfo/api/v1/get";
    // 获取公众号信息
    public static final String URL_GET_PUBINFO = "/pubinfo/info/v1/get/simple";
    public static final String URL_GET_UINFO = "/uinfo/api/v1/user/get";
    // 获取群成员的加群时间
    public static final String URL_GRP_JOIN_JTS_GET = "/ginfo/api/v1/occupant/jointime";
    // 拉取IM消息已读/送达
    public static final String URL_RECEIPT_INFO = "/receipt/api/v1/list";
    // 拉取IM消息已读/送达个数
    public static final String URL_RECEIPT_COUNT = "/receipt/api/v1/count";
    // 主动拉取会话最近消息
    public static final String URL_GET_LAST_IM_NORMAL_MESSAGE =
            "/msg/api/chat/v3/message/previous";

    // 根据消息ID拉取上下文消息
    public static final String URL_PULL_CONTEXT_MSGS_BY_MSG_ID = "/search/api/v4/msg/dialog";

    /**
     * 查询发送结果
     */
    public static final String URL_GET_IM_MSG_SEND_RES = "/msg/api/chat/v3/message/exist";

    /**
     * 获取会话信息
     */
    public static final String URL_QUERY_IM_SESSION_INFO = "/msg/api/chat/v3/chatlist/info";

    /**
     * 获取指定会话的详细信息
     */
    public static final String URL_QUERY_IM_SESSION_DETAIL = "/msg/api/chat/v3/chatlist/detail";

    /**
     * 获取会话扩展信息
     */
    public static final String URL_QUERY_IM_ADDITION = "/msg/api/chat/v1/addition/query";

    /**
     * 获取离线已读状态
     */
    public static final String URL_OFFLINE_SYNC_READ = "/read/api/v2/list";


    /**
     * 获取对端未读状态
     */
    public static final String URL_GET_OPPOSITE_UNREAD =
            "/msg/api/read/v1/opposite/im/unread/bothchats";


    /**
     * Pub counterpart of URL_QUERY_IM_SESSION_INFO: the same chatlist/info ending, under
     * /msg/api/pub/v1 rather than /msg/api/chat/v3.
     */
    public static final String URL_QUERY_PUB_SESSION_INFO = "/msg/api/pub/v1/chatlist/info";

    public static final String URL_QUERY_PUB_SESSION_DETAIL = "/msg/api/pub/v1/chatlist/detail";

    public static final String URL_QUERY_PUB_ADDITION = "/msg/api/pub/v1/addition/query";

    /**
     * Sits under /uinfo like URL_GET_UINFO, not under the message api.
     */
    public static final String URL_QUERY_CONFIG = "/uinfo/api/v1/appConf/get";

    public static final String URL_GET_LAST_PUB_NORMAL_MESSAGE =
            "/msg/api/pub/v3/message/previous";

    /**
     * 查询发送结果
     */
    public static final String URL_GET_PUB_MSG_SEND_RES = "/msg/api/pub/v3/message/exist";

    public static final String URL_GET_HISTORY_MSG_BY_SINGLE_MID = "/msg/api/chat/v1/message/single";

    public static final String URL_QUERY_MEDIA_MSG = "/fusion/file-msg/v1/files/msg.json";

    public static final String URL_GET_PUB_OPPOSITE_UNREAD =
            "/pubread/v1/user/chat/opposite/getReadList";

    /**
     * Unlike the /msg/api/pub paths, the pub read-state paths live under /pubread. This one and
     * URL_GET_PUB_OPPOSITE_UNREAD_APPID are the by-app-id variants.
     */
    public static final String URL_OFFLINE_PUB_SYNC_READ = "/pubread/v3/user/chat/getUnread/byAppId";

    public static final String URL_GET_PUB_OPPOSITE_UNREAD_APPID =
            "/pubread/v1/user/chat/opposite/getReadListByAppId";


    /**
     * The path is appended as given; e.g. with host value H, getUrl(URL_GET_GINFO) returns H +
     * "/ginfo/api/v1/get". A null path is appended as the text "null", as string concatenation
     * does.
     */
    public static String getUrl(String path) {
        ChangeQuickRedirect changeQuickRedirect = HttpConst.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect,
                5787983)) {
            return (String) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect,
                    5787983);
        }
        return HostManager.getInstance().getSetting().getHttpHost(false) + path;
    }

    /**
     * Paths of the older IM SDK's requests (IMMgr's tasks), by the action number each task passes
     * to getUrl(EnvType, int). Actions with no path here (6 and 8, the message syncs; 9, message
     * deletion; 10, history by ids; 201, the read-state report) have no known endpoint: their
     * url is null and the task reports a failure.
     */
    private static final HashMap<Integer, String> OLD_IM_URLS = new HashMap<Integer, String>() {
        {
            // The map is filled once, by the anonymous subclass's instance initializer, when
            // HttpConst is initialized. The upload paths are named in full because they come from
            // the HttpConst in com.sankuai.xm.pub.http, which shares this class's simple name.
            put(1, com.sankuai.xm.pub.http.HttpConst.URL_UPLOAD_FILE);
            put(11, com.sankuai.xm.pub.http.HttpConst.URL_UPLOAD_IMAGE);
            put(12, com.sankuai.xm.pub.http.HttpConst.URL_UPLOAD_AUDIO);
            put(13, com.sankuai.xm.pub.http.HttpConst.URL_UPLOAD_VIDEO);
            put(2, URL_GET_MSG_CHAT_LIST);
            put(3, URL_GET_NEW_PERSONAL_MSG);
            put(4, URL_GET_HISTORY_MSG_BY_RANGE);
            put(5, URL_GET_HISTORY_IM_REVERSE_MSG_BY_MSG_ID);
            put(7, URL_GET_NEW_GRP_MSG);
            put(21, URL_DEL_CHAT);
            // Actions 101 to 114, except 103, use literal paths not kept in any constant here.
            // Actions 103 and 115 reuse the shared constants, so changing URL_GET_GINFO or
            // URL_GRP_JOIN_JTS_GET also changes the urls of those actions.
            put(101, "/ginfo/api/v1/reg");
            put(102, "/ginfo/api/v1/set");
            put(103, URL_GET_GINFO);
            put(104, "/ginfo/api/v1/del");
            put(105, "/ginfo/api/v2/occupant/members");
            put(106, "/ginfo/api/v1/occupant/remove");
            put(107, "/ginfo/api/v1/occupant/add");
            put(108, "/ginfo/api/v1/occupant/rooms");
            put(109, "/ginfo/api/v1/occupant/addroom");
            put(110, "/ginfo/api/v1/occupant/removeroom");
            put(111, "/ginfo/api/v1/occupant/exit");
            put(112, "/ginfo/api/v1/occupant/setperm");
            put(113, "/ginfo/api/v1/occupant/getperm");
            put(114, "/ginfo/api/v1/occupant/setowner");
            put(115, URL_GRP_JOIN_JTS_GET);
            put(202, URL_OFFLINE_SYNC_READ);
        }
    };

    /**
     * The url of an older IM SDK request: the host of HostManager's setting (the upload host for
     * the uploads 1, 11, 12 and 13) and the action's path; null for an action with no path. The
     * setting's host already belongs to the environment in use, so envType is not read.
     */
    public static String getUrl(EnvType envType, int action) {
        // action is boxed to Integer for the lookup, matching the Integer keys put above.
        String path = OLD_IM_URLS.get(action);
        // Any number without an entry, e.g. 300, returns null before HostManager is consulted, so
        // callers must handle a null url.
        if (path == null) {
            return null;
        }
        // This test must match the upload entries put in OLD_IM_URLS. For example, action 11 gives
        // getHttpHost(true) + URL_UPLOAD_IMAGE, while action 2 gives getHttpHost(false) +
        // URL_GET_MSG_CHAT_LIST.
        boolean upload = action == 1 || action == 11 || action == 12 || action == 13;
        return HostManager.getInstance().getSetting().getHttpHost(upload) + path;
    }
}
