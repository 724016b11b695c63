/*
 * Pushes a changed dipScaleFactor to the logic service, to the top page's WebView renderer and to
 * a native renderer. dispatchScreenChange notifies all three unconditionally, while
 * dispatchScreenAdaptation runs only when the engine has screen adaptation enabled and the factor
 * differs from the static cache, then also reapplies adaptation to displayed pages of the top page
 * wrapper. The cache is one static value shared by every AppEngine and is updated as a side effect
 * of shouldTriggerChangeEvent. Each method first lets PatchProxy take over when a patch is
 * present.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.manager.IMSCLibraryInterface;
import com.meituan.msc.modules.page.PageListener;
import com.meituan.msc.modules.page.render.RendererType;
import com.meituan.msc.modules.page.render.BaseRenderer;
import com.meituan.msc.modules.page.render.webview.MSCWebViewRenderer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * 处理屏幕适配（dipScaleFactor）变化
 */
public class ScreenAdaptationNotifier {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4502521085280832858L);
    }

    /**
     * 将变化通知到 service、page 和 native 渲染层
     */
    public static void dispatchScreenChange(@NonNull AppEngine runtime, int changeType, Float dipScaleFactor) {
        Object[] objArr = {runtime, changeType, dipScaleFactor};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4976874)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4976874);
            return;
        }
        // The top page module is read once so the page and native notifications target the same
        // page.
        PageRenderHost topPageModule = runtime.getCurrentPageRenderHost();
        // Neither the screenAdaptEnabled flag nor the cache is consulted or updated on this path.
        triggerChangeEventForService(runtime, dipScaleFactor, changeType);
        triggerChangeEventForPage(dipScaleFactor, topPageModule);
        triggerChangeEventForNativeRender(dipScaleFactor, topPageModule);
    }

    /**
     * dipScaleFactor 与缓存不同时，通知当前页面并处理已显示的页面
     */
    public static void dispatchScreenAdaptation(AppEngine runtime, Float dipScaleFactor, PageRenderHost topPageModule) {
        Object[] objArr = {runtime, dipScaleFactor, topPageModule};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11282170)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11282170);
            return;
        }

        if (runtime != null && runtime.screenAdaptEnabled) {
            // Calling this stores the new factor, so a second dispatch with the same value does
            // nothing.
            if (shouldTriggerChangeEvent(dipScaleFactor)) {
                triggerChangeEventForPage(dipScaleFactor, topPageModule);
                triggerChangeEventForNativeRender(dipScaleFactor, topPageModule);
                // Each null or empty step below ends the method quietly, after the top page has
                // already been notified.
                PageContainerManager containerManager = runtime.getPageContainerManager();
                if (containerManager == null) {
                    return;
                }
                PageLoader topWrapper = containerManager.getTopPageWrapper();
                if (topWrapper == null) {
                    return;
                }
                List<Page> pageList = topWrapper.getPages();
                if (pageList == null || pageList.isEmpty()) {
                    return;
                }
                for (Page page : pageList) {
                    if (page != null) {
                        PageRenderHost pageModule = page.getCurPageModule();
                        // Only pages whose current module reports itself displayed are re-adapted.
                        if (pageModule != null && pageModule.isDisplayed()) {
                            page.applyScreenAdaptation(true);
                        }
                    }
                }
            }
        }

    }

    /**
     * Null until the first shouldTriggerChangeEvent; static, so shared across engines and kept
     * until overwritten.
     */
    public static Float cachedDipScaleFactor = null;

    /**
     * dipScaleFactor 与缓存不同时更新缓存并返回 true
     */
    public static boolean shouldTriggerChangeEvent(@NonNull Float dipScaleFactor) {
        Object[] objArr = {dipScaleFactor};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7917666)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7917666);
        }
        // Example: with no cache and 2.0, it stores 2.0 and returns true; 2.0 again returns false;
        // 2.5 returns true and stores 2.5.
        Float cachedDipScaleFactor2 = getCachedDipScaleFactor();
        if (cachedDipScaleFactor2 == null) {
            setCachedDipScaleFactor(dipScaleFactor);
            Logger11.info("ScreenAdaptationEventManager", "needTriggerChangeEvent, cacheAdaptationInfo is null");
            return true;
        } else if (!cachedDipScaleFactor2.equals(dipScaleFactor)) {
            setCachedDipScaleFactor(dipScaleFactor);
            Logger11.info("ScreenAdaptationEventManager", "needTriggerChangeEvent, cache is invalid");
            return true;
        } else {
            Logger11.info("ScreenAdaptationEventManager", "no needTriggerChangeEvent");
            return false;
        }
    }

    /**
     * switchType is passed through unchanged to the listener along with the scale info.
     */
    public static void triggerChangeEventForService(AppEngine appEngine, @NonNull Float dipScaleFactor, int switchType) {
        Object[] objArr = {appEngine, dipScaleFactor, Integer.valueOf(switchType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16725405)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16725405);
        } else if (appEngine == null) {
            Logger11.error("ScreenAdaptationEventManager", "triggerChangeEventForService failed, mRuntime is null");
        } else {
            // When no PageListener module is registered the call is skipped without a log entry.
            PageListener pageListener = appEngine.getModule(PageListener.class);
            if (pageListener != null) {
                pageListener.onScreenAdaptationChange(ScreenAdaptationUtil.buildScaleInfo(dipScaleFactor), switchType);
                Logger11.info("ScreenAdaptationEventManager", "triggerChangeEvent for service:  dipScaleFactor: " + dipScaleFactor);
            }
        }
    }

    public static void triggerChangeEventForPage(@Nonnull Float dipScaleFactor, PageRenderHost mCurPageModule) {
        Object[] objArr = {dipScaleFactor, mCurPageModule};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2063168)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2063168);
        } else if (mCurPageModule == null) {
            Logger11.error("ScreenAdaptationEventManager", "triggerChangeEventForPage failed, mCurPageModule is null");
        } else {
            BaseRenderer pageRender = mCurPageModule.getRenderer();
            // Only a WebView renderer is notified here; the cast relies on the type check.
            if (pageRender != null && pageRender.getType() == RendererType.WEBVIEW) {
                MSCWebViewRenderer renderer = (MSCWebViewRenderer) pageRender;
                renderer.notifyScreenAdaptationChange(ScreenAdaptationUtil.buildScaleInfo(dipScaleFactor));
                Logger11.info("ScreenAdaptationEventManager", "triggerChangeEvent for page: " + renderer.getPagePath() + " dipScaleFactor: " + dipScaleFactor);
            }
        }
    }

    public static void triggerChangeEventForNativeRender(Float dipScaleFactor, PageRenderHost mCurPageModule) {
        Object[] objArr = {dipScaleFactor, mCurPageModule};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7261637)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7261637);
        } else if (mCurPageModule == null) {
            Logger11.error("ScreenAdaptationEventManager", "triggerChangeEventForNativeRender failed, mCurPageModule is null");
        } else if (RendererType.NATIVE == mCurPageModule.getRendererType()) {
            IMSCLibraryInterface mscLibrary = LibraryProvider.getInstance();
            if (mscLibrary != null) {
                mscLibrary.applyRenderer(dipScaleFactor, mCurPageModule.getRenderer());
                Logger11.info("ScreenAdaptationEventManager", "triggerChangeEvent for Native:  dipScaleFactor: " + dipScaleFactor);
            }
        }
    }

    public static Float getCachedDipScaleFactor() {
        return cachedDipScaleFactor;
    }

    /**
     * Changing it directly affects the next shouldTriggerChangeEvent; setting null makes the next
     * call trigger.
     */
    public static void setCachedDipScaleFactor(Float cachedDipScaleFactor2) {
        ScreenAdaptationNotifier.cachedDipScaleFactor = cachedDipScaleFactor2;
    }
}
