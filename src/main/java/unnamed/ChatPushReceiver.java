/*
 * Turns selected incoming IM messages into pass-through push broadcasts and keeps the push and
 * voice switches that gate them. refreshSwitches fires three network requests whose callbacks
 * write booleans into SwitchStorage, and isPushEnabled and isVoiceEnabled read those booleans
 * back, treating any key that was never written as on. registerListeners subscribes this singleton
 * on each channel in passThroughTypes. onReceived then runs a chain of checks, looks up the
 * message's session and builds a JSON payload with buildPushJson. It sends that payload as an
 * app-local broadcast and reports the outcome code to PtimMetricReporter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.google.gson.JsonObject;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.Message;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.login.manager.BaseConnectionClient;
import com.sankuai.xm.ui.chatbridge.UIMessageHandler;
import com.sankuai.xm.ui.entity.UIChatlistInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单聊消息透传推送接收器
 * 负责监听IM消息并转化为透传推送广播，供推送框架消费
 */
public class ChatPushReceiver implements IMClient.ReceiveMessageListener {

    /**
     * Published through double-checked locking in getInstance; volatile ensures other threads
     * never see a partly built instance.
     */
    public static volatile ChatPushReceiver instance;
    /**
     * Guards registerListeners so repeated calls do not register this listener twice per channel.
     */
    public static volatile boolean listenersRegistered = false;
    // 不直接推送的消息类型（类型64的转接消息除外）
    public static final List<Integer> messageTypes = Arrays.asList(64, 77, 80, 87, 202, 210, 211);
    // 需要监听的消息通道
    public static final List<Short> passThroughTypes = Arrays.asList((short) 1091, (short) 1094, (short) 1095, (short) 1097, (short) 1098);

    /**
     * Lazily creates the single receiver; the second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static ChatPushReceiver getInstance() {
        if (instance == null) {
            synchronized (ChatPushReceiver.class) {
                if (instance == null) {
                    instance = new ChatPushReceiver();
                }
            }
        }
        return instance;
    }

    /** The push and voice switches are fetched at start, before the listeners are registered. */
    public void init() {
        refreshSwitches();
    }

    /**
     * Needs init (or refreshSwitches) to have run first for the stored switches to reflect the
     * server; until then unset keys read as enabled.
     */
    public void register() {
        registerListeners();
    }

    /**
     * 注册IM消息监听器
     */
    public synchronized void registerListeners() {
        // Once set, later calls return at once, including calls made after the connection client
        // appears.
        if (listenersRegistered) {
            return;
        }

        for (Short type : passThroughTypes) {
            IMClient.getInstance().registerReceiveMessageListener(type, this);
        }

        // Background connection is allowed either immediately, when a connection client already
        // exists, or on the next onConnected callback when it does not yet exist.
        if (HornConfigUtil.isAllowConnectAtBackground()) {
            BaseConnectionClient connectionClient = IMClient.getInstance().getConnectionClient();
            if (connectionClient != null) {
                connectionClient.setAllowConnectAtBackground(true);
            } else {
                IMClient.getInstance().registerIConnectListener(new IMClient.IConnectListener() {
                    @Override
                    public void onConnected(long t, String s, String s2, String s3) {
                        // Re-reads the client inside the callback because it was null when the
                        // listener was registered.
                        if (IMClient.getInstance().getConnectionClient() != null) {
                            IMClient.getInstance().getConnectionClient().setAllowConnectAtBackground(true);
                        }
                    }

                    @Override
                    public void onAuthError(int i) {

                    }

                    @Override
                    public void onKickedOut(long t, int i) {

                    }

                    @Override
                    public void onLogoff(boolean b) {

                    }

                    @Override
                    public void onStatusChanged(ConnectStatus status) {

                    }
                });
            }
        }
        listenersRegistered = true;
    }

