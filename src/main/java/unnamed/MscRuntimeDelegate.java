/*
 * Supplies a render runtime with page context and feature switches through the IRuntimeDelegate
 * callbacks. The constructor stores the engine, container controller, file module, app id and page
 * path, and fixes prodEnv once from MSCRenderConfig.x(). Unless patched, every boolean switch
 * either returns a fixed false or returns prodEnv, so the second group turns on and off together.
 * Most service, module and instance getters return null or zero values, and the callback, observer
 * and reporting methods do nothing, so callers must cope with empty answers. Several methods first
 * ask PatchProxy, which can replace their result with that of a registered hot patch.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.dio.easy.DioFile;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.devsupport.interfaces.IMSCDevToolsHelper;
import com.meituan.msc.jse.bridge.IRuntimeDelegate;
import com.meituan.msc.jse.bridge.JSInstance;
import com.meituan.msc.jse.bridge.JavaScriptModule;
import com.meituan.msc.lib.interfaces.IFileModule;
import com.meituan.msc.lib.interfaces.IFontfaceModule;
import com.meituan.msc.mmpviews.perflist.PerfListInfoWrapper;
import com.meituan.msc.modules.apploader.LaunchInfo;
import com.meituan.msc.modules.container.ContainerController;
import com.meituan.msc.modules.page.render.BaseRenderer;
import com.meituan.msc.util.perf.PerfEventRecorder;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.lifecycle.IPageLifecycleCallback;
import com.meituan.msi.page.IKeyBoardHeightChangeObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

public class MscRuntimeDelegate implements IRuntimeDelegate {
    /**
     * Static hook read by each PatchProxy check below; when no patch is installed,
     * PatchProxy.isSupport reports false and the method falls through to its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned unchanged by getAppId; no null or format check is made.
     */
    public String appId;
    /**
     * Returned unchanged by getPagePath, the only page identity this delegate offers, since
     * getPageId is fixed at -1.
     */
    public String pagePath;
    public com.meituan.msc.modules.engine.AppEngine engine;
    public ContainerController containerController;
    /**
     * Set in the constructor to the negation of MSCRenderConfig.x(). It gates getFileModule and
     * every switch that returns it. Being public and non-final, an outside write changes all of
     * them at once for this instance.
     */
    public boolean prodEnv;
    /**
     * Handed out by getFileModule only while prodEnv is true.
     */
    public IFileModule fileModule;

    static {
        com.meituan.android.paladin.a.c(7425524095552896370L);
    }

    /**
     * Stores the arguments as given, with no null checks, then derives prodEnv.
     */
    public MscRuntimeDelegate(com.meituan.msc.modules.engine.AppEngine engine, ContainerController containerController, final IFileModule fileModule, String appId, String pagePath) {
        Object[] objArr = {engine, containerController, fileModule, appId, pagePath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A patch registered for this id takes over the whole constructor, and the early return
        // skips the assignments below, leaving every field null and prodEnv false.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4664862)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4664862);
            return;
        }
        this.appId = appId;
        this.pagePath = pagePath;
        this.engine = engine;
        this.containerController = containerController;
        this.fileModule = fileModule;
        // Read once here, so later changes to MSCRenderConfig.x() do not reach an existing
        // instance.
        prodEnv = !MSCRenderConfig.x();
    }

    @Override
    public IFileModule getFileModule() {
        //非线上环境不提供文件模块
        return prodEnv ? fileModule : null;
    }

    @Override
    public IFontfaceModule getFontfaceModule() {
        return null;
    }

    @Override
    public boolean enableCssAnimate() {
        return false;
    }

    @Override
    public boolean enableTextBaselineFix() {
        return false;
    }

    @Override
    public boolean enableNetPlaceHolder() {
        return false;
    }

    @Override
    public boolean shouldManageViewByCommand() {
        return false;
    }

    /**
     * Returns no CSS file. Compare getCssFileContent, which yields an empty string instead of
     * null.
     */
    @Override
    public DioFile getCssFile() {
        return null;
    }

    /**
     * Unpatched, returns an empty string rather than null, so callers get a usable but empty
     * stylesheet text.
     */
    @Override
    public String getCssFileContent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12765048)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12765048);
        }
        return "";
    }

    /**
     * Same empty-string default as getCssFileContent; only a patch can supply a real key.
     */
    @Override
    public String getCssParserKey() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9502828)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9502828);
        }
        return "";
    }

    @Override
    public int getJSEngineType() {
        return 0;
    }

    /**
     * Returns 0L, so no native runtime pointer is ever handed out by this delegate.
     */
    @Override
    public long getJSRuntimePtr() {
        return 0L;
    }

    /**
     * No WXS-thread instance is provided; getMainThreadJSInstance is likewise null.
     */
    @Override
    public JSInstance getWxsThreadJSInstance() {
        return null;
    }

    /**
     * Returns null for every requested class, so module lookups through this delegate never find
     * anything.
     */
    @Override
    public <T> T getModule(Class<T> cls) {
        return null;
    }

    /**
     * Same as getModule: every JavaScript module lookup yields null.
     */
    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> cls) {
        return null;
    }

    /**
     * The runnable is neither stored nor run, so a caller waiting on it is never called back.
     */
    @Override
    public void registerOnWxsEnvReadyCallback(Runnable runnable) {

    }

    /**
     * Nothing was registered, so there is nothing to remove.
     */
    @Override
    public void unregisterOnWxsEnvReadyCallback(Runnable runnable) {

    }

    @Override
    public boolean isNativeRenderType() {
        return false;
    }

    @Override
    public boolean leafTextOptimizeLEnable() {
        return false;
    }

    @Override
    public boolean enableLazyLoadLeakFix() {
        return false;
    }

    @Override
    public boolean enableLazyLoadScrollTopFix() {
        return false;
    }

    @Override
    public boolean enableLazyLoadBdcBugFix() {
        return false;
    }

    @Override
    public boolean enableNestedStopFix() {
        return false;
    }

    /**
     * The action is ignored, and getRenderActions keeps returning 0 no matter how often this is
     * called.
     */
    @Override
    public void updateRenderActions(@NonNull RenderAction renderAction) {

    }

    @Override
    public int getRenderActions() {
        return 0;
    }

    /**
     * Reports not ready on every call, consistent with getMainThreadJSInstance returning null.
     */
    @Override
    public boolean isMainThreadJSEngineReady() {
        return false;
    }

    /**
     * Does nothing; no page state is held here to reload.
     */
    @Override
    public void reloadPage() {

    }

    @Override
    public boolean enableDebugTools() {
        return false;
    }

    @Override
    public boolean enableScrollTopBeforeLayoutFix() {
        return false;
    }

    @Override
    public boolean enableLengthPrecisionFix() {
        return false;
    }

    @Override
    public JSInstance getMainThreadJSInstance() {
        return null;
    }

    /**
     * Exposes the same flag that gates getFileModule and the prodEnv-backed switches.
     */
    @Override
    public boolean isProdEnv() {
        return prodEnv;
    }

    /**
     * Returns -1 on every call; the page is identified only through getPagePath and getAppId.
     */
    @Override
    public int getPageId() {
        return -1;
    }

    @Override
    public String getPagePath() {
        return pagePath;
    }

    /**
     * Always false, and resetHasNewCommand does nothing, so getCmdIndex stays at 0.
     */
    @Override
    public boolean hasNewCommand() {
        return false;
    }

    @Override
    public void resetHasNewCommand() {

    }

    @Override
    public int getCmdIndex() {
        return 0;
    }

    /**
     * Unpatched, follows prodEnv. Example: MSCRenderConfig.x() false gives prodEnv true, so this
     * returns true.
     */
    @Override
    public boolean enablePagePath() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15410133)) {
            // The patch result is cast to Boolean and auto-unboxed to the primitive return type.
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15410133);
        }
        return prodEnv;
    }

    /**
     * Shares the prodEnv gate with enablePagePath, so both are true or false together unless one
     * is patched.
     */
    @Override
    public boolean enablePageBlink() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2462881)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2462881);
        }
        return prodEnv;
    }

    /**
     * prodEnv-backed, like the other enable switches that go through PatchProxy first.
     */
    @Override
    public boolean enableCustomScrollViewReuseFix() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13291003)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13291003);
        }
        return prodEnv;
    }

    @Override
    public boolean enableCustomCacheTagFix() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13574375)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13574375);
        }
        return prodEnv;
    }

    /**
     * Fixed false; no patch hook, so this cannot be overridden at run time.
     */
    @Override
    public boolean disableFontScaling() {
        return false;
    }

    /**
     * Returns the app id stored by the constructor.
     */
    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public boolean enableCustomUISequenceFix() {
        return false;
    }

    @Override
    public boolean enableRecyclerReverseSlideFix() {
        return false;
    }

    /**
     * Follows prodEnv unless a patch returns its own value.
     */
    @Override
    public boolean enableCustomRichTextReuseFix() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3857216)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3857216);
        }
        return prodEnv;
    }

    @Override
    public boolean enableNewBoxShadow() {
        return false;
    }

    /**
     * Follows prodEnv unless a patch returns its own value.
     */
    @Override
    public boolean enableCustomStickyObserverFix() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10919277)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10919277);
        }
        return prodEnv;
    }

    @Override
    public boolean enableCustomScrollOffsetFix() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10028030)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10028030);
        }
        return prodEnv;
    }

    /**
     * Follows prodEnv, so text shadow is on exactly when MSCRenderConfig.x() was false at
     * construction.
     */
    @Override
    public boolean enableTextShadow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10686197)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10686197);
        }
        return prodEnv;
    }

    @Override
    public boolean enableImagePatchDelay() {
        return false;
    }

    @Override
    public boolean enableCustomListPreRender() {
        return false;
    }

    @Override
    public boolean enableCustomWidthFixImageFix() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16371156)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16371156);
        }
        return prodEnv;
    }

    /**
     * The disable-named switches here all return false, with no patch hook, so a caller checking
     * them finds nothing disabled.
     */
    @Override
    public boolean disableSwiperWhiteScreenFix() {
        return false;
    }

    @Override
    public boolean disableTextLineHeight() {
        return false;
    }

    @Override
    public boolean disableItemTypeNPEFix() {
        return false;
    }

    @Override
    public boolean disableCustomUpdateOptimize() {
        return false;
    }

    @Override
    public boolean disableCustomPaddingFix() {
        return false;
    }

    @Override
    public boolean disableCustomScrollLeftFix() {
        return false;
    }

    @Override
    public boolean disableCustomFlushFix() {
        return false;
    }

    @Override
    public boolean disableCustomReuseFix() {
        return false;
    }

    @Override
    public boolean disableStickyPositionErrorFix() {
        return false;
    }

    @Override
    public boolean disableAutoHeightMinMaxHeightList() {
        return false;
    }

    @Override
    public boolean disableWxsExtension() {
        return false;
    }

    @Override
    public boolean disableSRDetect() {
        return false;
    }

    @Override
    public boolean disableCustomSelectComponentFix() {
        return false;
    }

    @Override
    public boolean disableRichTextHandleInvalidText() {
        return false;
    }

    @Override
    public boolean enablePositionModify() {
        return false;
    }

    /**
     * Fixed false with no patch hook.
     */
    @Override
    public boolean enableScrollViewHeightFix() {
        return false;

    }

    /**
     * Follows prodEnv unless a patch returns its own value.
     */
    @Override
    public boolean enableHorizontalOverScrollFix() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9242519)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9242519);
        }
        return prodEnv;
    }

    @Override
    @Nullable
    public String getAppVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4481490)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4481490);
        }
        return "";
    }

    /**
     * No perf list info is supplied.
     */
    @Override
    public PerfListInfoWrapper getPerfListInfoWrapper() {
        return null;
    }

    /**
     * Follows prodEnv unless a patch returns its own value.
     */
    @Override
    public boolean enableHWCommandFix() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11908352)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11908352);
        }
        return prodEnv;
    }

    /**
     * Follows prodEnv unless a patch returns its own value.
     */
    @Override
    public boolean enableRichTextCmdFix() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7448275)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7448275);
        }
        return prodEnv;
    }

    @Override
    public boolean enableSwiperSnapToEdge() {
        return false;
    }

    /**
     * Follows prodEnv unless a patch returns its own value.
     */
    @Override
    public boolean enableLimitedRefreshScroll() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9580510)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9580510);
        }
        return prodEnv;
    }

    @Override
    public boolean enableSmoothScrollReport() {
        return false;
    }

    @Override
    public boolean allowTouchEventIntercept() {
        return false;
    }

    @Override
    public boolean enableTextMeasureOptimize() {
        return false;
    }

    /**
     * Follows prodEnv unless a patch returns its own value.
     */
    @Override
    public boolean enableTextOnMeasureFix() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 861449)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 861449);
        }
        return prodEnv;
    }

    /**
     * Paired with enableTextInlineMargin: both return prodEnv, so they change together.
     */
    @Override
    public boolean enableTextInline() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5349199)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5349199);
        }
        return prodEnv;
    }

    @Override
    public boolean enableTextInlineMargin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8455568)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8455568);
        }
        return prodEnv;
    }

    /**
     * Follows prodEnv unless a patch returns its own value.
     */
    @Override
    public boolean enableTextWidthUseLayout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5485568)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5485568);

        }
        return prodEnv;
    }

    /**
     * Follows prodEnv unless a patch returns its own value.
     */
    @Override
    public boolean enableSwiperObserverFix() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5811501)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5811501);
        }
        return prodEnv;
    }

    /**
     * Does nothing; no task queue is held here.
     */
    @Override
    public void printPendingTasks() {

    }

    /**
     * No launch info is kept, so callers always get null.
     */
    @Override
    public LaunchInfo getLaunchInfo() {
        return null;
    }

    @Override
    public boolean enableBlinkTextMeasureOptimize() {
        return false;
    }

    @Override
    public boolean enableRefreshFix() {
        return false;
    }

    @Override
    public boolean enableSRBoxShadowView() {
        return false;
    }

    /**
     * Fixed false, along with enableSRBoxShadowView.
     */
    @Override
    public boolean enableSR() {
        return false;
    }

    @Override
    public boolean enableRListOOMFix() {
        return false;
    }

    @Override
    public boolean enableSwiperBackView() {
        return false;
    }

    /**
     * No Activity is held, so callers needing one must obtain it elsewhere.
     */
    @Override
    public Activity getCurrentActivity() {
        return null;
    }

    /**
     * Returns null; no API portal is held.
     */
    @Override
    public ApiPortal getApiPortal() {
        return null;
    }

    /**
     * The event name, data map and flag are discarded.
     */
    @Override
    public void recordInPage(String str, Map<String, Object> map, boolean z) {

    }

    /**
     * Exceptions passed here are dropped without logging or rethrow.
     */
    @Override
    public void handleException(Exception exc) {

    }

    /**
     * Always false, since this delegate holds no instance.
     */
    @Override
    public boolean hasActiveCatalystInstance() {
        return false;
    }

    /**
     * Like the WXS callbacks, the runnable is neither stored nor run.
     */
    @Override
    public void registerOnRListEnvReadyCallback(Runnable runnable) {

    }

    @Override
    public void unregisterOnRListEnvReadyCallback(Runnable runnable) {

    }

    /**
     * The id is ignored.
     */
    @Override
    public void notifyRListCreated(int i) {

    }

    /**
     * Arguments are discarded; nothing is reported.
     */
    @Override
    public void renderReport(String str, double d, boolean z, Object... objArr) {

    }

    /**
     * Message and arguments are discarded.
     */
    @Override
    public void logan(String str, Object... objArr) {

    }

    @Override
    public boolean enableRListPreRender() {
        return false;
    }

    @Override
    public boolean enableRListUpdate() {
        return false;
    }

    @Override
    public boolean enableRListMultipleClassnameFix() {
        return false;
    }

    /**
     * The observer is not kept, so it is never notified of page lifecycle events.
     */
    @Override
    public void addPageLifecycleCallbackObserver(IPageLifecycleCallback iPageLifecycleCallback) {

    }

    /**
     * The observer is not kept, so keyboard height changes never reach it.
     */
    @Override
    public void addKeyboardChangeObserver(IKeyBoardHeightChangeObserver iKeyBoardHeightChangeObserver) {

    }

    /**
     * The tag key and value are discarded.
     */
    @Override
    public void addExceptionReportTags(String str, Object obj) {

    }

    /**
     * No renderer is held, so callers get null.
     */
    @Override
    public BaseRenderer getRenderer() {
        return null;
    }

    @Override
    public boolean nativeDomEnabled() {
        return false;
    }

    @Override
    public boolean enableRListScrollEvent() {
        return false;
    }

    /**
     * Returns null; callers must not assume a recorder.
     */
    @Override
    public PerfEventRecorder getPerfEventRecorder() {
        return null;
    }

    /**
     * The arguments are ignored and no reply is produced; enableDebugTools also returns false.
     */
    @Override
    public JSONObject sendMessageToDevTools(JSONObject args) {
        return null;
    }

    /**
     * No devtools helper is provided.
     */
    @Override
    public IMSCDevToolsHelper getMSCDevToolsHelper() {
        return null;
    }

    /**
     * Paired with enableBlinkCustomList: both follow prodEnv unless patched.
     */
    @Override
    public boolean enableBlink() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13139954)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13139954);
        }
        return prodEnv;
    }

    /**
     * Follows prodEnv unless a patch returns its own value.
     */
    @Override
    public boolean enableCustomList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6324795)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6324795);
        }
        return prodEnv;
    }

    /**
     * The message is discarded.
     */
    @Override
    public void reportMessage(String str) {

    }

    /**
     * The error object and text are discarded.
     */
    @Override
    public void reportRenderError(JSONObject jSONObject, String str) {

    }

    /**
     * The result object is discarded.
     */
    @Override
    public void respondLaggyDetectEnd(JSONObject jSONObject) {

    }

    /**
     * Follows prodEnv unless a patch returns its own value.
     */
    @Override
    public boolean enableScrollReverseFlingFix() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7649197)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7649197);
        }
        return prodEnv;
    }

    /**
     * Follows prodEnv unless a patch returns its own value.
     */
    @Override
    public boolean enableMsiMapScrollFix() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3099749)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3099749);
        }
        return prodEnv;
    }

    @Override
    public boolean enableBlinkCustomList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13126440)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13126440);
        }
        return prodEnv;
    }

    /**
     * Fixed false with no patch hook.
     */
    @Override
    public boolean enableCustomQuery() {
        return false;
    }

    @Override
    public boolean enableSwiperReportMessage() {
        return false;
    }

    @Override
    public boolean enableSwiperMultiple() {
        return false;
    }

    /**
     * Follows prodEnv unless a patch returns its own value.
     */
    @Override
    public boolean enableSnapShotRootView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 715417)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 715417);
        }
        return prodEnv;
    }
}
