/*
 * Decides whether a mini program should check for a newer version in the background, and starts
 * that check when one is due. checkBackgroundUpdate stops early when the feature is off or cached
 * is true. It then asks needBackgroundUpdate, which compares the time since the app's last
 * recorded check with the interval from getUpdateIntervalMs. A due check goes to UpdateManager at
 * priority 2, with a listener that reports through TraceReporter. Each method first lets
 * PatchProxy handle the call in its place.
 */
package com.meituan.mmp.lib.api.update;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.mmp.lib.config.MMPConfig;
import com.meituan.mmp.lib.trace.TraceLogger;
import com.meituan.mmp.lib.trace.TraceReporter;
import com.meituan.mmp.lib.update.CheckUpdateCallback;
import com.meituan.mmp.lib.update.MMPAppProp;
import com.meituan.mmp.lib.update.MMPUpdateConfig;
import com.meituan.mmp.lib.update.ReportingUpdateListener;
import com.meituan.mmp.lib.update.UpdateManager;
import com.meituan.mmp.lib.utils.IntentUtils;
import com.meituan.mmp.main.MMPEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackgroundUpdateManager {
    // Looked up by the Robust hotfix framework
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("d03e3b3d66dceedc96e3dd0e6ebb6f36");
    }
    private final static String TAG = "backgroundUpdateManager";


    /**
     * config must be non-null once the early returns are passed, since its app id is read;
     * checkUpdateCallback receives the outcome of the check.
     */
    public void checkBackgroundUpdate(MMPAppProp prop, boolean cached, Intent intent, CheckUpdateCallback checkUpdateCallback, MMPUpdateConfig config) {
        // The boolean is passed as a Byte, 1 or 0, in the argument array given to PatchProxy.
        Object[] args = {prop, new Byte(cached ? (byte) 1 : (byte) 0), intent, checkUpdateCallback, config};
        ChangeQuickRedirect changeQuickRedirect = BackgroundUpdateManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5716255)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5716255);
            return;
        }
        if (!MMPConfig.isBackgroundUpdateEnabled()) {
            return;
        }
        // With cached true nothing is checked, however long ago the last check was.
        if (cached) {
            return;
        }
        boolean needBackgroundUpdate = needBackgroundUpdate(prop, config.getAppId());
        if (needBackgroundUpdate) {
            TraceLogger.info(TAG, "dealBackgroundCheckUpdate");
            String checkUpdateUrl = IntentUtils.getStringParam(intent, "checkUpdateUrl");
            // The request goes out on a new config built from config with priority set to 2, plus
            // the intent's checkUpdateUrl when that is non-empty.
            MMPUpdateConfig lowPriorityCofig = new MMPUpdateConfig(config).setPriority(2);
            if (!TextUtils.isEmpty(checkUpdateUrl)) {
                lowPriorityCofig.setCheckUpdateUrl(checkUpdateUrl);
            }
            UpdateManager.getInstance().checkUpdate(lowPriorityCofig, checkUpdateCallback,
                    new ReportingUpdateListener(new TraceReporter(MMPEnvHelper.getContext(), config.getAppId())));
        }
    }

    private boolean needBackgroundUpdate(MMPAppProp prop, String appId) {
        Object[] args = {prop, appId};
        ChangeQuickRedirect changeQuickRedirect = BackgroundUpdateManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1923480)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1923480);
        }
        // A null prop makes the gap about zero, so no background check is started.
        long lastCheckTime = prop == null? System.currentTimeMillis() : prop.checkTime;
        long timeGap = System.currentTimeMillis() - lastCheckTime;
        TraceLogger.info(TAG, "needBackgroundUpdateByTimeInteral:" + timeGap);
        // Strictly greater: with the default 5 minute interval (300000 ms), a gap of 300001 ms
        // starts a check and 300000 ms does not.
        return timeGap > getUpdateIntervalMs(appId);
    }

    private long getUpdateIntervalMs(String appId) {
        Object[] args = {appId};
        ChangeQuickRedirect changeQuickRedirect = BackgroundUpdateManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9072199)) {
            return (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9072199);
        }
        Integer backgroundCheckIntervalMinutes = MMPConfig.getBackgroundCheckInterval(appId);
        // Minutes are multiplied as long, so 30 minutes gives 30 * 60000 = 1800000 ms; null, zero
        // or negative settings fall back to the default.
        if (backgroundCheckIntervalMinutes != null && backgroundCheckIntervalMinutes > 0) {
            return backgroundCheckIntervalMinutes * 60L * 1000L;
        } else {
            return 5 * 60 * 1000L;
        }
    }
}
