/*
 * Shows a page from a rendering-cache file and takes that view down again. showRenderingCache
 * times showCache and records the resulting status and duration in the engine's extraMetrics.
 * showCache refuses a second renderer for the same controller, registers a new one in
 * RenderingCacheRegistry and runs renderFromCache. renderFromCache finds the cache file, builds a
 * React context, a render environment and an MSCRNView inside the given container, and has
 * RenderingCachedBlinkNodeManager load the file into that view. removeViewTree is reached on
 * failure, timeout, click, suspend or rollback; it tears all of this down once and unregisters the
 * controller through the destroy callback, and releaseStatic then drops destroyed renderers from
 * the registry.
 */
package com.meituan.msc.render.rn.renderingcache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.msc.renderer.RendererNative;
import com.meituan.android.paladin.Paladin;
import com.meituan.msc.blink.RenderingCachedBlinkNodeManager;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.modules.container.ContainerController;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.page.render.RendererType;
import com.meituan.msc.views.MSCRNView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CacheFileUtils;
import unnamed.ContainerRenderCacheHelper;
import unnamed.DelegatingMiniAppContext;
import unnamed.DisplayUtil3;
import unnamed.Logger11;
import unnamed.MiniAppContext;
import unnamed.MscRuntimeDelegate;
import unnamed.MsciQueueConfig;
import unnamed.RenderEnvHolder;
import unnamed.PerfTrace;
import unnamed.PixelUtil2;
import unnamed.RenderingCacheExceptionHandler;
import unnamed.RenderingCacheRegistry;
import unnamed.StorageConstants;
import unnamed.PageKeys;
import unnamed.VarargsInvoker;
import unnamed.ViewRenderer;

public class RenderingCacheRenderer {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Memoised result of isCacheAvailable: null until first computed, and rollback forces it to
     * false. It is volatile so that a value written on one thread is seen on others.
     */
    public volatile Boolean cacheExists;

    public AppEngine engine;
    public ViewGroup container;
    /**
     * Held weakly so that this renderer, which sits in RenderingCacheRegistry, does not keep the
     * controller reachable.
     */
    public WeakReference<ContainerController> controllerRef;
    public ReactApplicationContext reactContext;
    public Context appContext;
    public MSCRNView rnView;
    public RenderEnvHolder renderer;

    /**
     * A single reusable timeout runnable, created by the first scheduleTimeout call and posted on
     * the container.
     */
    public Runnable timeoutTask;
    /**
     * Set once by removeViewTree. After that, teardown does nothing more, isAttached returns false
     * and releaseStatic drops this renderer from the registry.
     */
    public boolean destroyed;

    public File cacheFile;

    public RenderingCacheLx lxHelper;
    public RenderingCachedBlinkNodeManager blinkNodeManager;

    /**
     * Set by suspend once the tree has been torn down, and cleared by resume.
     */
    public boolean suspended;
    public Runnable destroyCallback;


    static {
        Paladin.record(2556292502645767346L);
    }

