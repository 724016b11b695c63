package com.meituan.msc.modules.page.render;

import android.content.Context;
import android.view.View;

import com.meituan.msc.common.report.ReportEvent;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;
import com.meituan.msi.lifecycle.IPageLifecycleCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import com.meituan.android.common.weaver.interfaces.ffp.FFPPageInfo;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.msc.modules.container.RouteParams;
import com.meituan.msc.util.perf.analyze.PerfEventAnalyzer;

import unnamed.BaseModule;
import unnamed.EventFilter;
import unnamed.MscPageHost;
import unnamed.ViewRenderer;

/**
 * The renderer of one page (web view, React Native views or native). The renderers' engine is not part of this
 * build; this base keeps what every renderer shares: the runtime and page it belongs to, when it was made, and
 * its {@link RenderState} (the page's reporter and where the page is in its life). The lifecycle calls record
 * that state; each renderer adds its own work by overriding them, and answers the questions about its views.
 */
public abstract class BaseRenderer {

    /** Where a page's rendering is, and the reporter its metrics go to. */
    public static class RenderState {
        public PageHost reporter = new PageHost();
        public RendererType renderType;
        public String name;
        public boolean started;
        public boolean shown;
        public boolean hasFirstRender;
        public boolean needsRefresh;
        public boolean released;
    }

    public AppEngine appEngine;
    public RenderState renderState = createRenderState();
    private final unnamed.EventHub routeStats = new unnamed.EventHub();
    protected MscPageHost pageHost;
    private Context context;
    private final long createTime = System.currentTimeMillis();
    private boolean reloading;
    private String routePath;
    private static final java.util.concurrent.atomic.AtomicInteger NEXT_PAGE_ID = new java.util.concurrent.atomic.AtomicInteger(1);
    private final int rendererPageId = NEXT_PAGE_ID.getAndIncrement();
    private long rootViewAddedTime = -1;

    public void init(Context context, AppEngine engine) {
        this.context = context;
        this.appEngine = engine;
    }

    /** The route events and render stages of this page. */
    public unnamed.EventHub getRouteStats() {
        return routeStats;
    }

    public Context getContext() {
        return context;
    }

    public AppEngine getRuntime() {
        return appEngine;
    }

    public AppEngine getAppEngine() {
        return appEngine;
    }

    public MscPageHost getPageHost() {
        return pageHost;
    }

    public void setPageHost(MscPageHost pageHost) {
        this.pageHost = pageHost;
    }

    /** When the renderer was made (wall-clock milliseconds). */
    public long getCreateTime() {
        return createTime;
    }

    public RendererType getType() {
        return renderState.renderType;
    }

    /** How the page is rendered, by the renderer's type; "" while it has none. */
    public String getRenderMode() {
        RendererType type = getType();
        return type == null ? "" : type.name().toLowerCase();
    }

    public RenderState createRenderState() {
        return new RenderState();
    }

    // ---- lifecycle: each call records where the page is

    public void onLoad(String pagePath, long startTime) {
        renderState.started = true;
        renderState.name = pagePath;
    }

    public void onShow() {
        renderState.shown = true;
    }

    public void onHide() {
        renderState.shown = false;
    }

    public void onDetach() {
        renderState.shown = false;
    }

    public void onFirstPaint(HashMap<String, Object> customReportData) {
        renderState.hasFirstRender = true;
        if (renderState.reporter != null && renderState.reporter.getFirstPaintDuration() < 0) {
            renderState.reporter.setFirstPaintDuration(System.currentTimeMillis() - createTime);
        }
    }

    public void onPageExit() {
        renderState.shown = false;
    }

    public void onDestroy() {
        renderState.released = true;
    }

    public void reload(HashMap<String, Object> params) {
        renderState.needsRefresh = true;
    }

    public void setReloading(boolean reloading) {
        this.reloading = reloading;
    }

    public boolean isReloading() {
        return reloading;
    }

