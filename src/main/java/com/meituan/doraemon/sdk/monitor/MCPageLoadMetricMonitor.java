/*
 * Tracks one mini-app page open through its stages and reports each stage as metrics through
 * MCMetricsData. The mark methods update three string step fields (URI check, verify, open) and
 * record start times, and some of them send a timing or flag metric at once. report then turns the
 * last step each field reached into success flags, adds an optional first-screen time, and sends
 * at most one page-UV metric per day and UUID. Durations are measured from the times stored by
 * markMCPageCreate and markMCPageBundleInstallStart, so those must run first. The two static
 * methods report open failures that happen before any instance exists.
 */
package com.meituan.doraemon.sdk.monitor;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.mrn.utils.FsRenderTimeBean;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.monitor.MCMetricsData;
import com.meituan.doraemon.api.preload.MCPreloadManager;
import com.meituan.doraemon.api.storage.cache.MCCacheManager;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.ab.MCProcessHorn;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.MCProcessManager;

public final class MCPageLoadMetricMonitor {
    /**
     * Checked by PatchProxy at the start of each method; when it claims a call, the method returns
     * without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Metric keys sent through MCMetricsData; the two *_TAG constants are tag names, not metric
     * keys.
     */
    public static final String MC_OPEN_SUCCESS = "MCOpenSuccess";
    public static final String MC_OPEN_SUCCESS_TAG = "MCOpenSuccessStep";
    public static final String MC_URI_VALID = "MCUriValid";
    public static final String MC_URI_CHECK_STEP_TAG = "MCUriCheckStep";
    public static final String MC_PAGE_LOAD_TIME = "MCPageLoadTime";
    public static final String MC_PAGE_VERIFY_TIME = "MCPageVerifyTime";
    public static final String MC_PAGE_VERIFY = "MCPageVerify";
    public static final String MC_PAGE_UV = "MCPageUV";
    public static final String MC_FS_TIME = "MCFSTime";
    public static final String MC_BUNDLE_CACHED = "MCBundleCached";
    public static final String MC_BUNDLE_INSTALL = "MCBundleInstall";
    public static final String MC_BUNDLE_INSTALL_TIME = "MCBundleInstallTime";
    public static final String TAG = "MCPageLoadMetricMonitor";

    /**
     * Values of mcUriCheckStep; report counts the URI as valid only when the step equals
     * MC_URI_CHECK_VALID.
     */
    public static final String MC_URI_CHECK_STR = "str";
    public static final String MC_URI_CHECK_INTENT = "intent";
    public static final String MC_URI_CHECK_MINI_APP_ID = "miniAppId";
    public static final String MC_URI_CHECK_VALID = "valid";

    /**
     * Values of mcPageVerifyStep: start is set by markMCPageCreate and success by
     * markLoadMRNStart.
     */
    public static final String MC_PAGE_VERIFY_START = "start";
    public static final String MC_PAGE_VERIFY_SUCCESS = "success";

    /**
     * Values of mcPageOpenStep and of the MCOpenSuccessStep tag; only MC_OPEN_OK makes report send
     * MCOpenSuccess as 1, while routeFail and mcNotInit are used only by the static failure
     * reports.
     */
    public static final String MC_OPEN_INSTALL_BUNDLE = "installBundle";
    public static final String MC_OPEN_ROUTE_FAIL = "routeFail";
    public static final String MC_OPEN_PAGE_CREATE = "pageCreate";
    public static final String MC_OPEN_URI_VALID = "uriValid";
    public static final String MC_OPEN_MRN_START = "mrnStart";
    public static final String MC_OPEN_MC_NOT_INIT = "mcNotInit";
    public static final String MC_OPEN_OK = "success";

