/*
 * Collects a page's load stages and descriptive values, and when the page is hidden or exits
 * records one exception count event, but only if the service or the page failed to reach a success
 * stage. Setters fill params as the page progresses, while commonParams holds app id, SDK version,
 * environment and publish info. reportHide picks exit or hide and calls reportInner, which runs
 * its skip checks before merging both maps and recording with startTime. The stage fields are
 * volatile and both maps are concurrent for access across threads.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.msc.common.config.MSCConfig;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.reporter.MSCReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PageExceptionReporter {
    public String logTag;
    public com.meituan.msc.modules.engine.AppEngine engine;
    public long startTime;
    /**
     * Per-page values set through putParam; in collectParams they override commonParams entries
     * with the same key.
     */
    public Map<String, Object> params = new ConcurrentHashMap<>();
    /**
     * Values shared by every report from this reporter; publish and base package info is added
     * later by fillPublishInfo.
     */
    public Map<String, Object> commonParams = new ConcurrentHashMap<>();
    public boolean widget = false;
    // 首页
    public boolean firstPage = false;
    // 基础包版本
    public String basePkgVersion = "";
    // 是否需要上报
    public boolean needReport = true;
    // 页面是否在前台展示
    public boolean whiteForegroundShow = false;
    // 为true时隐藏也按退出上报
    public boolean skipHideReport = false;
    // renderer是否支持
    public boolean rendererSupported = true;

    // 页面path
    public String pagePath;
    // 当前service阶段
    public volatile String serviceStage = "service_default";
    // 当前page阶段
    public volatile String pageStage = "page_default";

    public PageExceptionReporter(@NonNull com.meituan.msc.modules.engine.AppEngine engine) {
        // The identity hash in the tag tells reporter instances apart in the logs.
        logTag = "PageExceptionRecordReporter@" + Integer.toHexString(hashCode());
        this.engine = engine;
        commonParams.put("mscAppId", String.valueOf(engine.v()));
        commonParams.put("sdkVersion", "1.82.5-kaidianbao");
        // env falls back to test whenever the env helper is not initialized.
        commonParams.put("env", MSCEnvHelper.isInited() ? (MSCEnvHelper.getEnvInfo().isProdEnv() ? "prod" : "test") : "test");
    }

    private void fillPublishInfo() {
        // publishId serves as the marker that publish info was already filled; if app info has no
        // publishId, the lookup repeats on every report.
        if (commonParams.containsKey("publishId")) {
            return;
        }
        com.meituan.msc.modules.update.a updateManager2 = engine.W();
        AppInfo5 appInfo5 = updateManager2.l3();
        if (appInfo5 != null) {
            String publishId = appInfo5.getPublishId();
            String bundleVersion = appInfo5.getVersionName();
            if (!TextUtils.isEmpty(publishId)) {
                commonParams.put("publishId", publishId);
            }
            if (!TextUtils.isEmpty(bundleVersion)) {
                commonParams.put("mscAppVersion", bundleVersion);
            }
        }
        if (updateManager2.S2() != null) {
            // basePkgVersion stays empty when S2() returns null, and reportInner then compares
            // that empty value with the minimum version.
            basePkgVersion = updateManager2.S2().t();
            if (!TextUtils.isEmpty(basePkgVersion)) {
                commonParams.put("basePkgVersion", basePkgVersion);
            }
        }
    }

    private Map<String, Object> collectParams() {
        // The copy detaches the recorded map from later param changes, and putAll lets params win
        // over commonParams.
        Map<String, Object> map = new HashMap<>(commonParams);
        map.putAll(params);
        return map;
    }

    public void reportHide(boolean isExit) {
        // With skipHideReport set, a plain hide is reported as an exit; the helpers only pass
        // isExit, and widget or page in the operation comes from the widget field.
        if (isExit || skipHideReport) {
            reportWidgetExit();
        } else {
            reportPageExit();
        }
    }

    public void reportInner(boolean isExit) {
        if (!needReport) {
            MscLogger.log(logTag, "#reportInner,return by needReportExceptionDot");
            return;
        }
        fillPublishInfo();
        // Reports are dropped when the base package version compares below 1.36.1.154.
        if (VersionComparator.compareVersions(basePkgVersion, "1.36.1.154") < 0) {
            MscLogger.log(logTag, "#reportInner,return by mBasePkgVersion is lower than ", "1.36.1.154");
            return;
        }
        if (!rendererSupported) {
            MscLogger.log(logTag, "#reportInner,return by native renderer");
            return;
        }
        MscLogger.log(logTag, "#reportInner, isServiceSuccess:", isServiceSuccess(), ", isPageSuccess:", isPageSuccess());
        // Only failures are recorded: if the service reached service_appLaunch and the page
        // reached first render or snapshot interactive, nothing is sent.
        if (isServiceSuccess() && isPageSuccess()) {
            MscLogger.log(logTag, "#reportInner,return by service and page state success.");
            return;
        }

        putParam("operation", getOperation(isExit, widget));
        putParam("widget", String.valueOf(widget));
        putParam("isFirstPage", String.valueOf(firstPage));
        // Reaching this point means at least one stage failed, so true here marks a failure
        // confined to the page.
        putParam("onlyPageException", isServiceSuccess());
        boolean whiteListSwitch = MSCConfig.n(engine.v());
        // isWhiteForegroundShow is added only when the config switch for this app id is on.
        if (rendererSupported && whiteListSwitch) {
            putParam("isWhiteForegroundShow", whiteForegroundShow);
        }

        // Only when engine.s0 is true are the loading view hide mode and its fallback for the
        // current pagePath added.
        if (engine.s0) {
            com.meituan.msc.modules.update.a updateManager2 = engine.W();
            String loadingViewHideMode = updateManager2.g3(pagePath);
            String loadingViewHideFallback = engine.W().f3(pagePath);
            putParam("loadingViewHideMode", loadingViewHideMode);
            putParam("loadingViewHideFallback", loadingViewHideFallback);
        }

        // Records the merged map as one count event, passing startTime set earlier through
        // setStartTime.
        new MSCReporter().record("msc.page.exception.record.count").q(collectParams()).c(startTime).m();
    }

    /**
     * 设置页面path
     */
    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
        // putParam skips nulls, so a null path clears the field but leaves any earlier pagePath
        // param in place.
        putParam("pagePath", pagePath);
        putParam("purePath", PageKeys.getPurePath(pagePath));
    }

    public void setPageStage(String pageStage) {
        // The param is written before the volatile field, so the map already holds the stage when
        // isPageSuccess sees it.
        putParam("pageStage", pageStage);
        this.pageStage = pageStage;
    }

    // 更新service状态的接口
    public void setServiceStage(String serviceStage) {
        putParam("serviceStage", serviceStage);
        this.serviceStage = serviceStage;
    }

    /**
     * ConcurrentHashMap rejects null values, so nulls are skipped here instead of throwing.
     */
    private void putParam(String key, Object param) {
        if (param != null) {
            params.put(key, param);
        }
    }

    private String getOperation(boolean isExit, boolean isWidget) {
        if (isExit) {
            return isWidget ? "widgetExit" : "pageExit";
        } else {
            return isWidget ? "widgetHide" : "pageHide";
        }
    }

    private void reportWidgetExit() {
        reportInner(true);
    }

    private void reportPageExit() {
        reportInner(false);
    }


    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    // 页面是否加载成功
    public boolean isPageSuccess() {
        // Either of two stages counts as success, and an unsupported renderer makes the page count
        // as failed whatever its stage.
        return rendererSupported && ("page_firstRender".equals(pageStage) || "page_snapshot_interactive".equals(pageStage));
    }

    // 服务是否加载成功
    public boolean isServiceSuccess() {
        // For example, serviceStage still at service_default gives false, and reportInner then
        // records the event.
        return rendererSupported && "service_appLaunch".equals(serviceStage);
    }

    public void setSkipHideReport(boolean skipHideReport) {
        this.skipHideReport = skipHideReport;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public void setRendererSupported(boolean rendererSupported) {
        this.rendererSupported = rendererSupported;
    }

    public void setWhiteForegroundShow(boolean whiteForegroundShow) {
        this.whiteForegroundShow = whiteForegroundShow;
    }

    public void setWidget(boolean widget) {
        this.widget = widget;
    }

    public void setNeedReport(boolean needReport) {
        this.needReport = needReport;
    }

    public void setPkgInstalled(boolean success) {
        // Stored as the string true or false rather than a Boolean.
        putParam("pkgInstalled", String.valueOf(success));
    }

    public void setPkgMode(String mode) {
        putParam("pkgMode", mode);
    }

    public void setPkgModeDetail(String modeDetail) {
        putParam("pkgModeDetail", modeDetail);
    }

    public void setPkgName(String pkgName) {
        putParam("pkgName", pkgName);
    }

    public void setRuntimeSource(String runtimeSource) {
        putParam("runtimeSource", runtimeSource);
    }

    public void setScene(String scene) {
        putParam("scene", scene);
    }
}
