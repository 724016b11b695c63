/*
 * Exposes an instant-messaging SDK to a script bridge under the module name DXSDK. Each
 * @PCSBMethod takes a bridge context, a plain argument model and a JsCallback4, calls the IMKit,
 * IMClient or IMUIManager singletons, and answers through the callback. Outgoing messages arrive
 * as a type number plus a JSON body, which json2ImMessage turns into SDK message objects. Results
 * go back through imMessage2JSON and imMessageBody2JSON, wrapped by processChatList or
 * processMessageList under an "info" key. Subscription methods keep SDK listeners and callbacks in
 * this instance's lists and maps, so events fan out to stored callbacks and removeFromIMObservers
 * can unregister the listeners. Chat screens opened by startChat use the nested provider, fragment
 * and adapter classes, which route avatar taps back to this instance.
 */
package com.dianping.picasso.commonbridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.Keep;
import android.view.View;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.quakerbird.controller.annotation.PCSModel;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ModuleConfig;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.bean.AudioMessage;
import com.sankuai.xm.im.message.bean.CalendarMessage;
import com.sankuai.xm.im.message.bean.CallMessage;
import com.sankuai.xm.im.message.bean.CustomEmotionMessage;
import com.sankuai.xm.im.message.bean.DynamicMessage;
import com.sankuai.xm.im.message.bean.EmotionMessage;
import com.sankuai.xm.im.message.bean.EventMessage;
import com.sankuai.xm.im.message.bean.FileMessage;
import com.sankuai.xm.im.message.bean.GPSMessage;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.im.message.bean.LinkMessage;
import com.sankuai.xm.im.message.bean.Message;
import com.sankuai.xm.im.message.bean.MultiLinkMessage;
import com.sankuai.xm.im.message.bean.NoticeMessage;
import com.sankuai.xm.im.message.bean.QuoteMessage;
import com.sankuai.xm.im.message.bean.RedPacketMessage;
import com.sankuai.xm.im.message.bean.TemplateMessage;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.message.bean.UNKnownMessage;
import com.sankuai.xm.im.message.bean.VCardMessage;
import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.im.message.history.HistoryController;
import com.sankuai.xm.im.message.opposite.GroupOppositeController;
import com.sankuai.xm.im.message.opposite.OppositeController;
import com.sankuai.xm.im.message.opposite.PubOppositeController;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.SessionCenter;
import com.sankuai.xm.imui.common.panel.adapter.DefaultSendPanelAdapter;
import com.sankuai.xm.imui.common.panel.adapter.ISendPanelAdapter;
import com.sankuai.xm.imui.common.util.IMKitMessageUtils;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.imui.session.SessionProvider;
import com.sankuai.xm.imui.session.entity.SessionParams;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.IMsgViewAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.CommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.MsgViewAdapter;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;
import com.sankuai.xm.ui.IMKit;
import com.sankuai.xm.ui.entity.UIInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsCallback4;
import unnamed.ModuleContext;

@Keep
@PCSBModule(name = "DXSDK")
public class DXSDKModule {
    static {
        Paladin.record(-5661787472648910871L);
    }

    /**
     * Callbacks from onChatListChanged, keyed by bridge callback id, so a second registration with
     * the same id replaces the first; chatListChanged delivers each session event to every entry.
     */
    public Map<String, JsCallback4> chatListChangedCallBacks = new HashMap<>();
    /**
     * Session-change listeners registered with IMClient by onChatListChanged, kept so
     * removeFromIMObservers can unregister them and clear the list.
     */
    public ArrayList<IMClient.OnSessionChangeListener> chatListChangedListeners = new ArrayList<>();
    /**
     * Callbacks from onConnectStatusChanged, keyed by callback id; connectChanged sends each
     * status event to all of them on the UI thread.
     */
    public Map<String, JsCallback4> connectStatusChangedCallBacks = new HashMap<>();
    /**
     * Connection listeners added by onConnectStatusChanged; removeFromIMObservers unregisters each
     * one and empties the list.
     */
    public ArrayList<IMClient.IConnectListener> connectListeners = new ArrayList<>();
    /**
     * Callbacks from onAvatarTap, keyed by callback id; avatarClicked reports each avatar tap in a
     * chat screen opened by startChat to every entry.
     */
    public Map<String, JsCallback4> avatarTapCallBacks = new HashMap<>();
    // Holds peer, group and pub opposite listeners alike
    public ArrayList<Object> oppositeMsgStatusListeners = new ArrayList<>();
    /**
     * Callbacks from onOppositeReadStatusChanged, keyed by callback id; the listeners registered
     * there report through the callback captured at registration time rather than by reading this
     * map.
     */
    public Map<String, JsCallback4> oppositeMsgStatusCallBacks = new HashMap<>();

    /**
     * Bridge argument for prepareByConfig; environment and sdkConfig are small codes that the
     * switches in that method decode.
     */
    @PCSModel
    @Keep
    public static class DXSDKInitArgument {
        /**
         * Narrowed to short when passed to init, so values outside -32768..32767 wrap around; for
         * example 70000 becomes 4464. The channel field is narrowed the same way.
         */
        public int appId;
        public int channel;
        /**
         * 1 selects staging, 2 or 3 selects test, and any other value selects release.
         */
        public int environment;
        /**
         * Each of 0 to 3 enables one module group; 4 and any unrecognized value enable all five
         * modules.
         */
        public int sdkConfig;
    }

    @PCSModel
    @Keep
    public static class DXSDKLoginArgument {
        public String passport;
        public String password;
    }

    @PCSModel
    @Keep
    public static class DXSDKTokenArgument {
        public String pushToken;
    }

    @PCSModel
    @Keep
    public static class DXSDKGetListArgument {
        public int channel;
    }

    @PCSModel
    @Keep
    public static class DXSDKAccountArgument {
        public long chatID;
        public int category;
        public int channel;
        public String uuid;
    }

    /**
     * Argument for startChat and readSessionSync; the five id fields build the SessionId, and the
     * two hide flags are read only by startChat.
     */
    @PCSModel
    @Keep
    public static class DXSDKStartChatArgument {
        public long chatID;
        public int category;
        public int channel;
        public long peerUid;
        public long peerAppId;
        public boolean hidePlusExt;
        public boolean hideVoice;
    }

    /**
     * Identifies the session to delete; deleteMessage is passed unchanged as the second argument
     * of the SDK delete call.
     */
    @PCSModel
    @Keep
    public static class DXSDKDeleteChatArgument {
        public long chatID;
        public long peerUid;
        public int category;
        public int channel;
        public long peerAppId;
        public boolean deleteMessage;
    }

    /**
     * When tsStr or msgIdStr is not null, it overrides ts or msgId. This lets the script send
     * 64-bit values as text, because a JavaScript number is a double and cannot hold integers
     * above 2^53 exactly.
     */
    @PCSModel
    @Keep
    public static class DXSDKQueryMessageArgument {
        public long chatID;
        public long peerUid;
        public int category;
        public int channel;
        public long peerAppId;
        public long ts;
        public String tsStr;
        public long msgId;
        public String msgIdStr;
        public int limit;
    }

    /**
     * body holds JSON text that json2ImMessage decodes according to type. In
     * markOppositeMessageRead, a non-null stsStr replaces sts and a non-null msgIdStr replaces
     * msgId.
     */
    @PCSModel
    @Keep
    public static class DXSDKMessageArgument {
        public long chatID;
        public long peerUid;
        public int category;
        public int channel;
        public long peerAppId;
        public String uuid;
        public int type;
        public String body;
        public long sts;
        public String stsStr;
        public long msgId;
        public String msgIdStr;
    }

    /**
     * Carries only a channel, which is used both to register listeners and to remove them.
     */
    @PCSModel
    @Keep
    public static class DXSDKChatListArgument {
        public int channel;
    }