    /**
     * State shared by the mark methods and read by every report; the step strings start as none,
     * so a step that was never reached is reported as none.
     */
    public String miniAppId;
    public String miniAppVersion;
    /**
     * Monotonic creation stamp, the base for verify and load durations; it stays 0 if
     * markMCPageCreate never runs, and those durations then equal the whole time since boot.
     */
    public long mcPageCreateTime;
    /**
     * Wall-clock creation stamp, kept apart because the first-screen time from FsRenderTimeBean is
     * subtracted from it rather than from mcPageCreateTime.
     */
    public long mcPageCreateCurTime;
    public String mcUriCheckStep;
    public String biz;
    public String mcPageVerifyStep;
    public String mcPageOpenStep;
    public long mcBundleInstallStartTime;
    /**
     * Sent as the MCPageIsAlone tag on every instance metric except the page UV.
     */
    public boolean isAlone;

    static {
        Paladin.record(6891904529727969959L);
    }

    /**
     * Defaults to a standalone page with biz mc and no mini-app id; the id is filled in later by
     * markMCPageUriCheckValid or markLoadMRNStart.
     */
    public MCPageLoadMetricMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12897585)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12897585);
            return;
        }
        this.mcUriCheckStep = "none";
        this.biz = "mc";
        this.mcPageVerifyStep = "none";
        this.mcPageOpenStep = "none";
        this.isAlone = true;
    }

    /**
     * Same defaults as the no-argument constructor, but the caller supplies isAlone and the
     * mini-app id up front.
     */
    public MCPageLoadMetricMonitor(boolean isAlone, String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isAlone ? (byte) 1 : (byte) 0), miniAppId}, this, changeQuickRedirect, 4825710)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isAlone ? (byte) 1 : (byte) 0), miniAppId}, this, changeQuickRedirect, 4825710);
            return;
        }
        this.mcUriCheckStep = "none";
        this.biz = "mc";
        this.mcPageVerifyStep = "none";
        this.mcPageOpenStep = "none";
        this.isAlone = isAlone;
        this.miniAppId = miniAppId;
    }

    /**
     * Replaces the biz half of the mini-app key for every metric sent after this call.
     */
    public void setBiz(String biz) {
        this.biz = biz;
    }

    /**
     * Starts the measurement: both clocks are stamped here, and the verify and open steps advance
     * so report can tell the page got this far.
     */
    public void markMCPageCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12319067)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12319067);
            return;
        }
        mcPageCreateTime = SystemClock.elapsedRealtime();
        mcPageCreateCurTime = System.currentTimeMillis();
        this.mcPageVerifyStep = MC_PAGE_VERIFY_START;
        this.mcPageOpenStep = MC_OPEN_PAGE_CREATE;
    }

    /**
     * Each URI check method overwrites mcUriCheckStep, so report tags the last check that ran;
     * calls made out of order leave whichever ran last.
     */
    public void markMCPageUriCheckStr() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4557453)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4557453);
            return;
        }
        mcUriCheckStep = MC_URI_CHECK_STR;
    }

    public void markMCPageUriCheckIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11525736)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11525736);
            return;
        }
        mcUriCheckStep = MC_URI_CHECK_INTENT;
    }

    public void markMCPageUriCheckMiniAppID() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11136453)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11136453);
            return;
        }
        mcUriCheckStep = MC_URI_CHECK_MINI_APP_ID;
    }

    /**
     * MC URI 最后一步，检测成功
     */
    public void markMCPageUriCheckValid(String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{miniAppId}, this, changeQuickRedirect, 1857449)) {
            PatchProxy.accessDispatch(new Object[]{miniAppId}, this, changeQuickRedirect, 1857449);
            return;
        }
        // Stored here so that later metrics carry the id even if markLoadMRNStart never runs.
        this.miniAppId = miniAppId;
        mcUriCheckStep = MC_URI_CHECK_VALID;
        mcPageOpenStep = MC_OPEN_URI_VALID;
    }

    public void markLoadMRNStart(String miniAppId, String miniAppVersion) {
        if (PatchProxy.isSupport(new Object[]{miniAppId, miniAppVersion}, this, changeQuickRedirect, 7426461)) {
            PatchProxy.accessDispatch(new Object[]{miniAppId, miniAppVersion}, this, changeQuickRedirect, 7426461);
            return;
        }
        this.miniAppId = miniAppId;
        this.miniAppVersion = miniAppVersion;
        // Verify time runs from markMCPageCreate to now; for example, create at 5000 ms and this
        // call at 5320 ms sends 320. The long is cast to int for the metric.
        long curTime = SystemClock.elapsedRealtime();
        long pageVerifyTime = curTime - mcPageCreateTime;
        MCMetricsData.obtain()
                .setMiniAppKey(this.biz, miniAppId)
                .setMiniAppVersion(miniAppVersion)
                .addTag("MCPageIsAlone", this.isAlone)
                .addValue(MCPageLoadMetricMonitor.MC_PAGE_VERIFY_TIME, (int) pageVerifyTime)
                .send();
        // Set only after the metric is sent, so report counts verify as successful only when this
        // method has run.
        this.mcPageVerifyStep = MC_PAGE_VERIFY_SUCCESS;
        this.mcPageOpenStep = MC_OPEN_MRN_START;
    }

    public void markMCPageBundleInstallStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4508674)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4508674);
            return;
        }
        // Start stamp for markMCBandleInstall; if this is never called, the stamp is 0 and the
        // install time becomes the whole time since boot.
        this.mcBundleInstallStartTime = SystemClock.elapsedRealtime();
        this.mcPageOpenStep = MC_OPEN_INSTALL_BUNDLE;
    }

    public void markMCBandleInstall(boolean installSuccess) {
        if (PatchProxy.isSupport(new Object[]{new Byte(installSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13539900)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(installSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13539900);
            return;
        }
        // The install time is sent and stored in MCEnviroment only on success; the 1/0 install
        // flag below is sent in both cases.
        if (installSuccess) {
            long installTime = SystemClock.elapsedRealtime() - mcBundleInstallStartTime;
            MCMetricsData.obtain()
                    .setMiniAppKey(this.biz, this.miniAppId)
                    .addTag("MCPageIsAlone", this.isAlone)
                    .addValue(MCPageLoadMetricMonitor.MC_BUNDLE_INSTALL_TIME, (int) installTime)
                    .send();
            MCEnviroment.setInstallTime(miniAppId, installTime);
        }
        MCMetricsData.obtain()
                .setMiniAppKey(this.biz, this.miniAppId)
                .addTag("MCPageIsAlone", this.isAlone)
                .addValue(MCPageLoadMetricMonitor.MC_BUNDLE_INSTALL, installSuccess ? 1 : 0)
                .send();
    }

    public void markMCBandleCached(boolean isCached) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isCached ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15677626)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isCached ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15677626);
            return;
        }
        // One-shot flag metric, 1 when cached and 0 otherwise; it changes no step field.
        MCMetricsData.obtain()
                .setMiniAppKey(this.biz, this.miniAppId)
                .addTag("MCPageIsAlone", this.isAlone)
                .addValue(MCPageLoadMetricMonitor.MC_BUNDLE_CACHED, isCached ? 1 : 0)
                .send();
    }

    public void markFirstConntentfulPaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6533497)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6533497);
            return;
        }
        // Load time is measured from markMCPageCreate on the same monotonic clock, so create at
        // 10000 and paint at 11250 gives 1250 ms.
        long curTime = SystemClock.elapsedRealtime();
        long pageLoadTime = curTime - mcPageCreateTime;
        // The diagnose event goes out only in a debug app with diagnosis enabled; the metric below
        // is sent regardless.
        if (MCDebug.isAppDebug() && MCProcessManager.isDiagnoseEnabled(MCEnviroment.appContext)) {
            MCProcessManager.getInstance().getDiagnoseService().sendDiagnose("DIAGNOSE_FCP", this.biz, this.miniAppId, null);
        }
        MCMetricsData metricsData = MCMetricsData.obtain()
                .setMiniAppKey(this.biz, this.miniAppId)
                .setMiniAppVersion(this.miniAppVersion)
                .addTag("MP_PROCESS_MODE", String.valueOf(MCProcessHorn.getInstance().isMulProcess()))
                .addTag("MCPageIsAlone", this.isAlone)
                .addTag("MCPreloadType",
                        MCPreloadManager.getPreloadStatus(CommonUtils.convertToBundleName(this.biz, this.miniAppId)) + "");
        metricsData.addValue(MCPageLoadMetricMonitor.MC_PAGE_LOAD_TIME, (int) pageLoadTime).send();
        MCEnviroment.setPageLoadTime(miniAppId, pageLoadTime);
        // Only this method sets MC_OPEN_OK, so report records a page that never paints as a failed
        // open at whatever earlier step it stopped.
        this.mcPageOpenStep = MC_OPEN_OK;
    }

    public void report(boolean isPreRender, FsRenderTimeBean fmpTime) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPreRender ? (byte) 1 : (byte) 0), fmpTime}, this, changeQuickRedirect, 8358400)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPreRender ? (byte) 1 : (byte) 0), fmpTime}, this, changeQuickRedirect, 8358400);
            return;
        }
        // This and the next metric turn step fields into 1/0 flags: URI valid only at the valid
        // step, verify only at the success step.
        MCMetricsData.obtain()
                .setMiniAppKey(this.biz, this.miniAppId)
                .setMiniAppVersion(this.miniAppVersion)
                .addTag("MCPageIsAlone", this.isAlone)
                .addTag(MC_URI_CHECK_STEP_TAG, this.mcUriCheckStep)
                .addValue(MCPageLoadMetricMonitor.MC_URI_VALID, MC_URI_CHECK_VALID.equals(this.mcUriCheckStep) ? 1 : 0)
                .send();

        MCMetricsData.obtain()
                .setMiniAppKey(this.biz, this.miniAppId)
                .setMiniAppVersion(this.miniAppVersion)
                .addTag("MCPageIsAlone", this.isAlone)
                .addValue(MCPageLoadMetricMonitor.MC_PAGE_VERIFY, MC_PAGE_VERIFY_SUCCESS.equals(this.mcPageVerifyStep) ? 1 : 0)
                .send();

        // First-screen time is sent only for a non-null bean with a positive render time;
        // otherwise both the diagnose event and the MCFSTime metric are skipped.
        if (fmpTime != null && fmpTime.fsRenderTime > 0) {
            if (MCDebug.isAppDebug() && MCProcessManager.isDiagnoseEnabled(MCEnviroment.appContext)) {
                Bundle fmpBundle = new Bundle();
                fmpBundle.putLong("fmpTreeNode", fmpTime.fmpTreeNode);
                fmpBundle.putDouble("fmpTime", fmpTime.fsRenderTime);
                MCProcessManager.getInstance().getDiagnoseService().sendDiagnose("DIAGNOSE_FMP", this.biz, this.miniAppId, fmpBundle);
            }

            long curTime = fmpTime.fsRenderTime;
            // fsRenderTime is subtracted from the System.currentTimeMillis stamp, so it must be on
            // the same clock; created at T and rendered at T+900 gives 900.
            long fsTime = curTime - mcPageCreateCurTime;
            MCMetricsData.obtain()
                    .setMiniAppKey(this.biz, this.miniAppId)
                    .setMiniAppVersion(this.miniAppVersion)
                    .addTag("MP_PROCESS_MODE", String.valueOf(MCProcessHorn.getInstance().isMulProcess()))
                    .addTag("MCPageIsAlone", this.isAlone)
                    .addTag("MCPreloadType", MCPreloadManager.getPreloadStatus(CommonUtils.convertToBundleName(biz, miniAppId)) + "")
                    .addTag("isPreRender", isPreRender)
                    .addValue(MCPageLoadMetricMonitor.MC_FS_TIME, (int) fsTime)
                    .send();
        }

        // Open success is 1 only when markFirstConntentfulPaint set the open step to success;
        // otherwise the tag records the last step reached.
        MCMetricsData metricsData = MCMetricsData.obtain()
                .setMiniAppKey(this.biz, this.miniAppId)
                .setMiniAppVersion(this.miniAppVersion);
        metricsData.addTag(MC_OPEN_SUCCESS_TAG, this.mcPageOpenStep)
                .addTag("MCPageIsAlone", this.isAlone)
                .addValue(MCPageLoadMetricMonitor.MC_OPEN_SUCCESS,
                        MC_OPEN_OK.equals(this.mcPageOpenStep) ? 1 : 0).send();

        // Runs after all page metrics above have been sent.
        handleReportPageUV();
    }

    /**
     * Sends MCPageUV at most once per day and UUID: the key of the last reported pair is kept in
     * the default MCCacheManager storage and compared before each send.
     */
    private void handleReportPageUV() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5238291)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5238291);
            return;
        }
        // Day string in yyyy-MM-dd with a fixed locale, so the key format does not depend on
        // device settings; the key is this day, an underscore, then the UUID.
        String curDayStr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        String uuid = MCEnviroment.getUUID();
        // Without a UUID no key can be built, so nothing is sent and nothing is stored.
        if (TextUtils.isEmpty(curDayStr) || TextUtils.isEmpty(uuid)) {
            return;
        }
        String uvKey = curDayStr + "_" + uuid;
        MCCacheManager mcCacheManager = MCCacheManager.getDefaultInstance();
        String uv = mcCacheManager.getStorage(MCPageLoadMetricMonitor.MC_PAGE_UV, "");
        // The same day and UUID as the stored key means this UV was already counted; a new day or
        // UUID changes the key and sends again.
        if (TextUtils.equals(uvKey, uv)) {
            return;
        }
        MCMetricsData.obtain()
                .setMiniAppKey(this.biz, this.miniAppId)
                .setMiniAppVersion(this.miniAppVersion)
                .addTag("MP_PROCESS_MODE", String.valueOf(MCProcessHorn.getInstance().isMulProcess()))
                .addValue(MCPageLoadMetricMonitor.MC_PAGE_UV, 1)
                .send();
        // Stored only after sending and overwriting the previous key, so only the latest pair is
        // remembered.
        mcCacheManager.setStorage(MCPageLoadMetricMonitor.MC_PAGE_UV, uvKey);
    }

    /**
     * Reports a failed route before any monitor exists: it carries no mini-app key or version,
     * sends MCOpenSuccess 0 tagged routeFail, and always marks the page as alone.
     */
    public static void reportOpenFailWithRoute() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4299504)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4299504);
            return;
        }
        MCMetricsData metricsData = MCMetricsData.obtain();
        metricsData.addTag(MC_OPEN_SUCCESS_TAG, MCPageLoadMetricMonitor.MC_OPEN_ROUTE_FAIL)
                .addTag("MCPageIsAlone", true)
                .addValue(MC_OPEN_SUCCESS, 0)
                .send();
    }

    /**
     * Same as reportOpenFailWithRoute, but tagged mcNotInit.
     */
    public static void reportOpenFailWithMCNotInit() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6171876)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6171876);
            return;
        }
        MCMetricsData metricsData = MCMetricsData.obtain();
        metricsData.addTag(MC_OPEN_SUCCESS_TAG, MCPageLoadMetricMonitor.MC_OPEN_MC_NOT_INIT)
                .addTag("MCPageIsAlone", true)
                .addValue(MC_OPEN_SUCCESS, 0)
                .send();
    }
}
