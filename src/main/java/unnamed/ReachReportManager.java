/*
 * Reports the delivery stages of push messages from one shared instance. Show, reached and
 * complete events go through reportPushMsgToPlatform, which sends the message's recordId and
 * channelId with the matching MessageStatus through PushReachApiReporter. It does so only when
 * isPushPlatformMsg finds both ids present. A reached event not sent that way goes instead through
 * PushReachReporter under "push" with the caller's string, and polling data is turned into JSON
 * and sent under "polling". Failures are caught and logged through ReachLogger rather than thrown
 * to the caller.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.push.data.CIPPushJson;
import com.sankuai.merchant.platform.base.push.reachreport.MessageStatus;
import com.sankuai.merchant.platform.base.push.reachreport.reporter.PushReachApiReporter;

public class ReachReportManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the instance so that it is built once, when the JVM first initializes this nested
     * class on a getInstance call.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final ReachReportManager INSTANCE = new ReachReportManager();

        public SingletonHolder() {
        }

        public static ReachReportManager getInstance() {
            return INSTANCE;
        }
    }

    static {
        com.meituan.android.paladin.a.c(6541257077077131335L);
    }

    public ReachReportManager() {
    }

    private boolean isPushPlatformMsg(CIPPushJson cIPPushJson) {
        Object[] objArr = {cIPPushJson};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7257152)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7257152)).booleanValue();
        }
        if (cIPPushJson != null && cIPPushJson.getExtra() != null) {
            String recordId = cIPPushJson.getExtra().getRecordId();
            String channelId = cIPPushJson.getExtra().getChannelId();
            // TextUtils.isEmpty counts both null and "" as empty, so an extra with recordId "r1"
            // and channelId null gives false and an error log.
            if (TextUtils.isEmpty(recordId) || TextUtils.isEmpty(channelId)) {
                ReachLogger.error("PushReachReportManager", "【isPushPlatformMsg】 no need report because: recordId or channelId is empty");
                return false;
            }
            ReachLogger.info("PushReachReportManager", "【isPushPlatformMsg】 isPushPlatformMsg，recordId: " + recordId + " channelId: " + channelId);
            return true;
        }
        ReachLogger.error("PushReachReportManager", "【isPushPlatformMsg】no need report because: cipPushJson or cipPushJson.extra is null");
        return false;
    }

    /**
     * Returns true only when reportStatus was called and did not throw. A non-platform message and
     * an exception from reportStatus both give false, and reportPushMsgReached uses that false to
     * pick its fallback.
     */
    private boolean reportPushMsgToPlatform(CIPPushJson cIPPushJson, MessageStatus messageStatus) {
        Object[] objArr = {cIPPushJson, messageStatus};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15077775)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15077775)).booleanValue();
        }
        try {
            // The null checks on cIPPushJson and its extra are made inside isPushPlatformMsg, and
            // they guard the getExtra() calls below.
            if (isPushPlatformMsg(cIPPushJson)) {
                PushReachApiReporter.reportStatus(cIPPushJson.getExtra().getRecordId(), cIPPushJson.getExtra().getChannelId(), messageStatus);
                return true;
            }
        } catch (Throwable th) {
            ReachLogger.error("PushReachReportManager", "【reportPushMsgToPlatform】 fail:" + th.getMessage());
        }
        return false;
    }

    /**
     * Returns the holder's instance unless a patch redirect supplies one.
     */
    public static ReachReportManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5395154) ? (ReachReportManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5395154) : SingletonHolder.getInstance();
    }

    public void raptorReportPolling(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11068262)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11068262);
            return;
        }
        // A null payload is skipped with no log.
        if (obj == null) {
            return;
        }
        try {
            // Gson turns the object into JSON; any exception from that step or from the report is
            // caught and logged below.
            PushReachReporter.report("polling", "polling", new Gson().toJson(obj));
        } catch (Throwable th) {
            ReachLogger.error("PushReachReportManager", "【raptorReportPolling】 fail:" + th.getMessage());
        }
    }

    /**
     * Sends COMPLETE only for platform messages; the boolean result is dropped, so other messages
     * get no completion report and no fallback.
     */
    public void reportPushMsgComplete(CIPPushJson cIPPushJson) {
        Object[] objArr = {cIPPushJson};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5186152)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5186152);
        } else {
            reportPushMsgToPlatform(cIPPushJson, MessageStatus.COMPLETE);
        }
    }

    public void reportPushMsgReached(CIPPushJson cIPPushJson, String str) {
        Object[] objArr = {cIPPushJson, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16398017)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16398017);
            return;
        }
        try {
            // Fallback: if the message lacks either id, or reportStatus threw, str is sent
            // unchanged under "push" instead of the REACHED status.
            if (!reportPushMsgToPlatform(cIPPushJson, MessageStatus.REACHED)) {
                ReachLogger.info("PushReachReportManager", "【reportPushMsgReached】 isNotPlatformMsg,use raptor report!");
                PushReachReporter.report("push", "push", str);
            }
        } catch (Throwable th) {
            ReachLogger.error("PushReachReportManager", "【reportPushMsgReached】 fail:" + th.getMessage());
        }
    }

    /**
     * Works like reportPushMsgComplete with SHOW, and has no fallback either.
     */
    public void reportPushMsgShow(CIPPushJson cIPPushJson) {
        Object[] objArr = {cIPPushJson};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8997944)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8997944);
        } else {
            reportPushMsgToPlatform(cIPPushJson, MessageStatus.SHOW);
        }
    }
}
