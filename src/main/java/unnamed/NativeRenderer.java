/*
 * Draws mini-program pages with native views, tying together a per-page React-style application
 * context, a UI manager module and an optional blink node tree. init builds the context, the
 * render environment holder and the UI manager. attachPage reads URL query overrides, and onLoad
 * snapshots dozens of per-page feature switches from the render configs and hands blink options to
 * the UI manager. onShow, onHide, onDetach, onPageExit and onDestroy drive CSS parser resume, view
 * pause with an optional delayed hide, tracing and teardown. The many enableX and disableX getters
 * return flags captured during init and onLoad, so they only mean something after those calls.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.common.weaver.interfaces.ffp.FFPPageInfo;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.android.msc.csslib.CSSParserNative;
import com.meituan.android.msc.yoga.YogaNative;
import com.meituan.dio.easy.DioFile;
import com.meituan.msc.blink.BlinkNodeManager;
import com.meituan.msc.common.report.ReportEvent;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.config.MSCRenderReportsConfig;
import com.meituan.msc.devsupport.interfaces.IMSCDevToolsHelper;
import com.meituan.msc.engine.MainThreadJSEngineServiceModule;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.jse.bridge.IRuntimeDelegate;
import com.meituan.msc.jse.bridge.JSInstance;
import com.meituan.msc.jse.bridge.JavaScriptModule;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.lib.interfaces.IFileModule;
import com.meituan.msc.lib.interfaces.IFontfaceModule;
import com.meituan.msc.mmpviews.msiviews.picker.MSCPicker;
import com.meituan.msc.mmpviews.perflist.PerfListInfoWrapper;
import com.meituan.msc.modules.apploader.LaunchInfo;
import com.meituan.msc.modules.container.RouteParams;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.page.render.BaseRenderer;
import com.meituan.msc.modules.page.render.RendererType;
import com.meituan.msc.modules.preload.MSCHornPreloadConfig;
import com.meituan.msc.modules.service.MSCEngineType;
import com.meituan.msc.modules.service.ServiceWarmup;
import com.meituan.msc.modules.update.AppConfigModule;
import com.meituan.msc.modules.viewmanager.MSCUIManagerModule;
import com.meituan.msc.performance.FrameTracker;
import com.meituan.msc.performance.OnlineTrace;
import com.meituan.msc.performance.RenderReportHelper;
import com.meituan.msc.render.rn.renderingcache.RenderingCacheApi;
import com.meituan.msc.render.rn.renderingcache.RenderingCacheRenderer;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.uimanager.events.RCTEventEmitter;
import com.meituan.msc.util.perf.analyze.PerfEventAnalyzer;
import com.meituan.msc.views.MSCRNView;
import com.meituan.msc.views.RNRootView;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;
import com.meituan.msi.lifecycle.IPageLifecycleCallback;
import com.meituan.msi.page.IKeyBoardHeightChangeObserver;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as the delegate to the React application context in init, so native view code reaches
 * modules, JS instances and feature switches through this object.
 */