    @Override
    public void onReceived(List<IMMessage> messages, boolean isOffline) {
        // Offline batches and empty lists are ignored, and only the first message of a batch is
        // examined, so later messages in the same list never trigger a push.
        if (!isOffline && messages != null && !messages.isEmpty()) {
            IMMessage message = messages.get(0);

            // Push is off only when either stored switch is false; a disabled push is reported
            // with code 6 before any other filter runs.
            if (!isPushEnabled()) {
                PtimMetricReporter.reportStandardOnlinePush(message.getChannel(), true, 6, null);
                return;
            }

            if (!SingleChatGrayManager.getInstance().isSingleChatEnabled()) {
                return;
            }
            // The checks below run in a fixed order and stop at the first reject; only
            // isFilteredMessage reports a code of its own (7).
            if (message.getMsgType() == 12) {
                return;
            }
            if (this.isFilteredMessage(message)) {
                return;
            }
            // Messages with direction 1 are dropped here, so they never produce a push.
            if (message.getDirection() == 1) {
                return;
            }
            if (!MessageFilter.shouldShowMessage(message)) {
                return;
            }
            SessionId sessionId = SessionId.obtain(message);
            // The push is built from the session's chat-list info rather than the raw message, so
            // content and sender come from the session's latest body.
            IMClient.getInstance().getSession(sessionId, new IMClient.OperationCallback<Session>() {
                @Override
                public void onResult(final Session session) {
                    if (session == null) {
                        ChatPushReceiver.this.reportFailure("Session is null");
                    } else {
                        UIChatlistInfo uiChatlistInfo = UIMessageHandler.chatList2UIChatlistInfo(session);
                        // A missing session, chat-list info or body is reported through
                        // reportFailure with a reason string, and no broadcast is sent.
                        if (uiChatlistInfo == null || uiChatlistInfo.body == null) {
                            ChatPushReceiver.this.reportFailure("uiChatlistInfo.body is null");
                            return;
                        }
                        String pushJson = ChatPushReceiver.this.buildPushJson(uiChatlistInfo);
                        Context ctx = IMClient.getInstance().getContext();
                        if (ctx != null) {
                            Context appCtx = ctx.getApplicationContext();
                            Intent intent = new Intent();
                            intent.setAction("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE");
                            // Setting the package limits delivery to receivers inside this app.
                            intent.setPackage(appCtx.getPackageName());
                            intent.putExtra("message", pushJson);
                            appCtx.sendBroadcast(intent);
                            // Code 0 marks a successful hand-off to the broadcast, reported on the
                            // session body's channel.
                            PtimMetricReporter.reportStandardOnlinePush(uiChatlistInfo.body.getChannel(), true, 0, null);
                        } else {
                            ChatPushReceiver.this.reportFailure("Context is null");
                        }
                    }
                }
            });
        }
    }

    private boolean isPushEnabled() {
        // Both the account switch and the config-list switch must be true; a key never written
        // defaults to true, so push stays on until a fetch stores false.
        CIPStorageCenter storage = SwitchStorage.getStorage();
        return storage.getBoolean(SwitchStorage.getPushSwitchKey(), true) && storage.getBoolean(SwitchStorage.getPushConfigKey(), true);
    }

    /**
     * Checks run in order and the first failure reports voice code 1 to 4 and returns false. For
     * example, an empty soundUrl reports 1 even if the voice switches are off.
     */
    private boolean canPlaySound(String soundUrl, short channel) {
        if (TextUtils.isEmpty(soundUrl)) {
            PtimMetricReporter.reportStandardVoice(channel, true, 1, null);
            LoganLogger.log("soundUrl is empty");
            return false;
        }
        if (!isVoiceEnabled()) {
            PtimMetricReporter.reportStandardVoice(channel, true, 2, null);
            LoganLogger.log("isKDBMainVoiceSwitchOn() = false");
            return false;
        }
        if (!VoiceRemindSettings.getInstance().isNewMsgRemindEnabled()) {
            PtimMetricReporter.reportStandardVoice(channel, true, 3, null);
            LoganLogger.log("VoiceSettingManager.getInstance().isNewMsgRemindOn() = false");
            return false;
        }
        if (!MessageFilter.canPlayMessageRemind()) {
            PtimMetricReporter.reportStandardVoice(channel, true, 4, null);
            LoganLogger.log("IMTGFilterUtil.isCanPlayMessageRemind() = false");
            return false;
        }

        return true;
    }

    /**
     * Same two-key rule as isPushEnabled, applied to the voice keys.
     */
    private boolean isVoiceEnabled() {
        CIPStorageCenter storage = SwitchStorage.getStorage();
        return storage.getBoolean(SwitchStorage.getVoiceSwitchKey(), true) && storage.getBoolean(SwitchStorage.getVoiceConfigKey(), true);
    }

    /**
     * Each fetch is asynchronous and writes storage only when its response arrives, so the stored
     * switches may still hold old values right after this returns.
     */
    public void refreshSwitches() {
        fetchPushSwitch();
        fetchVoiceSwitch();
        fetchPushAndVoiceSwitch();
        VoiceRemindSettings.getInstance().fetchVoiceSettings();
    }

