/*
 * Holds string constants for the bridge: plain source tags, plus nested Method and Event classes
 * whose values are all NAMESPACE, a dot and a name. All of these are compile-time constant
 * expressions, so callers get the values inlined; changing NAMESPACE renames every method and
 * event together, but callers must be recompiled to see it.
 */
package com.sankuai.xm.im.bridge;

public class BridgeConst {
    /**
     * Source tags do not use NAMESPACE; for example, KNB_SOURCE is just "knb".
     */
    public static final String KNB_SOURCE = "knb";
    public static final String PICASSO_SOURCE = "picasso";
    public static final String MMP_SOURCE = "mmp";
    public static final String MSC_SOURCE = "msc";
    public static final String MT_FLUTTER_SOURCE = "mtflutter";
    public static final String MRN_SOURCE = "mrn";
    public static final String UNKNOWN_SOURCE = "unknown";
    public static final String WEB_SOURCE = "web";

    /**
     * Prefix joined with a dot to every Method and Event name; for example, SEND_MSG becomes
     * "dxsdk.sendMessage".
     */
    public static final String NAMESPACE = "dxsdk";

    /**
     * Bridge method names. The identifier and the string do not always match, so compare against
     * the value: ENDTER_SESSION is "dxsdk.enterSession", GET_SESSION_BY_TAG is
     * "dxsdk.getSpecialTags", and LOGOFF is "dxsdk.logout".
     */
    public static class Method {
        public static final String SEND_MSG = NAMESPACE + ".sendMessage";
        public static final String GET_MESSAGES = NAMESPACE + ".getMessages";
        public static final String GET_MY_UID = NAMESPACE + ".getMyDXUid";
        public static final String GET_SESSION = NAMESPACE + ".getSession";
        public static final String GET_SESSION_BY_TAG = NAMESPACE + ".getSpecialTags";
        public static final String GET_SESSIONS = NAMESPACE + ".getSessionList";
        public static final String ENDTER_SESSION = NAMESPACE + ".enterSession";
        public static final String LEAVE_SESSION = NAMESPACE + ".leaveSession";
        public static final String DELETE_SESSION = NAMESPACE + ".deleteSession";
        /**
         * Value is "dxsdk.isDXSDKLogin", not "dxsdk.isLogin".
         */
        public static final String IS_LOGIN = NAMESPACE + ".isDXSDKLogin";
        public static final String LOGIN_UID = NAMESPACE + ".loginUid";
        public static final String LOGIN_CANCEL = NAMESPACE + ".loginCancel";
        public static final String SDK_INIT = NAMESPACE + ".init";
        public static final String LOGOFF = NAMESPACE + ".logout";
        public static final String DELETE_LOCAL_MSG = NAMESPACE + ".deleteLocalMessage";
        public static final String CANCEL_MSG = NAMESPACE + ".cancelMessage";
        public static final String READ_SESSION = NAMESPACE + ".readSession";
        public static final String UPDATE_LOCAL_MSG = NAMESPACE + ".updateLocalMessage";
        public static final String RESEND_MSG = NAMESPACE + ".resendMessage";
        public static final String GET_GROUP_MEMBERS = NAMESPACE + ".getGroupMembers";
        public static final String PLAY_VOICE = NAMESPACE + ".playVoice";
        public static final String GET_VCARD = NAMESPACE + ".getVcard";
        public static final String ADD_DOWNLOAD = NAMESPACE + ".addDownload";
        /**
         * Value is "dxsdk.getSessionListUnreadCount".
         */
        public static final String GET_UNREAD_COUNT = NAMESPACE + ".getSessionListUnreadCount";
        public static final String CLEAN_SESSION = NAMESPACE + ".cleanSessions";
        public static final String STOP_PLAY_VOICE = NAMESPACE + ".stopPlayVoice";
        /**
         * The missing space changes nothing; the value is "dxsdk.setAllowBackgroundLogin".
         */
        public static final String ALLOW_BACKGROUND = NAMESPACE +".setAllowBackgroundLogin";
        /**
         * REGISTER_EVENT, OPEN_DXSDK_EVENT and UNREGISTER_EVENT are method names. They are
         * separate from the names in the Event class; for example, this one is
         * "dxsdk.registerDXSDKEvent".
         */
        public static final String REGISTER_EVENT = NAMESPACE + ".registerDXSDKEvent";
        public static final String INSERT_LOCAL_MSG = NAMESPACE + ".insertLocalMessage";
        public static final String OPEN_DXSDK_EVENT = NAMESPACE + ".openDXSDKEvent";
        public static final String UNREGISTER_EVENT = NAMESPACE + ".unregisterDXSDKEvent";
        public static final String GET_STICKER = NAMESPACE + ".getSticker";
        public static final String GET_STICKER_PACKAGES = NAMESPACE + ".getStickerPackages";
        public static final String GET_MESSAGE_BY_UUID = NAMESPACE + ".getMessageByUUID";
        public static final String LOGIN_PASSPORT = NAMESPACE + ".loginPassport";
        public static final String GET_VCARDS = NAMESPACE + ".getVcards";
        public static final String QUERY_MSG_ADDITION = NAMESPACE + ".queryMsgAddition";
        public static final String RECORD_AMPLITUDE = NAMESPACE + ".recordAmplitude";
        public static final String RECORD_DURATION = NAMESPACE + ".recordDuration";
        public static final String START_AUDIO_RECORD = NAMESPACE + ".startAudioRecord";
        public static final String STOP_AUDIO_RECORD = NAMESPACE + ".stopAudioRecord";
        public static final String URI_TO_MEDIA_PATH = NAMESPACE + ".uriToMediaPath";
        public static final String GET_GROUP_PERMISSION = NAMESPACE + ".getGroupPermission";
        /**
         * Nine opposite entries follow: query, send and isSupport, each for group, person and pub.
         * The values put the verb first, so GROUP_QUERY_OPPOSITE is "dxsdk.queryGroupOpposite" and
         * PUB_SUPPORT_OPPOSITE is "dxsdk.isSupportPubOpposite".
         */
        public static final String GROUP_QUERY_OPPOSITE = NAMESPACE + ".queryGroupOpposite";
        public static final String PERSON_QUERY_OPPOSITE = NAMESPACE + ".queryPersonOpposite";
        public static final String PUB_QUERY_OPPOSITE = NAMESPACE + ".queryPubOpposite";
        public static final String GROUP_SEND_OPPOSITE = NAMESPACE + ".sendGroupOpposite";
        public static final String PERSON_SEND_OPPOSITE = NAMESPACE + ".sendPersonOpposite";
        public static final String PUB_SEND_OPPOSITE = NAMESPACE + ".sendPubOpposite";
        public static final String GROUP_SUPPORT_OPPOSITE = NAMESPACE + ".isSupportGroupOpposite";
        public static final String PERSON_SUPPORT_OPPOSITE = NAMESPACE + ".isSupportPersonOpposite";
        public static final String PUB_SUPPORT_OPPOSITE = NAMESPACE + ".isSupportPubOpposite";
    }