    /**
     * Decodes the environment code and initializes IMKit with the application context, the
     * narrowed appId and channel, and the installed version name. It then sets which chat modules
     * are supported. For example, environment 2 with sdkConfig 1 gives ENV_TEST with only
     * GROUP_CHAT enabled. The callback always gets success with null once both calls return; this
     * method never reports failure.
     */
    @PCSBMethod(name = "prepareByConfig")
    @Keep
    public void prepareByConfig(ModuleContext moduleContext, DXSDKInitArgument initArgument, JsCallback4 callback) {
        // Release is the starting value, so code 0 and any unknown code both keep it.
        EnvType environmentType = EnvType.ENV_RELEASE;
        switch (initArgument.environment) {
            case 1:
                environmentType = EnvType.ENV_STAGING;
                break;
            case 2:
            case 3:
                environmentType = EnvType.ENV_TEST;
                break;
            default:
                break;
        }

        // An unknown package name gives an empty version string instead of an exception.
        String appVersionName = getAppVersionName(moduleContext.getContext());
        IMKit.getInstance().init(moduleContext.getContext().getApplicationContext(), (short) initArgument.appId, (short) initArgument.channel, appVersionName, environmentType);
        // Every enabled module gets the same Config(100).
        Map<ModuleConfig.Module, ModuleConfig.Config> moduleConfig = new HashMap<>();
        switch (initArgument.sdkConfig) {
            case 0:
                moduleConfig.put(ModuleConfig.Module.PEER_CHAT, new ModuleConfig.Config(100));
                break;
            case 1:
                moduleConfig.put(ModuleConfig.Module.GROUP_CHAT, new ModuleConfig.Config(100));
                break;
            case 2:
                moduleConfig.put(ModuleConfig.Module.PUB_CHAT, new ModuleConfig.Config(100));
                break;
            case 3:
                moduleConfig.put(ModuleConfig.Module.KF_CUSTOM, new ModuleConfig.Config(100));
                moduleConfig.put(ModuleConfig.Module.KF_BUSINESS, new ModuleConfig.Config(100));
                break;
            case 4:
                moduleConfig.put(ModuleConfig.Module.PEER_CHAT, new ModuleConfig.Config(100));
                moduleConfig.put(ModuleConfig.Module.GROUP_CHAT, new ModuleConfig.Config(100));
                moduleConfig.put(ModuleConfig.Module.PUB_CHAT, new ModuleConfig.Config(100));
                moduleConfig.put(ModuleConfig.Module.KF_CUSTOM, new ModuleConfig.Config(100));
                moduleConfig.put(ModuleConfig.Module.KF_BUSINESS, new ModuleConfig.Config(100));
                break;
            // Same as case 4, so an unrecognized code enables every module rather than none.
            default:
                moduleConfig.put(ModuleConfig.Module.PEER_CHAT, new ModuleConfig.Config(100));
                moduleConfig.put(ModuleConfig.Module.GROUP_CHAT, new ModuleConfig.Config(100));
                moduleConfig.put(ModuleConfig.Module.PUB_CHAT, new ModuleConfig.Config(100));
                moduleConfig.put(ModuleConfig.Module.KF_CUSTOM, new ModuleConfig.Config(100));
                moduleConfig.put(ModuleConfig.Module.KF_BUSINESS, new ModuleConfig.Config(100));
                break;
        }
        IMKit.getInstance().setSupportModuleConfig(moduleConfig);
        callback.success(null);
    }

    /**
     * Passes passport and password to IMKit.connect and reports success as soon as that call
     * returns. The connection outcome is not reported here; it reaches the script only through
     * listeners registered by onConnectStatusChanged.
     */
    @PCSBMethod(name = "login")
    @Keep
    public void login(ModuleContext moduleContext, DXSDKLoginArgument loginArgument, JsCallback4 callback) {
        IMKit.getInstance().connect(loginArgument.passport, loginArgument.password);
        callback.success(null);
    }

    /**
     * Logs off through IMKit and reports success without waiting for any result.
     */
    @PCSBMethod(name = "logOff")
    @Keep
    public void logOff(ModuleContext moduleContext, DXSDKLoginArgument loginArgument, JsCallback4 callback) {
        IMKit.getInstance().logOff();
        callback.success(null);
    }

    @PCSBMethod(name = "setPushToken")
    @Keep
    public void setPushToken(ModuleContext moduleContext, DXSDKTokenArgument tokenArgument, JsCallback4 callback) {
        IMKit.getInstance().setAppToken(tokenArgument.pushToken);
        callback.success(null);
    }

    /**
     * Fetches all sessions asynchronously. processChatList converts them and answers with
     * {"info":{"chatList":[...]}}, or with an empty object if the SDK passes null.
     */
    @PCSBMethod(name = "getChatList")
    @Keep
    public void getChatList(ModuleContext moduleContext, DXSDKGetListArgument listArgument, final JsCallback4 callback) {
        IMClient.getInstance().getAllSession(new IMClient.OperationCallback<List<Session>>() {
            @Override
            public void onResult(List<Session> sessions) {
                DXSDKModule.this.processChatList(sessions, callback);
            }
        });
    }

    /**
     * Works like getChatList but limits the sessions to one channel, narrowed to short.
     */
    @PCSBMethod(name = "getChatListByChannel")
    @Keep
    public void getChatListByChannel(ModuleContext moduleContext, DXSDKGetListArgument listArgument, final JsCallback4 callback) {
        IMClient.getInstance().getAllSessionByChannel((short) listArgument.channel, new IMClient.OperationCallback<List<Session>>() {
            @Override
            public void onResult(List<Session> sessions) {
                DXSDKModule.this.processChatList(sessions, callback);
            }
        });
    }

    /**
     * Builds the session id from the argument, gives a new provider the two hide flags, and opens
     * the chat screen. The provider copies the flags into the fragment it later creates, and the
     * fragment picks its input bar layout from them.
     */
    @PCSBMethod(name = "startChat")
    @Keep
    public void startChat(ModuleContext moduleContext, DXSDKStartChatArgument scArgument, JsCallback4 callback) {
        SessionId sessionId = SessionId.obtain(scArgument.chatID, scArgument.peerUid, scArgument.category, (short) scArgument.peerAppId, (short) scArgument.channel);
        PicassoDXSessionProvider picassoSessionProvider = new PicassoDXSessionProvider();
        picassoSessionProvider.hideExtraBtn = scArgument.hidePlusExt;
        picassoSessionProvider.hideVoiceBtn = scArgument.hideVoice;
        SessionParams sessionParams = new SessionParams();
        SessionCenter.getInstance().setSessionInfo(sessionId);
        // Types 1, 11 and 17 are the codes that json2ImMessage maps to text, emotion and general
        // messages.
        sessionParams.setSupportMsgTypeArr(false, 1, 11, 17);
        IMKit.getInstance().startSession(moduleContext.getContext(), sessionId, picassoSessionProvider, sessionParams);
        callback.success(null);
    }