    private void fetchPushSwitch() {
        String url = "https://api.example/gateway/getaccountmasterconfig.bin?configAppId=1&configInfoType=1&appName=com.example.merchant";
        RequestCallback3<CacheableResource, MsgResponse> callback = new RequestCallback3<CacheableResource, MsgResponse>() {

            @Override
            public void onRequestFailed(CacheableResource request, MsgResponse response) {
                LoganLogger.log("fetchPushSwitch failed");
            }

            @Override
            public void onRequestFinish(CacheableResource request, MsgResponse response) {
                // Responses that are null or not a DPObject change nothing, so the previously
                // stored value (or the true default) remains.
                if (response != null && response.result() instanceof DPObject) {
                    DPObject dpObject = (DPObject) response.result();
                    if (dpObject != null) {
                        DPObject vo = dpObject.z("accountMasterConfigVO");
                        // Only an explicit status of 0 turns push off; any other status, or a
                        // missing accountMasterConfigVO, stores true.
                        if (vo != null && vo.v("status") == 0) {
                            SwitchStorage.getStorage().setBoolean(SwitchStorage.getPushSwitchKey(), false);
                        } else {
                            SwitchStorage.getStorage().setBoolean(SwitchStorage.getPushSwitchKey(), true);
                        }
                    }
                }
            }
        };
        CacheableResource request = RequestHelper2.loadCached(url, callback, CacheType.DISABLED);
        RequestExecutor3 apiService = AppShellGlobal.getApiService();
        // With no API service, no request is sent and the switch is not updated.
        if (apiService != null) {
            apiService.exec(request, callback);
        }
    }

    private void fetchVoiceSwitch() {
        String url = "https://api.example/gateway/getaccountmasterconfig.bin?configAppId=1&configInfoType=2&appName=com.example.merchant";
        RequestCallback3<CacheableResource, MsgResponse> callback = new RequestCallback3<CacheableResource, MsgResponse>() {

            @Override
            public void onRequestFailed(CacheableResource request, MsgResponse response) {
                LoganLogger.log("fetchVoiceSwitch failed");
            }

            @Override
            public void onRequestFinish(CacheableResource request, MsgResponse response) {
                if (response != null && response.result() instanceof DPObject) {
                    DPObject dpObject = (DPObject) response.result();
                    if (dpObject != null) {
                        DPObject vo = dpObject.z("accountMasterConfigVO");
                        // Same rule as the push switch: status 0 stores false, anything else
                        // stores true.
                        if (vo != null && vo.v("status") == 0) {
                            SwitchStorage.getStorage().setBoolean(SwitchStorage.getVoiceSwitchKey(), false);
                        } else {
                            SwitchStorage.getStorage().setBoolean(SwitchStorage.getVoiceSwitchKey(), true);
                        }
                    }
                }
            }
        };
        CacheableResource request = RequestHelper2.loadCached(url, callback, CacheType.DISABLED);
        RequestExecutor3 apiService = AppShellGlobal.getApiService();
        if (apiService != null) {
            apiService.exec(request, callback);
        }
    }