public abstract class NativeRenderer extends BaseRenderer implements IRuntimeDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in init only when the perf-monitor report switch is on; otherwise it stays null,
     * which onShow and onPageExit check before use.
     */
    @Nullable
    public FrameTracker perfMonitor;
    /**
     * Null unless the page URL carried disableSRDetect; applyBlinkConfig then falls back to the
     * per-page config.
     */
    public Boolean disableSRDetectParam;
    public MSCRNView renderView;
    public boolean customPaddingFixDisabled;
    public boolean customFlushFixDisabled;
    public boolean customSelectComponentFixDisabled;
    public boolean recyclerReverseSlideFixEnabled;
    public boolean limitedRefreshScrollEnabled;
    public boolean snapShotRootViewEnabled;
    /**
     * When set in onLoad, onHide pauses the render view one second later instead of at once, and
     * onShow cancels a pause that has not run yet.
     */
    public boolean deferHideOnDetach;
    /**
     * Created only when the report level is at least 3; started on show, stopped on hide and
     * released and nulled on destroy.
     */
    public FrameRateTracker fpsReporter;
    public TouchEventTracker renderCommander;
    public IMSCDevToolsHelper devToolsHelper;
    // 按 RenderAction 序号记录的位掩码
    public int renderActionMask;
    /**
     * Null until updateRenderEnvStatus runs; getRenderEnvStatus maps null to NONE so callers never
     * see null.
     */
    public MainThreadJSEngineServiceModule.REnvInitStatus rEnvInitStatus;
    public RenderEnvHolder jsEngineModuleHolder;
    public MSCUIManagerModule uiManagerModule;
    public ReactApplicationContext reactContext;
    public RenderExceptionHandler errorHandler;
    public Application registeredApplication;
    public ArenaRegistry abTestConfig;
    /**
     * Log tag unique to this instance, built from its identity hash code in hex.
     */
    public String renderTag;
    public boolean rendered;
    /**
     * Set in onLoad; until then getRenderMode returns null.
     */
    public boolean pageBlinkStarted;
    public boolean textMeasureOptimizeEnabled;
    public boolean rListPreRenderEnabled;
    public boolean touchEventIntercept;
    public boolean leafTextOptimizeEnabled;
    public boolean refreshFixEnabled;
    public boolean textInlineEnabled;
    public boolean textBaselineFixEnabled;
    public boolean textInlineMarginEnabled;
    public boolean fontScalingDisabled;
    public boolean lazyLoadBdcBugFixEnabled;
    public boolean imagePatchDelayEnabled;
    public boolean swiperMultipleEnabled;
    public boolean rListUpdateEnabled;
    public boolean positionModifyEnabled;
    public boolean rListScrollEventEnabled;
    public boolean lazyLoadLeakFixEnabled;
    public boolean lazyLoadScrollTopFixEnabled;
    public boolean cssAnimateEnabled;
    public boolean customQueryEnabled;
    public boolean customScrollOffsetFixEnabled;
    public boolean textWidthUseLayoutEnabled;
    public boolean customScrollViewReuseFixEnabled;
    public boolean hwCommandFixEnabled;
    public boolean realtimeRenderEnabled;
    /**
     * 记录RenderEnv初始化时间
     */
    public long rEnvInitTime;
    /**
     * Stays -1 until setRenderStartTime; updateRenderEnvStatus computes rEnvInitTime only when
     * this is positive, subtracting it from System.nanoTime.
     */
    public long renderStartTime;
    /**
     * Span cached by getOnlineTrace; onAppRoute clears it so the next trace query builds a span
     * for the new route.
     */
    public OnlineTrace.TraceSpan onlineTrace;
    public int nodeCountLimit;
    /**
     * Baselines taken from process-wide creation counters at construction; addCreateCountTags
     * reports growth since then.
     */
    public long initialViewCount;
    public long initialShadowNodeCount;
    /**
     * Handed to the exception handler in init; addExceptionReportTags writes into this same map.
     */
    public Map<String, Object> exceptionTags;
    /**
     * Config listeners notified on page init and page exit; init adds the page-config listener
     * before notifying.
     */
    public List<ConfigListener> lifecycleObservers;
    /**
     * Targets for the keyboardObserver fan-out; addKeyboardChangeObserver skips observers already
     * present.
     */
    public List<IKeyBoardHeightChangeObserver> keyboardObservers;
    /**
     * Asked in insertion order by pageLifecycleCallback on back press, and cleared in onDestroy.
     */
    public List<IPageLifecycleCallback> pageLifecycleCallbacks;
    public boolean smoothScrollReportEnabled;
    public boolean netPlaceHolderEnabled;
    public boolean rListOomFixEnabled;
    public boolean nestedStopFixEnabled;
    public boolean swiperBackViewEnabled;
    public boolean swiperObserverFixEnabled;
    public boolean rListMultipleClassnameFixEnabled;
    public boolean pagePathEnabled;
    public boolean autoHeightMinMaxHeightListDisabled;
    public boolean customListDisabled;
    public boolean stickyPositionErrorFixDisabled;
    public boolean textShadowEnabled;
    public boolean textLineHeightDisabled;
    public boolean swiperWhiteScreenFixDisabled;
    public boolean wxsExtensionDisabled;
    public boolean customUpdateOptimizeDisabled;
    public boolean customScrollLeftFixDisabled;
    public boolean newBoxShadowEnabled;
    public boolean swiperSnapToEdgeEnabled;
    public boolean customStickyObserverFixEnabled;
    public boolean horizontalOverScrollFixEnabled;
    public boolean viewPoolEnabled;
    public boolean richTextInvalidTextHandlingDisabled;
    public boolean customRichTextReuseFixEnabled;
    public boolean customListPreRenderEnabled;
    public boolean itemTypeNpeFixDisabled;
    public boolean customCacheTagFixEnabled;
    public boolean msiMapScrollFixEnabled;
    public boolean customReuseFixDisabled;
    public boolean scrollTopBeforeLayoutFixEnabled;
    public boolean scrollReverseFlingFixEnabled;
    public boolean textOnMeasureFixEnabled;
    public boolean richTextCmdFixEnabled;
    public boolean customUiSequenceFixEnabled;
    public boolean customWidthFixImageFixEnabled;
    public boolean arenaPagePathAllowed;
    public boolean blinkPagePathAllowed;
    public boolean forcedBlinkEnabled;
    public boolean nativeDomWhiteListed;
    public boolean nativeDomPagePathAllowed;
    public boolean nativeDomParamEnabled;
    /**
     * These boxed overrides stay null unless the page URL set them in attachPage; null means
     * applyBlinkConfig asks the per-page config instead.
     */
    public Boolean textPreCalculateParam;
    public Boolean preBdcParam;
    public Boolean triggerFfpParam;
    public Boolean mergeScreenParam;
    public boolean lengthPrecisionFixEnabled;
    /**
     * Defaults to true; nativeDomEnabled returns false whenever it is false. Declared volatile so
     * writes are visible across threads.
     */
    public volatile boolean nativeDomSupported;
    public boolean scrollViewHeightFixEnabled;
    public boolean srWhiteListed;
    public boolean srParamEnabled;
    public Boolean flattenParam;
    /**
     * The delayed pause posted by onHide when deferHideOnDetach is set; onShow removes it, and the
     * runnable clears this field after it runs.
     */
    public Runnable pendingResumeRunnable;
    /**
     * Filled by applyBlinkConfig and passed to the UI manager; getFFPTags and updateScrollConfig
     * read it back.
     */
    public BlinkOptions blinkOptions;
    public boolean blinkCustomListWhiteListed;
    public boolean customListParam;
    public boolean screenAdaptationEnabled;
    public boolean blinkTextMeasureOptimizeEnabled;
    public boolean srDetectDisabled;
    public boolean srBoxShadowViewEnabled;
    public boolean accessibilityServiceEnabled;
    /**
     * True after onHide actually paused the render view, so the next onShow resumes it and resets
     * the flag.
     */
    public boolean pendingResume;

    /**
     * Single observer registered with the page render host in onLoad and removed in onDestroy; it
     * relays each height change to every entry of keyboardObservers in insertion order.
     */
    public IKeyBoardHeightChangeObserver keyboardObserver = new IKeyBoardHeightChangeObserver() {
        @Override
        public void onKeyboardHeightChanged(int height) {
            for (IKeyBoardHeightChangeObserver observer: keyboardObservers) {
                observer.onKeyboardHeightChanged(height);
            }
        }
    };

    /**
     * Offers a back press to each registered callback in order; the first one returning true
     * consumes it and later callbacks are not asked, otherwise the default handling decides.
     */
    public IPageLifecycleCallback pageLifecycleCallback = new IPageLifecycleCallback() {
        @Override
        public boolean onBackPressed(int pageId, Counter stage) {
            for (IPageLifecycleCallback callback: pageLifecycleCallbacks) {
                if (callback.onBackPressed(pageId, stage)) {
                    return true;
                }
            }
            return super.onBackPressed(pageId, stage);
        }
    };

    /**
     * Frees the native CSS parser for this page's stylesheet on the native-modules queue thread.
     * It returns early when the destroy-CSS switch is off and isNotHomePage is false, when there
     * is no runtime, or when the holder has no React context.
     */
    private void destroyCss() {
        if (!MSCHornPreloadConfig.isDestroyCssEnabled() && !isNotHomePage()) {
            return;
        }
        if (getRuntime() == null) {
            return;
        }
        ReactContext mainReactContext = jsEngineModuleHolder.getReactContext();
        if (mainReactContext == null) {
            Logger.warn(renderTag, "reactContext is null when [destroyCSS]");
            return;
        }
        // The parser key is resolved inside the task on the queue thread, and a null key there
        // simply skips the native destroy.
        mainReactContext.runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {
                String cssParserKey = getCssParserKey();
                Logger.info(renderTag, "[destroyCSS]", "cssPath: ", getCssParserKey());
                if (cssParserKey == null) {
                    return;
                }
                CSSParserNative.destroy(cssParserKey);
            }
        });
    }

    /**
     * Checks the main-thread engine module's blink whitelist against the path without its query
     * string, e.g. pages/list/index?id=3 is looked up as pages/list/index. An empty path or a
     * missing module gives false.
     */
    private boolean isBlinkWhiteListed(String pagePath) {
        if (TextUtils.isEmpty(pagePath)) {
            return false;
        }
        MainThreadJSEngineServiceModule module = appEngine.getModule(MainThreadJSEngineServiceModule.class);
        if (module == null) {
            return false;
        }
        String[] pathSegs = pagePath.split("\\?");
        return module.isBlinkWhiteListed(pathSegs[0]);
    }

    /**
     * Lazily creates and caches a span from st to ed on the UI manager's online trace. Once
     * cached, later calls return the same span and ignore their arguments until onAppRoute clears
     * it or setTrace replaces it; null when there is no UI manager or no trace.
     */
    private OnlineTrace.TraceSpan getOnlineTrace(long st, long ed) {
        if (onlineTrace != null) {
            return onlineTrace;
        }
        if (uiManagerModule != null) {
            OnlineTrace onlineTrace = uiManagerModule.getOnlineTrace();
            if (onlineTrace != null) {
                return this.onlineTrace = onlineTrace.createSpan(st, ed);
            }
        }

        return null;
    }

    /**
     * Looks up appId in the JSON object: a Boolean true entry matches every value, a JSON array
     * matches when one element's string equals value, and anything else, including false, a
     * missing key or a null object, does not match. For example {"app1":["pages/a"]} matches
     * (app1, pages/a) but not (app1, pages/b), while {"app1":true} matches both.
     */
    private boolean containsInJsonList(JSONObject jsonObject, String appId, String value) {
        if (jsonObject == null) {
            return false;
        }
        Object object = jsonObject.opt(appId);
        if (object == null) {
            return false;
        }
        if (object instanceof Boolean && ((Boolean) object)) {
            return true;
        }
        if (object instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) object).length(); i++) {
                if (((JSONArray) object).optString(i).equals(value)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Sets the feature switches to their defaults before any config is read: realtime render,
     * native DOM support and the custom sticky observer fix start true, the others set here start
     * false. It also samples the global view and shadow-node creation counters as baselines for
     * addCreateCountTags.
     */
    public NativeRenderer() {
        renderTag = "NativeRenderer@" + Integer.toHexString(hashCode());
        rendered = false;
        pageBlinkStarted = false;
        textMeasureOptimizeEnabled = false;
        rListPreRenderEnabled = false;
        touchEventIntercept = false;
        leafTextOptimizeEnabled = false;
        refreshFixEnabled = false;
        textInlineEnabled = false;
        textBaselineFixEnabled = false;
        textInlineMarginEnabled = false;
        fontScalingDisabled = false;
        lazyLoadBdcBugFixEnabled = false;
        imagePatchDelayEnabled = false;
        swiperMultipleEnabled = false;
        rListUpdateEnabled = false;
        positionModifyEnabled = false;
        rListScrollEventEnabled = false;
        lazyLoadLeakFixEnabled = false;
        lazyLoadScrollTopFixEnabled = false;
        cssAnimateEnabled = false;
        customQueryEnabled = false;
        customScrollOffsetFixEnabled = false;
        textWidthUseLayoutEnabled = false;
        customScrollViewReuseFixEnabled = false;
        hwCommandFixEnabled = false;
        realtimeRenderEnabled = true;
        rEnvInitTime = -1L;
        renderStartTime = -1L;
        onlineTrace = null;
        nodeCountLimit = 0;
        initialViewCount = NativeViewHierarchyManager.updateCounter.get();
        initialShadowNodeCount = ShadowNodeStats.createdCount.get();
        exceptionTags = new HashMap<>();
        lifecycleObservers = new ArrayList<>();
        keyboardObservers = new ArrayList<>();
        pageLifecycleCallbacks = new ArrayList<>();
        smoothScrollReportEnabled = false;
        netPlaceHolderEnabled = false;
        rListOomFixEnabled = false;
        nestedStopFixEnabled = false;
        swiperBackViewEnabled = false;
        swiperObserverFixEnabled = false;
        rListMultipleClassnameFixEnabled = false;
        pagePathEnabled = false;
        autoHeightMinMaxHeightListDisabled = false;
        customListDisabled = false;
        stickyPositionErrorFixDisabled = false;
        textShadowEnabled = false;
        textLineHeightDisabled = false;
        swiperWhiteScreenFixDisabled = false;
        wxsExtensionDisabled = false;
        customUpdateOptimizeDisabled = false;
        customScrollLeftFixDisabled = false;
        newBoxShadowEnabled = false;
        swiperSnapToEdgeEnabled = false;
        customStickyObserverFixEnabled = true;
        horizontalOverScrollFixEnabled = false;
        viewPoolEnabled = false;
        richTextInvalidTextHandlingDisabled = false;
        customRichTextReuseFixEnabled = false;
        customListPreRenderEnabled = false;
        itemTypeNpeFixDisabled = false;
        customCacheTagFixEnabled = false;
        msiMapScrollFixEnabled = false;
        customReuseFixDisabled = false;
        scrollTopBeforeLayoutFixEnabled = false;
        scrollReverseFlingFixEnabled = false;
        textOnMeasureFixEnabled = false;
        richTextCmdFixEnabled = false;
        customUiSequenceFixEnabled = false;
        customWidthFixImageFixEnabled = false;
        arenaPagePathAllowed = false;
        blinkPagePathAllowed = false;
        forcedBlinkEnabled = false;
        nativeDomWhiteListed = false;
        nativeDomPagePathAllowed = false;
        nativeDomParamEnabled = false;
        textPreCalculateParam = null;
        preBdcParam = null;
        triggerFfpParam = null;
        mergeScreenParam = null;
        lengthPrecisionFixEnabled = false;
        nativeDomSupported = true;
        scrollViewHeightFixEnabled = false;
        srWhiteListed = false;
        srParamEnabled = false;
        flattenParam = null;
        pendingResumeRunnable = null;
        blinkOptions = new BlinkOptions();
        blinkCustomListWhiteListed = false;
        customListParam = false;
        screenAdaptationEnabled = false;
        blinkTextMeasureOptimizeEnabled = false;
        srDetectDisabled = false;
        srBoxShadowViewEnabled = false;
        accessibilityServiceEnabled = false;
        pendingResume = false;
        activityPaused = false;
    }

    @Nullable
    public FrameTracker getPerfMonitor() {
        return perfMonitor;
    }

    /**
     * Reads the first-paint duration from the render state's reporter; -1 when the state or
     * reporter is absent, and onFirstPaint passes that -1 on unchanged.
     */
    public long getFirstPaintTime() {
        final BaseRenderer.RenderState info = this.renderState;
        if (info != null && info.reporter != null) {
            return info.reporter.getFirstPaintDuration();
        }
        return -1;
    }

    /**
     * Name-suffix predicates used as filters in addListTags; matching is case-sensitive against
     * the end of the event name.
     */
    public static boolean isScrollToIndex(AnalyticsEvent event) {
        return event.name.endsWith("scrollToIndex");
    }

    public static boolean endsWithPath(final String suffix, AnalyticsEvent event) {
        return event.name.endsWith(suffix);
    }

    /**
     * Only report level 3 or higher gets a frame-rate tracker. It needs the holder's UI manager,
     * so init calls this after the holder is initialized.
     */
    private void initReportConfig(ReactContext mainReactContext) {
        int level = MSCRenderReportsConfig.getReportLevel();
        if (level >= 3) {
            fpsReporter = new FrameRateTracker(mainReactContext, jsEngineModuleHolder.getUIManagerModule().getPerfRecorder());
        }
    }

    /**
     * Resolves each blink sub-switch by preferring the URL override from attachPage and otherwise
     * asking the per-page config, e.g. a null preBdcParam defers to the page config while a false
     * one forces it off. The chosen values go into blinkOptions, which is passed to the UI
     * manager, and are tagged on the render reporter for later reports.
     */
    private void applyBlinkConfig(String pagePath) {
        final boolean enableTextPreCalculate = textPreCalculateParam != null ? textPreCalculateParam : MSCRenderPageConfig.isTextPreCalculateEnabled(getPageId());
        final boolean enablePreBdc = preBdcParam != null ? preBdcParam : MSCRenderPageConfig.isPreBdcEnabled(getPageId());
        final boolean enableTriggerFFP = triggerFfpParam != null ? triggerFfpParam : MSCRenderPageConfig.isTriggerFFPEnabled(getPageId());
        final boolean enableMergeScreen = mergeScreenParam != null ? mergeScreenParam : MSCRenderPageConfig.isMergeScreenEnabled(getPageId());
        // Unlike the locals above, this result is kept on the instance because disableSRDetect
        // returns it.
        this.srDetectDisabled = disableSRDetectParam != null ? disableSRDetectParam : MSCRenderPageConfig.isSRDetectDisabled(getPageId());
        Logger.debug(renderTag, "enablePageBlink", getAppId(), pagePath, "blink", enablePageBlink(),
                "nativeDom", nativeDomEnabled(), "blinkCustomList", enableBlinkCustomList());
        blinkOptions.setEnableBlink(enablePageBlink());
        blinkOptions.setEnableTextPreCalculate(enableTextPreCalculate);
        blinkOptions.setEnablePreBdc(enablePreBdc);
        blinkOptions.setEnableTriggerFFP(enableTriggerFFP);
        blinkOptions.setBlinkWhiteListed(isBlinkWhiteListed(pagePath));
        blinkOptions.setPagePath(pagePath);
        blinkOptions.setCssPath(CssFileUtils.getCssPath(appEngine, pagePath));
        blinkOptions.setPageId(getPageId());
        blinkOptions.setEnableMergeScreen(enableMergeScreen);
        // offset carries the configured blink thread priority; it is tagged below as
        // blink_thread_priority.
        blinkOptions.offset = MSCRenderConfig.getBlinkThreadPriority();
        reactContext.getUIManagerModule().setBlinkOptions(blinkOptions);
        renderState.reporter.commonTag("enableBlink", enablePageBlink());
        renderState.reporter.commonTag("enableTextPreCalculate", enableTextPreCalculate);
        renderState.reporter.commonTag("enablePreBdc", enablePreBdc);
        renderState.reporter.commonTag("enableTriggerFFP", enableTriggerFFP);
        renderState.reporter.commonTag("enableMergeScreen", enableMergeScreen);
        renderState.reporter.commonTag("native_dom_enabled", nativeDomEnabled());
        renderState.reporter.commonTag("blink_custom_list_enabled", enableBlinkCustomList());
        renderState.reporter.commonTag("blink_thread_priority", blinkOptions.offset);
        renderState.reporter.commonTag("enableSR", enableSR());
        renderState.reporter.commonTag("disableSRDetect", this.srDetectDisabled);
    }

    /**
     * Turns on event pass-through on the root view only for embedded page hosts whose launch URI
     * has eventThrough equal to 1 or true; any other value, including absent, turns it off.
     * Non-embedded hosts, a missing intent or URI, or a missing root view leave the root view
     * untouched.
     */
    private void applyEventThrough(MscPageHost pageHost) {
        if (renderView != null && renderView.getReactRootView() != null && pageHost != null) {
            if (pageHost.isEmbedded()) {
                if (pageHost.getIntent() != null) {
                    final Uri data = pageHost.getIntent().getData();
                    if (data == null) {
                        return;
                    }
                    String eventThrough = data.getQueryParameter("eventThrough");
                    renderView.getReactRootView().setEventThrough("1".equals(eventThrough) || String.valueOf(true).equals(eventThrough));
                }
            }
        }
    }

    /**
     * Applies a stored rendering cache through the blink node manager and returns its result code;
     * -1001 means no React context and -1002 means no blink node manager, the same codes
     * queryBlinkNodeId uses.
     */
    public int renderWithCache(RenderingCacheApi.CacheData cacheData) {
        if (reactContext != null) {
            BlinkNodeManager blinkNodeManager = reactContext.getBlinkNodeManager();
            if (blinkNodeManager != null) {
                return blinkNodeManager.applyRenderingCache(cacheData);
            }
            return -1002;
        }
        return -1001;
    }

    /**
     * Asks the page's blink node tree to write a rendering cache for the context. Returns -1001
     * without a React context and -1002 without a blink node manager, as renderWithCache does.
     */
    public int queryBlinkNodeId(RenderingCacheApi.RenderingCacheContext cacheContext) {
        if (reactContext == null) {
            return -1001;
        }
        BlinkNodeManager blinkNodeManager = reactContext.getBlinkNodeManager();
        if (blinkNodeManager == null) {
            return -1002;
        }
        return blinkNodeManager.generateRenderingCache(cacheContext);
    }

    /**
     * Runs the task on the blink thread; false when the page has no blink node manager.
     */
    public boolean postToBlinkThread(Runnable task) {
        BlinkNodeManager blinkNodeManager = reactContext == null ? null : reactContext.getBlinkNodeManager();
        if (blinkNodeManager == null) {
            return false;
        }
        blinkNodeManager.post(task);
        return true;
    }

    /**
     * When the render cache is enabled for the app and the render config asks for rollback, finds
     * the cache renderer registered for this page host and rolls back this page's entry. A missing
     * config or renderer skips the rollback.
     */
    @Override
    public void onLaunch(RouteParams launchSession) {
        super.onLaunch(launchSession);
        if (ContainerRenderCacheHelper.isRenderCacheEnabled(getAppId())) {
            MSCRenderConfig.Config renderConfig = MSCRenderConfig.getInstance().getConfig();
            if (renderConfig != null && renderConfig.rollbackRCMV) {
                RenderingCacheRenderer renderer = RenderingCacheRegistry.find(getPageHost());
                if (renderer != null) {
                    renderer.rollback(getPageId());
                }
            }
        }
    }

    /**
     * Prepares the page for rendering: marks blink as started, enables native DOM on the root view
     * when allowed, then snapshots the per-page feature switches keyed by page id, app id and
     * path. Blink options are applied near the end, after the SR and accessibility flags they
     * report, and the scroll config last, after screenAdaptationEnabled is computed.
     */
    @Override
    public void onLoad(String pagePath, long startTime) {
        pageBlinkStarted = true;
        // nativeDomEnabled reads the whitelist flags from loadBlinkConfig and the URL flags from
        // attachPage; if those have not run yet it sees their defaults.
        if (nativeDomEnabled() && renderView.getReactRootView() != null) {
            renderView.getReactRootView().enableNativeDom();
        }
        super.onLoad(pagePath, startTime);

        // Non-production environments get extra debug checks in the UI implementation.
        if (!isProdEnv()) {
            reactContext.getUIImplementation().enableDebugCheck();
        }

        // Needs the global switch on, the page on its allow list, and a ROM name and version not
        // on the block list.
        textMeasureOptimizeEnabled = MSCRenderConfig.isTextMeasureOptimizeEnabled() && MSCRenderConfig.isTextMeasureOptimizePage(getAppId(), pagePath)
                && !MSCRenderConfig.isTextMeasureOptimizeBlockedRom(RomUtils.getRomName(), RomUtils.getRomVersion());

        rListPreRenderEnabled = MSCRenderPageConfig.isRListPreRenderEnabled(getPageId()) && MSCRenderPageConfig.isRListPreRenderPage(getPageId(), getAppId(), pagePath);
        textInlineEnabled = MSCRenderPageConfig.isTextInlineEnabled(getPageId(), getAppId(), pagePath);

        textInlineMarginEnabled = MSCRenderPageConfig.isTextInlineMarginEnabled(getPageId(), getAppId(), pagePath);
        textBaselineFixEnabled = MSCRenderPageConfig.isTextBaselineFixEnabled(getPageId(), getAppId(), pagePath);
        fontScalingDisabled = MSCRenderConfig.isFontScalingDisabled(getAppId(), pagePath);
        lazyLoadBdcBugFixEnabled = MSCRenderConfig.isLazyLoadBdcBugFixEnabled(getAppId());
        imagePatchDelayEnabled = MSCRenderConfig.isImagePatchDelayEnabled(getAppId(), pagePath);
        swiperMultipleEnabled = MSCRenderConfig.isSwiperMultipleEnabled(getAppId(), pagePath);

        rListUpdateEnabled = MSCRenderConfig.isRListUpdateEnabled(getAppId(), pagePath);
        touchEventIntercept = MSCRenderConfig.isTouchEventInterceptAllowed(getAppId(), pagePath);
        leafTextOptimizeEnabled = MSCRenderPageConfig.isLeafTextOptimizeEnabled(getPageId());
        refreshFixEnabled = MSCRenderConfig.isRefreshFixEnabled(getAppId(), pagePath);
        positionModifyEnabled = MSCRenderPageConfig.isPositionModifyEnabled(getPageId(), getAppId(), pagePath);
        rListScrollEventEnabled = MSCRenderPageConfig.isRListScrollEventEnabled(getPageId(), getAppId(), pagePath);
        lazyLoadLeakFixEnabled = MSCRenderConfig.isLazyLoadLeakFixEnabled(getAppId(), pagePath);
        lazyLoadScrollTopFixEnabled = MSCRenderConfig.isLazyLoadScrollTopFixEnabled(getAppId(), pagePath);
        cssAnimateEnabled = MSCRenderPageConfig.isCssAnimateEnabled(getPageId(), getAppId(), pagePath);
        customQueryEnabled = MSCRenderPageConfig.isCustomQueryEnabled(getPageId(), getAppId(), pagePath);
        customScrollOffsetFixEnabled = MSCRenderPageConfig.isCustomScrollOffsetFixEnabled(getPageId(), getAppId(), pagePath);
        textWidthUseLayoutEnabled = MSCRenderPageConfig.isTextWidthUseLayoutEnabled(getPageId(), getAppId(), pagePath);
        textLineHeightDisabled = MSCRenderPageConfig.isTextLineHeightDisabled(getPageId(), getAppId(), pagePath);

        // Registers the fan-out keyboard observer with this page's render host; onDestroy removes
        // it from the same host.
        final PageManager pageManager = appEngine.getPageManager();
        if (pageManager != null) {
            PageRenderHost pageRenderHost = pageManager.getPageRenderHost(getPageId());
            if (pageRenderHost != null) {
                pageRenderHost.addKeyboardObserver(keyboardObserver);
            }
        }
        // Tells the UI manager whether the page is embedded before the render view is prepared and
        // laid out.
        uiManagerModule.setEmbeddedPage(getPageHost() != null && getPageHost().isEmbedded());
        renderView.prepare();

        renderView.refreshLayout();

        smoothScrollReportEnabled = MSCRenderPageConfig.isSmoothScrollReportEnabled(getPageId(), getAppId(), pagePath);
        netPlaceHolderEnabled = MSCRenderPageConfig.isNetPlaceHolderEnabled(getPageId(), getAppId(), pagePath);
        rListOomFixEnabled = MSCRenderPageConfig.isRListOOMFixEnabled(getPageId(), getAppId(), pagePath);
        nestedStopFixEnabled = MSCRenderPageConfig.isNestedStopFixEnabled(getPageId(), getAppId(), pagePath);
        swiperBackViewEnabled = MSCRenderPageConfig.isSwiperBackViewEnabled(getPageId(), getAppId(), pagePath);
        pagePathEnabled = MSCRenderPageConfig.isPagePathEnabled(getPageId(), getAppId(), pagePath);
        autoHeightMinMaxHeightListDisabled = MSCRenderPageConfig.isAutoHeightMinMaxHeightListDisabled(getPageId(), getAppId(), pagePath);
        stickyPositionErrorFixDisabled = MSCRenderPageConfig.isStickyPositionErrorFixDisabled(getPageId(), getAppId(), pagePath);
        // Text shadow, and swiper snap-to-edge below, are stored as the negation of their disable
        // switches.
        textShadowEnabled = !MSCRenderPageConfig.isTextShadowDisabled(getPageId(), getAppId(), pagePath);
        // Counts as disabled either when the page-level fix switch is off or when the path-level
        // disable switch matches.
        this.swiperWhiteScreenFixDisabled = !MSCRenderPageConfig.isSwiperWhiteScreenFixOn(getPageId()) || MSCRenderPageConfig.isSwiperWhiteScreenFixDisabled(getPageId(), getAppId(), pagePath);
        wxsExtensionDisabled = MSCRenderPageConfig.isWxsExtensionDisabled(getPageId(), getAppId(), pagePath);
        customUpdateOptimizeDisabled = MSCRenderPageConfig.isCustomUpdateOptimizeDisabled(getPageId(), getAppId(), pagePath);
        customScrollLeftFixDisabled = MSCRenderPageConfig.isCustomScrollLeftFixDisabled(getPageId(), getAppId(), pagePath);
        swiperSnapToEdgeEnabled = !MSCRenderPageConfig.isSwiperSnapToEdgeDisabled(getPageId(), getAppId(), pagePath);
        // Pushes this page's render settings into the shared RenderSettings instance rather than
        // keeping them on this renderer.
        RenderSettings.getInstance().update(MSCRenderPageConfig.getRenderSettings(getPageId()));
        customListDisabled = MSCRenderPageConfig.isCustomListDisabled(getPageId(), getAppId());
        newBoxShadowEnabled = MSCRenderPageConfig.isNewBoxShadowEnabled(getPageId(), getAppId(), pagePath);

        horizontalOverScrollFixEnabled = MSCRenderPageConfig.isHorizontalOverScrollFixEnabled(getPageId(), getAppId(), pagePath);
        scrollViewHeightFixEnabled = MSCRenderPageConfig.isScrollViewHeightFixEnabled(getPageId(), getAppId(), pagePath);
        richTextInvalidTextHandlingDisabled = MSCRenderPageConfig.isRichTextHandleInvalidTextDisabled(getPageId(), getAppId(), pagePath);
        customRichTextReuseFixEnabled = MSCRenderPageConfig.isCustomRichTextReuseFixEnabled(getPageId(), getAppId(), pagePath);
        customPaddingFixDisabled = MSCRenderPageConfig.isCustomPaddingFixDisabled(getPageId(), getAppId(), pagePath);
        customFlushFixDisabled = MSCRenderPageConfig.isCustomFlushFixDisabled(getPageId(), getAppId(), pagePath);
        customSelectComponentFixDisabled = MSCRenderPageConfig.isCustomSelectComponentFixDisabled(getPageId(), getAppId(), pagePath);
        recyclerReverseSlideFixEnabled = MSCRenderPageConfig.isRecyclerReverseSlideFixEnabled(getPageId(), getAppId(), pagePath);
        customListPreRenderEnabled = MSCRenderPageConfig.isCustomListPreRenderEnabled(getPageId(), getAppId(), pagePath);
        limitedRefreshScrollEnabled = MSCRenderPageConfig.isLimitedRefreshScrollEnabled(getPageId(), getAppId(), pagePath);
        snapShotRootViewEnabled = MSCRenderPageConfig.isSnapShotRootViewEnabled(getPageId(), getAppId(), pagePath);
        deferHideOnDetach = MSCRenderPageConfig.isDeferHideEnabled(getPageId(), getAppId(), pagePath);
        itemTypeNpeFixDisabled = MSCRenderPageConfig.isItemTypeNPEFixDisabled(getPageId(), getAppId(), pagePath);
        customCacheTagFixEnabled = MSCRenderPageConfig.isCustomCacheTagFixEnabled(getPageId(), getAppId(), pagePath);
        msiMapScrollFixEnabled = MSCRenderPageConfig.isMsiMapScrollFixEnabled(getPageId(), getAppId(), pagePath);
        customReuseFixDisabled = MSCRenderPageConfig.isCustomReuseFixDisabled(getPageId(), getAppId(), pagePath);
        // View hierarchy optimization is set straight on the operations queue instead of being
        // kept as a field.
        reactContext.getUIImplementation().getOperationsQueue().setViewHierarchyOptimizeEnabled(MSCRenderPageConfig.isViewHierarchyOptimizeEnabled(getPageId(), getAppId(), pagePath));

        scrollTopBeforeLayoutFixEnabled = MSCRenderPageConfig.isScrollTopBeforeLayoutFixEnabled(getPageId(), getAppId(), pagePath);
        scrollReverseFlingFixEnabled = MSCRenderPageConfig.isScrollReverseFlingFixEnabled(getPageId(), getAppId(), pagePath);
        textOnMeasureFixEnabled = MSCRenderPageConfig.isTextOnMeasureFixEnabled(getPageId(), getAppId(), pagePath);
        richTextCmdFixEnabled = MSCRenderPageConfig.isRichTextCmdFixEnabled(getPageId(), getAppId(), pagePath);
        customScrollViewReuseFixEnabled = MSCRenderPageConfig.isCustomScrollViewReuseFixEnabled(getPageId(), getAppId(), pagePath);
        hwCommandFixEnabled = MSCRenderPageConfig.isHWCommandFixEnabled(getPageId(), getAppId(), pagePath);
        realtimeRenderEnabled = MSCRenderRealtimeConfig.isRealtimeRenderEnabled();
        customWidthFixImageFixEnabled = MSCRenderPageConfig.isCustomWidthFixImageFixEnabled(getPageId(), getAppId(), pagePath);
        customUiSequenceFixEnabled = MSCRenderPageConfig.isCustomUISequenceFixEnabled(getPageId(), getAppId(), pagePath);
        lengthPrecisionFixEnabled = MSCRenderPageConfig.isLengthPrecisionFixEnabled(getPageId(), getAppId(), pagePath);
        blinkTextMeasureOptimizeEnabled = MSCRenderPageConfig.isBlinkTextMeasureOptimizeEnabled(getPageId(), getAppId(), pagePath);
        srBoxShadowViewEnabled = MSCRenderPageConfig.isSRBoxShadowViewEnabled(getPageId(), getAppId(), pagePath);
        // Accessibility is checked only for SR-whitelisted pages whose check switch is on; an
        // active service then turns SR off through enableSR.
        if (MSCRenderPageConfig.isAccessibilityCheckEnabled(getPageId()) && srWhiteListed) {
            accessibilityServiceEnabled = AccessibilityUtils2.isAccessibilityActive(reactContext);
        }

        // enableSR reads accessibilityServiceEnabled, so this call follows the accessibility check
        // above.
        reactContext.getUIManagerModule().setSREnabled(enableSR());

        // applyBlinkConfig also tags enableSR, so it too runs after the accessibility check.
        applyBlinkConfig(pagePath);

        // updateScrollConfig reads this flag and blinkOptions, so both must be set before the call
        // below.
        screenAdaptationEnabled = shouldAdaptScreen(getAppId(), pagePath);

        updateScrollConfig();
    }

    /**
     * On each route, sets render-command optimization for the new path through the main-thread
     * engine module, then drops the cached trace span and resets the online trace so later trace
     * queries cover the new route. If the module is missing it returns before touching the
     * optimization flag or the trace.
     */
    @Override
    public void onAppRoute(RouteParams launchSession) {
        super.onAppRoute(launchSession);
        String pagePath = launchSession.path;
        final MainThreadJSEngineServiceModule mainThreadJSEngineServiceModule = appEngine.getModule(MainThreadJSEngineServiceModule.class);
        if (mainThreadJSEngineServiceModule == null) {
            Logger.info("[NativeRenderer@onAppRoute]", "disable RenderCommandOptimize, MainThreadJSEngineServiceModule null");
            return;
        }

        boolean isCommandOptimizePath = mainThreadJSEngineServiceModule.isRenderCommandOptimizeEnabled(pagePath);
        Logger.info(renderTag, "[NativeRenderer@onAppRoute]", "enable RenderCommandOptimize:", isCommandOptimizePath, pagePath);
        uiManagerModule.setRenderCommandOptimizeEnabled(isCommandOptimizePath);
        onlineTrace = null;
        OnlineTrace onlineTrace = uiManagerModule.getOnlineTrace();
        if (onlineTrace != null) {
            onlineTrace.reset();
        }
    }

    /**
     * Resumes rendering when the page becomes visible: CSS parser, scroll config, host resume on
     * the context and UI manager, then any view pause left by onHide, and finally the frame-rate
     * and perf trackers.
     */
    @Override
    public void onShow() {
        super.onShow();
        activityPaused = false;
        Logger.info(renderTag, "[onShow]", getPageId(), this);

        // With the resume check on, the CSS parser resumes only while the render view is attached;
        // with it off, it always resumes.
        if (MSCRenderRealtimeConfig.isCssResumeCheckEnabled()) {
            if (renderView.attached) {
                CSSParserNative.resume();
            }
        } else {
            CSSParserNative.resume();
        }
        updateScrollConfig();

        YogaNative.jni_MSCYGIgnoreInMeasureLoopForPositionedJNI(MSCRenderReportsConfig.isIgnorePositionedInMeasureLoop());
        renderState.shown = true;
        reactContext.onHostResume();
        uiManagerModule.onHostShow();

        // Cancels a delayed pause from onHide that has not fired yet, so a quick hide then show
        // does not pause the view.
        if (deferHideOnDetach) {
            Handler handler = AsyncExecutor.getHandler();
            if (pendingResumeRunnable != null && handler != null) {
                handler.removeCallbacks(pendingResumeRunnable);
                pendingResumeRunnable = null;
            }
        }

        // pendingResume is only set after the view was actually paused, so each pause is matched
        // by one resume here.
        if (pendingResume) {
            renderView.resume();
            pendingResume = false;
        }

        if (fpsReporter != null) {
            fpsReporter.start(renderView);
        }

        if (perfMonitor != null) {
            perfMonitor.onPageShow();
        }
    }

    /**
     * Releases the page's CSS parser and finishes the online trace after the base class detaches;
     * a missing UI manager skips the trace step.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Logger.info(renderTag, "[onDetach]", getPageId(), this);
        destroyCss();

        if (uiManagerModule != null) {
            OnlineTrace onlineTrace = uiManagerModule.getOnlineTrace();
            if (onlineTrace != null) {
                onlineTrace.finish();
            }
        }
    }

    /**
     * Written from the activity pause callback and read in onHide, which passes it to the UI
     * manager; onShow resets it to false.
     */
    public volatile boolean activityPaused;

    /**
     * Activity 停止时释放 Native 资源
     */
    private void releaseRenderer() {
        // Reached from onActivityStopped only when the stopped activity is this page's current
        // one.
        uiManagerModule.releaseNativeResources();
    }

    /**
     * Registered on the application, so it hears every activity; each handler acts only when the
     * activity is this page's current one. Pause sets activityPaused, stop releases native
     * resources, and destroy unregisters the callbacks.
     */
    public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {

        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {

        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            if (getCurrentActivity() == activity) {
                activityPaused = true;
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            if (getCurrentActivity() == activity) {
                releaseRenderer();
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (getCurrentActivity() == activity) {
                unregisterActivityCallbacks();
            }
        }
    };

    /**
     * Finds the Application from the environment context, from an Activity context, or from the
     * current activity, in that order, and stores it so unregistering uses the same instance. With
     * none found, nothing is registered.
     */
    private void registerActivityCallbacks() {
        Application application = null;
        Context context = MSCEnvHelper.getContext();
        if (context instanceof Application) {
            application = (Application) context;
        } else if (context instanceof Activity) {
            application = ((Activity) context).getApplication();
        } else if (getCurrentActivity() != null) {
            application = getCurrentActivity().getApplication();
        }
        // Logs whether the application lookup failed; true means no application was found.
        Logger.info(renderTag, "initActivityLifecycleCallbacks", application == null);

        if (application != null) {
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
            registeredApplication = application;
        }
    }

    /**
     * Unregisters only when both the page lifecycle switch and the global unregister switch are
     * on; the stored application is cleared either way, so a second call unregisters nothing.
     */
    private void unregisterActivityCallbacks() {
        if (MSCRenderPageConfig.isActivityLifecycleCallbacksEnabled(getPageId())) {
            if (MSCRenderConfig.isUnregisterLifecycleCallbacksEnabled() && registeredApplication != null) {
                registeredApplication.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            }
        }

        registeredApplication = null;
    }

    /**
     * Sets the first-paint bit in renderActionMask, then forwards the duration from
     * getFirstPaintTime to the perf recorder when that report is enabled and to the online trace.
     * The duration may be -1 when no reporter exists.
     */
    @Override
    public void onFirstPaint(HashMap<String, Object> customReportData) {
        super.onFirstPaint(customReportData);
        updateRenderActions(IRuntimeDelegate.RenderAction.FP);
        long duration = getFirstPaintTime();
        if (MSCRenderReportsConfig.isFirstPaintReportEnabled()) {
            if (uiManagerModule != null) {
                uiManagerModule.getPerfRecorder().onFirstPaint(duration);
            }
        }
        if (uiManagerModule != null) {
            OnlineTrace onlineTrace = uiManagerModule.getOnlineTrace();
            if (onlineTrace != null) {
                onlineTrace.onFirstPaint(duration);
            }
        }
    }

    /**
     * Merges tags in order: base class tags, then render report tags from the UI manager, then the
     * blink flags; a later key overwrites an earlier one with the same name.
     */
    @Override
    public Map<String, Object> getFFPTags(FFPPageInfo pageInfo) {
        Map<String, Object> ret = new ArrayMap<>();
        ret.putAll(super.getFFPTags(pageInfo));
        if (uiManagerModule != null) {
            ret.putAll(RenderReportHelper.getFFPFromPageInfo(pageInfo, uiManagerModule.getPerfRecorder(), uiManagerModule.getOnlineTrace(), renderView, this));
        }
        if (blinkOptions != null) {
            ret.put("enableBlink", blinkOptions.isEnableBlink());
            ret.put("enableMergeScreen", blinkOptions.isEnableMergeScreen());
            ret.put("enablePreBdc", blinkOptions.isEnablePreBdc());
            ret.put("enableTriggerFFP", blinkOptions.isEnableTriggerFFP());
            ret.put("enableTextPreCalculate", blinkOptions.isEnableTextPreCalculate());
            ret.put("native_dom_enabled", nativeDomEnabled());
            ret.put("blink_custom_list_enabled", enableBlinkCustomList());
            ret.put("enableSR", enableSR());
        }
        return ret;
    }

    @Override
    public void onFFPReport(@NonNull FFPReportListener.IReportEvent reportEvent) {
        super.onFFPReport(reportEvent);
        // Render-side FFP data is added only when a UI manager exists.
        if (uiManagerModule != null) {
            RenderReportHelper.reportFFP(reportEvent, uiManagerModule.getPerfRecorder(), uiManagerModule.getOnlineTrace(), renderView, this);
        }
    }

    /**
     * Start timestamp of the cached span, or -1 without a trace; the first call's st and ed fix
     * the span for later calls.
     */
    @Override
    public long getTraceTimestamp(long st, long ed) {
        OnlineTrace.TraceSpan onlineTrace = getOnlineTrace(st, ed);
        if (onlineTrace != null) {
            return onlineTrace.start.timestamp;
        }
        return -1;
    }

    /**
     * Summary text of the same cached span, or an empty string when none is available.
     */
    @Override
    public String getTraceSummary(long st, long ed) {
        OnlineTrace.TraceSpan onlineTrace = getOnlineTrace(st, ed);
        if (onlineTrace != null) {
            return onlineTrace.summary.text;
        }
        return "";
    }

    /**
     * Tags the render-action bitmask, the env init status as an enum ordinal (NONE when unset) and
     * the init time in ms, which stays -1 if never measured.
     */
    @Override
    public void addRenderTags(ReportEvent event) {
        event.put("renderActions", getRenderActions()).put("rEnvInitStatus", getRenderEnvStatusOrdinal()).put("rEnvInitTime", getRenderEnvInitTime());
    }

    /**
     * Counts views and shadow nodes created since this renderer was constructed, using
     * process-wide counters; e.g. a baseline of 120 and a current value of 450 reports 330. Zero
     * or negative deltas are left out.
     */
    @Override
    public void addCreateCountTags(ReportEvent event) {
        long createViewDelta = NativeViewHierarchyManager.updateCounter.get() - initialViewCount;
        if (createViewDelta > 0) {
            event.put("createViewCount", createViewDelta);
        }
        long createShadowNodeDelta = ShadowNodeStats.createdCount.get() - initialShadowNodeCount;
        if (createShadowNodeDelta > 0) {
            event.put("createShadowNodeCount", createShadowNodeDelta);
        }
        if (appEngine.hasRListAtCurrentPage()) {
            event.put("hasRListAtCurrentPage", true);
        }
    }

    /**
     * Reports list timings from the analyzer's events that pass filter. Counts are halved with
     * integer division, treating matched events as pairs, so 7 events give 3; listCount counts
     * r_list_create across all analyzer events, not just filtered ones.
     */
    @Override
    public void addListTags(ReportEvent event, PerfEventAnalyzer analyzer,
                   long createListTime,
                   EventFilter filter) {
        event.put("createListTime", createListTime);
        PerfEventAnalyzer rListAnalyzer = analyzer.filter(filter);
        if (!rListAnalyzer.isEmpty()) {
            event.put("listFirstLoadStartTime", rListAnalyzer.getStartTime(filter, false));
            event.put("listFirstLoadEndTime", rListAnalyzer.getEndTime(filter, true));
            event.put("listCount", analyzer.countByName("r_list_create") / 2);
            event.put("listOperateCount", rListAnalyzer.size() / 2);
            event.put("listScrollToIndexCount", rListAnalyzer.count(NativeRenderer::isScrollToIndex) / 2);
            event.put("listOperateWallDuration", rListAnalyzer.getWallDuration());
            // Each op gets its own count and wall duration, added only when at least one filtered
            // event name ends with that op.
            final List<String> opNames = Arrays.asList("append", "splice", "remove", "update");
            for (String op: opNames) {
                PerfEventAnalyzer spAnalyzer = rListAnalyzer.filter(listEvent -> endsWithPath(op, listEvent));
                if (!spAnalyzer.isEmpty()) {
                    event.put("list_" + op + "_count", spAnalyzer.size() / 2);
                    event.put("list_" + op + "_duration", spAnalyzer.getWallDuration());
                }
            }
        }
    }

    /**
     * Builds the per-page rendering stack in a fixed order: config listeners, exception handler,
     * the React application context with this object as delegate, its message queue threads, then
     * the render environment holder. The late-init switch decides whether the holder initializes
     * before or after the view-added listener is set and the render view is taken; the UI manager
     * and report config are read after initialization on both paths.
     */
    @Override
    public void init(Context context, AppEngine engine) {
        super.init(context, engine);
        StyleValueUtil.initDisplayMetrics(context);
        ServiceWarmup.warmUp();
        lifecycleObservers.add(MSCRenderPageConfig.getConfigListener());
        for (ConfigListener listener: lifecycleObservers) {
            listener.onPageInit(getPageId());
        }

        errorHandler = new RenderExceptionHandler(engine, exceptionTags);
        reactContext = new ReactApplicationContext(context, this);
        RenderQueueModule renderQueueModule = engine.getModule(RenderQueueModule.class);
        // Queue threads come from the render queue module's configuration for the runtime's queue
        // spec, so getRuntime must already return a runtime here.
        reactContext.initializeMessageQueueThreads(renderQueueModule.getOrCreateQueueConfiguration(getRuntime().getQueueSpec()));
        jsEngineModuleHolder = new RenderEnvHolder(reactContext, engine, getType());
        if (!MSCRenderConfig.isLateInitEnabled()) {
            jsEngineModuleHolder.initialize();
        }
        // Routes root-view-added notifications to onRootViewAdded on this renderer.
        jsEngineModuleHolder.setOnViewAddedListener(new RNRootView.ViewAddedCallback(){
            @Override
            public void onViewAdded() {
                NativeRenderer.this.onRootViewAdded();
            }
        });
        renderView = jsEngineModuleHolder.getRenderView();

        if (MSCRenderConfig.isLateInitEnabled()) {
            jsEngineModuleHolder.initialize();
        }
        initReportConfig(reactContext);
        uiManagerModule = jsEngineModuleHolder.getUIManagerModule();

        // The event emitter comes from the service engine module's JS module registry and is
        // handed to the holder.
        RCTEventEmitter jsModule = engine.getModule(ServiceEngineModule.class).getJavaScriptModule(RCTEventEmitter.class);
        jsEngineModuleHolder.setEventEmitter(jsModule);
        renderCommander = new TouchEventTracker(reactContext, this);
        devToolsHelper = new NoopDevToolsHelper();

        // Registration depends on the same page switch that unregisterActivityCallbacks checks.
        if (MSCRenderPageConfig.isActivityLifecycleCallbacksEnabled(getPageId())) {
            registerActivityCallbacks();
        }

        // These four switches are read at init by page id only, unlike the path-keyed ones read in
        // onLoad.
        swiperObserverFixEnabled = MSCRenderPageConfig.isSwiperObserverFixEnabled(getPageId());
        rListMultipleClassnameFixEnabled = MSCRenderPageConfig.isRListMultipleClassnameFixEnabled(getPageId());
        customStickyObserverFixEnabled = MSCRenderPageConfig.isCustomStickyObserverFixEnabled(getPageId());
        viewPoolEnabled = MSCRenderPageConfig.isViewPoolEnabled(getPageId());

        // 初始化Perf
        if (MSCRenderReportsConfig.isPerfMonitorEnabled()) {
            perfMonitor = new FrameTracker();
        }
    }

    @Override
    public boolean hasActiveCatalystInstance() {
        return getRuntime().hasActiveInstance();
    }

    /**
     * Prepends the page id pair to the arguments, e.g. logan(t, "a", 1) on page 7 logs ["pageId",
     * 7, "a", 1].
     */
    @Override
    public void logan(String tag, Object... args) {
        Object[] args0 = new Object[args.length + 2];
        System.arraycopy(args, 0, args0, 2, args.length);
        args0[0] = "pageId";
        args0[1] = getPageId();
        Logger.info(tag, args0);
    }

    @Override
    public boolean isWebRenderer() {
        return false;
    }

    @Override
    public Set<BaseModule> getRenderModules() {
        return ListUtil.asSet(new BaseModule[]{uiManagerModule});
    }

    /**
     * null before onLoad has run, then blink or default depending on enablePageBlink.
     */
    @Override
    public String getRenderMode() {
        return pageBlinkStarted ? (enablePageBlink() ? "blink" : "default") : null;
    }

    @Override
    public boolean isBlinkRenderer() {
        return enablePageBlink();
    }

    @Override
    public boolean isSnapshotRenderer() {
        return false;
    }

    /**
     * Marks the page hidden, pauses the host side, and tells the UI manager whether the activity
     * itself paused. The render view is paused now, or one second later when deferHideOnDetach is
     * set, and only if the page host exists and is not paused at that moment.
     */
    @Override
    public void onHide() {
        super.onHide();
        Logger.info(renderTag, "[onHide]", getPageId(), this);
        renderState.shown = false;
        reactContext.onHostPause();
        uiManagerModule.onHostHide(activityPaused);
        MscPageHost page = getPageHost();

        if (deferHideOnDetach) {
            pendingResumeRunnable = new Runnable() {
                @Override
                public void run() {
                    // The host check runs when the delayed task fires, not when it was posted.
                    if (page != null && !page.isPaused()) {
                        renderView.pause();
                        pendingResume = true;
                    }
                    pendingResumeRunnable = null;
                }
            };
            // Without a handler the deferred pause is never scheduled, so this hide does not pause
            // the view.
            Handler handler = AsyncExecutor.getHandler();
            if (handler != null) {
                handler.postDelayed(pendingResumeRunnable, 1000);
            }
        } else if (page != null && !page.isPaused()) {
            renderView.pause();
            pendingResume = true;
        }

        if (fpsReporter != null) {
            fpsReporter.stop();
        }
    }

    /**
     * When the view-depth metric is enabled, walks the view tree and reports its maximum depth
     * with the total view count and the walk's cost in nanoseconds. Then notifies config
     * listeners, finishes the online trace, optionally queues a text-shadow warmup on the
     * native-modules thread, and tells the perf monitor.
     */
    @Override
    public void onPageExit() {
        if (getViewRenderer() != null && MSCRenderReportsConfig.isMetricEnabled("msc.render.view.depth")) {
            final long start = System.nanoTime();
            final ViewDepthCounter counter = ViewUtils.countViewDepth(getViewRenderer().getView());
            final long cost = System.nanoTime() - start;
            ReportUtil.reportError(
                    appEngine.getRenderReporter(), "msc.render.view.depth",
                    counter.getMaxDepth(),
                    "total", counter.getViewCount(),
                    "cost", cost);
        }

        for (ConfigListener listener: lifecycleObservers) {
            listener.onPageExit(getPageId());
        }
        OnlineTrace onlineTrace = uiManagerModule.getOnlineTrace();
        if (onlineTrace != null) {
            onlineTrace.finish();
        }

        if (MSCRenderConfig.isTextShadowWarmupEnabled()) {
            getReactContext().runOnNativeModulesQueueThread(TextShadowWarmupTask.getInstance());
        }

        // Reads perfMonitor once so the null check and the call use the same reference.
        FrameTracker pm = perfMonitor;
        if (pm != null) {
            pm.onPageExit();
        }
    }

    @Override
    public void handleException(Exception e) {
        errorHandler.handleException(e);
    }

    /**
     * Works out blink eligibility for pagePath when blink is globally on, from two sources: the
     * android_cppRenderer arena's pathParams and nativeDom page lists, and the
     * enableBlinkWhiteList entries in the launch horn config. Each stage returns early on missing
     * data and leaves flags already set unchanged.
     */
    public void loadBlinkConfig(String pagePath) {
        if (!enableBlink()) {
            return;
        }

        // Creating the registry also reports its arenas; enablePageBlink and nativeDomEnabled
        // later ask it whether this arena exists.
        abTestConfig = new ArenaRegistry(getEngineModule());
        abTestConfig.reportArenas();
        ABTestConfig arena = abTestConfig.getArena("android_cppRenderer");
        if (arena != null) {
            String pagePathWithoutQuery = PageKeys.getPathWithoutExtension(pagePath);
            try {
                final JSONObject pathParams = ArenaRegistry.parseParams(arena, "pathParams");
                JSONArray pathPagePath = pathParams == null ? null : pathParams.optJSONArray("pagePath");
                final AppConfigModule appConfigModule = this.getModule(AppConfigModule.class);
                if (pathPagePath != null && appConfigModule != null) {
                    for (int i = 0; i < pathPagePath.length(); i++) {
                        // A listed path only counts when the app config also contains the page.
                        if (TextUtils.equals(pathPagePath.optString(i), pagePathWithoutQuery)) {
                            this.arenaPagePathAllowed = appConfigModule.containsPage(pagePathWithoutQuery);
                            break;
                        }
                    }
                }

                final JSONObject nativeDomParams = ArenaRegistry.parseParams(arena, "nativeDom");
                JSONArray nativeDomPagePath = nativeDomParams == null ? null : nativeDomParams.optJSONArray("pagePath");
                if (nativeDomPagePath != null) {
                    for (int i = 0; i < nativeDomPagePath.length(); i++) {
                        if (TextUtils.equals(nativeDomPagePath.optString(i), pagePathWithoutQuery)) {
                            this.nativeDomPagePathAllowed = true;
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
                // Parse errors are only logged; flags already set keep their values and the horn
                // whitelist below is still read.
                Logger.error(renderTag, e, "error in read arena params");
            }
        }

        LaunchInfo launchInfo = getModule(LaunchInfo.class);
        if (launchInfo == null) {
            return;
        }

        final JSONObject hornConfig = (JSONObject) launchInfo.hornConfig();
        if (hornConfig == null) {
            return;
        }

        final AppConfigModule appConfigModule = getModule(AppConfigModule.class);
        if (appConfigModule == null) {
            return;
        }

        final JSONArray whitelist = hornConfig.optJSONArray("enableBlinkWhiteList");
        if (whitelist == null) {
            return;
        }

        // Entries are compared against the path returned by getPathWithoutExtension, as in the
        // arena step.
        final String pagePathWithoutQuery = PageKeys.getPathWithoutExtension(pagePath);
        // The first entry whose appId and pagePath both match sets all four whitelist flags and
        // ends the scan; later entries are ignored.
        for (int i = 0; i < whitelist.length(); i++) {
            final JSONObject item = whitelist.optJSONObject(i);
            if (item == null) {
                continue;
            }

            String appId = item.optString("appId");
            String page = item.optString("pagePath");
            if (TextUtils.equals(appId, getAppId()) && TextUtils.equals(page, pagePathWithoutQuery)) {
                this.blinkPagePathAllowed = appConfigModule.containsPage(pagePathWithoutQuery);
                this.nativeDomWhiteListed = item.optBoolean("enableNativeDOM");
                this.blinkCustomListWhiteListed = item.optBoolean("enableBlinkCustomList");
                this.srWhiteListed = item.optBoolean("enableSR");
                break;
            }
        }
    }

    /**
     * Global switch off means false; a URL force means true; otherwise the horn whitelist must
     * allow the page, and when the arena exists its page list must allow it too. For example, with
     * the arena present, blinkPagePathAllowed true and arenaPagePathAllowed false gives false.
     */
    @Override
    public boolean enablePageBlink() {
        if (!MSCRenderConfig.isBlinkEnabled()) {
            return false;
        }
        if (forcedBlinkEnabled) {
            return true;
        }
        final boolean hasArena = abTestConfig != null && abTestConfig.hasArena("android_cppRenderer");

        return hasArena ? blinkPagePathAllowed && arenaPagePathAllowed : blinkPagePathAllowed;
    }

    /**
     * Inverse of the page switch read in onLoad.
     */
    @Override
    public boolean enableCustomList() {
        return !customListDisabled;
    }

    /**
     * Needs the global switch and page blink, plus either the whitelist flag or the
     * enableCustomList URL override.
     */
    @Override
    public boolean enableBlinkCustomList() {
        return MSCRenderConfig.isBlinkEnabled() && (blinkCustomListWhiteListed || customListParam) && enablePageBlink();
    }

    @Override
    public boolean enableBlinkTextMeasureOptimize() {
        return blinkTextMeasureOptimizeEnabled;
    }

    /**
     * False only when both the app id and the extension-stripped page path equal the fixed pair;
     * destroyCss consults it when the destroy switch is off.
     */
    public boolean isNotHomePage() {
        return !TextUtils.equals(getAppId(), "YOUR_APP_ID")
                ||
                !TextUtils.equals(PageKeys.getPathWithoutExtension(getPagePath()), "/pages/store/index");
    }

    /**
     * False unless page blink is on and native DOM is supported. Then a true enableNativeDom URL
     * override wins; otherwise, with the arena present, both the whitelist flag and the arena page
     * list must allow it, and without the arena the whitelist flag alone decides.
     */
    @Override
    public boolean nativeDomEnabled() {
        return enablePageBlink() && nativeDomSupported ? (nativeDomParamEnabled ? true : (abTestConfig != null && abTestConfig.hasArena("android_cppRenderer") ? nativeDomWhiteListed && nativeDomPagePathAllowed : nativeDomWhiteListed)) : false;
    }

    /**
     * Returns false when there is no context or no blink node manager, telling the caller the task
     * was not queued.
     */
    public boolean runOnBlinkThread(Runnable runnable) {
        if (reactContext != null) {
            BlinkNodeManager blinkNodeManager = reactContext.getBlinkNodeManager();
            if (blinkNodeManager != null) {
                blinkNodeManager.post(runnable);
                return true;
            }
        }
        return false;
    }

    public ReactApplicationContext getReactContext() {
        return this.reactContext;
    }

    /**
     * Looks in the holder first and falls back to the base class lookup, calling it again to
     * return its view; logs an error and returns null when neither finds the tag.
     */
    @Override
    public View findViewById(int reactTag) {
        View cachedView = jsEngineModuleHolder.findViewById(reactTag);
        if (cachedView != null) {
            return cachedView;
        }

        if (super.findViewById(reactTag) != null) {
            return super.findViewById(reactTag);
        }
        Logger.error(renderTag, null, "[findViewById] find view null!, id = " + reactTag);
        return null;
    }

    /**
     * Returns null when find-by-path is switched off.
     */
    @Override
    public View findViewByPath(String pathPrefix) {
        return MSCRenderConfig.isFindViewByPathEnabled() ? jsEngineModuleHolder.findViewByPath(pathPrefix) : null;
    }

    public MainThreadJSEngineServiceModule.REnvInitStatus getRenderEnvStatus() {
        // 确保返回结果非空
        return rEnvInitStatus == null ? MainThreadJSEngineServiceModule.REnvInitStatus.NONE : rEnvInitStatus;
    }

    /**
     * Ordinal of the status, used as a report tag value in addRenderTags.
     */
    public int getRenderEnvStatusOrdinal() {
        return getRenderEnvStatus().ordinal();
    }

    public long getRenderEnvInitTime() {
        return rEnvInitTime;
    }

    public AppEngine getEngineModule() {
        return appEngine;
    }

    @Override
    public int getRenderActions() {
        return renderActionMask;
    }

    /**
     * Reads per-page override flags from the launch URI before the base class attaches the page. A
     * parameter changes its flag only when present and non-empty, and only the exact string true
     * enables it, so enableBlink=1 or TRUE sets the flag to false rather than leaving it unset.
     */
    @Override
    public BaseRenderer attachPage(MscPageHost pageHost) {
        applyEventThrough(pageHost);
        final Uri data = pageHost.getIntent() != null ? pageHost.getIntent().getData() : null;
        if (data != null) {
            String blinkQueryString = data.getQueryParameter("enableBlink");
            String nativeDomQueryString = data.getQueryParameter("enableNativeDom");
            String textPreCalculateQueryString = data.getQueryParameter("enableTextPreCalculate");
            String preBdcQueryString = data.getQueryParameter("enablePreBdc");
            String triggerFFPQueryString = data.getQueryParameter("enableTriggerFFP");
            String mergeScreenQueryString = data.getQueryParameter("enableMergeScreen");
            String customListQueryString = data.getQueryParameter("enableCustomList");
            String srQueryString = data.getQueryParameter("enableSR");
            String flattenQueryString = data.getQueryParameter("enableFlatten");
            String disableSRDetect = data.getQueryParameter("disableSRDetect");
            if (!TextUtils.isEmpty(blinkQueryString)) {
                this.forcedBlinkEnabled = !TextUtils.isEmpty(blinkQueryString) && "true".equals(blinkQueryString);
            }
            if (!TextUtils.isEmpty(nativeDomQueryString)) {
                this.nativeDomParamEnabled = !TextUtils.isEmpty(nativeDomQueryString) && "true".equals(nativeDomQueryString);
            }
            // The boxed overrides set from here replace the page config lookups in
            // applyBlinkConfig.
            if (!TextUtils.isEmpty(textPreCalculateQueryString)) {
                this.textPreCalculateParam = !TextUtils.isEmpty(textPreCalculateQueryString) && "true".equals(textPreCalculateQueryString);
            }
            if (!TextUtils.isEmpty(preBdcQueryString)) {
                this.preBdcParam = !TextUtils.isEmpty(preBdcQueryString) && "true".equals(preBdcQueryString);
            }
            if (!TextUtils.isEmpty(triggerFFPQueryString)) {
                this.triggerFfpParam = !TextUtils.isEmpty(triggerFFPQueryString) && "true".equals(triggerFFPQueryString);
            }
            if (!TextUtils.isEmpty(mergeScreenQueryString)) {
                this.mergeScreenParam = !TextUtils.isEmpty(mergeScreenQueryString) && "true".equals(mergeScreenQueryString);
            }
            if (!TextUtils.isEmpty(customListQueryString)) {
                this.customListParam = !TextUtils.isEmpty(customListQueryString) && "true".equals(customListQueryString);
            }
            if (!TextUtils.isEmpty(srQueryString)) {
                this.srParamEnabled = !TextUtils.isEmpty(srQueryString) && "true".equals(srQueryString);
            }
            if (!TextUtils.isEmpty(flattenQueryString)) {
                this.flattenParam = !TextUtils.isEmpty(flattenQueryString) && "true".equals(flattenQueryString);
            }
            if (!TextUtils.isEmpty(disableSRDetect)) {
                this.disableSRDetectParam = !TextUtils.isEmpty(disableSRDetect) && "true".equals(disableSRDetect);
            }
        }
        return super.attachPage(pageHost);
    }

    /**
     * Returns an empty JSON object when the JSON processor module is missing.
     */
    @Override
    public JSONObject sendMessageToDevTools(JSONObject message) {
        JsonProcessor jsonProcessorModule = appEngine.findModule(JsonProcessor.class);
        if (jsonProcessorModule != null) {
            return jsonProcessorModule.sendMessage(message);
        }
        return new JSONObject();
    }

    /**
     * This and the next two methods delegate to the NativeInvoker module's command state.
     */
    @Override
    public boolean hasNewCommand() {
        return appEngine.getModule(NativeInvoker.class).hasNewCommand();
    }

    @Override
    public void resetHasNewCommand() {
        appEngine.getModule(NativeInvoker.class).resetHasNewCommand();
    }

    @Override
    public int getCmdIndex() {
        return appEngine.getModule(NativeInvoker.class).getCmdIndex();
    }

    /**
     * Reloads with an empty parameter map.
     */
    @Override
    public void reloadPage() {
        reload(new HashMap<String, Object>());
    }

    @Override
    public void reportMessage(String msg) {
        appEngine.getRenderReporter().reportMessage(msg);
    }

    @Override
    public ApiPortal getApiPortal() {
        return appEngine.getModule(ApiPortalProvider.class).getApiPortal();
    }

    @Override
    public void reportRenderError(JSONObject errorJson, String type) {
        appEngine.getRenderReporter().reportRenderError(errorJson, type);
    }

    @Override
    public void renderReport(String performanceType, double renderCost,
                             boolean failed, Object... extraData) {
        ReportUtil.report(appEngine.getRenderReporter(), performanceType, renderCost, failed, extraData);
    }

    @Override
    public DioFile getCssFile() {
        String pagePath = getPagePath();
        return CssFileUtils.getCssFile(appEngine, pagePath);
    }

    @Override
    public String getCssFileContent() {
        String pagePath = getPagePath();
        return CssFileUtils.getCssContent(appEngine, pagePath);
    }

    /**
     * Key identifying this page's CSS parser; destroyCss passes it to the native destroy.
     */
    @Override
    public String getCssParserKey() {
        String pagePath = getPagePath();
        return CssFileUtils.getCssParserKey(appEngine, pagePath);
    }

    /**
     * True only when the main-thread engine module exists and reports ready for the current page
     * path.
     */
    @Override
    public boolean isMainThreadJSEngineReady() {
        MainThreadJSEngineServiceModule mainThreadJSEngineServiceModule = appEngine.getModule(MainThreadJSEngineServiceModule.class);
        return mainThreadJSEngineServiceModule != null && mainThreadJSEngineServiceModule.isReady(getPagePath());
    }

    /**
     * Null when the module is missing or not ready for this page.
     */
    @Override
    @Nullable
    public JSInstance getMainThreadJSInstance() {
        MainThreadJSEngineServiceModule mainThreadJSEngineServiceModule = appEngine.getModule(MainThreadJSEngineServiceModule.class);
        return mainThreadJSEngineServiceModule == null ? null : mainThreadJSEngineServiceModule.isReady(getPagePath()) ? mainThreadJSEngineServiceModule.getJSInstance() : null;
    }

    @Override
    @Nullable
    public PerfListInfoWrapper getPerfListInfoWrapper() {
        MainThreadJSEngineServiceModule mainThreadJSEngineServiceModule = appEngine.getModule(MainThreadJSEngineServiceModule.class);
        return mainThreadJSEngineServiceModule == null ? null : mainThreadJSEngineServiceModule.getPerfListInfoWrapper();
    }

    /**
     * Registered under the current page path; without the module the call does nothing.
     */
    @Override
    public void registerOnRListEnvReadyCallback(Runnable runnable) {
        MainThreadJSEngineServiceModule mainThreadJSEngineServiceModule = appEngine.getModule(MainThreadJSEngineServiceModule.class);
        if (mainThreadJSEngineServiceModule != null) {
            mainThreadJSEngineServiceModule.registerOnRListEnvReadyCallback(this.getPagePath(), runnable);
        }
    }

    @Override
    public void unregisterOnRListEnvReadyCallback(Runnable runnable) {
        MainThreadJSEngineServiceModule mainThreadJSEngineServiceModule = appEngine.getModule(MainThreadJSEngineServiceModule.class);
        if (mainThreadJSEngineServiceModule != null) {
            mainThreadJSEngineServiceModule.unregisterOnRListEnvReadyCallback(this.getPagePath(), runnable);
        }
    }

    @Override
    public void registerOnWxsEnvReadyCallback(Runnable runnable) {
        MainThreadJSEngineServiceModule mainThreadJSEngineServiceModule = appEngine.getModule(MainThreadJSEngineServiceModule.class);
        if (mainThreadJSEngineServiceModule != null) {
            mainThreadJSEngineServiceModule.registerOnWxsEnvReadyCallback(this.getPagePath(), runnable);
        }
    }

    @Override
    public void unregisterOnWxsEnvReadyCallback(Runnable runnable) {
        MainThreadJSEngineServiceModule mainThreadJSEngineServiceModule = appEngine.getModule(MainThreadJSEngineServiceModule.class);
        if (mainThreadJSEngineServiceModule != null) {
            mainThreadJSEngineServiceModule.unregisterOnWxsEnvReadyCallback(this.getPagePath(), runnable);
        }
    }

    /**
     * Like getMainThreadJSInstance but gated on WXS readiness for this page; both return the
     * module's getJSInstance result.
     */
    @Nullable
    @Override
    public JSInstance getWxsThreadJSInstance() {
        MainThreadJSEngineServiceModule mainThreadJSEngineServiceModule = appEngine.getModule(MainThreadJSEngineServiceModule.class);
        return mainThreadJSEngineServiceModule == null ? null : mainThreadJSEngineServiceModule.isWxsReady(getPagePath()) ? mainThreadJSEngineServiceModule.getJSInstance() : null;
    }

    /**
     * Sets the bit for the action's ordinal, e.g. ordinal 3 ORs in 8. Bits are never cleared, and
     * int shifts use only the low five bits, so ordinals must stay below 32 to keep distinct bits.
     */
    @Override
    public void updateRenderActions(@NonNull IRuntimeDelegate.RenderAction renderAction) {
        this.renderActionMask |= 1 << renderAction.ordinal();
    }

    @Override
    public IMSCDevToolsHelper getMSCDevToolsHelper() {
        return devToolsHelper;
    }

    /**
     * True only when the JSON processor module exists and reports debug enabled.
     */
    @Override
    public boolean enableDebugTools() {
        JsonProcessor jsonProcessorModule = appEngine.findModule(JsonProcessor.class);
        return !(jsonProcessorModule == null || !jsonProcessorModule.isDebugEnabled());
    }

    @Override
    public boolean enableNetPlaceHolder() {
        return netPlaceHolderEnabled;
    }

    /**
     * Ignores an observer already present, so repeated adds do not cause duplicate notifications.
     */
    @Override
    public void addKeyboardChangeObserver(IKeyBoardHeightChangeObserver observer) {
        if (!keyboardObservers.contains(observer)) {
            keyboardObservers.add(observer);
        }
    }

    @Override
    public IPageLifecycleCallback getPageLifecycleCallback() {
        return pageLifecycleCallback;
    }

    @Override
    public void addPageLifecycleCallbackObserver(IPageLifecycleCallback observer) {
        if (!pageLifecycleCallbacks.contains(observer)) {
            pageLifecycleCallbacks.add(observer);
        }
    }

    /**
     * Tears down in order: render view, holder, React context, frame-rate tracker, this page's
     * list-view finder entry, and the keyboard observer on the page render host; finally drops the
     * back-press callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(renderTag, "[onDestroy]", getPageId(), this);
        if (renderView != null) {
            renderView.destroy();
        }
        jsEngineModuleHolder.destroy();
        reactContext.destroy();
        if (fpsReporter != null) {
            fpsReporter.release();
            fpsReporter = null;
        }
        RListViewFinder.unregister(getPageId());
        final PageManager pageManager = appEngine.getPageManager();
        if (pageManager != null) {
            PageRenderHost pageRenderHost = pageManager.getPageRenderHost(getPageId());
            if (pageRenderHost != null) {
                // 解除绑定的keyboard监听
                pageRenderHost.removeKeyboardObserver(keyboardObserver);
            }
        }
        pageLifecycleCallbacks.clear();
    }

    /**
     * Routes a broadcast event to a picker view. Parses param as JSON, takes uiData.viewId and the
     * event name, then on the UI thread resolves the view by numeric id and dispatches only if it
     * is a picker. With realtime rendering on, a missing uiData ends the call and a non-numeric id
     * is logged and skipped.
     */
    @Override
    public void g(EventType eventType, String param, BroadcastEvent broadcastEvent) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            JSONObject uiData = jsonObject.optJSONObject("uiData");
            if (realtimeRenderEnabled && uiData == null) {
                return;
            }

            String viewId = uiData.optString("viewId");
            String eventName = jsonObject.optString("name");

            UiThreadUtil.runOnUiThreadSafe(new Runnable() {
                @Override
                public void run() {
                    ReactContext mainReactContext = jsEngineModuleHolder.getReactContext();
                    if (mainReactContext == null) {
                        return;
                    }
                    View view = null;
                    if (realtimeRenderEnabled) {
                        try {
                            view = mainReactContext.getUIImplementation().resolveView(Integer.parseInt(viewId));
                        } catch (NumberFormatException e) {
                            Logger.error("NativeRender", e, "run");
                        }
                    } else {
                        view = mainReactContext.getUIImplementation().resolveView(Integer.parseInt(viewId));
                    }
                    if (view instanceof MSCPicker) {
                        ((MSCPicker) view).dispatch(eventType, eventName, param, broadcastEvent);
                    }
                }
            });
        } catch (JSONException e) {
            // Malformed param JSON is only printed; nothing is dispatched.
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldManageViewByCommand() {
        getType();
        return false;
    }

    @Override
    public ViewRenderer getViewRenderer() {
        return renderView;
    }

    @Override
    public void printPendingTasks() {
        uiManagerModule.printPendingTasks();
    }

    /**
     * Delegates to canHandleTouch with two fixed false flags, so only view and resMiss affect the
     * result.
     */
    @Override
    public boolean isTouchTarget(boolean inComponent, View view, boolean singleView, boolean resMiss) {
        return TouchUtils.canHandleTouch(view, false, false, resMiss);
    }

    /**
     * Writes into the map the exception handler was given in init.
     */
    @Override
    public void addExceptionReportTags(String key, Object value) {
        exceptionTags.put(key, value);
    }

    @Override
    public void notifyRListCreated(int pageId) {

    }

    @Override
    public boolean allowTouchEventIntercept() {
        return this.touchEventIntercept;
    }

    @Override
    public boolean leafTextOptimizeLEnable() {
        return this.leafTextOptimizeEnabled;
    }

    /**
     * Forwards the render cost to the touch event tracker created in init.
     */
    public void dispatchRenderTime(long renderCost) {
        renderCommander.recordRenderTime(renderCost);
    }

    @Override
    public void respondLaggyDetectEnd(JSONObject result) {
        // Passes the laggy-detect result and the root view to the same tracker.
        renderCommander.onNativeEventProcessed(renderView.getReactRootView(), result);
    }

    /** The index of the last UI batch that ended between st and ed (ms), or -1 when none did. */
    public int getLastUpdateId(long st, long ed) {
        OnlineTrace trace = uiManagerModule == null ? null : uiManagerModule.getOnlineTrace();
        OnlineTrace.Segment segment = trace == null ? null : trace.findLastUiSegment(st, ed);
        return segment == null ? -1 : segment.index;
    }

    /**
     * Replaces the cached span used by getTraceTimestamp and getTraceSummary.
     */
    public void setTrace(OnlineTrace.TraceSpan t) {
        onlineTrace = t;
    }

    public void setRenderStartTime(long startTime) {
        renderStartTime = startTime;
    }

    /**
     * Records the status and, when a render start time was set, the elapsed ms on the
     * System.nanoTime clock, e.g. a start of 2_000_000_000 ns read at 2_350_000_000 ns gives 350.
     * Then logs both with the page id.
     */
    public void updateRenderEnvStatus(MainThreadJSEngineServiceModule.REnvInitStatus status) {
        rEnvInitStatus = status;
        if (renderStartTime > 0) {
            rEnvInitTime = (System.nanoTime() - renderStartTime) / 1000000L;
        }
        logan(renderTag, "update REngine init status:", status, "rEnvInitTime: " + rEnvInitTime);
    }

    @Override
    public String getAppId() {
        return appEngine.getAppInfo().getAppId();
    }

    @Override
    @Nullable
    public String getAppVersion() {
        return AppVersionUtils.getAppVersion(appEngine);
    }

    /**
     * Null when no page host is attached; the activity callbacks compare against this value.
     */
    @Override
    public Activity getCurrentActivity() {
        return getPageHost() != null ? getPageHost().getActivity() : null;
    }

    @Override
    public IFileModule getFileModule() {
        return appEngine.getModule(IFileModule.class);
    }

    @Override
    public IFontfaceModule getFontfaceModule() {
        return appEngine.getModule(IFontfaceModule.class);
    }

    /**
     * 0 for a V8 engine, 1 for any other engine type.
     */
    @Override
    public int getJSEngineType() {
        return appEngine.getEngineType() != MSCEngineType.V8 ? 1 : 0;
    }

    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleClass) {
        return appEngine.getJSModule(moduleClass);
    }

    @Override
    public long getJSRuntimePtr() {
        return 0L;
    }

    @Override
    public LaunchInfo getLaunchInfo() {
        return appEngine.getModule(LaunchInfo.class);
    }

    @Override
    public <T> T getModule(Class<T> moduleClass) {
        return appEngine.getModule(moduleClass);
    }

    /**
     * -1 unless this is a native renderer; page-keyed configs and callbacks all use this id.
     */
    @Override
    public int getPageId() {
        return getType() == RendererType.NATIVE ? getRendererPageId() : -1;
    }

    @Override
    public BaseRenderer getRenderer() {
        return this;
    }

    @Override
    public boolean isNativeRenderType() {
        return getType() == RendererType.NATIVE;
    }

    @Override
    public boolean isProdEnv() {
        return MSCEnvHelper.getEnvInfo().isProdEnv();
    }

    @Override
    public BaseRenderer.RenderState createRenderState() {
        return new BaseRenderer.RenderState();
    }

    /**
     * Needs the app config to support adaptation for the page and launch info to exist. With no
     * enableScreenAdaptation horn object, adaptation is on. Otherwise enableAll, true by default,
     * means on unless the blackList matches, and with enableAll false it is on only when the
     * whiteList matches, using the full page path.
     */
    public boolean shouldAdaptScreen(String appId, String pagePath) {
        final AppConfigModule appConfigModule = getModule(AppConfigModule.class);
        if (appConfigModule == null) {
            return false;
        }
        final String pagePathWithoutQuery = PageKeys.getPathWithoutExtension(pagePath);
        if (!appConfigModule.supportsScreenAdaptation(pagePathWithoutQuery)) {
            return false;
        }

        LaunchInfo launchInfo = this.getModule(LaunchInfo.class);
        if (launchInfo == null) {
            return false;
        }
        final JSONObject hornConfig = (JSONObject) launchInfo.hornConfig();
        final JSONObject config = hornConfig == null ? null : hornConfig.optJSONObject("enableScreenAdaptation");
        if (config == null) {
            return true;
        }

        final boolean enableAll = config.optBoolean("enableAll", true);
        final JSONObject whiteList = config.optJSONObject("whiteList");
        final JSONObject blackList = config.optJSONObject("blackList");
        if (enableAll) {
            return !containsInJsonList(blackList, appId, pagePath);
        } else {
            return containsInJsonList(whiteList, appId, pagePath);
        }
    }

    /**
     * Applies screen adaptation to the active renderer: the blink renderer gets the flag and
     * default scale together, while the global CSS parser gets the flag and, only when enabled,
     * the scale. Called from onLoad and again on every onShow.
     */
    public void updateScrollConfig() {
        float defaultScale = ScreenAdaptationUtil.getDefaultScale();

        if (blinkOptions.isBlinkRendering()) {
            reactContext.getUIManagerModule().blinkRenderer.setScreenAdaptation(screenAdaptationEnabled, defaultScale);
        } else {
            CSSParserNative.setScreenAdaptationEnabled(screenAdaptationEnabled);
            if (screenAdaptationEnabled) {
                CSSParserNative.setScreenAdaptationScale(defaultScale);
            }
        }
    }

    /**
     * Records an event with the attributes on the page reporter as a success or failure; nothing
     * happens without a reporter.
     */
    @Override
    public void recordInPage(String eventName, Map<String, Object> attributes, boolean success) {
        com.meituan.msc.modules.page.render.PageHost reporter = renderState.reporter;
        if (reporter != null) {
            final ReportEvent event = reporter.record(eventName).putAll(attributes);
            if (success) {
                event.reportSuccess();
            } else {
                event.reportFailure();
            }
        }
    }

    /**
     * The getters from here on return flags captured in init and onLoad, so they give defaults
     * before those run.
     */
    @Override
    public boolean disableCustomReuseFix() {
        return customReuseFixDisabled;
    }

    @Override
    public boolean disableCustomUpdateOptimize() {
        return customUpdateOptimizeDisabled;
    }

    @Override
    public boolean disableCustomPaddingFix() {
        return customPaddingFixDisabled;
    }

    @Override
    public boolean disableCustomFlushFix() {
        return customFlushFixDisabled;
    }

    @Override
    public boolean disableAutoHeightMinMaxHeightList() {
        return autoHeightMinMaxHeightListDisabled;
    }

    @Override
    public boolean disableItemTypeNPEFix() {
        return itemTypeNpeFixDisabled;
    }

    @Override
    public boolean disableTextLineHeight() {
        return textLineHeightDisabled;
    }

    @Override
    public boolean disableWxsExtension() {
        return wxsExtensionDisabled;
    }

    @Override
    public boolean disableCustomSelectComponentFix() {
        return customSelectComponentFixDisabled;
    }

    @Override
    public boolean disableCustomScrollLeftFix() {
        return customScrollLeftFixDisabled;
    }

    @Override
    public boolean disableRichTextHandleInvalidText() {
        return richTextInvalidTextHandlingDisabled;
    }

    @Override
    public boolean disableFontScaling() {
        return fontScalingDisabled;
    }

    @Override
    public boolean disableSRDetect() {
        return srDetectDisabled;
    }

    @Override
    public boolean disableSwiperWhiteScreenFix() {
        return swiperWhiteScreenFixDisabled;
    }

    @Override
    public boolean disableStickyPositionErrorFix() {
        return stickyPositionErrorFixDisabled;
    }

    /**
     * Global switch only; enablePageBlink adds the per-page checks.
     */
    @Override
    public boolean enableBlink() {
        return MSCRenderConfig.isBlinkEnabled();
    }

    @Override
    public boolean enableCssAnimate() {
        return cssAnimateEnabled;
    }

    @Override
    public boolean enableCustomCacheTagFix() {
        return customCacheTagFixEnabled;
    }

    @Override
    public boolean enableCustomListPreRender() {
        return customListPreRenderEnabled;
    }

    @Override
    public boolean enableCustomQuery() {
        return customQueryEnabled;
    }

    @Override
    public boolean enableCustomRichTextReuseFix() {
        return customRichTextReuseFixEnabled;
    }

    @Override
    public boolean enableCustomScrollOffsetFix() {
        return customScrollOffsetFixEnabled;
    }

    @Override
    public boolean enableCustomScrollViewReuseFix() {
        return customScrollViewReuseFixEnabled;
    }

    @Override
    public boolean enableCustomStickyObserverFix() {
        return customStickyObserverFixEnabled;
    }

    @Override
    public boolean enableCustomUISequenceFix() {
        return customUiSequenceFixEnabled;
    }

    @Override
    public boolean enableCustomWidthFixImageFix() {
        return customWidthFixImageFixEnabled;
    }

    @Override
    public boolean enableHWCommandFix() {
        return hwCommandFixEnabled;
    }

    @Override
    public boolean enableHorizontalOverScrollFix() {
        return horizontalOverScrollFixEnabled;
    }

    @Override
    public boolean enableImagePatchDelay() {
        return imagePatchDelayEnabled;
    }

    @Override
    public boolean enableLazyLoadBdcBugFix() {
        return lazyLoadBdcBugFixEnabled;
    }

    @Override
    public boolean enableLazyLoadLeakFix() {
        return lazyLoadLeakFixEnabled;
    }

    @Override
    public boolean enableLazyLoadScrollTopFix() {
        return lazyLoadScrollTopFixEnabled;
    }

    @Override
    public boolean enableLengthPrecisionFix() {
        return lengthPrecisionFixEnabled;
    }

    @Override
    public boolean enableLimitedRefreshScroll() {
        return limitedRefreshScrollEnabled;
    }

    @Override
    public boolean enableMsiMapScrollFix() {
        return msiMapScrollFixEnabled;
    }

    @Override
    public boolean enableNestedStopFix() {
        return nestedStopFixEnabled;
    }

    /**
     * On when the page switch is on, or when SR is on and the SR box-shadow view is off; && binds
     * tighter than ||.
     */
    @Override
    public boolean enableNewBoxShadow() {
        return newBoxShadowEnabled || enableSR() && !srBoxShadowViewEnabled;
    }

    @Override
    public boolean enablePagePath() {
        return pagePathEnabled;
    }

    @Override
    public boolean enablePositionModify() {
        return positionModifyEnabled;
    }

    @Override
    public boolean enableRListMultipleClassnameFix() {
        return rListMultipleClassnameFixEnabled;
    }

    @Override
    public boolean enableRListOOMFix() {
        return rListOomFixEnabled;
    }

    @Override
    public boolean enableRListPreRender() {
        return rListPreRenderEnabled;
    }

    @Override
    public boolean enableRListScrollEvent() {
        return rListScrollEventEnabled;
    }

    @Override
    public boolean enableRListUpdate() {
        return rListUpdateEnabled;
    }

    @Override
    public boolean enableRecyclerReverseSlideFix() {
        return recyclerReverseSlideFixEnabled;
    }

    @Override
    public boolean enableRefreshFix() {
        return refreshFixEnabled;
    }

    @Override
    public boolean enableRichTextCmdFix() {
        return richTextCmdFixEnabled;
    }

    /**
     * Needs global blink, the whitelist flag or the enableSR URL override, page blink, Android 10
     * (API 29) or newer, and no active accessibility service found in onLoad.
     */
    @Override
    public boolean enableSR() {
        return MSCRenderConfig.isBlinkEnabled() && (srWhiteListed || srParamEnabled) && enablePageBlink()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !accessibilityServiceEnabled;
    }

    @Override
    public boolean enableSRBoxShadowView() {
        return srBoxShadowViewEnabled;
    }

    @Override
    public boolean enableScrollReverseFlingFix() {
        return scrollReverseFlingFixEnabled;
    }

    @Override
    public boolean enableScrollTopBeforeLayoutFix() {
        return scrollTopBeforeLayoutFixEnabled;
    }

    @Override
    public boolean enableScrollViewHeightFix() {
        return scrollViewHeightFixEnabled;
    }

    @Override
    public boolean enableSmoothScrollReport() {
        return smoothScrollReportEnabled;
    }

    @Override
    public boolean enableSnapShotRootView() {
        return snapShotRootViewEnabled;
    }

    @Override
    public boolean enableSwiperBackView() {
        return swiperBackViewEnabled;
    }

    @Override
    public boolean enableSwiperMultiple() {
        return swiperMultipleEnabled;
    }

    @Override
    public boolean enableSwiperObserverFix() {
        return swiperObserverFixEnabled;
    }

    /**
     * Unlike the other getters, this asks the page config on every call.
     */
    @Override
    public boolean enableSwiperReportMessage() {
        return MSCRenderPageConfig.isSwiperReportMessageEnabled(getPageId());
    }

    @Override
    public boolean enableSwiperSnapToEdge() {
        return swiperSnapToEdgeEnabled;
    }

    @Override
    public boolean enableTextBaselineFix() {
        return textBaselineFixEnabled;
    }

    @Override
    public boolean enableTextInline() {
        return textInlineEnabled;
    }

    @Override
    public boolean enableTextInlineMargin() {
        return textInlineMarginEnabled;
    }

    @Override
    public boolean enableTextMeasureOptimize() {
        return textMeasureOptimizeEnabled;
    }

    @Override
    public boolean enableTextOnMeasureFix() {
        return textOnMeasureFixEnabled;
    }

    @Override
    public boolean enableTextShadow() {
        return textShadowEnabled;
    }

    @Override
    public boolean enableTextWidthUseLayout() {
        return textWidthUseLayoutEnabled;
    }
}
