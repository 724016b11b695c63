/*
 * Collects, for one mini app run, whether opening it produced its output directly, plus the
 * prediction and pre-render state behind that, and sends these as metric records through
 * MCMetricsData. The update methods fill the instance fields, turning millisecond timestamps into
 * counts of TIME_STEP steps with -1 meaning unknown. report() then reads all fields at once and
 * sends up to three records, at most once per instance, and only while MCPreRenderHorn has
 * pre-rendering enabled. So updateBundleInfo and the other updates must come before report(). The
 * two static methods send a single record each and do not touch instance state.
 */
package com.meituan.doraemon.sdk.monitor;

import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.monitor.MCMetricsData;
import com.meituan.doraemon.sdk.prerender.MCPreRenderHorn;
import com.meituan.doraemon.sdk.prerender.MCRootViewData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MCDirectOutputIndicatorReport {
    static {
        b.a("ce2c73707292dc96be83e70c6f37d711");
    }

    /**
     * At the start of each method PatchProxy.isSupport is asked about this field; when it agrees,
     * accessDispatch handles the call and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "MCDirectOutputIndicatorReport";

    /**
     * Starting prediction status, and the fallback that report() sends when predictionStatus is
     * null or empty.
     */
    public static final String PREDICTION_DEF_STATUS = "未知";

    /**
     * 计时步长，单位毫秒
     */
    public static final int TIME_STEP = 5000;

    // 直出率
    public static final String MC_DIRECT_OUTPUT_RATE = "MCDirectOutputRate";
    // 预测直出率
    public static final String MC_PREDICT_DIRECT_OUTPUT_RATE = "MCPredictDirectOutputRate";
    // 预渲染率
    public static final String MC_PRE_RENDER_RATE = "MCPreRenderRate";
    // 预渲染成功的小程序的用户交互率
    public static final String MC_PRE_RENDER_USER_INTERACT_RATE = "MCPreRenderUserInteractRate";
    // 缓存的根视图命中率
    public static final String MC_CACHED_ROOT_VIEW_HIT_RATE = "MCCachedRootViewHitRate";

    // 预测状态
    public static final String MC_PREDICT_STATUS_TAG = "predictionStatus";
    // 距离首次飞出 Home 页的时间
    public static final String MC_DISPLAY_TIME_TAG = "displayTime";
    // 预渲染状态
    public static final String MC_PRE_RENDER_STATUS_TAG = "preRenderStatus";
    // 距离上次预渲染的时间
    public static final String MC_PRE_RENDER_OLD_TIME_TAG = "preRenderOldTime";
    // 本次预渲染总共用户交互次数
    public static final String MC_PRE_RENDER_INTERACT_COUNT_TAG = "interactCount";
    // 本次预渲染第一次用户交互时间
    public static final String MC_PRE_RENDER_FIRST_INTERACT_TIME_TAG = "firstInteractTime";
    // 记录当前预渲染的错误类型
    public static final String MC_PRE_RENDER_ERROR_TYPE_TAG = "errorType";

    /**
     * 小程序 Bundle 名
     */
    private String bundleName;
    /**
     * 小程序版本号
     */
    private String bundleVersion;
    /**
     * 小程序的预测状态
     */
    private String predictionStatus;
    /**
     * 小程序的预渲染状态
     */
    private String preRenderStatus;
    /**
     * 距离 Home 页首次飞出的时间（按时间步长计）
     */
    private long displayTime;
    /**
     * 距离上一次预渲染执行的时间（按时间步长计）
     */
    private long preRenderOldTime;
    /**
     * 是不是预测小程序，非预测小程序不上报预测直出率
     */
    private boolean isPredict;
    /**
     * 直出指标，判断打开小程序后直出的结果，true 成功
     */
    private boolean isDirectOutputSuccess;
    /**
     * 标记是否上报，防止重复上报
     */
    private boolean hasReport;
    /**
     * 用户交互次数
     */
    private long interactCount;
    /**
     * 第一次交互时间
     */
    private long firstInteractTime;

    /**
     * Sets the defaults report() would send if no update method were called; bundleName and
     * bundleVersion stay null until updateBundleInfo runs.
     */
    public MCDirectOutputIndicatorReport() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "eb23a4dbe985c6c5bbecc58f98a32d67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "eb23a4dbe985c6c5bbecc58f98a32d67");
            return;
        }
        predictionStatus = PREDICTION_DEF_STATUS;
        preRenderStatus = "没有渲染";
        // -1 marks "no timestamp known". For timestamps in the past the step formulas give at
        // least 1, so a real value never reads as -1.
        displayTime = -1;
        preRenderOldTime = -1;

        isPredict = false;
        isDirectOutputSuccess = false;
        hasReport = false;

        // With a count of 0 the interaction record, if it is sent, carries value 0.
        interactCount = 0;
        firstInteractTime = -1;
    }

    //----------------------------------------- 对外提供进行指标的更新的接口 ------------------------------------------//

    /**
     * 在 MCDirectOutputIndicatorReport 实例化之后立即传入 bundleName 和版本号
     */
    public void updateBundleInfo(String bundleName, String bundleVersion) {
        // Stored without checks; whatever is passed, null included, becomes the key and version of
        // every record report() sends.
        this.bundleName = bundleName;
        this.bundleVersion = bundleVersion;
    }

    /**
     * 更新预测结果
     *
     * @param isPredict           该小程序是否为预测小程序
     * @param predictionStatus    预测状态
     * @param homePageFirstDispMs 飞出第一次小程序主页面的时间
     */
    public void updatePredictInfo(boolean isPredict, String predictionStatus, long homePageFirstDispMs) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPredict ? (byte) 1 : (byte) 0), predictionStatus, new Long(homePageFirstDispMs)}, this, changeQuickRedirect, false, "718538eac6fd7d154a87ffb9f02345f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPredict ? (byte) 1 : (byte) 0), predictionStatus, new Long(homePageFirstDispMs)}, this, changeQuickRedirect, false, "718538eac6fd7d154a87ffb9f02345f3");
            return;
        }
        this.isPredict = isPredict;
        this.predictionStatus = predictionStatus;
        // A zero or negative timestamp counts as unknown. Example: first display 12000 ms ago
        // gives 12000 / 5000 = 2, plus 1, so 3; anything under 5000 ms gives 1.
        if (homePageFirstDispMs > 0) {
            displayTime = (System.currentTimeMillis() - homePageFirstDispMs) / TIME_STEP + 1;
        } else {
            displayTime = -1;
        }
    }

    /**
     * 更新预渲染状态
     *
     * @param preRenderStatus  预渲染结果
     * @param latestBootTimeMS 之前预渲染的时间
     */
    public void updatePreRenderStatus(String preRenderStatus, long latestBootTimeMS) {
        if (PatchProxy.isSupport(new Object[]{preRenderStatus, new Long(latestBootTimeMS)}, this, changeQuickRedirect, false, "9033de5f0bed2030541b6152824e7696", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{preRenderStatus, new Long(latestBootTimeMS)}, this, changeQuickRedirect, false, "9033de5f0bed2030541b6152824e7696");
            return;
        }
        this.preRenderStatus = preRenderStatus;
        // Same step formula as for displayTime. A boot 4999 ms ago gives 1 and one 5000 ms ago
        // gives 2; a timestamp of zero or less gives -1.
        if (latestBootTimeMS > 0) {
            preRenderOldTime = (System.currentTimeMillis() - latestBootTimeMS) / TIME_STEP + 1;
        } else {
            preRenderOldTime = -1;
        }
    }

    /**
     * 在需要上报的地方更新是否直出
     */
    public void setDirectOutputSuccess(boolean isDirectOutputSuccess) {
        // Sets the 1 or 0 value of both direct output records; only the value held when report()
        // runs is sent.
        this.isDirectOutputSuccess = isDirectOutputSuccess;
    }

    /**
     * 小程序预渲染用户交互情况的回调
     *
     * @param interactCount         小程序当次运行的用户交互次数
     * @param latestBootTimestampMS 小程序上次预渲染时间
     * @param interactTimestampMS   小程序第一次交互的时间
     */
    public void updatePreRenderInteractInfo(long interactCount, long latestBootTimestampMS, long interactTimestampMS) {
        if (PatchProxy.isSupport(new Object[]{new Long(interactCount), new Long(latestBootTimestampMS), new Long(interactTimestampMS)}, this, changeQuickRedirect, false, "5427b72c2efd4e01e1577ed5a396b1a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(interactCount), new Long(latestBootTimestampMS), new Long(interactTimestampMS)}, this, changeQuickRedirect, false, "5427b72c2efd4e01e1577ed5a396b1a1");
            return;
        }
        // Stored as given, even when the timestamps below are rejected.
        this.interactCount = interactCount;
        // Needs a positive boot time and an interaction strictly after it. Example: boot at 10000
        // and interaction at 22000 gives 12000 / 5000 + 1 = 3; equal timestamps give -1.
        if (latestBootTimestampMS > 0 && interactTimestampMS > latestBootTimestampMS) {
            firstInteractTime = (interactTimestampMS - latestBootTimestampMS) / TIME_STEP + 1;
        } else {
            firstInteractTime = -1;
        }
    }

    //----------------------------------------- 对外提供进行指标的上报接口 ------------------------------------------//

    /**
     * 上报直出相关指标，只上报一次
     */
    public void report() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "f64629da23b996450b4f5b95d5ba8002", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "f64629da23b996450b4f5b95d5ba8002");
            return;
        }
        // Checked before hasReport, so a call made while the switch is off uses nothing up, and a
        // later call can still report.
        if (!MCPreRenderHorn.instance().isPreRenderEnable()) {
            MCLog.i(TAG, "report:预渲染开关关闭，无需上报直出率");
            return;
        }
        // Repeat calls on one instance stop here, so each metric goes out at most once per
        // instance.
        if (hasReport) {
            MCLog.i(TAG, "report:已上报，忽略重复上报");
            return;
        }
        // Set before any record is sent, so later calls return at the check above whatever happens
        // while sending.
        hasReport = true;
        // 预测小程序的直出率
        if (isPredict) {
            // Sent only for predicted mini apps. It adds the prediction status and display time
            // tags that the ordinary record lacks. An empty prediction status falls back to the
            // default, but the pre-render status is sent as it is.
            MCMetricsData.obtain().
                    setMiniAppKey(bundleName).
                    setMiniAppVersion(bundleVersion).
                    addTag(MC_PREDICT_STATUS_TAG, !TextUtils.isEmpty(predictionStatus) ? predictionStatus : PREDICTION_DEF_STATUS).
                    addTag(MC_PRE_RENDER_STATUS_TAG, preRenderStatus).
                    addTag(MC_DISPLAY_TIME_TAG, String.valueOf(displayTime)).
                    addTag(MC_PRE_RENDER_OLD_TIME_TAG, String.valueOf(preRenderOldTime)).
                    addValue(MC_PREDICT_DIRECT_OUTPUT_RATE, isDirectOutputSuccess ? 1 : 0).send();
        }

        // 普通小程序直出率
        MCMetricsData.obtain().
                setMiniAppKey(bundleName).
                setMiniAppVersion(bundleVersion).
                addTag(MC_PRE_RENDER_STATUS_TAG, preRenderStatus).
                addTag(MC_PRE_RENDER_OLD_TIME_TAG, String.valueOf(preRenderOldTime)).
                addValue(MC_DIRECT_OUTPUT_RATE, isDirectOutputSuccess ? 1 : 0).send();

        // 预渲染成功情况下的用户交互率
        if (MCRootViewData.isPreRenderOK(preRenderStatus)) {
            // Sent only when MCRootViewData.isPreRenderOK accepts the stored status. The ordinary
            // direct output record above goes out for every call that passes the two checks,
            // predicted or not. The value is 1 as soon as at least one interaction was counted.
            MCMetricsData.obtain().
                    setMiniAppKey(bundleName).
                    setMiniAppVersion(bundleVersion).
                    addTag(MC_PRE_RENDER_INTERACT_COUNT_TAG, String.valueOf(interactCount)).
                    addTag(MC_PRE_RENDER_FIRST_INTERACT_TIME_TAG, String.valueOf(firstInteractTime)).
                    addValue(MC_PRE_RENDER_USER_INTERACT_RATE, interactCount > 0 ? 1 : 0).send();
        }
    }

    /**
     * 上报预渲染是否成功
     *
     * @param isPreRenderOK   预渲染结果是否成功
     * @param bundleName      bundle
     * @param bundleVersion   版本号
     * @param preRenderStatus 预渲染错误类型
     */
    public static void reportPreRenderRate(boolean isPreRenderOK, String bundleName, String bundleVersion, String preRenderStatus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPreRenderOK ? (byte) 1 : (byte) 0), bundleName, bundleVersion, preRenderStatus}, null, changeQuickRedirect, true, "a8aaec74a1b8912bafd69d9a581a8028", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPreRenderOK ? (byte) 1 : (byte) 0), bundleName, bundleVersion, preRenderStatus}, null, changeQuickRedirect, true, "a8aaec74a1b8912bafd69d9a581a8028");
            return;
        }
        // Does not use the switch or the once-only flag, so each call sends one record and callers
        // must avoid repeats themselves.
        MCMetricsData.obtain().
                setMiniAppKey(bundleName).
                setMiniAppVersion(bundleVersion).
                addTag(MC_PRE_RENDER_ERROR_TYPE_TAG, preRenderStatus).
                addValue(MC_PRE_RENDER_RATE, isPreRenderOK ? 1 : 0).send();
    }

    /**
     * 上报缓存命中率
     */
    public static void reportCachedRootViewHitRate(boolean isCacheHited, String bundleName, String bundleVersion, String preRenderStatus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isCacheHited ? (byte) 1 : (byte) 0), bundleName, bundleVersion, preRenderStatus}, null, changeQuickRedirect, true, "c034f19269d5a9102f74bcc5baa56028", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isCacheHited ? (byte) 1 : (byte) 0), bundleName, bundleVersion, preRenderStatus}, null, changeQuickRedirect, true, "c034f19269d5a9102f74bcc5baa56028");
            return;
        }
        // Built like the pre-render record: same errorType tag key, a different value name, and
        // again one record per call.
        MCMetricsData.obtain().
                setMiniAppKey(bundleName).
                setMiniAppVersion(bundleVersion).
                addTag(MC_PRE_RENDER_ERROR_TYPE_TAG, preRenderStatus).
                addValue(MC_CACHED_ROOT_VIEW_HIT_RATE, isCacheHited ? 1 : 0).send();
    }

}
