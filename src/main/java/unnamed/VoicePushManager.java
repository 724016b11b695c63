/*
 * Collects voice messages from three sources and hands each one to PushVoiceRepository: a timed
 * server poll for the current POI, the Shark "voice" channel, and platform push payloads passed to
 * pushVoice. start clears any earlier timer and Shark listener before it schedules the first poll
 * and subscribes again; stop undoes both. Poll results go through onPollingResponse into
 * updatePollingInterval. That method uses the shared pollingInterval and pollCount fields to
 * follow the server's interval, or to double the interval when limit flow is on. The two report
 * methods build PushMonitorData traces for message arrival and for message reading.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;
import com.sankuai.merchant.platform.base.horn.data.LimitFlowData;
import com.sankuai.merchant.platform.base.push.BigPollingModel;
import com.sankuai.merchant.platform.base.push.PushUtils;
import com.sankuai.merchant.platform.base.push.data.CIPPushJson;
import com.sankuai.merchant.platform.base.push.data.CIPPushJsonExtra;
import com.sankuai.merchant.platform.base.push.data.PushMonitorData;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.List;

public class VoicePushManager {

    public Gson gson = new Gson();

    /**
     * Current interval under limit flow; it starts at 10 and is changed only by
     * updatePollingInterval.
     */
    public int pollingInterval = 10;
    /**
     * Counts updates since the interval was last reset or doubled; doubling needs more than 5.
     */
    public int pollCount = 0;

    public DelayedTask pollScheduler;

    {
        // Each run polls the server; updatePollingInterval changes the interval this task uses.
        pollScheduler = new DelayedTask() {
            @Override
            public void run() {
                pollVoices();
            }
        };
    }

    public VoicePushManager() {
    }

    /**
     * The holder class is initialized by the JVM only on first access, which gives lazy,
     * thread-safe creation of the single instance.
     */
    private static class SingletonHolder {
        public static VoicePushManager instance = new VoicePushManager();

        public static VoicePushManager getInstance() {
            return instance;
        }
    }

    public static VoicePushManager getInstance() {
        return VoicePushManager.SingletonHolder.getInstance();
    }

    public void start() {
        LogUtils.debugFormat("%s %s %s", "VoicePushManager", "[\u8f6e\u8be2\u8bed\u97f3]", "start");
        // Calling stop first keeps a repeated start from leaving an older timer or a second Shark
        // listener in place.
        stop();
        scheduleNextPoll();
        subscribeSharkVoice();
    }

    public void stop() {
        pollScheduler.stop();
        SharkPushManager.unsubscribe("voice");
    }

    private void scheduleNextPoll() {
        // The first poll always uses the fixed value 10, whatever pollingInterval currently holds.
        pollScheduler.start(10);
    }

    /**
     * 订阅SHARK语音通道消息。
     */
    private void subscribeSharkVoice() {
        SharkPushManager.addListener("voice", this::handleSharkVoice);
    }

    /**
     * Any exception, such as malformed JSON from Gson, is logged and dropped, so a bad Shark
     * message never reaches the repository. The log line also handles a null model. Completion is
     * reported with the raw JSON only after the repository signals success.
     */
    private void handleSharkVoice(final String json) {
        try {
            final PushVoiceModel voiceModel = gson.fromJson(json, PushVoiceModel.class);
            LogUtils.warnFormat("%s %s %s", "VoicePushManager", "[SHARK\u8bed\u97f3]", voiceModel == null ? "" : voiceModel.toString());
            dispatchVoice(voiceModel, "reach", new SuccessCallback() {
                @Override
                public void onSuccess() {
                    SharkPushReachReporter.getInstance().reportComplete(json, "voice");
                }
            });
        } catch (Exception e) {
            LogUtils.debugWithFormat("%s %s %s", "VoicePushManager", "[SHARK\u8bed\u97f3]", e.getMessage());
        }
    }

    private void dispatchVoice(PushVoiceModel voiceModel, String channel, SuccessCallback callback) {
        // Wraps the single model in a list with capacity 1, because the repository takes lists.
        List<PushVoiceModel> voiceList = new ArrayList<>(1);
        voiceList.add(voiceModel);
        PushVoiceRepository.getInstance().pushVoicesAsync(voiceList, channel, callback);
    }

    private void pollVoices() {
        final String mtPoiId = UiUtils2.getPoiId();
        LogUtils.debugFormat("%s %s %s", "VoicePushManager", "[\u8f6e\u8be2\u8bed\u97f3]", "poiid:" + mtPoiId);
        // Without a POI id or a logged-in user, no request is sent and the interval is left
        // unchanged.
        if (ValueUtils.isEmptyValue(mtPoiId) || AppEnvironment.getUserService() == null || !AppEnvironment.getUserService().isLoggedIn()) {
            return;
        }
        LogUtils.debugFormat("%s %s %s", "VoicePushManager", "[\u8f6e\u8be2\u8bed\u97f3]", "poiid end:" + mtPoiId);
        new MerchantRequest<BigPollingModel>(this)
                .setCall(ServiceLocator.getService().getVoices(
                        mtPoiId, AppEnvironment.getAppSignature(), SharkPushManager.getUnionId(), SharkPushManager.isEnabled()))
                .setSuccessListener(this::onPollingResponse)
                .setLoadingListener(() -> resetPollingInterval())
                .execute();
    }

    private void resetPollingInterval() {
        updatePollingInterval(null);
    }

    private void onPollingResponse(BigPollingModel pollingModel) {
        final List<PushVoiceModel> voiceList = pollingModel.getItems();
        // An empty or missing item list does nothing here, so the interval and reports are left
        // unchanged.
        if (!ListUtils.isEmpty(voiceList)) {
            LogUtils.debugFormat("%s %s %s", "VoicePushManager", "[\u8f6e\u8be2\u8bed\u97f3]", voiceList.size());
            // Polled voices are pushed synchronously on the "reach" channel with no callback,
            // unlike the async path used for Shark and platform pushes.
            PushVoiceRepository.getInstance().pushVoices(voiceList, "reach");
            updatePollingInterval(pollingModel);
            ReachReportManager.getInstance().raptorReportPolling(pollingModel);
        }
    }

    /**
     * 限流开启时：有语音则采用服务端间隔；连续超过5次无语音且间隔小于上限时，间隔加倍。
     */
    private void updatePollingInterval(BigPollingModel pollingModel) {
        final LimitFlowData limitFlowData = StrategyManager2.getLimitFlowData();
        // With limit flow off or not configured, the server's interval is taken as-is. A null
        // model leaves the timer unchanged.
        if (limitFlowData == null || !limitFlowData.isLimitEnable()) {
            if (pollingModel != null) {
                pollScheduler.setInterval(pollingModel.getNextPollingInterval());
            }
            return;
        }

        if (pollingModel != null) {
            int paramInterval;
            final int nextInterval = pollingModel.getNextPollingInterval();
            // A response with items adopts the server interval directly and restarts the back-off
            // count.
            if (!ListUtils.isEmpty(pollingModel.getItems())) {
                paramInterval = nextInterval;
                pollCount = 0;
                pollingInterval = paramInterval;
                pollScheduler.setInterval(paramInterval);
                return;
            } else if (nextInterval > pollingInterval) {
                pollingInterval = nextInterval;
            }
        }
        pollCount++;
        int maxValue = limitFlowData.getMaxTime();
        // A maximum of 10 or less is replaced by 160.
        if (maxValue <= 10) {
            maxValue = 160;
        }
        // Worked example: start at 10 with a cap of 160 and no items. The 6th update doubles the
        // interval to 20 and resets the count; later rounds give 40, 80 and 160, and doubling
        // stops there because 160 is not below the cap. A value just under the cap can still
        // double past it: 100 becomes 200.
        if (pollCount > 5 && pollingInterval < maxValue) {
            pollingInterval = 2 * pollingInterval;
            pollCount = 0;
        }
        pollScheduler.setInterval(pollingInterval);
    }

    /**
     * 推送语音
     *
     * @param network 透传的data对象
     */
    public void pushVoice(@NonNull CIPPushJsonExtra network, SuccessCallback successCallback) {
        // Copies the platform payload's voice fields into a new model marked isNew 0. The model
        // keeps the payload's own channel, but it is always dispatched on "reach" with the
        // caller's callback.
        final String content = network.getCustomVoice();
        final String id = network.getVoiceId();
        final String playText = network.getAudioPlayType();
        LogUtils.warnFormat("%s %s %s", "VoicePushManager", "[PUSH\u5e73\u53f0\u8bed\u97f3]", network.toString());
        PushVoiceModel voiceModel = new PushVoiceModel();
        voiceModel.setCustomVoice(content);
        voiceModel.setVoiceId(id);
        voiceModel.setChannel(network.getChannel());
        voiceModel.setTimestamp(network.getTimestamp());
        voiceModel.setAudioPlayType(playText);
        voiceModel.setIsNew(0);
        voiceModel.setType(network.getType());

        voiceModel.setNeedFilterPoi(network.isNeedFilterPoi());

        voiceModel.setPoiIdStr(network.getPoiIdStr());
        voiceModel.setPoiId(network.getPoiId());

        dispatchVoice(voiceModel, "reach", successCallback);
    }

    /**
     * 消息到达上报
     *
     * @param cipPushJson
     */
    public void reportPushArrive(CIPPushJson cipPushJson) {
        // Nothing is reported when the payload or its extra block is missing.
        if (cipPushJson == null) {
            return;
        }
        CIPPushJsonExtra extra = cipPushJson.getExtra();
        if (extra == null) {
            return;
        }
        PushMonitorData pushMonitorData = new PushMonitorData();
        UserAccount userService = AppEnvironment.getUserService();
        // The account info "id" is used as both the account id and the business account id.
        if (userService != null && userService.getAccountInfo() != null) {
            String userId = userService.getAccountInfo().getString("id");
            pushMonitorData.setAccountId(userId);
            pushMonitorData.setBizAcctId(userId);
        }
        pushMonitorData.setAction("CLIENT_ARRIVE");
        pushMonitorData.setBusinessType(cipPushJson.getExtra().getBusinessType());
        pushMonitorData.setMessageId(cipPushJson.getExtra().getMessageId());
        pushMonitorData.setTraceId(cipPushJson.getExtra().getTraceId());
        pushMonitorData.setPushToken(cipPushJson.getPushtoken());
        pushMonitorData.setMessageType(extra.getMsgtype());
        pushMonitorData.setPushMessageId(cipPushJson.getPushmsgid());
        pushMonitorData.setExtra(cipPushJson.getExtra().getTemplateId());
        PushUtils.reportPushTrace(pushMonitorData, ContextHolder.appContext);
    }

    /**
     * 消息读取上报
     *
     * @param data
     */
    public void reportMessageRead(Uri data) {
        if (data == null) {
            return;
        }
        // Each query parameter may be absent; only non-empty values are copied into the trace
        // below.
        String accountMessageId = data.getQueryParameter("accountMessageId");
        String messageId = data.getQueryParameter("pushMessageId");
        String id = data.getQueryParameter("messageId"); //messageId
        String traceId = data.getQueryParameter("traceId"); //traceId
        String businessType = data.getQueryParameter("businessType"); //businessType
        String messageType = data.getQueryParameter("messageType"); //messageType
        String templateId = data.getQueryParameter("templateId");
        PushMonitorData pushMonitorData = new PushMonitorData();
        UserAccount userService = AppEnvironment.getUserService();
        if (userService != null) {
            String userId = userService.getAccountId();
            if (!TextUtils.isEmpty(userId)) {
                pushMonitorData.setAccountId(userId);
                pushMonitorData.setBizAcctId(userId);
            }
        }
        pushMonitorData.setAction("CLIENT_MESSAGE_READ");
        if (!TextUtils.isEmpty(id)) {
            pushMonitorData.setMessageId(id);
        }
        if (!TextUtils.isEmpty(traceId)) {
            pushMonitorData.setTraceId(traceId);
        }
        if (!TextUtils.isEmpty(businessType)) {
            pushMonitorData.setBusinessType(businessType);
        }
        if (!TextUtils.isEmpty(messageType)) {
            pushMonitorData.setMessageType(messageType);
        }
        // The push token comes from the app signature, not from the URI.
        String token = AppEnvironment.getAppSignature();
        if (!TextUtils.isEmpty(token)) {
            pushMonitorData.setPushToken(token);
        }
        if (!TextUtils.isEmpty(messageId)) {
            pushMonitorData.setPushMessageId(messageId);
        }
        if (!TextUtils.isEmpty(templateId)) {
            pushMonitorData.setExtra(templateId);
        }
        PushUtils.reportPushTrace(pushMonitorData, ContextHolder.appContext);
    }
}