    private void fetchPushAndVoiceSwitch() {
        String url = "https://api.example/gateway/getaccountconfiglist.bin?configAppId=1&configTypeId=15&appName=com.example.merchant";
        RequestCallback3<CacheableResource, MsgResponse> callback = new RequestCallback3<CacheableResource, MsgResponse>() {

            @Override
            public void onRequestFailed(CacheableResource request, MsgResponse response) {
                LoganLogger.log("fetchPushAndVoiceSwitch failed");
            }

            @Override
            public void onRequestFinish(CacheableResource request, MsgResponse response) {
                if (response != null && response.result() instanceof DPObject) {
                    DPObject result = (DPObject) response.result();
                    if (result != null) {
                        // Each entry is matched by configInfoId: 57 sets the push config key and
                        // 58 the voice config key, with any non-zero status meaning on. Other ids
                        // are ignored, and a later duplicate id overwrites an earlier one.
                        DPObject[] configInfoList = result.q("configInfoVOList");
                        if (configInfoList != null) {
                            for (DPObject configInfo : configInfoList) {
                                if (configInfo != null) {
                                    if (configInfo.x("configInfoId") == 57L) {
                                        SwitchStorage.getStorage().setBoolean(SwitchStorage.getPushConfigKey(), configInfo.v("status") != 0);
                                    } else if (configInfo.x("configInfoId") == 58L) {
                                        SwitchStorage.getStorage().setBoolean(SwitchStorage.getVoiceConfigKey(), configInfo.v("status") != 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        CacheableResource request = RequestHelper2.loadCached(url, callback, CacheType.DISABLED);
        RequestExecutor3 apiService = AppShellGlobal.getApiService();
        if (apiService != null) {
            apiService.exec(request, callback);
        }
    }

    /**
     * Filters GeneralMessage types listed in messageTypes, except a type 64 message that
     * isTransferMessage accepts. For example, type 77 is filtered and reported as code 7.
     * Non-GeneralMessage instances are never filtered here.
     */
    private boolean isFilteredMessage(IMMessage message) {
        boolean result = false;
        if (message instanceof GeneralMessage) {
            int messageType = ((GeneralMessage) message).getType();
            if (messageTypes.contains(messageType) && !this.isTransferMessage(messageType, message)) {
                result = true;
            }

            if (result) {
                PtimMetricReporter.reportStandardOnlinePush(message.getChannel(), true, 7, null);
            }
        }
        return result;
    }

    /**
     * Only type 64 can be a transfer message. The extension JSON must have sound-config type "7"
     * and a transfer account id equal to the current session id.
     */
    private boolean isTransferMessage(int messageType, IMMessage imMessage) {
        boolean result = false;
        if (messageType != 64) {
            return result;
        } else {
            JsonObject jsonObject = null;

            try {
                // A parse failure is swallowed and jsonObject stays null, and the path lookups
                // below then work on that null.
                jsonObject = JsonUtils3.fromJsonString(imMessage.getExtension(), JsonObject.class);
            } catch (Exception ignore) {

            }

            String type = JsonUtils3.getString(jsonObject, "TGData/bSoundConfig/type");
            String transferAccountId = JsonUtils3.getString(jsonObject, "TGData/bSoundConfig/sceneConfigs/platformTransferToAccountId");
            return TextUtils.equals("7", type) && TextUtils.equals(transferAccountId, AppShellGlobal.getSessionId());
        }
    }

    /**
     * Reads customer, shop and sound fields from the body's extension JSON by slash-separated
     * paths and fills in defaults for empty values. It assembles an extra object plus a deep link,
     * then wraps both in the top-level payload. It returns an empty string only when info or body
     * is null.
     */
    private String buildPushJson(UIChatlistInfo uiChatlistInfo) {
        if (uiChatlistInfo != null && uiChatlistInfo.body != null) {
            Message imMessage = uiChatlistInfo.body;
            JsonObject jsonObject = null;
            try {
                jsonObject = JsonUtils3.fromJsonString(imMessage.getExtension(), JsonObject.class);
            } catch (Exception ignore) {

            }
            String avatarUrl = JsonUtils3.getString(jsonObject, "TGData/cAvatarUrl");
            String poiName = JsonUtils3.getString(jsonObject, "TGData/poiName");
            // shopId and poiId below both read the same TGData/poiId path.
            String shopId = JsonUtils3.getString(jsonObject, "TGData/poiId");
            String customerName = JsonUtils3.getString(jsonObject, "TGData/cName");
            String soundUrl = JsonUtils3.getString(jsonObject, "TGData/bSoundConfig/soundUrl");
            String soundfileType = JsonUtils3.getString(jsonObject, "TGData/bSoundConfig/type");
            String chatSceneCode = JsonUtils3.getString(jsonObject, "TGData/chatSceneCode");

            String dzUserId = JsonUtils3.getString(jsonObject, "TGData/dzUserId");
            String userId = JsonUtils3.getString(jsonObject, "TGData/userId");
            String poiId = JsonUtils3.getString(jsonObject, "TGData/poiId");
            String dzShopId = "";
            try {
                // dzExtParam holds a JSON document inside a string, so it is parsed a second time.
                // Any failure leaves dzShopId empty.
                JsonObject dzExtParamObj = JsonUtils3.fromJsonString(JsonUtils3.getString(jsonObject, "dzExtParam"), JsonObject.class);
                dzShopId = JsonUtils3.getString(dzExtParamObj, "dzShopId");
            } catch (Exception ignore) {
            }
            // Every bizExtraInfo field is forced to a non-null string so the serialized object
            // always has all four keys.
            JsonObject bizExtraInfoObj = new JsonObject();
            bizExtraInfoObj.addProperty("dzUserId", TextUtils.isEmpty(dzUserId) ? "" : dzUserId);
            bizExtraInfoObj.addProperty("userId", TextUtils.isEmpty(userId) ? "" : userId);
            bizExtraInfoObj.addProperty("poiId", TextUtils.isEmpty(poiId) ? "" : poiId);
            bizExtraInfoObj.addProperty("dzShopId", TextUtils.isEmpty(dzShopId) ? "" : dzShopId);

            // An empty customer name or avatar falls back to a fixed default, and an empty shop
            // name becomes "".
            customerName = TextUtils.isEmpty(customerName) ? "顾客" : customerName;
            avatarUrl = TextUtils.isEmpty(avatarUrl) ? "https://images.example/mim/2323fb87ca79f0ba8f005803fd1eef4c16749.png" : avatarUrl;
            poiName = TextUtils.isEmpty(poiName) ? "" : poiName;
            JsonObject extra = new JsonObject();
            extra.addProperty("userLogo", avatarUrl);
            extra.addProperty("userName", customerName);
            extra.addProperty("newShopName", poiName);
            extra.addProperty("time", "现在");
            extra.addProperty("shopId", shopId);
            extra.addProperty("isRealTime", "1");
            extra.addProperty("message", uiChatlistInfo.contentSummary);
            // The same link is used for dzImUrl, chatDetailUrl and the top-level url. bizExtraInfo
            // is appended as raw JSON text.
            String dzImUrl = "merchant://app.example/chat/ptim?chatID=" + uiChatlistInfo.body.getChatId() + "&channel=" + uiChatlistInfo.body.getChannel()
                    + "&sid=" + uiChatlistInfo.body.getSID() + "&peerUid=" + uiChatlistInfo.body.getPeerUid()
                    + "&chatSceneCode=" + chatSceneCode + "&entranceSource=online_push"
                    + "&sessionType=" + MessageUtils.categoryToPushChatType(uiChatlistInfo.body.getCategory(), uiChatlistInfo.body.getPubCategory())
                    + "&bizExtraInfo=" + JsonUtils3.toJsonString(bizExtraInfoObj);
            extra.addProperty("dzImUrl", dzImUrl);
            extra.addProperty("chatDetailUrl", dzImUrl);
            extra.addProperty("businessPlatform", "1");
            extra.addProperty("module", "17001");
            extra.addProperty("isNew", "1");

            extra.addProperty("fromXM", "1");

            Map<String, String> map = new HashMap<>();
            // msgId is attached to the success voice metric so the sound report can be matched to
            // this message.
            map.put("msgId", String.valueOf(uiChatlistInfo.body.getMsgId()));
            //声音
            if (canPlaySound(soundUrl, uiChatlistInfo.body.getChannel())) {
                // firstMsg defaults to false when the path is absent.
                boolean isFirstMsg = JsonUtils3.getBoolean(jsonObject, "TGData/firstMsg", false);
                extra.addProperty("soundUrl", soundUrl);
                PtimMetricReporter.reportStandardVoice(uiChatlistInfo.body.getChannel(), true, 0, map);

                // For a first message with sound type "2" while first-message remind is off, the
                // server sound is replaced by a fixed default sound. The success metric above has
                // already been reported with code 0.
                if (isFirstMsg && TextUtils.equals("2", soundfileType) && !VoiceRemindSettings.getInstance().isFirstMsgRemindEnabled()) {
                    LoganLogger.log("首条消息提示开关未开场景处理");
                    extra.addProperty("soundUrl", "https://media.example/im-open/msg_sound/new_msg.mp3");
                }
            }

            JsonObject mainBody = new JsonObject();

            mainBody.add("extra", extra);
            mainBody.addProperty("content", "[客户沟通]您有一条新消息：" + uiChatlistInfo.contentSummary);
            mainBody.addProperty("title", "商户助手");
            // pushmsgid is added as a number, unlike the string-valued fields in extra.
            mainBody.addProperty("pushmsgid", uiChatlistInfo.body.getMsgId());
            mainBody.addProperty("url", dzImUrl);
            return mainBody.toString();
        }
        return "";
    }

    /**
     * Reports a generic failure with channel -1 and code -1 and the reason as a parameter; an
     * empty reason is not reported.
     */
    private void reportFailure(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("reason", msg);
            PtimMetricReporter.reportStandardOnlinePush((short) -1, true, -1, params);
        }
    }
}
