package com.sankuai.xm.im.utils;

import android.text.TextUtils;

import com.sankuai.xm.im.IMConstant;
import com.sankuai.xm.im.message.bean.FileMessage;
import com.sankuai.xm.im.message.bean.IMMessage;

import org.json.JSONObject;

/**
 * Message helpers of the IM core: session categories against push chat types.
 */
public class MessageUtils {

    /**
     * Push chat type (for example "im-peer") to the session category; -1 for an unknown type.
     */
    public static int pushChatTypeToCategory(String chatType) {
        if (chatType == null) {
            return -1;
        }
        switch (chatType) {
            case IMConstant.PushChatType.IM_PEER:
                return IMConstant.Message.CATEGORY_PERSONAL;
            case IMConstant.PushChatType.IM_GROUP:
                return IMConstant.Message.CATEGORY_GROUP;
            case IMConstant.PushChatType.IM_PEER_CUSTOM:
                return IMConstant.Message.CATEGORY_CUSTOM_PERSONAL;
            case IMConstant.PushChatType.PUB_SERVICE:
                return IMConstant.Message.CATEGORY_PUB;
            case IMConstant.PushChatType.PUB_PROXY:
                return IMConstant.Message.CATEGORY_KF_BUSINESS;
            case IMConstant.PushChatType.PUB_SERVICE_CUSTOM:
                return IMConstant.Message.CATEGORY_CUSTOM_PUB_PUB;
            case IMConstant.PushChatType.PUB_PROXY_CUSTOM:
                return IMConstant.Message.CATEGORY_CUSTOM_PUB_KF;
            default:
                return -1;
        }
    }

    /**
     * Session category to the push chat type; a public chat seen from its service side
     * (sub-category {@link IMConstant.Message#PUB_CATEGORY_KF}) is a proxy chat. Null for an
     * unknown category.
     */
    public static String categoryToPushChatType(int category, int subCategory) {
        switch (category) {
            case IMConstant.Message.CATEGORY_PERSONAL:
                return IMConstant.PushChatType.IM_PEER;
            case IMConstant.Message.CATEGORY_GROUP:
                return IMConstant.PushChatType.IM_GROUP;
            case IMConstant.Message.CATEGORY_CUSTOM_PERSONAL:
                return IMConstant.PushChatType.IM_PEER_CUSTOM;
            case IMConstant.Message.CATEGORY_PUB:
                return subCategory == IMConstant.Message.PUB_CATEGORY_KF
                        ? IMConstant.PushChatType.PUB_PROXY : IMConstant.PushChatType.PUB_SERVICE;
            case IMConstant.Message.CATEGORY_KF_BUSINESS:
                return IMConstant.PushChatType.PUB_PROXY;
            case IMConstant.Message.CATEGORY_KF_CUSTOM:
            case IMConstant.Message.CATEGORY_CUSTOM_PUB_KF:
                return IMConstant.PushChatType.PUB_PROXY_CUSTOM;
            case IMConstant.Message.CATEGORY_CUSTOM_PUB_PUB:
                return IMConstant.PushChatType.PUB_SERVICE_CUSTOM;
            default:
                return null;
        }
    }

    /**
     * The preview of a long text sent as a file ("description", "length"): the extension's
     * "longText" object, or the extension itself when its "style" is "text"; null for any other
     * message or an extension that is not JSON.
     */
    public static JSONObject getLongTextInfo(FileMessage message) {
        if (message == null || TextUtils.isEmpty(message.getExtension())) {
            return null;
        }
        try {
            JSONObject extension = new JSONObject(message.getExtension());
            JSONObject longText = extension.optJSONObject("longText");
            if (longText != null) {
                return longText;
            }
            return TextUtils.equals(extension.optString("style"), "text") ? extension : null;
        } catch (Exception e) {
            IMLog.e(e, "MessageUtils::getLongTextInfo");
            return null;
        }
    }

    /**
     * The server stamp of a message from the id the IM server gave it. The id's layout is the
     * server's, and no IM server is here; an id is converted when the server has just answered
     * with it, so its stamp is taken as the time of that answer (0 for no id).
     */
    /** Logs the server ids (msgId) of messages, in their order. */
    public static void printMsgIds(java.util.List<IMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (IMMessage message : messages) {
            if (message == null) {
                continue;
            }
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(message.getMsgId());
        }
        IMLog.i("MessageUtils::printMsgIds size=%d, ids=%s", messages.size(), ids);
    }

    public static long msgIdToStamp(long msgId) {
        return msgId > 0 ? System.currentTimeMillis() : 0;
    }

    /**
     * True for every public-account and service category.
     */
    public static boolean isPubService(int category) {
        switch (category) {
            case IMConstant.Message.CATEGORY_PUB:
            case IMConstant.Message.CATEGORY_KF_BUSINESS:
            case IMConstant.Message.CATEGORY_KF_CUSTOM:
            case IMConstant.Message.CATEGORY_CUSTOM_PUB_PUB:
            case IMConstant.Message.CATEGORY_CUSTOM_PUB_KF:
                return true;
            default:
                return false;
        }
    }

    /**
     * True for the one-to-one user chats, the app's own custom peer chat included.
     */
    public static boolean isIMPeerService(int category) {
        return category == IMConstant.Message.CATEGORY_PERSONAL
                || category == IMConstant.Message.CATEGORY_CUSTOM_PERSONAL;
    }

    /**
     * Whether message may be forwarded: one that went out or came in (not sending or failed),
     * and not an event, a recall or one this version can't show.
     */
    public static boolean supportForward(IMMessage message) {
        if (message == null || message.getMsgStatus() == 3 || message.getMsgStatus() == 4) {
            return false;
        }
        return !(message instanceof com.sankuai.xm.im.message.bean.EventMessage)
                && !(message instanceof com.sankuai.xm.im.message.bean.CancelMessage)
                && !(message instanceof com.sankuai.xm.im.message.bean.UNKnownMessage);
    }

    /** A new message of message's kind holding its content (to be sent again), or null. */
    public static IMMessage getCopyMsg(IMMessage message) {
        if (message == null) {
            return null;
        }
        try {
            IMMessage copy = message.getClass().newInstance();
            copy.copyFrom(message);
            copy.setMsgUuid(null);
            return copy;
        } catch (Exception e) {
            return null;
        }
    }
}
