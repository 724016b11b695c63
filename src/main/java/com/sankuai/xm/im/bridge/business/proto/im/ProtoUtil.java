package com.sankuai.xm.im.bridge.business.proto.im;

import android.text.TextUtils;

import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.bean.DataMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.message.bean.Message;
import com.sankuai.xm.im.message.bean.MsgAddition;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.message.opposite.GroupOppositeController;
import com.sankuai.xm.im.notice.bean.IMNotice;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.im.utils.MessageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Converts between the IM SDK's objects and the JSON the bridge exchanges with web and MRN pages.
 * A session id is {"uid": chat id, "peerUid", "peerAppId", "channelId", "sessionType": push chat
 * type, "sid"}; a message carries its ids, sender, session, stamps and status plus its content
 * ("text" for text, "url"/"path"/"name"/"size" for media, "data" for data messages). 64-bit ids
 * that JavaScript cannot hold exactly also go out as strings.
 */
public class ProtoUtil {

    private ProtoUtil() {
    }

    // ---- session ids ----

    public static JSONObject sessionIdToProto(SessionId sessionId) throws JSONException {
        JSONObject json = new JSONObject();
        if (sessionId == null) {
            return json;
        }
        json.put("uid", sessionId.getChatId());
        json.put("peerUid", sessionId.getSubChatId());
        json.put("peerAppId", sessionId.getPeerAppId());
        json.put("channelId", sessionId.getChannel());
        json.put("sessionType", MessageUtils.categoryToPushChatType(sessionId.getCategory(), sessionId.getSubCategory()));
        return json;
    }

    /** The JSON that holds a session id: params' "sessionId" object, or params itself. */
    private static JSONObject sessionIdJson(JSONObject params) {
        if (params == null) {
            return null;
        }
        JSONObject nested = params.optJSONObject("sessionId");
        return nested != null ? nested : params;
    }

    /** The session id in params (or in params' "sessionId"); null without a chat id. */
    public static SessionId protoToSessionId(JSONObject params) {
        JSONObject json = sessionIdJson(params);
        if (json == null || json.optLong("uid", 0) == 0) {
            return null;
        }
        return SessionId.obtain(json.optLong("uid"), json.optLong("peerUid"),
                MessageUtils.pushChatTypeToCategory(json.optString("sessionType")),
                (short) json.optInt("peerAppId"), (short) json.optInt("channelId"));
    }

    /** The channel in params (or in params' "sessionId"); -1 (all channels) when none is given. */
    public static short protoToChannelId(JSONObject params) {
        JSONObject json = sessionIdJson(params);
        return json == null ? (short) -1 : (short) json.optInt("channelId", -1);
    }

    /** The session category named by params' "sessionType" (or its "sessionId"'s). */
    public static int protoToSessionCategory(JSONObject params) {
        JSONObject json = sessionIdJson(params);
        return json == null ? 0 : MessageUtils.pushChatTypeToCategory(json.optString("sessionType"));
    }

    // ---- messages ----

    public static JSONObject messageToProto(Message message) throws JSONException {
        return messageToProto(message, null);
    }

