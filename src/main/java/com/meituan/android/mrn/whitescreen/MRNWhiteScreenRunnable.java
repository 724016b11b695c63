/*
 * Runs one white-screen check on the UI thread and sends the outcome as a Babel log on the
 * prism-report-mrn channel. run resolves the bundle name and stops silently for blacklisted
 * bundles or pages or a finishing activity. It reports a cancel when the root view is missing,
 * detached or hidden. It reports a result without a screenshot when rendering has not finished or
 * the view has zero size. Otherwise it screenshots the root view and treats a single-colour bitmap
 * as a white screen. Each report takes base fields from the checker through addBaseInfo and keeps
 * its map in resultForUnitTest.
 */
package com.meituan.android.mrn.whitescreen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.config.horn.MRNWhiteScreenHornConfig;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.router.MRNURL;
import com.meituan.android.mrn.whitescreen.screenshot.MSCScreenshot;
import com.meituan.android.mrn.whitescreen.screenshot.Screenshot;
import com.meituan.android.mrn.whitescreen.screenshot.WhiteScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class MRNWhiteScreenRunnable implements Runnable {
    public MRNWhiteScreenChecker checker;
    /**
     * run sets the start time and resets endTime to 0, so a result reported before the screenshot
     * call returns takes its end time at report time.
     */
    public volatile long startTime;
    public volatile long endTime;
    /**
     * Replaced on each run that reaches the screenshot step; cancel destroys only the latest one.
     */
    public Screenshot screenshot;
    public static final String REPORT_MRN_PAGE_WHITE_SCREEN_COUNT = "mrn.page.white.screen.count";
    public static final String REPORT_MRN_WHITE_SCREEN_PAGE_VIEW_COUNT = "mrn.white.screen.page.view.count";
    public static final String REPORT_MRN_PAGE_WHITE_SCREEN_CANCEL_COUNT = "mrn.page.white.screen.cancel.count";
    public static final String REPORT_MRN_CHANNEL = "prism-report-mrn";
    /**
     *上报结果数据，只是为了给单元测试用
     */
    public Map<String, Object> resultForUnitTest;

    public MRNWhiteScreenRunnable(MRNWhiteScreenChecker checker) {
        this.checker = checker;
    }

    /**
     * Only destroys the screenshot; taking the runnable off the UI queue is done by the checker.
     */
    public void cancel() {
        if (screenshot != null) {
            screenshot.destroy();
        }
    }

    /**
     * Carries base info only; the config decides between the real-time and the ordinary Babel
     * call.
     */
    public void reportPagePv(){
        HashMap<String, Object> reportData = new HashMap<>();
        addBaseInfo(reportData);
        Log log = new Log.Builder("")
                .tag(REPORT_MRN_WHITE_SCREEN_PAGE_VIEW_COUNT)
                .optional(reportData)
                .reportChannel(REPORT_MRN_CHANNEL)
                .lv4LocalStatus(true)
                .build();
        if(MRNWhiteScreenHornConfig.isPagePVBabelRT()){
            Babel.logRT(log);
        }else {
            Babel.log(log);
        }

        resultForUnitTest = reportData;
    }

    @Override
    public void run() {
        startTime = System.currentTimeMillis();
        endTime = 0;
        if (checker == null) {
            return;
        }
        MRNBundle mrnBundle = checker.getMrnBundle();
        // With no bundle, the name falls back to the URL's meta name and is used for both
        // blacklist checks.
        String bundleName = "";
        if (mrnBundle == null) {
            MRNURL mrnurl = checker.getMrnUrl();
            bundleName = mrnurl.getMetaName();
        } else {
            bundleName = mrnBundle.name;
        }

        //监测该Bundle
        if (MRNWhiteScreenHornConfig.inBundleBackList(bundleName)) {
            // Blacklisted bundles end the check with no report at all.
            return;
        }
        //监测该页面
        if (MRNWhiteScreenHornConfig.inPageBlackList(bundleName + "_" + checker.getComponentName())) {
            // The page key joins bundle and component with an underscore, e.g. bundle "b" and
            // component "c" give "b_c".
            return;
        }
        //该页面已经销毁了
        Activity activity = checker.getActivity();
        // A closed or finishing page also ends silently, without a cancel report.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        View view = checker.getReactRootView();
        if (view == null) {
            // The three view-state failures go through reportCancel, which sends only when the
            // config allows cancel data.
            reportCancel("viewNull");
            return;
        }
        if (!view.isAttachedToWindow()) {
            reportCancel("viewNoAttach");
            return;
        }
        if (!view.isShown()) {
            reportCancel("viewNoShown");
            return;
        }
        if (!checker.isRenderFinished()) {
            // Sent as a white-screen result with hasFirstRender 0, checkType -1 and the reason, so
            // it passes reportResult's filter.
            reportNoCheckWhiteScreen(false, "noRender");
            return;
        }

        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // Same kind of result, but hasFirstRender is 1 because rendering finished while the
            // view has no size.
            reportNoCheckWhiteScreen(true, "viewWhIs0");
            return;
        }

        final int checkType = MRNWhiteScreenHornConfig.getCheckType();
        final boolean useDrawingCache = MRNWhiteScreenHornConfig.useDrawingCache();
        float screenshotScale = MRNWhiteScreenHornConfig.getScreenshotScale();
        if (screenshotScale <= 0) {
            // A non-positive configured scale falls back to 2.0f.
            screenshotScale = 2.0f;
        }
        screenshot = new MSCScreenshot(useDrawingCache, screenshotScale);
        screenshot.screenShot(activity.getWindow(), view, new Screenshot.ScreenshotDoneListener() {
            @Override
            public void onScreenshotDone(int code, @Nullable Bitmap bitmap) {
                boolean usedDrawingCache = screenshot instanceof MSCScreenshot ? useDrawingCache : false;
                if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                    // The reason joins cause and code, e.g. a null bitmap with code 3 gives
                    // "bitmapNull_3".
                    reportCancel((bitmap == null ? "bitmapNull" : "bitmapSizeIs0") + "_" + code);
                    return;
                }

                // Any single-colour bitmap counts as a white screen, not only a white one.
                boolean isWhiteScreen = WhiteScreenUtil.isPureColorBitmap(bitmap);
                reportResult(checkType, usedDrawingCache, true, isWhiteScreen, null);
            }
        });
        // If the listener already reported during screenShot, reportResult has set endTime itself
        // and this overwrites it afterwards.
        endTime = System.currentTimeMillis();
    }

    private void reportNoCheckWhiteScreen(boolean hasFirstRender, String reason) {
        // checkType -1 marks that no screenshot was taken.
        reportResult(-1, false, hasFirstRender, true, reason);
    }

    private void reportCancel(String reason) {
        // When the config turns cancel data off, nothing is sent and resultForUnitTest keeps its
        // previous map.
        if(!MRNWhiteScreenHornConfig.isReportCancelData()){
            return;
        }
        Map<String, Object> optional = new HashMap<>();
        addBaseInfo(optional);
        if (!TextUtils.isEmpty(reason)) {
            optional.put("reason", reason);
        }
        Log log = new Log.Builder("")
                .tag(REPORT_MRN_PAGE_WHITE_SCREEN_CANCEL_COUNT)
                .optional(optional)
                .reportChannel(REPORT_MRN_CHANNEL)
                .lv4LocalStatus(true)
                .build();
        Babel.logRT(log);

        resultForUnitTest = optional;
    }

    private void reportResult(int checkType, boolean useDrawingCache, boolean hasFirstRender, boolean whiteScreen, String reason) {
        // White-screen results are always sent; non-white ones only when the config asks for them.
        if (!whiteScreen && !MRNWhiteScreenHornConfig.isReportNoWhiteScreen()){
            return;
        }

        if (checker == null){
            return;
        }

        // costTime = endTime - startTime, e.g. start 1000 and a report at 1040 while endTime is
        // still 0 give 40.
        if(endTime <= 0){
            endTime = System.currentTimeMillis();
        }
        long duration = endTime -startTime;

        Map<String, Object> optional = new HashMap<>();
        addBaseInfo(optional);

        optional.put("checkType", checkType);
        optional.put("useDrawingCache", useDrawingCache);
        optional.put("hasFirstRender", hasFirstRender ? 1 : 0);
        optional.put("isWhiteScreen", whiteScreen ? 1 : 0);
        optional.put("hasExecutedJSBundle", checker.hasExecutedJSBundle() ? 1 : 0);

        ViewGroup reactRootView = checker.getReactRootView();
        if (reactRootView != null) {
            // The child count is added only while the root view is still reachable.
            optional.put("rootViewChildCount", reactRootView.getChildCount());
        }

        optional.put("costTime", duration);
        if (!TextUtils.isEmpty(reason)) {
            optional.put("reason", reason);
        }
        Log log = new Log.Builder("")
                .tag(REPORT_MRN_PAGE_WHITE_SCREEN_COUNT)
                .optional(optional)
                .reportChannel(REPORT_MRN_CHANNEL)
                .lv4LocalStatus(true)
                .build();
        Babel.logRT(log);
        this.resultForUnitTest = optional;
    }

    /**
     * Dereferences checker without a null check. Bundle name and version are left out when there
     * is no bundle, unlike run's URL fallback.
     */
    private void addBaseInfo(Map<String, Object> optional) {
        if (optional == null){
            return;
        }

        MRNBundle mrnBundle = checker.getMrnBundle();
        if (mrnBundle != null){
            optional.put("bundleName", mrnBundle.name);
            optional.put("bundleVersion", mrnBundle.version);
        }

        MRNURL mrnurl = checker.getMrnUrl();
        if (mrnurl != null){
            optional.put("componentName", mrnurl.getComponentName());
        }

        MRNErrorType errorType = checker.getErrorType();
        if (errorType != null){
            optional.put("errorCode", errorType.getErrorCode());
        }

        optional.put("isOnline", Environments.getApkOnline() ? 1 : 0);
        // isRemote is 1 only when the source equals "net", ignoring case.
        optional.put("isRemote", "net".equalsIgnoreCase(checker.getSource()) ? 1 : 0);
        optional.put("ctype", checker.getMrnContainerType());
    }
}