    /**
     * Removes the session from local storage. On failure it calls fail with an object holding
     * errCode and errMsg; on success it calls success with null.
     */
    @PCSBMethod(name = "deleteLocalChat")
    @Keep
    public void deleteLocalChat(ModuleContext moduleContext, final DXSDKDeleteChatArgument deleteArgument, final JsCallback4 callback) {
        SessionId sessionId = SessionId.obtain(deleteArgument.chatID, deleteArgument.peerUid, deleteArgument.category, (short) deleteArgument.peerAppId, (short) deleteArgument.channel);
        IMClient.getInstance().deleteLocalSession(sessionId, deleteArgument.deleteMessage, new Callback<Void>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // If a put throws, the exception is ignored and whatever was already added is
                // still sent.
                JSONObject error = new JSONObject();
                try {
                    error.put("errCode", errorCode);
                    error.put("errMsg", errorMessage);
                } catch (JSONException e) {
                }
                callback.fail(error);
            }

            @Override
            public void onSuccess(Void result) {
                callback.success(null);
            }
        });
    }

    /**
     * Same flow as deleteLocalChat, except it goes through IMClient.deleteSessionSync instead of
     * the local delete.
     */
    @PCSBMethod(name = "deleteServerChat")
    @Keep
    public void deleteServerChat(ModuleContext moduleContext, final DXSDKDeleteChatArgument deleteArgument, final JsCallback4 callback) {
        SessionId sessionId = SessionId.obtain(deleteArgument.chatID, deleteArgument.peerUid, deleteArgument.category, (short) deleteArgument.peerAppId, (short) deleteArgument.channel);
        IMClient.getInstance().deleteSessionSync(sessionId, deleteArgument.deleteMessage, new Callback<Void>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                JSONObject error = new JSONObject();
                try {
                    error.put("errCode", errorCode);
                    error.put("errMsg", errorMessage);
                } catch (JSONException e) {
                }
                callback.fail(error);
            }

            @Override
            public void onSuccess(Void result) {
                callback.success(null);
            }
        });
    }

    /**
     * Parses body as JSON, builds a typed message, addresses it from the current client's uid and
     * app id to the peer, and sends it through IMUIManager. Success is reported only when
     * sendMessage returns 0. Any other return code, an unknown type, a missing body key or invalid
     * JSON answers fail with null.
     */
    @PCSBMethod(name = "sendMessage")
    @Keep
    public void sendMessage(ModuleContext moduleContext, DXSDKMessageArgument dxsdkMessageArgument, JsCallback4 callback) {
        try {
            SessionId sessionId = SessionId.obtain(dxsdkMessageArgument.chatID, dxsdkMessageArgument.peerUid, dxsdkMessageArgument.category, (short) dxsdkMessageArgument.peerAppId, (short) dxsdkMessageArgument.channel);
            IMMessage message = json2ImMessage(new JSONObject(dxsdkMessageArgument.body), dxsdkMessageArgument.type);
            if (message != null) {
                message.setSessionId(sessionId);
                message.setFromAppId(IMClient.getInstance().getAppId());
                message.setFromUid(IMClient.getInstance().getUid());
                message.setToAppId((short) dxsdkMessageArgument.peerAppId);
                // A zero peerUid falls back to chatID. With peerUid 0 and chatID 42 the message
                // goes to uid 42; with peerUid 7 it goes to 7 whatever chatID is.
                message.setToUid((dxsdkMessageArgument.peerUid != 0L) ? dxsdkMessageArgument.peerUid : dxsdkMessageArgument.chatID);
                // The returned code is the only outcome reported to the script.
                int result = IMUIManager.getInstance().sendMessage(message, false);
                if (result == 0) {
                    callback.success(null);
                } else {
                    callback.fail(null);
                }
            } else {
                callback.fail(null);
            }
        } catch (JSONException e) {
            callback.fail(null);
        }
    }

    /**
     * Rebuilds a message object the same way sendMessage does, stamps it with the given uuid, and
     * passes it to IMUIManager.deleteMessage. The body must still hold every key its type reads;
     * otherwise json2ImMessage returns null and the call answers fail. Success is reported right
     * after deleteMessage returns.
     */
    @PCSBMethod(name = "deleteOneMessage")
    @Keep
    public void deleteOneMessage(ModuleContext moduleContext, DXSDKMessageArgument dxsdkMessageArgument, JsCallback4 callback) {
        try {
            SessionId sessionId = SessionId.obtain(dxsdkMessageArgument.chatID, dxsdkMessageArgument.peerUid, dxsdkMessageArgument.category, (short) dxsdkMessageArgument.peerAppId, (short) dxsdkMessageArgument.channel);
            IMMessage message = json2ImMessage(new JSONObject(dxsdkMessageArgument.body), dxsdkMessageArgument.type);
            if (message != null) {
                message.setSessionId(sessionId);
                message.setFromAppId(IMClient.getInstance().getAppId());
                message.setFromUid(IMClient.getInstance().getUid());
                message.setToAppId((short) dxsdkMessageArgument.peerAppId);
                message.setToUid((dxsdkMessageArgument.peerUid != 0L) ? dxsdkMessageArgument.peerUid : dxsdkMessageArgument.chatID);
                message.setMsgUuid(dxsdkMessageArgument.uuid);
                IMUIManager.getInstance().deleteMessage(message);
                callback.success(null);
            } else {
                callback.fail(null);
            }
        } catch (JSONException e) {
            callback.fail(null);
        }
    }

    /**
     * Queries server history by msgId, limited by limit, and answers with processMessageList's
     * {"info":{"messages":[...]}}. On failure it calls result with an empty object instead of
     * fail, so the script sees no messages rather than an error.
     */
    @PCSBMethod(name = "getServerMessagesByMsgId")
    @Keep
    public void getServerMessagesByMsgId(ModuleContext moduleContext, DXSDKQueryMessageArgument dxsdkQueryMessageArgument, final JsCallback4 callback) {
        SessionId sessionId = SessionId.obtain(dxsdkQueryMessageArgument.chatID, dxsdkQueryMessageArgument.peerUid, dxsdkQueryMessageArgument.category, (short) dxsdkQueryMessageArgument.peerAppId, (short) dxsdkQueryMessageArgument.channel);
        long msgId = dxsdkQueryMessageArgument.msgId;
        if (dxsdkQueryMessageArgument.msgIdStr != null) {
            // The text must be a decimal long; otherwise Long.valueOf throws
            // NumberFormatException.
            msgId = Long.valueOf(dxsdkQueryMessageArgument.msgIdStr).longValue();
        }
        IMClient.getInstance().queryMessageByMsgId(sessionId, msgId, dxsdkQueryMessageArgument.limit, true, new HistoryController.HistoryMessageCallback() {
            @Override
            @Keep
            public void onFailure(int errorCode, String errorMessage) {
                JSONObject result = new JSONObject();
                callback.result(result);
            }

            @Override
            public void onSuccess(SessionId resultSessionId, List<IMMessage> messages, boolean hasMore) {
                DXSDKModule.this.processMessageList(messages, callback);
            }
        });
    }

    /**
     * Reads local messages at timestamp ts, up to limit, and answers through processMessageList. A
     * non-null tsStr takes precedence over ts.
     */
    @PCSBMethod(name = "getLocalMessagesByTimeStamp")
    @Keep
    public void getLocalMessagesByTimeStamp(ModuleContext moduleContext, DXSDKQueryMessageArgument dxsdkQueryMessageArgument, final JsCallback4 callback) {
        SessionId sessionId = SessionId.obtain(dxsdkQueryMessageArgument.chatID, dxsdkQueryMessageArgument.peerUid, dxsdkQueryMessageArgument.category, (short) dxsdkQueryMessageArgument.peerAppId, (short) dxsdkQueryMessageArgument.channel);
        long ts = dxsdkQueryMessageArgument.ts;
        if (dxsdkQueryMessageArgument.tsStr != null) {
            ts = Long.valueOf(dxsdkQueryMessageArgument.tsStr).longValue();
        }
        IMClient.getInstance().getMessages(sessionId, ts, dxsdkQueryMessageArgument.limit, new IMClient.OperationCallback<List<IMMessage>>() {
            @Override
            public void onResult(List<IMMessage> messages) {
                DXSDKModule.this.processMessageList(messages, callback);
            }
        });
    }

    /**
     * Registers a new connection listener and stores the callback; nothing is answered now. Each
     * later SDK event is turned into a numeric status by connectChanged: 1 is connected with uid,
     * cookie and device data; 3 is kicked out; 4 is connecting; 5 is connected; 6 is disconnected;
     * and 7 is an auth error or logoff.
     */
    @PCSBMethod(name = "onConnectStatusChanged")
    @Keep
    public void onConnectStatusChanged(ModuleContext moduleContext, DXSDKLoginArgument dxsdkLoginArgument, JsCallback4 callback) {
        IMClient.IConnectListener connectListener = new IMClient.IConnectListener() {
            @Override
            public void onAuthError(int errorCode) {
                // Auth errors and logoffs share code 7. The -1 uid tells connectChanged to leave
                // uid out.
                DXSDKModule.this.connectChanged(7, -1L, null, null);
            }

            @Override
            public void onConnected(long uid, String cookie, String deviceId, String lastDeviceData) {
                DXSDKModule.this.connectChanged(1, uid, cookie, lastDeviceData);
            }

            @Override
            public void onKickedOut(long kickedUid, int reason) {
                DXSDKModule.this.connectChanged(3, -1L, null, null);
            }

            @Override
            public void onLogoff(boolean offline) {
                DXSDKModule.this.connectChanged(7, -1L, null, null);
            }

            @Override
            public void onStatusChanged(ConnectStatus connectStatus) {
                // Any status other than these three sends nothing.
                switch (connectStatus) {
                    case CONNECTING:
                        DXSDKModule.this.connectChanged(4, -1L, null, null);
                        break;
                    case CONNECTED:
                        DXSDKModule.this.connectChanged(5, -1L, null, null);
                        break;
                    case DISCONNECTED:
                        DXSDKModule.this.connectChanged(6, -1L, null, null);
                        break;
                    default:
                        break;
                }
            }
        };
        // The listener is kept for removeFromIMObservers, and the callback is stored by id so
        // connectChanged can reach it. Each call adds one more listener.
        this.connectListeners.add(connectListener);
        IMClient.getInstance().registerIConnectListener(connectListener);
        this.connectStatusChangedCallBacks.put(callback.getCallbackId(), callback);
    }

    /**
     * Registers a session-change listener on the given channel and stores the callback. Changed
     * and deleted sessions both go to chatListChanged in the same shape, so the event alone does
     * not say which of the two happened.
     */
    @PCSBMethod(name = "onChatListChanged")
    @Keep
    public void onChatListChanged(ModuleContext moduleContext, DXSDKChatListArgument dxsdkChatListArgument, JsCallback4 callback) {
        IMClient.OnSessionChangeListener sessionChangeListener = new IMClient.OnSessionChangeListener() {
            @Override
            public void onSessionChanged(List<Session> sessions) {
                DXSDKModule.this.chatListChanged(sessions);
            }

            @Override
            public void onSessionDeleted(List<Session> sessions) {
                DXSDKModule.this.chatListChanged(sessions);
            }
        };
        this.chatListChangedListeners.add(sessionChangeListener);
        IMClient.getInstance().registerSessionChangeListener((short) dxsdkChatListArgument.channel, sessionChangeListener);
        this.chatListChangedCallBacks.put(callback.getCallbackId(), callback);
    }

    /**
     * Looks up a message by category and uuid. The result contains an "info" object with sts and
     * stsStr only when the message exists and its opposite status is 1; otherwise the callback
     * gets an empty object.
     */
    @PCSBMethod(name = "queryPubOppositeReadSts")
    @Keep
    public void queryPubOppositeReadSts(ModuleContext moduleContext, DXSDKMessageArgument dxsdkMessageArgument, final JsCallback4 callback) {
        IMClient.getInstance().getMessage(dxsdkMessageArgument.category, dxsdkMessageArgument.uuid, new IMClient.OperationCallback<IMMessage>() {
            @Override
            public void onResult(IMMessage message) {
                JSONObject result = new JSONObject();
                if (message != null && message.getMsgOppositeStatus() == 1) {
                    try {
                        JSONObject info = new JSONObject();
                        info.put("sts", message.getSts());
                        info.put("stsStr", message.getSts() + "");
                        result.put("info", info);
                    } catch (JSONException e) {
                    }
                }
                callback.result(result);
            }
        });
    }

    /**
     * Registers three read-status listeners on one channel, one each for peer, group and pub
     * events. Each listener turns its event into messages that processMessageList sends through
     * this call's callback. Peer events look up messages by id in category 1, group events in
     * category 2, and pub events reload one message from the pub session at the reported sts.
     */
    @PCSBMethod(name = "onOppositeReadStatusChanged")
    @Keep
    public void onOppositeReadStatusChanged(final ModuleContext moduleContext, final DXSDKChatListArgument dxsdkChatListArgument, final JsCallback4 callback) {
        String str = dxsdkChatListArgument.channel + "";
        OppositeController.OnOppositeChangeListener onOppositeChangeListener = new OppositeController.OnOppositeChangeListener() {
            @Override
            public void onOppositeChanged(List<Long> changedIds, List<Long> readMsgIds) {
                // An event with an empty read-id list sends nothing to the script.
                if (!readMsgIds.isEmpty()) {
                    ArrayList<IMMessage> messages = new ArrayList<>();
                    for (Long msgId : readMsgIds)
                        messages.add(IMClient.getInstance().getMessageByID(1, msgId.longValue(), true));
                    DXSDKModule.this.processMessageList(messages, callback);
                }
            }

            @Override
            public void onOppositeConfigChanged() {
            }
        };
        this.oppositeMsgStatusListeners.add(onOppositeChangeListener);
        IMClient.getInstance().registerOppositeChangeListener((short) dxsdkChatListArgument.channel, onOppositeChangeListener);
        GroupOppositeController.OnGroupOppositeChangeListener onGroupOppositeChangeListener = new GroupOppositeController.OnGroupOppositeChangeListener() {
            @Override
            public void onOppositeConfigChanged() {
            }

            @Override
            public void onReceiveOppositeInfo(List<GroupOppositeController.GroupOppositeMsgStatus> statusList) {
                // A group event with no statuses sends nothing.
                if (!statusList.isEmpty()) {
                    ArrayList<IMMessage> messages = new ArrayList<>();
                    for (GroupOppositeController.GroupOppositeMsgStatus groupOppositeMsgStatus : statusList)
                        messages.add(IMClient.getInstance().getMessageByID(2, groupOppositeMsgStatus.getMsgId(), true));
                    DXSDKModule.this.processMessageList(messages, callback);
                }
            }

            @Override
            public void onSendOppositeRes(int resultCode, List<Long> msgIds) {
            }
        };
        this.oppositeMsgStatusListeners.add(onGroupOppositeChangeListener);
        IMClient.getInstance().registerGroupOppositeChangeListener((short) dxsdkChatListArgument.channel, onGroupOppositeChangeListener);
        PubOppositeController.OnPubOppositeChangeListener onPubOppositeChangeListener = new PubOppositeController.OnPubOppositeChangeListener() {
            @Override
            public void onOppositeChanged(long chatId, long peerUid, long sts, long extra) {
                // Builds the pub session from the event's chatId and peerUid, with category 3,
                // peer app id 0, and the channel captured from the registration argument.
                SessionId sessionId = SessionId.obtain(chatId, peerUid, 3, (short) 0, (short) dxsdkChatListArgument.channel);
                // A limit of 1 requests a single message at timestamp sts.
                IMClient.getInstance().getMessages(sessionId, sts, 1, new IMClient.OperationCallback<List<IMMessage>>() {
                    @Override
                    public void onResult(List<IMMessage> messages) {
                        DXSDKModule.this.processMessageList(messages, callback);
                    }
                });
            }

            @Override
            public void onOppositeConfigChanged() {
            }
        };
        this.oppositeMsgStatusListeners.add(onPubOppositeChangeListener);
        IMClient.getInstance().registerPubOppositeChangeListener((short) dxsdkChatListArgument.channel, onPubOppositeChangeListener);
        this.oppositeMsgStatusCallBacks.put(callback.getCallbackId(), callback);
    }

    /**
     * Sends a read receipt according to category. Category 3 sends a pub receipt at sts, 2 sends a
     * group receipt for the message looked up by msgId, and 1 sends a peer receipt for msgId.
     * Other categories send nothing, and success is reported in every case without waiting for the
     * SDK.
     */
    @PCSBMethod(name = "markOppositeMessageRead")
    @Keep
    public void markOppositeMessageRead(ModuleContext moduleContext, DXSDKMessageArgument dxsdkMessageArgument, JsCallback4 callback) {
        SessionId sessionId = SessionId.obtain(dxsdkMessageArgument.chatID, dxsdkMessageArgument.peerUid, dxsdkMessageArgument.category, (short) dxsdkMessageArgument.peerAppId, (short) dxsdkMessageArgument.channel);
        switch (dxsdkMessageArgument.category) {
            case 3: {
                long sts = dxsdkMessageArgument.sts;
                if (dxsdkMessageArgument.stsStr != null) {
                    // A non-null stsStr replaces sts; for example "12345" becomes 12345.
                    sts = Long.valueOf(dxsdkMessageArgument.stsStr).longValue();
                }
                IMClient.getInstance().sendPubOpposite(sessionId, sts);
                break;
            }
            case 2: {
                long msgId = dxsdkMessageArgument.msgId;
                if (dxsdkMessageArgument.msgIdStr != null) {
                    msgId = Long.valueOf(dxsdkMessageArgument.msgIdStr).longValue();
                }
                List<Message> messages = new ArrayList<>();
                // The group receipt call takes message objects, so the id is first resolved to the
                // stored message.
                messages.add(IMClient.getInstance().getMessageByID(dxsdkMessageArgument.category, msgId, true));
                IMClient.getInstance().sendGroupOpposite(sessionId, messages);
                break;
            }
            case 1: {
                long msgId = dxsdkMessageArgument.msgId;
                if (dxsdkMessageArgument.msgIdStr != null)
                    msgId = Long.valueOf(dxsdkMessageArgument.msgIdStr).longValue();
                List<Long> msgIds = new ArrayList<>();
                msgIds.add(Long.valueOf(msgId));
                IMClient.getInstance().sendOpposite(sessionId, msgIds);
                break;
            }
            default:
                break;
        }
        callback.success(null);
    }

    /**
     * Answers with {"info":{"uid":...,"deviceId":...}} taken from the current client.
     */
    @PCSBMethod(name = "getDXUserInfo")
    @Keep
    public void getDXUserInfo(ModuleContext moduleContext, DXSDKAccountArgument dxsdkAccountArgument, JsCallback4 callback) {
        JSONObject info = new JSONObject();
        JSONObject result = new JSONObject();
        try {
            info.put("uid", IMClient.getInstance().getUid());
            info.put("deviceId", IMClient.getInstance().getDevice(moduleContext.getContext()));
            result.put("info", info);
        } catch (JSONException e) {
        }
        callback.success(result);
    }

    /**
     * Maps chat category to an info type (2 to 2, 3 to 3, 4 or 5 to 4, anything else to 1), then
     * queries user info by channel and chatID. For example, category 5 with chatID 99 queries info
     * type 4 for 99.
     */
    @PCSBMethod(name = "getAccountInfo")
    @Keep
    public void getAccountInfo(ModuleContext moduleContext, DXSDKAccountArgument dxsdkAccountArgument, final JsCallback4 callback) {
        int infoType = 1;
        switch (dxsdkAccountArgument.category) {
            case 2:
                infoType = 2;
                break;
            case 3:
                infoType = 3;
                break;
            case 4:
            case 5:
                infoType = 4;
                break;
            default:
                break;
        }
        IMKit.getInstance().queryUserInfoByChannel((short) dxsdkAccountArgument.channel, dxsdkAccountArgument.chatID, infoType, new Callback<UIInfo>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null)
                    callback.fail(null);
            }

            @Override
            public void onSuccess(UIInfo uiInfo) {
                JSONObject result = new JSONObject();
                try {
                    result.put("accountID", uiInfo.infoId);
                    result.put("accountType", uiInfo.type);
                    // lastUpdateTimeStamp is always reported as 0.
                    result.put("lastUpdateTimeStamp", 0);
                    result.put("name", uiInfo.name);
                    result.put("avatarURL", uiInfo.avatarUrl);
                } catch (JSONException e) {
                }
                callback.success(result);
            }
        });
    }

    /**
     * Only stores the callback; avatarClicked answers it on each avatar tap in a chat screen
     * opened by startChat.
     */
    @PCSBMethod(name = "onAvatarTap")
    @Keep
    public void onAvatarTap(ModuleContext moduleContext, DXSDKLoginArgument dxsdkLoginArgument, JsCallback4 callback) {
        this.avatarTapCallBacks.put(callback.getCallbackId(), callback);
    }

    /**
     * Marks the single session built from the argument as read through readSessionSync, passing a
     * null callback, then reports success without waiting.
     */
    @PCSBMethod(name = "readSessionSync")
    @Keep
    public void readSessionSync(ModuleContext moduleContext, DXSDKStartChatArgument dxsdkStartChatArgument, JsCallback4 callback) {
        SessionId sessionId = SessionId.obtain(dxsdkStartChatArgument.chatID, dxsdkStartChatArgument.peerUid, dxsdkStartChatArgument.category, (short) dxsdkStartChatArgument.peerAppId, (short) dxsdkStartChatArgument.channel);
        ArrayList<SessionId> sessionIds = new ArrayList<>();
        sessionIds.add(sessionId);
        IMClient.getInstance().readSessionSync(sessionIds, null);
        callback.success(null);
    }

    /**
     * Unregisters every SDK listener this module added and empties the listener lists.
     * Session-change and read-status listeners are removed on the channel given in this call. No
     * callback is invoked.
     */
    @PCSBMethod(name = "removeFromIMObservers")
    @Keep
    public void removeFromIMObservers(ModuleContext moduleContext, DXSDKChatListArgument dxsdkChatListArgument, JsCallback4 callback) {
        if (this.chatListChangedListeners != null) {
            for (IMClient.OnSessionChangeListener onSessionChangeListener : this.chatListChangedListeners)
                IMClient.getInstance().unregisterSessionChangeListener((short) dxsdkChatListArgument.channel, onSessionChangeListener);
            this.chatListChangedListeners.clear();
        }
        if (this.connectListeners != null) {
            for (IMClient.IConnectListener connectListener : this.connectListeners)
                IMClient.getInstance().unregisterIConnectListener(connectListener);
            this.connectListeners.clear();
        }
        // The list mixes three listener kinds, so each one is matched with instanceof and removed
        // with its own unregister call.
        if (this.oppositeMsgStatusListeners != null) {
            for (Object listener : this.oppositeMsgStatusListeners) {
                if (listener instanceof OppositeController.OnOppositeChangeListener) {
                    IMClient.getInstance().unregisterOppositeChangeListener((short) dxsdkChatListArgument.channel, (OppositeController.OnOppositeChangeListener) listener);
                } else if (listener instanceof GroupOppositeController.OnGroupOppositeChangeListener) {
                    IMClient.getInstance().unregisterGroupOppositeChangeListener((short) dxsdkChatListArgument.channel, (GroupOppositeController.OnGroupOppositeChangeListener) listener);
                } else if (listener instanceof PubOppositeController.OnPubOppositeChangeListener) {
                    IMClient.getInstance().unregisterPubOppositeChangeListener((short) dxsdkChatListArgument.channel, (PubOppositeController.OnPubOppositeChangeListener) listener);
                }
            }
            this.oppositeMsgStatusListeners.clear();
        }
    }

    /**
     * A non-static inner class, so the adapter it creates is tied to this module instance.
     * startChat sets the two flags before the SDK asks for a fragment.
     */
    public class PicassoDXSessionProvider extends SessionProvider {
        public boolean hideExtraBtn = false;

        public boolean hideVoiceBtn = false;

        @Override
        public SessionFragment createSessionFragment() {
            DXSDKModule.PicassoDXSessionFragment picassoSessionFragment = new DXSDKModule.PicassoDXSessionFragment();
            picassoSessionFragment.hideExtraBtn = this.hideExtraBtn;
            picassoSessionFragment.hideVoiceBtn = this.hideVoiceBtn;
            // MyCommonAdapter is also inner, so creating it here binds avatar clicks to the
            // enclosing module's avatarTapCallBacks.
            picassoSessionFragment.commonAdapter = new DXSDKModule.MyCommonAdapter();
            return picassoSessionFragment;
        }
    }


    /**
     * Chat fragment whose message views use the supplied commonAdapter and whose send panel layout
     * follows the two hide flags. PicassoDXSessionProvider sets all three right after
     * construction.
     */
    public static class PicassoDXSessionFragment extends SessionFragment {
        public CommonAdapter commonAdapter;

        public boolean hideExtraBtn = false;

        public boolean hideVoiceBtn = false;

        // Picks the input bar layout according to which buttons are hidden
        public ISendPanelAdapter mSendPanelAdapter = new DefaultSendPanelAdapter() {
            @Override
            protected int getInputBarLayout(Context context) {
                // Both flags set picks the emotion-only bar; only voice hidden picks the extra
                // bar; only extra hidden picks the voice bar; neither picks the full bar. For
                // example, hideVoiceBtn true with hideExtraBtn false gives the extra-input-emotion
                // layout.
                return (DXSDKModule.PicassoDXSessionFragment.this.hideVoiceBtn && DXSDKModule.PicassoDXSessionFragment.this.hideExtraBtn) ? Paladin.trace(R.layout.picasso_dx_send_panel_input_emotion_bar) : (DXSDKModule.PicassoDXSessionFragment.this.hideVoiceBtn ? Paladin.trace(R.layout.picasso_dx_send_panel_extra_input_emotion_bar) : (DXSDKModule.PicassoDXSessionFragment.this.hideExtraBtn ? Paladin.trace(R.layout.picasso_dx_send_panel_voice_input_emotion_bar) : Paladin.trace(R.layout.picasso_dx_send_panel_all_bar)));
            }
        };

        /**
         * Returns a new adapter on every call, and each one hands out the same commonAdapter
         * field.
         */
        @Override
        public IMsgViewAdapter getMsgViewAdapter() {
            return new MsgViewAdapter() {
                @Override
                public ICommonAdapter getCommonAdapter() {
                    return DXSDKModule.PicassoDXSessionFragment.this.commonAdapter;
                }
            };
        }

        @Override
        public ISendPanelAdapter getSendPanelAdapter() {
            return this.mSendPanelAdapter;
        }
    }


    /**
     * Routes the chat screen's avatar click to avatarClicked on the enclosing module.
     */
    public class MyCommonAdapter extends CommonAdapter {
        @Override
        public void onAvatarClick(View view, UIMessage message) {
            avatarClicked(message);
        }
    }

    /**
     * Sends one JSON object per stored callback under "info". It holds the sender's name and
     * avatar plus the raw message's peer uid, chat id, category, channel and peer app id. With no
     * onAvatarTap registration, a tap does nothing.
     */
    private void avatarClicked(UIMessage uiMessage) {
        for (String key : this.avatarTapCallBacks.keySet()) {
            JSONObject result = new JSONObject();
            try {
                JSONObject info = new JSONObject();
                info.put("name", uiMessage.getSenderName());
                info.put("avatar", uiMessage.getAvatarUrl());
                info.put("peerUid", uiMessage.getRawMsg().getPeerUid());
                info.put("chatID", uiMessage.getRawMsg().getChatId());
                info.put("category", uiMessage.getRawMsg().getCategory());
                info.put("channel", uiMessage.getRawMsg().getChannel());
                info.put("peerAppId", uiMessage.getRawMsg().getPeerAppId());
                result.put("info", info);
            } catch (JSONException e) {
            }
            this.avatarTapCallBacks.get(key).result(result);
        }
    }

    /**
     * Reads versionName from the context's own package; a missing package gives an empty string
     * instead of an exception.
     */
    public static String getAppVersionName(Context context) {
        String versionName;
        try {
            versionName = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.getMessage();
            versionName = "";
        }
        return versionName;
    }

    /**
     * Builds {"info":{connectStatus, uid, cookie, lastDeviceData}} on the calling thread, adding
     * uid, cookie and lastDeviceData only when present. It then hands the object to every stored
     * connection callback on the UI thread.
     */
    private void connectChanged(int connectStatus, long uid, String cookie, String lastDeviceData) {
        final JSONObject info = new JSONObject();
        try {
            JSONObject statusInfo = new JSONObject();
            statusInfo.put("connectStatus", connectStatus);
            // -1 is the marker callers pass when no uid applies, so uid is omitted.
            if (uid != -1L)
                statusInfo.put("uid", uid);
            if (cookie != null)
                statusInfo.put("cookie", cookie);
            info.put("info", statusInfo);
            // statusInfo is already inside info, and this late put still shows up because info
            // holds a reference to the same object. lastDeviceData must be JSON text; if parsing
            // fails, the exception skips only this key.
            if (lastDeviceData != null)
                statusInfo.put("lastDeviceData", new JSONObject(lastDeviceData));
        } catch (JSONException e) {
        }
        // The map is read when the Runnable runs on the UI thread, so the set of callbacks is the
        // one present at that moment.
        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (String key : DXSDKModule.this.connectStatusChangedCallBacks.keySet())
                    DXSDKModule.this.connectStatusChangedCallBacks.get(key).result(info);
            }
        });
    }

    /**
     * Converts each session's latest message with imMessage2JSON, adds its unreadCount, and
     * delivers {"info":{"chats":[...]}} to every chat-list callback on the UI thread. A
     * JSONException ends the conversion, and info then lacks its "info" key.
     */
    private void chatListChanged(List<Session> sessions) {
        final JSONObject info = new JSONObject();
        try {
            JSONArray chats = new JSONArray();
            for (Session session : sessions) {
                JSONObject chat = imMessage2JSON(session.getIMMessage());
                chat.put("unreadCount", session.getUnRead());
                // Putting at index chats.length() appends to the end of the array.
                chats.put(chats.length(), chat);
            }
            JSONObject chatsInfo = new JSONObject();
            chatsInfo.put("chats", chats);
            info.put("info", chatsInfo);
        } catch (JSONException e) {
        }
        ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (String key : DXSDKModule.this.chatListChangedCallBacks.keySet())
                    DXSDKModule.this.chatListChangedCallBacks.get(key).result(info);
            }
        });
    }


    /**
     * Helper shared by getChatList and getChatListByChannel. It builds {"info":{"chatList":[...]}}
     * with each session's last message as JSON plus unreadCount, and answers an empty object for a
     * null list.
     */
    public void processChatList(List<Session> sessions, JsCallback4 callback) {
        JSONObject result = new JSONObject();
        if (sessions != null) {
            JSONObject info = new JSONObject();
            JSONArray chatList = new JSONArray();
            try {
                for (Session session : sessions) {
                    final JSONObject imJSONObject = imMessage2JSON(session.getIMMessage());
                    imJSONObject.put("unreadCount", session.getUnRead());
                    chatList.put(chatList.length(), imJSONObject);
                }
            } catch (JSONException e) {
            }
            // Empties the list it was given once the conversion is done, so the list object passed
            // in holds nothing after this call.
            sessions.clear();
            try {
                info.put("chatList", chatList);
                result.put("info", info);
                callback.result(result);
            } catch (JSONException e) {
                callback.result(result);
            }
        } else {
            callback.result(result);
        }
    }

    /**
     * Same shape as processChatList but for messages: {"info":{"messages":[...]}}, or {} for null.
     * It also empties the given list afterwards, including the lists built by the read-status
     * listeners.
     */
    public void processMessageList(List<IMMessage> messages, JsCallback4 callback) {
        JSONObject result = new JSONObject();
        if (messages != null) {
            JSONObject info = new JSONObject();
            JSONArray messageArray = new JSONArray();
            try {
                for (IMMessage message : messages) {
                    final JSONObject imJSONObject = imMessage2JSON(message);
                    messageArray.put(messageArray.length(), imJSONObject);
                }
            } catch (JSONException e) {
            }
            messages.clear();
            try {
                info.put("messages", messageArray);
                result.put("info", info);
                callback.result(result);
            } catch (JSONException e) {
                callback.result(result);
            }
        } else {
            callback.result(result);
        }
    }


    /**
     * Flattens the message's common fields and its typed body into one object. sts appears three
     * times, as stamp, sts and stsStr text, and msgId also gets a msgIdStr text copy. For example,
     * sts 1234 gives "stamp":1234, "sts":1234 and "stsStr":"1234".
     */
    public static JSONObject imMessage2JSON(IMMessage message) {
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", message.getMsgUuid());
            json.put("msgId", message.getMsgId());
            json.put("msgIdStr", message.getMsgId() + "");
            json.put("category", message.getCategory());
            json.put("type", message.getMsgType());
            json.put("direction", message.getDirection());
            json.put("msgStatus", message.getMsgStatus());
            json.put("fileStatus", message.getFileStatus());
            json.put("stamp", message.getSts());
            json.put("sts", message.getSts());
            json.put("stsStr", message.getSts() + "");
            json.put("channel", message.getChannel());
            json.put("peerAppId", message.getPeerAppId());
            json.put("receipt", message.isReceipt());
            json.put("fromUid", message.getFromUid());
            json.put("toUid", message.getToUid());
            json.put("peerUid", message.getPeerUid());
            json.put("chatID", message.getChatId());
            // An opposite status of 1 or 3 maps to 6, and every other value maps to 4; for
            // example, status 2 gives 4.
            json.put("oppositeStatus", (message.getMsgOppositeStatus() == 1 || message.getMsgOppositeStatus() == 3) ? 6 : 4);
            json.put("messageOverview", getDefaultContentSummary(message));
            json.put("deviceType", message.getPeerDeviceType());
            json.put("sessionId", "");
            json.put("sessionSeqId", message.getMsgSeqid());
            json.put("fromName", message.getFromName());
            json.put("groupName", message.getGroupName());
            json.put("extension", message.getExtension());
            long peerUid = message.getPeerUid();
            json.put("body", imMessageBody2JSON(message));
            // For category 3 with pub category 5 and no peer uid, peerUid is replaced by the
            // session's sub chat id; put on an existing key overwrites the earlier value.
            if (message.getCategory() == 3 && message.getPubCategory() == 5 && peerUid == 0L) {
                SessionId sessionId = SessionId.obtain(message);
                json.put("peerUid", sessionId.getSubChatId());
            }
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * Builds an SDK message from a body JSON and a type number. Every key a case reads must exist
     * with a convertible value, because getString, getInt and the other getters throw on a missing
     * key. Any such failure, a failed UTF-8 encoding, a null json or an unknown type returns null.
     * For example, type 1 with
     * {"text":"hi","fontSize":14,"fontName":"x","bold":false,"cipherType":0} gives a TextMessage,
     * while dropping "bold" gives null.
     */
    public static IMMessage json2ImMessage(JSONObject json, int type) {
        if (json == null)
            return null;
        IMMessage message = null;
        try {
            switch (type) {
                case 1:
                    TextMessage textMessage = IMKitMessageUtils.createTextMessage(json.getString("text"));
                    textMessage.setFontSize(json.getInt("fontSize"));
                    textMessage.setFontName(json.getString("fontName"));
                    textMessage.setBold(json.getBoolean("bold"));
                    textMessage.setCipherType((short) json.getInt("cipherType"));
                    message = textMessage;
                    return message;
                // These keys match those imMessageBody2JSON writes for type 4, so an image body
                // read back from a message can be decoded here again.
                case 4:
                    ImageMessage imageMessage = IMKitMessageUtils.createImageMessage(json.getString("localCache"), json.getBoolean("uploadSourceImage"));
                    imageMessage.setThumbnailPath(json.getString("thumbnail"));
                    imageMessage.setNormalUrl(json.getString("normal"));
                    imageMessage.setOriginUrl(json.getString("original"));
                    imageMessage.setType(json.getString("type"));
                    imageMessage.setToken(json.getString("token"));
                    imageMessage.setSize(json.getLong("size"));
                    imageMessage.setSts(json.getLong("timestamp"));
                    message = imageMessage;
                    return message;
                case 3:
                    // width and height are narrowed to short, and size is read as an int.
                    VideoMessage videoMessage = IMKitMessageUtils.createVideoMessage(json.getString("localPath"), json.getString("screenshot"), json.getLong("timestamp"), json.getInt("duration"), (short) json.getInt("width"), (short) json.getInt("height"), json.getInt("size"));
                    videoMessage.setScreenshotUrl(json.getString("screenshotURL"));
                    videoMessage.setUrl(json.getString("videoURL"));
                    videoMessage.setCustom(json.getString("custom"));
                    videoMessage.setToken(json.getString("token"));
                    message = videoMessage;
                    return message;
                case 2:
                    AudioMessage audioMessage = IMKitMessageUtils.createAudioMessage(json.getString("path"), (short) json.getInt("codec"), (short) json.getInt("duration"));
                    audioMessage.setUrl(json.getString("url"));
                    audioMessage.setCustom(json.getString("custom"));
                    audioMessage.setToken(json.getString("token"));
                    message = audioMessage;
                    return message;
                case 5:
                    CalendarMessage calendarMessage = IMKitMessageUtils.createCalendarMessage(json.getLong("dtstart"), json.getLong("dtend"), json.getString("summary"), json.getString("location"), json.getString("trigger"));
                    calendarMessage.setCalendarId(json.getLong("calendarID"));
                    calendarMessage.setParticipant(json.getString("participant"));
                    calendarMessage.setRemark(json.getString("remark"));
                    calendarMessage.setFromName(json.getString("senderNick"));
                    calendarMessage.setFromUid(json.getLong("senderUid"));
                    message = calendarMessage;
                    return message;
                case 6:
                    LinkMessage linkMessage = IMKitMessageUtils.createLinkMessage(json.getString("link"), json.getString("title"), json.getString("image"), json.getString("content"));
                    linkMessage.setExtension(json.getString("extension"));
                    message = linkMessage;
                    return message;
                case 7:
                    MultiLinkMessage multiLinkMessage = new MultiLinkMessage();
                    multiLinkMessage.setNum((short) json.getInt("num"));
                    multiLinkMessage.setContent(json.getString("content"));
                    message = multiLinkMessage;
                    return message;
                // Besides the keys imMessageBody2JSON writes for type 9, this case also requires
                // imgUrl.
                case 9:
                    message = IMKitMessageUtils.createGPSMessage(json.getDouble("latitude"), json.getDouble("longitude"), json.getString("name"), json.getString("imgUrl"));
                    return message;
                case 13:
                    TemplateMessage templateMessage = new TemplateMessage();
                    templateMessage.setTemplateName(json.getString("templateName"));
                    templateMessage.setContentTitle(json.getString("title"));
                    templateMessage.setContent(json.getString("content"));
                    templateMessage.setLinkName(json.getString("linkName"));
                    templateMessage.setLink(json.getString("linkURL"));
                    templateMessage.setExtension(json.getString("extension"));
                    message = templateMessage;
                    return message;
                case 12:
                    EventMessage eventMessage = IMKitMessageUtils.createEventMessage(json.getString("text"));
                    eventMessage.setType(json.getString("type"));
                    message = eventMessage;
                    return message;
                case 15:
                    CallMessage callMessage = new CallMessage();
                    callMessage.setCallStatus(json.getInt("status"));
                    callMessage.setCallDur(json.getLong("callDuration"));
                    callMessage.setHasCallback(json.getBoolean("hasCallback"));
                    callMessage.setCallUid(json.getLong("uid"));
                    callMessage.setPeerUid(json.getLong("peerUid"));
                    callMessage.setRoles(json.getInt("roles"));
                    callMessage.setCallType(json.getInt("callType"));
                    callMessage.setStartCallTs(json.getLong("startCallTs"));
                    callMessage.setStartTalkTs(json.getLong("startTalkTs"));
                    callMessage.setEndTs(json.getLong("endTs"));
                    message = callMessage;
                    return message;
                case 8:
                    FileMessage fileMessage = IMKitMessageUtils.createFileMessage(json.getString("localPath"), json.getString("name"), json.getString("format"));
                    fileMessage.setFileId(json.getString("fileId"));
                    fileMessage.setUrl(json.getString("url"));
                    fileMessage.setToken(json.getString("token"));
                    fileMessage.setCustom(json.getString("custom"));
                    fileMessage.setSize(json.getLong("size"));
                    message = fileMessage;
                    return message;
                case 14:
                    NoticeMessage noticeMessage = new NoticeMessage();
                    noticeMessage.setTitle(json.getString("title"));
                    noticeMessage.setImage(json.getString("image"));
                    noticeMessage.setContent(json.getString("content"));
                    noticeMessage.setLink(json.getString("link"));
                    noticeMessage.setExtension(json.getString("extension"));
                    message = noticeMessage;
                    return message;
                case 19:
                    CustomEmotionMessage customEmotionMessage = new CustomEmotionMessage();
                    customEmotionMessage.setCategory(json.getInt("category"));
                    customEmotionMessage.setPackageId(json.getString("packageId"));
                    customEmotionMessage.setPackageName(json.getString("packageName"));
                    customEmotionMessage.setId(json.getString("emotionId"));
                    customEmotionMessage.setName(json.getString("name"));
                    customEmotionMessage.setType(json.getString("type"));
                    customEmotionMessage.setParams(json.getString("params"));
                    customEmotionMessage.setEmotionFileType(json.getInt("fileType"));
                    message = customEmotionMessage;
                    return message;
                case 20:
                    QuoteMessage quoteMessage = new QuoteMessage();
                    quoteMessage.setQuotedMessage(json.getString("quotedMessages"));
                    quoteMessage.setSelectedMessage(json.getString("lastReplyMessage"));
                    quoteMessage.setSearchText(json.getString("searchText"));
                    message = quoteMessage;
                    return message;
                case 21:
                    DynamicMessage dynamicMessage = new DynamicMessage();
                    dynamicMessage.setAppData(json.getString("appData"));
                    dynamicMessage.setDxData(json.getString("dxData"));
                    dynamicMessage.setTitle(json.getString("title"));
                    message = dynamicMessage;
                    return message;
                // The data string is encoded as UTF-8 bytes. The inner "type" key is a separate
                // number passed along with the data.
                case 17:
                    message = IMKitMessageUtils.createGeneralMessage(json.getString("data").getBytes("UTF-8"), json.getInt("type"));
                    return message;
                // Types 10 and 18 both build a vCard message from the same keys.
                case 10:
                case 18:
                    message = IMKitMessageUtils.createVCardMessage(json.getLong("uid"), json.getString("name"), json.getString("account"), (short) json.getInt("type"), (short) json.getInt("subtype"));
                    return message;
                case 11:
                    message = IMKitMessageUtils.createEmotionMessage(json.getString("category"), json.getString("type"), json.getString("name"));
                    return message;
                case 16:
                    RedPacketMessage redPacketMessage = new RedPacketMessage();
                    redPacketMessage.setGreetings(json.getString("greetings"));
                    redPacketMessage.setType((short) json.getInt("type"));
                    redPacketMessage.setID(json.getLong("rpid"));
                    message = redPacketMessage;
                    return message;
                // Type 100 keeps the raw payload together with its originalType.
                case 100:
                    UNKnownMessage unknownMessage = new UNKnownMessage();
                    unknownMessage.setData(json.getString("data"));
                    unknownMessage.setOriginalType(json.getInt("originalType"));
                    message = unknownMessage;
                    return message;
            }
        } catch (JSONException e) {
            message = null;
        } catch (UnsupportedEncodingException e) {
            message = null;
        }
        // Reached only after a caught exception or an unlisted type, with message still null.
        return message;
    }

    /**
     * Returns a one-line preview. Types 1 and 12 give the text itself, and 11 gives the emotion
     * name in brackets (name "smile" gives "[smile]"). Type 14 gives a fixed bracketed label
     * followed by the notice title, and the other listed types give fixed bracketed labels. Every
     * other type, including 15, 16, 18 to 21 and 100, gives a fixed fallback string.
     */
    public static String getDefaultContentSummary(IMMessage message) {
        String str;
        switch (message.getMsgType()) {
            case 1:
                str = ((TextMessage) message).getText();
                return str;
            case 2:
                str = "[语音]";
                return str;
            case 5:
                str = "[日历事件]";
                return str;
            case 3:
                str = "[视频]";
                return str;
            case 4:
                str = "[图片]";
                return str;
            case 6:
            case 7:
                str = "[链接]";
                return str;
            case 8:
                str = "[文件]";
                return str;
            case 10:
                str = "[名片]";
                return str;
            case 9:
                str = "[位置]";
                return str;
            case 11:
                str = "[" + ((EmotionMessage) message).getName() + "]";
                return str;
            case 17:
                str = "[自定义消息]";
                return str;
            case 14:
                str = "[公告]" + ((NoticeMessage) message).getTitle();
                return str;
            case 13:
                str = "[模板消息]";
                return str;
            case 12:
                str = ((EventMessage) message).getText();
                return str;
        }
        str = "低版本不支持，请升级高版本查看";
        return str;
    }

    /**
     * Writes the type-specific fields of a message into a new JSON object, using the same keys
     * json2ImMessage reads for most types. A null message gives null, and an unlisted type gives
     * an empty object.
     */
    public static JSONObject imMessageBody2JSON(IMMessage message) {
        if (message == null)
            return null;
        JSONObject body = new JSONObject();
        // On a failed put the body filled so far is returned
        try {
            switch (message.getMsgType()) {
                case 1:
                    TextMessage textMessage = (TextMessage) message;
                    body.put("text", textMessage.getText());
                    body.put("fontName", textMessage.getFontName());
                    body.put("fontSize", textMessage.getFontSize());
                    body.put("bold", textMessage.isBold());
                    body.put("cipherType", textMessage.getCipherType());
                    break;
                case 2:
                    AudioMessage audioMessage = (AudioMessage) message;
                    // The path is written under both localPath and path; json2ImMessage reads
                    // path.
                    body.put("localPath", audioMessage.getPath());
                    body.put("path", audioMessage.getPath());
                    body.put("codec", audioMessage.getCodec());
                    body.put("duration", audioMessage.getDuration());
                    body.put("url", audioMessage.getUrl());
                    body.put("custom", audioMessage.getCustom());
                    body.put("token", audioMessage.getToken());
                    break;
                case 3:
                    VideoMessage videoMessage = (VideoMessage) message;
                    body.put("localPath", videoMessage.getPath());
                    body.put("screenshotURL", videoMessage.getScreenshotUrl());
                    body.put("duration", videoMessage.getDuration());
                    body.put("videoURL", videoMessage.getUrl());
                    body.put("screenshot", videoMessage.getScreenshotPath());
                    body.put("custom", videoMessage.getCustom());
                    body.put("token", videoMessage.getToken());
                    body.put("size", videoMessage.getSize());
                    body.put("width", videoMessage.getWidth());
                    body.put("height", videoMessage.getHeight());
                    body.put("timestamp", videoMessage.getSts());
                    break;
                case 4:
                    ImageMessage imageMessage = (ImageMessage) message;
                    body.put("localCache", imageMessage.getPath());
                    body.put("uploadSourceImage", imageMessage.isUploadOrigin());
                    body.put("thumbnail", imageMessage.getThumbnailPath());
                    body.put("normal", imageMessage.getNormalUrl());
                    body.put("original", imageMessage.getOriginUrl());
                    body.put("type", imageMessage.getType());
                    body.put("token", imageMessage.getToken());
                    body.put("size", imageMessage.getSize());
                    body.put("timestamp", imageMessage.getSts());
                    break;
                case 5:
                    CalendarMessage calendarMessage = (CalendarMessage) message;
                    body.put("dtstart", calendarMessage.getDateStart());
                    body.put("dtend", calendarMessage.getDateEnd());
                    body.put("summary", calendarMessage.getSummary());
                    body.put("location", calendarMessage.getLocation());
                    body.put("trigger", calendarMessage.getTrigger());
                    body.put("participant", calendarMessage.getParticipant());
                    body.put("remark", calendarMessage.getRemark());
                    body.put("calendarID", calendarMessage.getCalendarId());
                    body.put("senderNick", calendarMessage.getFromName());
                    body.put("senderUid", calendarMessage.getFromUid());
                    break;
                case 6:
                    LinkMessage linkMessage = (LinkMessage) message;
                    body.put("title", linkMessage.getTitle());
                    body.put("image", linkMessage.getImage());
                    body.put("content", linkMessage.getContent());
                    body.put("link", linkMessage.getLink());
                    body.put("extension", linkMessage.getExtension());
                    break;
                case 7:
                    MultiLinkMessage multiLinkMessage = (MultiLinkMessage) message;
                    body.put("num", multiLinkMessage.getNum());
                    body.put("content", multiLinkMessage.getContent());
                    break;
                case 8:
                    FileMessage fileMessage = (FileMessage) message;
                    body.put("localPath", fileMessage.getPath());
                    body.put("fileId", fileMessage.getFileId());
                    body.put("url", fileMessage.getUrl());
                    body.put("name", fileMessage.getName());
                    body.put("format", fileMessage.getFormat());
                    body.put("token", fileMessage.getToken());
                    body.put("custom", fileMessage.getCustom());
                    body.put("size", fileMessage.getSize());
                    break;
                case 9:
                    GPSMessage gpsMessage = (GPSMessage) message;
                    body.put("latitude", gpsMessage.getLatitude());
                    body.put("longitude", gpsMessage.getLongitude());
                    body.put("name", gpsMessage.getName());
                    break;
                case 10:
                case 18:
                    VCardMessage vCardMessage = (VCardMessage) message;
                    body.put("uid", vCardMessage.getUid());
                    body.put("name", vCardMessage.getName());
                    body.put("account", vCardMessage.getAccount());
                    body.put("type", vCardMessage.getType());
                    body.put("subtype", vCardMessage.getSubType());
                    break;
                case 11:
                    EmotionMessage emotionMessage = (EmotionMessage) message;
                    // The emotion group is written under the key category, which json2ImMessage
                    // passes back as the first argument of createEmotionMessage.
                    body.put("category", emotionMessage.getGroup());
                    body.put("type", emotionMessage.getType());
                    body.put("name", emotionMessage.getName());
                    break;
                case 12:
                    EventMessage eventMessage = (EventMessage) message;
                    body.put("type", eventMessage.getType());
                    body.put("text", eventMessage.getText());
                    break;
                case 13:
                    TemplateMessage templateMessage = (TemplateMessage) message;
                    body.put("templateName", templateMessage.getTemplateName());
                    body.put("title", templateMessage.getContentTitle());
                    body.put("content", templateMessage.getContent());
                    body.put("linkName", templateMessage.getLinkName());
                    body.put("linkURL", templateMessage.getLink());
                    body.put("extension", templateMessage.getExtension());
                    break;
                case 14:
                    NoticeMessage noticeMessage = (NoticeMessage) message;
                    body.put("title", noticeMessage.getTitle());
                    body.put("image", noticeMessage.getImage());
                    body.put("content", noticeMessage.getContent());
                    body.put("link", noticeMessage.getLink());
                    body.put("extension", noticeMessage.getExtension());
                    break;
                case 15:
                    CallMessage callMessage = (CallMessage) message;
                    body.put("status", callMessage.getCallStatus());
                    body.put("callDuration", callMessage.getCallDur());
                    body.put("hasCallback", callMessage.isHasCallback());
                    body.put("uid", callMessage.getCallUid());
                    body.put("peerUid", callMessage.getPeerUid());
                    body.put("roles", callMessage.getRoles());
                    body.put("callType", callMessage.getCallType());
                    body.put("startCallTs", callMessage.getStartCallTs());
                    body.put("startTalkTs", callMessage.getStartTalkTs());
                    body.put("endTs", callMessage.getEndTs());
                    break;
                case 16:
                    RedPacketMessage redPacketMessage = (RedPacketMessage) message;
                    body.put("rpid", redPacketMessage.getID());
                    body.put("type", redPacketMessage.getType());
                    body.put("greetings", redPacketMessage.getGreetings());
                    break;
                case 17:
                    GeneralMessage generalMessage = (GeneralMessage) message;
                    body.put("type", generalMessage.getType());
                    // The data bytes are decoded as UTF-8, the same encoding json2ImMessage uses
                    // when it rebuilds type 17.
                    body.put("data", new String(generalMessage.getData(), "UTF-8"));
                    break;
                case 19:
                    CustomEmotionMessage customEmotionMessage = (CustomEmotionMessage) message;
                    body.put("category", customEmotionMessage.getCategory());
                    body.put("packageId", customEmotionMessage.getPackageId());
                    body.put("packageName", customEmotionMessage.getPackageName());
                    body.put("emotionId", customEmotionMessage.getId());
                    body.put("name", customEmotionMessage.getName());
                    body.put("type", customEmotionMessage.getType());
                    body.put("params", customEmotionMessage.getParams());
                    body.put("fileType", customEmotionMessage.getEmotionFileType());
                    break;
                case 20:
                    QuoteMessage quoteMessage = (QuoteMessage) message;
                    body.put("lastReplyMessage", quoteMessage.getSelectedMessage());
                    body.put("quotedMessages", quoteMessage.getQuotedMessage());
                    body.put("searchText", quoteMessage.getSearchText());
                    break;
                case 21:
                    DynamicMessage dynamicMessage = (DynamicMessage) message;
                    body.put("title", dynamicMessage.getTitle());
                    body.put("dxData", dynamicMessage.getDxData());
                    body.put("appData", dynamicMessage.getAppData());
                    break;
                case 100:
                    UNKnownMessage unknownMessage = (UNKnownMessage) message;
                    body.put("data", unknownMessage.getData());
                    body.put("originalType", unknownMessage.getOriginalType());
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
        } catch (UnsupportedEncodingException e) {
        }
        return body;
    }

}
