package com.meituan.msc.jse.bridge;

import android.app.Activity;
import android.support.annotation.NonNull;
import com.meituan.dio.easy.DioFile;
import com.meituan.msc.devsupport.interfaces.IMSCDevToolsHelper;
import com.meituan.msc.lib.interfaces.IFileModule;
import com.meituan.msc.lib.interfaces.IFontfaceModule;
import com.meituan.msc.mmpviews.perflist.PerfListInfoWrapper;
import com.meituan.msc.modules.apploader.LaunchInfo;
import com.meituan.msc.modules.page.render.BaseRenderer;
import com.meituan.msc.util.perf.PerfEventRecorder;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.lifecycle.IPageLifecycleCallback;
import com.meituan.msi.page.IKeyBoardHeightChangeObserver;
import java.util.Map;
import org.json.JSONObject;

/**
 * What the render side (views, shadow nodes, list controllers) asks of the page it renders: its app and page,
 * the JS instances and modules it talks to, the page's feature switches, and where to report.
 */
public interface IRuntimeDelegate {
    /**
     * Steps of a page's render, recorded as bits of {@link #getRenderActions()} by their ordinal.
     */
    enum RenderAction {
        FP,
        LIST_ENV_INIT_DONE
    }

    IFileModule getFileModule();

    IFontfaceModule getFontfaceModule();

    boolean enableCssAnimate();

    boolean enableTextBaselineFix();

    boolean enableNetPlaceHolder();

    boolean shouldManageViewByCommand();

    DioFile getCssFile();

    String getCssFileContent();

    String getCssParserKey();

    int getJSEngineType();

    long getJSRuntimePtr();

    JSInstance getWxsThreadJSInstance();

    <T> T getModule(Class<T> cls);

    <T extends JavaScriptModule> T getJSModule(Class<T> cls);

    void registerOnWxsEnvReadyCallback(Runnable runnable);

    void unregisterOnWxsEnvReadyCallback(Runnable runnable);

    boolean isNativeRenderType();

    boolean leafTextOptimizeLEnable();

    boolean enableLazyLoadLeakFix();

    boolean enableLazyLoadScrollTopFix();

    boolean enableLazyLoadBdcBugFix();

    boolean enableNestedStopFix();

    void updateRenderActions(@NonNull RenderAction renderAction);

    int getRenderActions();

    boolean isMainThreadJSEngineReady();

    void reloadPage();

    boolean enableDebugTools();

    boolean enableScrollTopBeforeLayoutFix();

    boolean enableLengthPrecisionFix();

    JSInstance getMainThreadJSInstance();

    boolean isProdEnv();

    int getPageId();

    String getPagePath();

    boolean hasNewCommand();

    void resetHasNewCommand();

    int getCmdIndex();

    boolean enablePagePath();

    boolean enablePageBlink();

    boolean enableCustomScrollViewReuseFix();

    boolean enableCustomCacheTagFix();

    boolean disableFontScaling();

    String getAppId();

    boolean enableCustomUISequenceFix();

    boolean enableRecyclerReverseSlideFix();

    boolean enableCustomRichTextReuseFix();

    boolean enableNewBoxShadow();

    boolean enableCustomStickyObserverFix();

    boolean enableCustomScrollOffsetFix();

    boolean enableTextShadow();

    boolean enableImagePatchDelay();

    boolean enableCustomListPreRender();

    boolean enableCustomWidthFixImageFix();

    boolean disableSwiperWhiteScreenFix();

    boolean disableTextLineHeight();

    boolean disableItemTypeNPEFix();

    boolean disableCustomUpdateOptimize();

    boolean disableCustomPaddingFix();

    boolean disableCustomScrollLeftFix();

    boolean disableCustomFlushFix();

    boolean disableCustomReuseFix();

    boolean disableStickyPositionErrorFix();

    boolean disableAutoHeightMinMaxHeightList();

    boolean disableWxsExtension();

    boolean disableSRDetect();

    boolean disableCustomSelectComponentFix();

    boolean disableRichTextHandleInvalidText();

    boolean enablePositionModify();

    boolean enableScrollViewHeightFix();

    boolean enableHorizontalOverScrollFix();

    String getAppVersion();

    PerfListInfoWrapper getPerfListInfoWrapper();

    boolean enableHWCommandFix();

    boolean enableRichTextCmdFix();

    boolean enableSwiperSnapToEdge();

    boolean enableLimitedRefreshScroll();

    boolean enableSmoothScrollReport();

    boolean allowTouchEventIntercept();

    boolean enableTextMeasureOptimize();

    boolean enableTextOnMeasureFix();

    boolean enableTextInline();

    boolean enableTextInlineMargin();

    boolean enableTextWidthUseLayout();

    boolean enableSwiperObserverFix();

    void printPendingTasks();

    LaunchInfo getLaunchInfo();

    boolean enableBlinkTextMeasureOptimize();

    boolean enableRefreshFix();

    boolean enableSRBoxShadowView();

    boolean enableSR();

    boolean enableRListOOMFix();

    boolean enableSwiperBackView();

    Activity getCurrentActivity();

    ApiPortal getApiPortal();

    void recordInPage(String str, Map<String, Object> map, boolean z);

    void handleException(Exception exc);

    boolean hasActiveCatalystInstance();

    void registerOnRListEnvReadyCallback(Runnable runnable);

    void unregisterOnRListEnvReadyCallback(Runnable runnable);

    void notifyRListCreated(int i);

    void renderReport(String str, double d, boolean z, Object... objArr);

    void logan(String str, Object... objArr);

    boolean enableRListPreRender();

    boolean enableRListUpdate();

    boolean enableRListMultipleClassnameFix();

    void addPageLifecycleCallbackObserver(IPageLifecycleCallback iPageLifecycleCallback);

    void addKeyboardChangeObserver(IKeyBoardHeightChangeObserver iKeyBoardHeightChangeObserver);

    void addExceptionReportTags(String str, Object obj);

    BaseRenderer getRenderer();

    boolean nativeDomEnabled();

    boolean enableRListScrollEvent();

    PerfEventRecorder getPerfEventRecorder();

    JSONObject sendMessageToDevTools(JSONObject args);

    IMSCDevToolsHelper getMSCDevToolsHelper();

    boolean enableBlink();

    boolean enableCustomList();

    void reportMessage(String str);

    void reportRenderError(JSONObject jSONObject, String str);

    void respondLaggyDetectEnd(JSONObject jSONObject);

    boolean enableScrollReverseFlingFix();

    boolean enableMsiMapScrollFix();

    boolean enableBlinkCustomList();

    boolean enableCustomQuery();

    boolean enableSwiperReportMessage();

    boolean enableSwiperMultiple();

    boolean enableSnapShotRootView();
}
