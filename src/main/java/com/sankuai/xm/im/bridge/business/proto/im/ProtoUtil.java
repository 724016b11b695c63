package com.sankuai.xm.im.bridge.business.proto.im;

import android.text.TextUtils;

import com.sankuai.xm.im.IMConstant;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.bean.AudioMessage;
import com.sankuai.xm.im.message.bean.DataMessage;
import com.sankuai.xm.im.message.bean.FileMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.message.bean.Message;
import com.sankuai.xm.im.message.bean.MsgAddition;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.im.message.opposite.GroupOppositeController;
import com.sankuai.xm.im.notice.bean.IMNotice;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.im.vcard.entity.VCardInfo;
import com.sankuai.xm.imextra.service.chatpresent.SessionMsgSpecialTag;
import com.sankuai.xm.imui.controller.group.bean.GroupMember;
import com.sankuai.xm.imui.controller.group.bean.GroupPermit;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.ui.service.EmotionService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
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

    /**
     * The session category named by params' "sessionType" (or its "sessionId"'s); 0 (any category)
     * when none is given.
     */
    public static int protoToSessionCategory(JSONObject params) {
        JSONObject json = sessionIdJson(params);
        if (json == null || TextUtils.isEmpty(json.optString("sessionType"))) {
            return 0;
        }
        return MessageUtils.pushChatTypeToCategory(json.optString("sessionType"));
    }

    /**
     * The sub-category of the sessions params ask for, as {@link SessionId#getSubCategory()} gives
     * it: 0 without a peer uid, else the category of the "sessionType".
     */
    public static int protoToSessionSubCategory(JSONObject params) {
        JSONObject json = sessionIdJson(params);
        if (json == null || longOf(json, "peerUid") == 0) {
            return 0;
        }
        return protoToSessionCategory(params);
    }

    /** The session category of a push chat type ("im-peer", "pub-service"...); -1 when unknown. */
    public static int protoSessionTypeToCategory(String sessionType) {
        return MessageUtils.pushChatTypeToCategory(sessionType);
    }

    /** Whether sessions of category are public-account or service chats. */
    public static boolean isPubSession(int category) {
        return MessageUtils.isPubService(category);
    }

    /** The SDK environment of the bridge's envType: 0 release, 1 staging, 2 test, 3 develop. */
    public static EnvType protoToEvnType(int envType) {
        EnvType[] types = EnvType.values();
        return envType > 0 && envType < types.length ? types[envType] : EnvType.ENV_RELEASE;
    }

    /** A long field that JavaScript may send as a number or, to keep it exact, as a string. */
    private static long longOf(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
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

    /**
     * The message that params describe (their "message" object, or params themselves), in the
     * fields messageToProto writes; null without a session id.
     */
    public static IMMessage protoToMessage(JSONObject params) {
        if (params == null) {
            return null;
        }
        JSONObject json = params.optJSONObject("message") != null ? params.optJSONObject("message") : params;
        SessionId sessionId = protoToSessionId(json);
        if (sessionId == null) {
            return null;
        }
        int type = json.optInt("type", IMConstant.Message.TYPE_TEXT);
        IMMessage message;
        switch (type) {
            case IMConstant.Message.TYPE_TEXT:
                TextMessage text = new TextMessage();
                text.setText(json.optString("text"));
                message = text;
                break;
            case IMConstant.Message.TYPE_AUDIO:
                message = new AudioMessage();
                break;
            case IMConstant.Message.TYPE_VIDEO:
                message = new VideoMessage();
                break;
            case IMConstant.Message.TYPE_IMAGE:
                message = new ImageMessage();
                break;
            case IMConstant.Message.TYPE_FILE:
                message = new FileMessage();
                break;
            case IMConstant.Message.TYPE_DATA:
                DataMessage data = new DataMessage();
                data.setType(json.optInt("dataType"));
                data.setMessage(json.optString("data"));
                message = data;
                break;
            default:
                message = new IMMessage();
                break;
        }
        message.setMsgType(type);
        if (message instanceof MediaMessage) {
            MediaMessage media = (MediaMessage) message;
            media.setUrl(json.optString("url"));
            media.setPath(json.optString("path"));
            media.setName(json.optString("name"));
            media.setSize(longOf(json, "size"));
        }
        String uuid = json.optString("msgUuid", json.optString("uuid"));
        if (!TextUtils.isEmpty(uuid)) {
            message.setMsgUuid(uuid);
        }
        message.setMsgId(longOf(json, "msgId") != 0 ? longOf(json, "msgId") : longOf(json, "msgIdStr"));
        message.setChatId(sessionId.getChatId());
        message.setPeerUid(sessionId.getSubChatId());
        message.setCategory(sessionId.getCategory());
        message.setPeerAppId(sessionId.getPeerAppId());
        message.setChannel(sessionId.getChannel());
        message.setFromUid(longOf(json, "fromUid") != 0 ? longOf(json, "fromUid") : longOf(json, "fromUidStr"));
        message.setFromName(json.optString("fromName"));
        message.setFromAppId((short) json.optInt("fromAppId"));
        message.setToUid(json.has("toUid") ? longOf(json, "toUid") : sessionId.getChatId());
        message.setToAppId(json.has("toAppId") ? (short) json.optInt("toAppId") : sessionId.getPeerAppId());
        message.setSts(longOf(json, "sts"));
        message.setCts(longOf(json, "cts"));
        message.setMsgSeqid(longOf(json, "seqId"));
        message.setMsgStatus(json.optInt("status"));
        message.setMsgOppositeStatus(json.optInt("oppositeStatus"));
        message.setFileStatus(json.optInt("fileStatus"));
        message.setDirection(json.optInt("direction"));
        message.setExtension(json.optString("extension"));
        message.setSID(json.optString("sid"));
        return message;
    }

    /** The messages of a JSON array, as protoToMessage reads each; items it can't read are left out. */
    public static List<Message> protoToMessages(JSONArray array) {
        List<Message> messages = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                IMMessage message = protoToMessage(array.optJSONObject(i));
                if (message != null) {
                    messages.add(message);
                }
            }
        }
        return messages;
    }

    /**
     * The message type of a file download type (2 picture, 3 file, 4 voice, 5 video, as the chat
     * screens download them); any other is a file.
     */
    public static int fileDownloadTypeToMsgType(int fileType) {
        switch (fileType) {
            case 2:
                return IMConstant.Message.TYPE_IMAGE;
            case 4:
                return IMConstant.Message.TYPE_AUDIO;
            case 5:
                return IMConstant.Message.TYPE_VIDEO;
            default:
                return IMConstant.Message.TYPE_FILE;
        }
    }

    /** The file download type of a message type: the inverse of fileDownloadTypeToMsgType. */
    public static int msgTypeToFileDownloadType(int msgType) {
        switch (msgType) {
            case IMConstant.Message.TYPE_IMAGE:
                return 2;
            case IMConstant.Message.TYPE_AUDIO:
                return 4;
            case IMConstant.Message.TYPE_VIDEO:
                return 5;
            default:
                return 3;
        }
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

    /** [{"sessionId", "tag", "msgUuid", "source", "sts", "tts"}, ...] for the tags. */
    public static JSONArray sessionTagsToJson(List<SessionMsgSpecialTag<SessionId>> tags) throws JSONException {
        JSONArray array = new JSONArray();
        if (tags != null) {
            for (SessionMsgSpecialTag<SessionId> tag : tags) {
                if (tag == null) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("sessionId", sessionIdToProto(tag.getChat()));
                item.put("tag", tag.getTag());
                item.put("msgUuid", tag.getMsgUuid());
                item.put("source", tag.getSource());
                item.put("sts", tag.getSts());
                item.put("tts", tag.getTts());
                array.put(item);
            }
        }
        return array;
    }

    // ---- cards, groups, stickers ----

    /**
     * The card type of the bridge's vcard type: groups, public accounts (their service and proxy
     * sides), else users ("user", "cs", "custom-peer").
     */
    public static short protoVCardTypeToCategory(String type) {
        if (TextUtils.equals(type, ProtoConst.VCardType.GROUP)) {
            return VCardInfo.TYPE_IM_GROUP;
        }
        if (TextUtils.equals(type, ProtoConst.VCardType.PUB)
                || TextUtils.equals(type, ProtoConst.VCardType.CUSTOM_PUB_SERVICE)
                || TextUtils.equals(type, ProtoConst.VCardType.CUSTOM_PUB_PROXY)) {
            return VCardInfo.TYPE_PUB;
        }
        return VCardInfo.TYPE_IM_USER;
    }

    public static JSONObject vCardToProto(VCardInfo info, String type) throws JSONException {
        JSONObject json = new JSONObject();
        if (info == null) {
            return json;
        }
        json.put("uid", String.valueOf(info.infoId));
        json.put("type", type);
        json.put("name", info.name);
        json.put("avatarUrl", info.avatarUrl);
        json.put("bigAvatarUrl", info.bigAvatarUrl);
        json.put("status", info.status);
        json.put("inGroup", info.inGroup);
        json.put("sid", info.sid);
        return json;
    }

    public static JSONArray vcardsToProto(List<VCardInfo> infos, String type) throws JSONException {
        JSONArray array = new JSONArray();
        if (infos != null) {
            for (VCardInfo info : infos) {
                array.put(vCardToProto(info, type));
            }
        }
        return array;
    }

    public static JSONArray groupMembersToProto(List<GroupMember> members) throws JSONException {
        JSONArray array = new JSONArray();
        if (members != null) {
            for (GroupMember member : members) {
                JSONObject item = new JSONObject();
                item.put("gid", String.valueOf(member.getGid()));
                item.put("uid", String.valueOf(member.getUid()));
                item.put("role", member.getRole());
                item.put("joinTime", member.getJoinTime());
                array.put(item);
            }
        }
        return array;
    }

    public static JSONArray groupPermissionToProto(List<GroupPermit> permits) throws JSONException {
        JSONArray array = new JSONArray();
        if (permits != null) {
            for (GroupPermit permit : permits) {
                JSONObject item = new JSONObject();
                item.put("gid", String.valueOf(permit.getGid()));
                item.put("name", permit.getName());
                item.put("value", permit.getStringValue());
                array.put(item);
            }
        }
        return array;
    }

    public static JSONArray emoticonPackagesToProto(List<? extends EmotionService.EmotionPackage> packages) throws JSONException {
        JSONArray array = new JSONArray();
        if (packages != null) {
            for (EmotionService.EmotionPackage pkg : packages) {
                JSONObject item = new JSONObject();
                item.put("packageId", pkg.packageId);
                item.put("name", pkg.name);
                item.put("type", pkg.type);
                item.put("iconMediaId", pkg.iconMediaId);
                item.put("ver", pkg.ver);
                item.put("baseUrl", pkg.baseUrl);
                if (pkg.extInfo != null) {
                    JSONObject ext = new JSONObject();
                    ext.put("primaryW", pkg.extInfo.primaryW);
                    ext.put("primaryH", pkg.extInfo.primaryH);
                    ext.put("thumbW", pkg.extInfo.thumbW);
                    ext.put("thumbH", pkg.extInfo.thumbH);
                    item.put("extInfo", ext);
                }
                JSONArray stickers = new JSONArray();
                if (pkg.stickers != null) {
                    for (EmotionService.EmotionSticker sticker : pkg.stickers) {
                        stickers.put(emoticonStickerToProto(sticker));
                    }
                }
                item.put("stickers", stickers);
                array.put(item);
            }
        }
        return array;
    }

    public static JSONObject emoticonStickerToProto(EmotionService.EmotionSticker sticker) throws JSONException {
        JSONObject json = new JSONObject();
        if (sticker == null) {
            return json;
        }
        json.put("stickerId", sticker.stickerId);
        json.put("packageId", sticker.packageId);
        json.put("keyword", sticker.keyword);
        json.put("primaryMediaId", sticker.primaryMediaId);
        json.put("thumbMediaId", sticker.thumbMediaId);
        json.put("primaryMediaUrl", sticker.primaryMediaUrl);
        json.put("thumbMediaUrl", sticker.thumbMediaUrl);
        json.put("primaryMediaPath", sticker.primaryMediaPath);
        json.put("thumbMediaPath", sticker.thumbMediaPath);
        if (sticker.extInfo != null) {
            json.put("params", sticker.extInfo.params);
        }
        return json;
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