    /** The message as JSON; the fields of extra, if given, are added to it. */
    public static JSONObject messageToProto(Message message, JSONObject extra) throws JSONException {
        JSONObject json = new JSONObject();
        if (message == null) {
            return json;
        }
        json.put("msgId", message.getMsgId());
        json.put("msgIdStr", String.valueOf(message.getMsgId()));
        json.put("msgUuid", message.getMsgUuid());
        json.put("type", message.getMsgType());
        json.put("sessionId", sessionIdToProto(SessionId.obtain(message)));
        json.put("fromUid", message.getFromUid());
        json.put("fromUidStr", String.valueOf(message.getFromUid()));
        json.put("fromName", message.getFromName());
        json.put("fromAppId", message.getFromAppId());
        json.put("toUid", message.getToUid());
        json.put("toAppId", message.getToAppId());
        json.put("sts", message.getSts());
        json.put("cts", message.getCts());
        json.put("seqId", message.getMsgSeqid());
        json.put("status", message.getMsgStatus());
        json.put("oppositeStatus", message.getMsgOppositeStatus());
        json.put("fileStatus", message.getFileStatus());
        json.put("direction", message.getDirection());
        json.put("extension", message.getExtension());
        json.put("sid", message.getSID());
        if (message instanceof TextMessage) {
            json.put("text", ((TextMessage) message).getText());
        } else if (message instanceof MediaMessage) {
            MediaMessage media = (MediaMessage) message;
            json.put("url", media.getUrl());
            json.put("path", media.getPath());
            json.put("name", media.getName());
            json.put("size", media.getSize());
        } else if (message instanceof DataMessage) {
            json.put("dataType", ((DataMessage) message).getType());
            json.put("data", ((DataMessage) message).getMessage());
        }
        if (extra != null) {
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                json.put(key, extra.get(key));
            }
        }
        return json;
    }

    public static JSONArray messagesToProto(List<IMMessage> messages) throws JSONException {
        JSONArray array = new JSONArray();
        if (messages != null) {
            for (IMMessage message : messages) {
                array.put(messageToProto(message));
            }
        }
        return array;
    }

    // ---- sessions ----

    public static JSONObject sessionToProto(Session session) throws JSONException {
        JSONObject json = new JSONObject();
        if (session == null) {
            return json;
        }
        json.put("sessionId", sessionIdToProto(session.getSessionId()));
        json.put("unread", session.getUnRead());
        json.put("status", session.getMsgStatus());
        if (session.getIMMessage() != null) {
            json.put("message", messageToProto(session.getIMMessage()));
        }
        return json;
    }

    public static JSONArray sessionsToProto(List<Session> sessions) throws JSONException {
        JSONArray array = new JSONArray();
        if (sessions != null) {
            for (Session session : sessions) {
                array.put(sessionToProto(session));
            }
        }
        return array;
    }

    /** [{"sessionId": {...}, "ext": {...}}, ...] for the extension JSON of each session. */
    public static JSONArray sessionExtsToJson(Map<SessionId, JSONObject> exts) throws JSONException {
        JSONArray array = new JSONArray();
        if (exts != null) {
            for (Map.Entry<SessionId, JSONObject> entry : exts.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("sessionId", sessionIdToProto(entry.getKey()));
                item.put("ext", entry.getValue() == null ? new JSONObject() : entry.getValue());
                array.put(item);
            }
        }
        return array;
    }

    // ---- states and codes ----

    /** The bridge's login status (ProtoConst.LoginStatus) of a connection status. */
    public static int connectStatusToProto(ConnectStatus status) {
        if (status == null) {
            return ProtoConst.LoginStatus.DEFAULT;
        }
        switch (status) {
            case CONNECTING:
                return ProtoConst.LoginStatus.CONNECTING;
            case CONNECTED:
                return ProtoConst.LoginStatus.AUTH_SUCCESS;
            case DISCONNECT:
            case DISCONNECTED:
            case NONE_NET:
                return ProtoConst.LoginStatus.DISCONNECTED;
            case AUTH_FAILURE:
                return ProtoConst.LoginStatus.AUTH_FAILED;
            case KICKOFF:
                return ProtoConst.LoginStatus.KICK_OFF;
            case LOGOFF:
                return ProtoConst.LoginStatus.LOG_OFF;
            default:
                return ProtoConst.LoginStatus.DEFAULT;
        }
    }

    /**
     * The bridge's error code of an SDK error code: SDK codes go out as they are, and a negative
     * (local, unnamed) failure becomes -1.
     */
    public static int convertErrorCode(int code) {
        return code < 0 ? -1 : code;
    }

    // ---- receipts, additions, notices ----

    public static JSONArray groupOppositeMsgStatusToProto(List<GroupOppositeController.GroupOppositeMsgStatus> list) throws JSONException {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (GroupOppositeController.GroupOppositeMsgStatus status : list) {
                JSONObject item = new JSONObject();
                item.put("msgId", String.valueOf(status.getMsgId()));
                item.put("status", status.getStatus());
                item.put("readCount", status.getReadCount());
                item.put("unreadCount", status.getUnreadCount());
                array.put(item);
            }
        }
        return array;
    }

    public static JSONArray msgAdditionsToProto(List<MsgAddition> additions) throws JSONException {
        JSONArray array = new JSONArray();
        if (additions != null) {
            for (MsgAddition addition : additions) {
                JSONObject item = new JSONObject();
                item.put("msgUuid", addition.getMsgUuid());
                item.put("type", addition.getType());
                item.put("data", addition.getData());
                item.put("sts", addition.getSts());
                array.put(item);
            }
        }
        return array;
    }

    public static JSONArray noticesToProto(List<IMNotice> notices) throws JSONException {
        JSONArray array = new JSONArray();
        if (notices != null) {
            for (IMNotice notice : notices) {
                JSONObject item = new JSONObject();
                item.put("type", notice.getType());
                item.put("chatId", notice.getChatId());
                item.put("sessionType", MessageUtils.categoryToPushChatType(notice.getCategory(), 0));
                item.put("channelId", notice.getChannel());
                item.put("data", TextUtils.isEmpty(notice.getData()) ? "" : notice.getData());
                item.put("cts", notice.getCts());
                array.put(item);
            }
        }
        return array;
    }

    /** The ids as strings, which JavaScript keeps exact. */
    public static JSONArray toStringJSONArray(List<Long> ids) {
        JSONArray array = new JSONArray();
        if (ids != null) {
            for (Long id : ids) {
                array.put(String.valueOf(id));
            }
        }
        return array;
    }
}