    /**
     * Event names carry the same prefix as Method names, yet no Event value equals any Method
     * value. For example, MESSAGES is "dxsdk.messages" while GET_MESSAGES is "dxsdk.getMessages".
     */
    public static class Event {
        //会话改变事件
        public static final String SESSION_CHANGE = NAMESPACE + ".sessionsChange";
        //会话的标签改变事件
        public static final String SESSION_TAG = NAMESPACE + ".specialTagChange";
        //登录状态改变事件
        public static final String LOGIN_STATUS_CHANGE = NAMESPACE + ".loginStatus";
        //消息改变事件
        public static final String MESSAGES = NAMESPACE + ".messages";
        //数据同步状态改变事件
        public static final String DATA_SYNC_STATUS = NAMESPACE + ".dataSyncStatus";
        //语音播放事件
        public static final String AUDIO_PLAY = NAMESPACE + ".audioPlay";
        //语音录制事件
        public static final String AUDIO_RECORD = NAMESPACE + ".audioRecord";

        /**
         * Value is "dxsdk.sessionExtensionChange".
         */
        public static final String SESSION_EXT = NAMESPACE + ".sessionExtensionChange";

        //消息附加信息改变事件
        public static final String MSG_ADDITION = NAMESPACE + ".msgAddition";
        //消息状态改变事件
        public static final String MSG_STATUS_CHANGE = NAMESPACE + ".messagesStatusChange";
        /**
         * Value is "dxsdk.mediaDownload", distinct from the method ADD_DOWNLOAD,
         * "dxsdk.addDownload".
         */
        public static final String MEDIA_DOWNLOAD = NAMESPACE + ".mediaDownload";
        /**
         * These three events put the target first, e.g. "dxsdk.groupOpposite", unlike the
         * verb-first opposite method names.
         */
        public static final String GROUP_OPPOSITE = NAMESPACE + ".groupOpposite";
        public static final String PERSON_OPPOSITE = NAMESPACE + ".personOpposite";
        public static final String PUB_OPPOSITE = NAMESPACE + ".pubOpposite";
    }
}
