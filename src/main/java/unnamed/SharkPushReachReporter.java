/*
 * Reports the delivery, display and completion states of pushed messages. Each call parses the
 * JSON payload into a SharkPushPlatformBean. When its msgExt carries a record id and a channel id,
 * and the separate customContent names one of three supported channels, the status is sent through
 * PushReachApiReporter. Only the delivered state has a fallback: when that path does not report,
 * the payload goes to PushReachReporter under the "sharkpush" tag. Failures are logged through
 * ReachLogger and never thrown to the caller.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sankuai.merchant.platform.base.push.reachreport.MessageStatus;
import com.sankuai.merchant.platform.base.push.reachreport.bean.SharkPushPlatformBean;
import com.sankuai.merchant.platform.base.push.reachreport.reporter.PushReachApiReporter;

/**
 * 专门用来上报鲨鱼推送消息的送达状态
 */
public class SharkPushReachReporter {

    private static final String LOG_TAG = "SharkPushReachReportManager";

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily and once, by class initialization.
     */
    private static class SingletonHolder {
        public static final SharkPushReachReporter instance = new SharkPushReachReporter();

        public static SharkPushReachReporter getInstance() {
            return instance;
        }
    }

    public static SharkPushReachReporter getInstance() {
        return SingletonHolder.getInstance();
    }

    private boolean isSupportedChannel(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return false;
        }
        // customContent must match one of these three names exactly; any other value, including a
        // different case, is unsupported.
        return channelId.equals("orderPrint") || channelId.equals("voice") ||
                channelId.equals("csc_floating_message_third_view");
    }

    private boolean hasRequiredIds(SharkPushPlatformBean sharkPushPlatformBean) {
        // Returns false when the bean or msgExt is null, or when either id is null or empty.
        if (sharkPushPlatformBean != null && sharkPushPlatformBean.getMsgExt() != null) {
            String requestId = sharkPushPlatformBean.getMsgExt().getRecordId();
            String channelId = sharkPushPlatformBean.getMsgExt().getChannelId();
            if (TextUtils.isEmpty(requestId) || TextUtils.isEmpty(channelId)) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    private SharkPushPlatformBean parseBean(String payLoad) {
        SharkPushPlatformBean sharkPushPlatformBean = null;
        try {
            Gson gson = new Gson();
            // Malformed JSON makes Gson throw, so null is returned after logging; a payload of the
            // JSON literal null also yields null.
            sharkPushPlatformBean = gson.fromJson(payLoad, SharkPushPlatformBean.class);
        } catch (Throwable e) {
            ReachLogger.instance.error(LOG_TAG, "【parseSharkPushJson】 fail:" + e.getMessage());
        }
        return sharkPushPlatformBean;
    }

    /**
     * 上报状态到平台
     */
    private boolean reportToPlatform(String payLoad, String customContent, MessageStatus status) {
        try {
            if (TextUtils.isEmpty(payLoad)) {
                ReachLogger.instance.error(LOG_TAG, "【reportSharkPushMsgToPlatform】 no need report because: jsonStr is empty");
                return false;
            }
            SharkPushPlatformBean sharkPushPlatformBean = parseBean(payLoad);
            if (sharkPushPlatformBean == null || sharkPushPlatformBean.getMsgExt() == null) {
                ReachLogger.instance.error(LOG_TAG, "【reportSharkPushMsgToPlatform】" +
                        "no need report because: sharkPushPlatformBean or sharkPushPlatformBean.msgExt is null");
                return false;
            }
            // The channel check uses customContent, not the channel id from the payload; that id
            // only has to be non-empty.
            if (hasRequiredIds(sharkPushPlatformBean) && isSupportedChannel(customContent)) {
                ReachLogger.instance.info(LOG_TAG, "【reportSharkPushMsgToPlatform】 is platform msg, use api report!");
                PushReachApiReporter.reportStatus(
                        sharkPushPlatformBean.getMsgExt().getRecordId(),
                        sharkPushPlatformBean.getMsgExt().getChannelId(),
                        status);
                // True only once reportStatus returns normally; an exception there is caught below
                // and the method returns false.
                return true;
            }
        } catch (Throwable e) {
            ReachLogger.instance.error(LOG_TAG, "【reportSharkPushMsgToPlatform】 fail:" + e.getMessage());
        }
        return false;
    }

    /**
     * 上报送达
     */
    public void reportReached(String payLoad, String customContent) {
        try {
            boolean isReported = reportToPlatform(payLoad, customContent, MessageStatus.REACHED);
            // Any false result, whether from an empty payload, a parse failure, missing ids or an
            // unsupported channel, routes the message to the fallback report.
            if (!isReported) {
                ReachLogger.instance.info(LOG_TAG, "【reportSharkPushMsgReached】 is not platform msg, use raptor report!");
                PushReachReporter.report("sharkpush", customContent, payLoad);
            }
        } catch (Throwable e) {
            ReachLogger.instance.error(LOG_TAG, "reportSharkPushMsgReached fail:" + e.getMessage());
        }
    }

    /**
     * 上报展示
     */
    public void reportShow(String payLoad, String customContent) {
        // Unlike reportReached, show and complete events that fail the platform checks are dropped
        // without a fallback.
        reportToPlatform(payLoad, customContent, MessageStatus.SHOW);
    }

    /**
     * 上报完成
     */
    public void reportComplete(String payLoad, String customContent) {
        reportToPlatform(payLoad, customContent, MessageStatus.COMPLETE);
    }
}