    /** Ties the renderer to the page host that shows it. */
    public BaseRenderer attachPage(MscPageHost pageHost) {
        setPageHost(pageHost);
        return this;
    }

    /** The id of the page this renderer renders (unique in the process). */
    public int getRendererPageId() {
        return rendererPageId;
    }

    /** The page's first view came into its root view. */
    public void onRootViewAdded() {
        if (rootViewAddedTime < 0) {
            rootViewAddedTime = System.currentTimeMillis();
        }
    }

    /** When the page's first view came into its root view (wall-clock ms), or -1 before. */
    public long getRootViewAddedTime() {
        return rootViewAddedTime;
    }

    /** The program was launched on this page. */
    public void onLaunch(RouteParams routeParams) {
        routePath = routeParams == null ? null : routeParams.path;
    }

    /** The page stack routed to this page. */
    public void onAppRoute(RouteParams routeParams) {
        routePath = routeParams == null ? null : routeParams.path;
    }

    /** The path of the last route to this page, or null before one. */
    public String getRoutePath() {
        return routePath;
    }

    /** The tags the renderer adds to the page's first-screen (FFP) report. */
    public Map<String, Object> getFFPTags(FFPPageInfo pageInfo) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("renderMode", getRenderMode());
        return tags;
    }

    /** A first-screen measurement of the page was finished: it is the page's first paint if none was recorded. */
    public void onFFPReport(FFPReportListener.IReportEvent reportEvent) {
        if (reportEvent != null && renderState.reporter != null && renderState.reporter.getFirstPaintDuration() < 0) {
            renderState.reporter.setFirstPaintDuration(reportEvent.ffpInMs());
        }
    }

    /** Adds the figures of the page's lists to a render report; the base adds when the list was created. */
    public void addListTags(ReportEvent event, PerfEventAnalyzer analyzer, long createListTime, EventFilter filter) {
        event.put("createListTime", createListTime);
    }

    /** The runtime modules that belong to this renderer; the base has none. */
    public Set<BaseModule> getRenderModules() {
        return Collections.emptySet();
    }

    // ---- what a renderer answers about itself; a renderer without such views answers none

    public boolean isWebRenderer() {
        return getType() == RendererType.WEBVIEW;
    }

    public boolean isBlinkRenderer() {
        return false;
    }

    public boolean isSnapshotRenderer() {
        return false;
    }

    public View findViewById(int viewId) {
        return null;
    }

    public View findViewByPath(String pathPrefix) {
        return null;
    }

    public ViewRenderer getViewRenderer() {
        return null;
    }

    public IPageLifecycleCallback getPageLifecycleCallback() {
        return null;
    }

    public boolean isTouchTarget(boolean inComponent, View view, boolean singleView, boolean resMiss) {
        return false;
    }

    /** The start of the page's first rendering between two moments, or -1 when the renderer traces none. */
    public long getTraceTimestamp(long startMillis, long endMillis) {
        return -1;
    }

    /** A summary of the page's rendering between two moments, or null when the renderer traces none. */
    public String getTraceSummary(long startMillis, long endMillis) {
        return null;
    }

    /** Adds the renderer's tags to a render report; the base has none. */
    public void addRenderTags(ReportEvent event) {
    }

    /** Adds the counts of views the renderer made to a render report; the base makes none. */
    public void addCreateCountTags(ReportEvent event) {
    }

    /** Handles an event broadcast to the page; the base handles none. */
    public void g(EventType eventType, String param, BroadcastEvent broadcastEvent) {
    }

    /** Hands a message to the dev tools; without dev tools the answer is empty. */
    public JSONObject sendMessageToDevTools(JSONObject message) {
        return new JSONObject();
    }

    /** Reports an event of the page with its attributes and whether it succeeded. */
    public void recordInPage(String eventName, Map<String, Object> attributes, boolean success) {
        PageHost reporter = renderState.reporter;
        if (reporter != null) {
            reporter.record(eventName).tags(attributes).tag("success", success).send();
        }
    }
}