    public RenderingCacheRenderer(ContainerController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, 10454894)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, 10454894);
            return;
        }
        // The constructor only records the controller and creates the lx helper; the views and
        // contexts are built later by renderFromCache.
        this.cacheExists = null;
        this.lxHelper = new RenderingCacheLx(this);
        this.suspended = false;
        this.controllerRef = new WeakReference<>(controller);
    }

    private void cancelTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14877582)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14877582);
            return;
        }
        // Needs both the container and an existing task; before renderFromCache sets the container
        // there is nothing to cancel.
        if (container != null && timeoutTask != null) {
            container.removeCallbacks(timeoutTask);
        }
    }

    /**
     * Destroy callback installed by showCache: it unregisters its controller from
     * RenderingCacheRegistry when the tree comes down, and does nothing if the controller has
     * already been collected. It is a static class holding only a weak reference, so the callback
     * does not keep the controller reachable.
     */
    private static class ControllerRefRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<ContainerController> controllerRef;

        public ControllerRefRunnable(ContainerController controller) {
            if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, 4625324)) {
                PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, 4625324);
                return;
            }
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1242031)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1242031);
                return;
            }
            ContainerController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            RenderingCacheRegistry.unregister(controller);
        }
    }

    public static File getCacheDir(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 8656400)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 8656400);
        }
        // The result is a renderingCache directory under the storage path requested for the
        // current user; an empty user id is replaced by default, so each user gets a separate
        // cache location.
        String userId = MSCEnvHelper.getEnvInfo().getUserID();
        File file = CIPStorageCenter.requestFilePath(context, "mtplatform_msc", TextUtils.isEmpty(userId) ? "default" : userId, StorageConstants.STORAGE_CONFIG);
        return new File(file, "renderingCache");
    }

    private int[] getViewSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7182102)) {
            return (int[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7182102);
        }
        int viewWidth;
        int viewHeight;
        // The size handed to Blink, in dip. It is the container's laid-out size when both sides
        // are positive; otherwise, for example before the container has been measured, the real
        // screen size is used. The method returns null when neither source gives positive sizes.
        if (this.container != null && this.container.getWidth() > 0 && this.container.getHeight() > 0) {
            viewWidth = this.container.getWidth();
            viewHeight = this.container.getHeight();
        } else {
            viewWidth = DisplayUtil3.getScreenRealWidth();
            viewHeight = DisplayUtil3.getScreenRealHeight();
        }
        if (viewWidth > 0 && viewHeight > 0) {
            return new int[]{(int) PixelUtil2.pixelToDip(viewWidth), (int) PixelUtil2.pixelToDip(viewHeight)};
        }
        return null;
    }


    // Returns 0 when the cached view tree is shown, otherwise a failure status.
    public int renderFromCache(Context context, AppEngine engine, ContainerController controller,
                               ViewGroup container,
                               String appId, String pagePath, String userId, long versionCode) {
        if (PatchProxy.isSupport(new Object[]{context, engine, controller, container, appId, pagePath, userId, new Long(versionCode)}, this, changeQuickRedirect, 7857190)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, engine, controller, container, appId, pagePath, userId, new Long(versionCode)}, this, changeQuickRedirect, 7857190)).intValue();
        }
        // These fields are set first because getViewSize, scheduleTimeout, cancelTimeout and
        // removeViewTree read container, and isCacheAvailable uses appContext.
        appContext = context.getApplicationContext();
        this.engine = engine;
        this.container = container;

        String pageName = PageKeys.getPathWithoutExtension(pagePath);

        PerfTrace.beginSection("matchRenderingCacheFile");
        Pair<String, File> cacheFilePair = CacheFileUtils.findCacheFileForPage(context, appId, pageName, pagePath);
        PerfTrace.endSection("matchRenderingCacheFile");
        // Status 4 covers a missing match and a file that no longer exists on disk; nothing has
        // been added to the container yet at this point.
        if (cacheFilePair == null || cacheFilePair.second == null || !cacheFilePair.second.exists()) {
            return 4;
        }
        this.cacheFile = cacheFilePair.second;
        // The file module and the queue config, which carries the exception handler bound to this
        // renderer, go to both the React context and the render environment. The context's
        // message-queue threads are initialised before RenderEnvHolder is built from it.
        RenderingCacheFileModule mFileModule = new RenderingCacheFileModule(engine, JsPathSupplier.create(this), AppPathSupplier.create(this));
        MscRuntimeDelegate runtimeDelegate = new MscRuntimeDelegate(engine, controller, mFileModule, appId, pageName);
        RenderingCacheExceptionHandler exceptionHandler = new RenderingCacheExceptionHandler(this);
        MsciQueueConfig queueConfig = new MsciQueueConfig(exceptionHandler);
        ReactApplicationContext reactContext = this.reactContext = new DelegatingMiniAppContext(context, runtimeDelegate, this, mFileModule);
        this.reactContext.initializeMessageQueueThreads(queueConfig);
        //渲染
        RenderEnvHolder renderer = this.renderer = new RenderEnvHolder(reactContext, engine, RendererType.NATIVE, queueConfig, this, mFileModule);
        MSCRNView rnView = this.rnView = renderer.getRenderView();

        // The render view is added to the container with a white background before any loading
        // happens, so every later failure leaves it in place; showCache removes it through
        // removeViewTree for any nonzero status.
        View view = getRnView().getView();
        view.setBackgroundColor(Color.WHITE);
        container.addView(view);

        RendererNative.initIfNeed(true, MSCRenderConfig.getRendererNativeConfig());
        blinkNodeManager = new RenderingCachedBlinkNodeManager(reactContext, new WeakReference<>(rnView));
        // result starts as true and onCacheRendered sets it to false on an error. It is read only
        // after loadRenderingCache returns, so only a failure reported by then turns the status
        // into 8.
        AtomicBoolean result = new AtomicBoolean(true);
        VarargsInvoker callback = args -> onCacheRendered(this, result, args);
        boolean initSuccess = blinkNodeManager.initBlink(reactContext, appId,
                pagePath, cacheFile,
                getViewSize(),
                MSCRenderConfig.getBlinkConfig(), engine, callback);
        // Status 5 means Blink could not be initialised for this file and page.
        if (!initSuccess) {
            return 5;
        }
        blinkNodeManager.attachRootView(rnView.getReactRootView().getRootViewTag(), renderer.getUIManagerModule());

        // Any nonzero value from loadRenderingCache is returned unchanged as the status.
        int relayoutResult = blinkNodeManager.loadRenderingCache();
        if (relayoutResult != 0) {
            return relayoutResult;
        }
        if (!result.get()) {
            return 8;
        }
        // On success, the view-tracking data is finished and queued for sending, and the root view
        // is switched into rendering-cache mode. The timeout is also started, so the cached tree
        // is removed after the configured delay if nothing takes it down first.
        lxHelper.finishMv();
        lxHelper.postSendData();
        rnView.getReactRootView().setInRenderingCacheMode(true);
        scheduleTimeout();
        return 0;
    }

    public static void onCacheRendered(RenderingCacheRenderer renderer, AtomicBoolean result, Object[] args) {
        if (PatchProxy.isSupport(new Object[]{renderer, result, args}, null, changeQuickRedirect, 11537961)) {
            PatchProxy.accessDispatch(new Object[]{renderer, result, args}, null, changeQuickRedirect, 11537961);
            return;
        }
        // Blink callback: a Throwable in args[0] marks failure and is logged. Otherwise the UI
        // manager's queued view operations are dispatched, and an exception thrown there also
        // marks failure.
        if (args != null && args.length > 0) {
            Object arg = args[0];
            if (arg instanceof Throwable) {
                result.set(false);
                Logger11.error("RenderingCacheRenderer", (Throwable) arg, "showRenderingCache callback failed");
                return;
            }
        }
        try {
            renderer.reactContext.getUIManagerModule().dispatchViewOperationQueueUpdates();
        } catch (Throwable t) {
            result.set(false);
            Logger11.error("RenderingCacheRenderer", t, "dispatchViewOperationQueueUpdates");
        }
    }

    private static void reportStatus(ContainerController controller, int status, long cost) {
        if (PatchProxy.isSupport(new Object[]{controller, new Integer(status), new Long(cost)}, null, changeQuickRedirect, 7334861)) {
            PatchProxy.accessDispatch(new Object[]{controller, new Integer(status), new Long(cost)}, null, changeQuickRedirect, 7334861);
            return;
        }
        // Writes the status and duration into the engine's extraMetrics, creating the map on first
        // use; without a controller or engine nothing is recorded.
        if (controller != null && controller.getAppEngine() != null) {
            AppEngine engine = controller.getAppEngine();
            if (engine.extraMetrics == null) {
                engine.extraMetrics = new HashMap<>();
            }
            engine.extraMetrics.put("renderingCacheStatus", status);
            engine.extraMetrics.put("renderingCacheDuration", cost);
            Logger11.info("RenderingCacheRenderer", "showRenderingCache status:" + status + " duration:" + cost);
        }
    }

    public static void showRenderingCache(ContainerController controller, ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{controller, container}, null, changeQuickRedirect, 13253825)) {
            PatchProxy.accessDispatch(new Object[]{controller, container}, null, changeQuickRedirect, 13253825);
            return;
        }
        PerfTrace.getInstance().begin("showRenderingCache").commit();
        // Only the showCache call is timed, so the status and its cost (for example 4 after 12 ms)
        // are recorded together in extraMetrics.
        long startTime = System.currentTimeMillis();
        int status = showCache(controller, container);
        reportStatus(controller, status, System.currentTimeMillis() - startTime);
        PerfTrace.getInstance().end("showRenderingCache").commit();
    }

    public static int showCache(ContainerController controller, ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{controller, container}, null, changeQuickRedirect, 3196838)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{controller, container}, null, changeQuickRedirect, 3196838)).intValue();
        }
        RenderingCacheRenderer cacheRenderer = RenderingCacheRegistry.find(controller);
        // Status 2 means a renderer already exists for this controller. In single-instance mode
        // any registered renderer blocks a new one; otherwise only a renderer whose view is still
        // attached to a window does, so a detached or destroyed leftover is replaced.
        if (MSCRenderConfig.isRenderingCacheSingleInstance()) {
            if (cacheRenderer != null) {
                return 2;
            }
        } else {
            if (cacheRenderer != null && cacheRenderer.isAttached()) {
                return 2;
            }
        }
        String pagePath = controller.getPagePath();
        String appId = controller.getAppId();
        // Status 3 means the controller has no page path or no app id.
        if (TextUtils.isEmpty(pagePath) || TextUtils.isEmpty(appId)) {
            return 3;
        }
        // The renderer is registered before rendering so that removeViewTree, on a failure, runs
        // the destroy callback and unregisters the controller again.
        cacheRenderer = new RenderingCacheRenderer(controller);
        cacheRenderer.setDestroyCallback(new ControllerRefRunnable(controller));
        RenderingCacheRegistry.register(controller, cacheRenderer);
        int result = cacheRenderer.renderFromCache(container.getContext(), controller.getAppEngine(), controller, container, appId, pagePath, controller.getUserId(), controller.getVersionCode());
        if (result != 0) {
            cacheRenderer.removeViewTree();
        }
        // This release task is posted on the UI thread after every attempt that gets this far,
        // whatever the status.
        UiThreadUtil.runOnUiThread(StaticReleaseTask.getInstance(), 0L);
        return result;
    }



    private void scheduleTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1455391)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1455391);
            return;
        }
        // Nothing is scheduled when the configured timeout is 0 or less. Calling removeCallbacks
        // before postDelayed keeps at most one timeout pending and restarts the delay on each
        // call; when the timeout fires, the cached tree is removed.
        if (MSCRenderConfig.getRenderingCacheTimeout() > 0) {
            if (timeoutTask == null) {
                timeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        Logger11.warn("RenderingCacheRenderer", "RendererCache timeout, " + MSCRenderConfig.getRenderingCacheTimeout());
                        removeViewTree();
                    }
                };
            }
            container.removeCallbacks(timeoutTask);
            container.postDelayed(timeoutTask, MSCRenderConfig.getRenderingCacheTimeout());
        }
    }

    public void removeViewTree() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12197772)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12197772);
            return;
        }
        // removeViewTree is idempotent: destroyed is set before the teardown starts, so later
        // calls from the timeout, a click, suspend or rollback return here.
        if (destroyed) {
            return;
        }
        PerfTrace.mark("RenderingCache.removeViewTree");
        destroyed = true;
        // Blink is destroyed first; then the pending timeout is cancelled, the view is detached
        // and destroyed, and finally the render environment and the React context are destroyed.
        // Each step is skipped when renderFromCache stopped before creating that part.
        if (blinkNodeManager != null) {
            blinkNodeManager.destroy();
        }
        cancelTimeout();
        if (rnView != null) {
            if (container != null) {
                container.removeView(rnView);
            }
            rnView.destroy();
        }
        if (renderer != null) {
            renderer.destroy();
        }
        if (reactContext != null) {
            reactContext.destroy();
        }
        // Runs last, after everything else is destroyed; for renderers created by showCache, this
        // unregisters the controller.
        if (destroyCallback != null) {
            destroyCallback.run();
        }

    }

    /**
     * Rolls the rendering cache of page pageId back: the cached view tree comes down and the cache file is
     * deleted, so the page is not shown from it again.
     */
    public void rollback(int pageId) {
        Logger11.log("RenderingCacheRenderer", "rollback rendering cache of page " + pageId);
        removeViewTree();
        // A failed delete is only logged; cacheExists is still set to false, so isCacheAvailable
        // reports no cache afterwards.
        if (cacheFile != null && cacheFile.exists() && !cacheFile.delete()) {
            Logger11.log("RenderingCacheRenderer", "could not delete " + cacheFile);
        }
        cacheExists = false;
    }

    public Activity getActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13619854)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13619854);
        }
        // The container's context is cast to an Activity; the result is null before
        // renderFromCache has set the container.
        if (this.container != null && this.container.getContext() != null) {
            return (Activity) this.container.getContext();
        } else {
            return null;
        }
    }

    public boolean isCacheAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16137761)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16137761)).booleanValue();
        }
        // Computed once and memoised in cacheExists, including every false outcome: a collected
        // controller, rendering cache disabled for the app, or an empty page name or app id.
        // Otherwise the answer is whether the page's cache directory exists, not whether a
        // matching file is inside it.
        if (cacheExists != null) {
            return cacheExists;
        }
        ContainerController controller = controllerRef.get();
        if (controller == null) {
            cacheExists = false;
            return false;
        }
        if (!ContainerRenderCacheHelper.isRenderCacheEnabled(controller.getAppId())) {
            cacheExists = false;
            return false;

        }
        String pageName = PageKeys.getPathWithoutExtension(controller.getPagePath());
        String appId = controller.getAppId();
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(appId)) {
            cacheExists = false;
            return false;
        }
        File cacheDir = CacheFileUtils.getCacheDir(appContext, appId, pageName);
        cacheExists = cacheDir != null && cacheDir.exists();
        return cacheExists;
    }

    public boolean isAttached() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3582993)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3582993)).booleanValue();
        }
        // A destroyed renderer counts as detached even if its view has not left the window yet.
        if (destroyed) {
            return false;
        }
        return rnView != null && rnView.isAttachedToWindow();
    }

    public void suspend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5012864)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5012864);
            return;
        }
        // The tree is torn down first. Since destroyed stays true afterwards, a later resume only
        // clears the suspended flag and does not show the cache again.
        removeViewTree();
        suspended = true;
    }

    public void resume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2692921)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2692921);
            return;
        }
        if (suspended) {
            suspended = false;
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    public ViewRenderer getRnView() {
        return rnView;
    }

    public RenderingCacheLx getLxHelper() {
        return lxHelper;
    }

    public static boolean isRenderingContext(Context context) {
        // A view belongs to a cached tree when its context is a MiniAppContext;
        // RenderingCachePropUtils uses this check to decide whether to bind data and click
        // listeners.
        return context instanceof MiniAppContext;
    }


    public static String getBlinkKey(RenderingCacheRenderer cacheRenderer) {
        if (PatchProxy.isSupport(new Object[]{cacheRenderer}, null, changeQuickRedirect, 10316899)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cacheRenderer}, null, changeQuickRedirect, 10316899);
        }
        // Requires renderFromCache to have created blinkNodeManager; the same holds for
        // getBlinkToken.
        return cacheRenderer.blinkNodeManager.getMainPackagePath();
    }

    public static String getBlinkToken(RenderingCacheRenderer cacheRenderer) {
        if (PatchProxy.isSupport(new Object[]{cacheRenderer}, null, changeQuickRedirect, 10996765)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cacheRenderer}, null, changeQuickRedirect, 10996765);
        }
        return cacheRenderer.blinkNodeManager.getSubPackagePath();
    }

    /** Lets go of the registered cache renderers whose view tree has come down (run after each attempt). */
    public static void releaseStatic() {
        // Entries are removed through the iterator, so they can be dropped during the loop; null
        // and destroyed renderers are removed, and all others stay registered.
        synchronized (RenderingCacheRegistry.renderingCaches) {
            java.util.Iterator<RenderingCacheRenderer> it = RenderingCacheRegistry.renderingCaches.values().iterator();
            while (it.hasNext()) {
                RenderingCacheRenderer renderer = it.next();
                if (renderer == null || renderer.destroyed) {
                    it.remove();
                }
            }
        }
    }

    public static void markVisible() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15079831)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15079831);
            return;
        }
        PerfTrace.getInstance().instant("RenderingCacheVisible").commit();
    }

    public void reportVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, 5324217)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, 5324217);
            return;
        }
        // The visibility value is passed unchanged to the lx helper as its mv status.
        lxHelper.setMvStatus(visibility);
    }

    public void setDestroyCallback(Runnable destroyCallback) {
        this.destroyCallback = destroyCallback;
    }
}
