/*
 * Manages one runtime instance: it loads a native library and an offline bundle side by side, then
 * starts the bundle through a host interface that renders via a UI manager attached to a root
 * view. The constructor wires the parts in a fixed order: packages, bridge handler, UI manager,
 * host thread, message queues and native loader init, and it starts the host thread last. reload
 * and reset begin loading through startLoading, whose two result handlers share a two-slot flag
 * array; the combined result reaches runBundle through RunBundleCallback. runBundle hands a task
 * to the host thread, and doRunBundle builds the HostImplement and calls runStart. The destroyed
 * and bundleRunning flags and lifecycleState are shared across threads and gate the lifecycle
 * fan-out to listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dianping.networklog.Logan;
import com.meituan.android.recce.ReccePlugin;
import com.meituan.android.recce.RecceProcessMonitor;
import com.meituan.android.recce.context.LifecycleState;
import com.meituan.android.recce.exception.Assertions;
import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;
import com.meituan.android.recce.host.HostImplement;
import com.meituan.android.recce.host.HostInterface;
import com.meituan.android.recce.host.HostThread;
import com.meituan.android.recce.host.RecceBridgeHandler;
import com.meituan.android.recce.host.binary.BinWriter;
import com.meituan.android.recce.offline.RecceOfflineManagerDivaRule;
import com.meituan.android.recce.reporter.RecceReporter;
import com.meituan.android.recce.so.RecceSoManager;
import com.meituan.android.recce.views.annotation.Benchmark;
import com.meituan.android.recce.views.annotation.ThreadConfined;
import com.meituan.android.recce.views.base.business.HostRunData;
import com.meituan.android.recce.views.base.rn.RecceLifecycleEventListener;
import com.meituan.android.recce.views.base.rn.core.RecceChoreographer;
import com.meituan.android.recce.views.base.rn.module.RecceUIManagerModule;
import com.meituan.android.recce.views.base.rn.pkg.RecceCorePackage;
import com.meituan.android.recce.views.base.rn.pkg.ReccePackage;
import com.meituan.android.recce.views.base.rn.queue.RecceMessageQueueThread;
import com.meituan.android.recce.views.base.rn.queue.RecceQueueConfiguration;
import com.meituan.android.recce.views.base.rn.queue.RecceQueueConfigurationImpl;
import com.meituan.android.recce.views.base.rn.queue.RecceQueueConfigurationSpec;
import com.meituan.android.recce.views.base.rn.root.IRecceRootView;
import com.meituan.android.recce.views.base.rn.viewmanager.RecceViewManager;
import com.meituan.android.recce.views.base.rn.viewmanager.ViewManagerOnDemandReccePackage;
import com.meituan.android.soloader.SoLoader;
import com.facebook.react.bridge.UiThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class RecceInstanceManager extends RecceContext implements RecceInstanceManagerInterface {
    /**
     * Shared by the instance methods below: each first calls PatchProxy.isSupport with its own
     * arguments and a per-method number. When that returns true, the call goes to
     * PatchProxy.accessDispatch instead and the method's own body is skipped; methods that return
     * a value return the dispatched result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Source of run data, plugins, packages, the process monitor and the offline bundle loader;
     * most loading and reporting paths read it without a null check.
     */
    public BusinessContextCompat businessContext;

    /**
     * Created in the constructor and handed to the bridge handler; destroy sets it to null, so
     * getModuleRegistry returns null afterwards.
     */
    public ConcurrentStringCache nativeModuleRegistry;

    /**
     * Receives every error this class reports. destroy sets it to null, after which
     * handleContextError, reportSoUnavailable and handleHostInitFailure report nothing.
     */
    @Nullable
    public RecceInnerExceptionDispatcher exceptionDispatcher;
    public RecceBridgeHandler bridgeHandler;
    public RecceUIManagerModule uiManager;
    /**
     * Built once by createPackages and kept across reset, so a recreated UI manager sees the same
     * packages in the same order.
     */
    public List<ReccePackage> reactPackages;
    /**
     * A copy-on-write set: a listener added twice is held once, and each loop over it walks a
     * snapshot, so adding or removing listeners inside a callback does not disturb the loop in
     * progress.
     */
    public CopyOnWriteArraySet<RecceLifecycleEventListener> lifecycleListeners;
    /**
     * Written by onHostPause, onHostResume and destroy, and read by addLifecycleListener to decide
     * whether a late listener needs an immediate resume call.
     */
    public LifecycleState lifecycleState;
    /**
     * Held weakly so this instance does not keep the view alive; getRootView returns null once the
     * view is collected or if none was attached.
     */
    public WeakReference<IRecceRootView> rootViewRef;
    /**
     * Volatile so a write on one thread, such as destroy on the UI thread, is visible to the host
     * and loader threads that check it.
     */
    public volatile boolean destroyed;
    /**
     * Set true in doRunBundle just before runStart and false on failure, reset and destroy;
     * addLifecycleListener only replays resume while it is true.
     */
    public volatile boolean bundleRunning;
    public HostThread hostThread;
    public HostInterface hostInterface;
    /**
     * Both queue threads are set once, by setQueueConfiguration from the constructor;
     * runOnNativeQueue, runOnUIQueue and the assert methods go through them.
     */
    @Nullable
    public RecceMessageQueueThread nativeModulesQueueThread;
    @Nullable
    public RecceMessageQueueThread uiQueueThread;
    /**
     * Built lazily by getSystemService and then reused for every later inflater request.
     */
    @Nullable
    public LayoutInflater layoutInflater;

    static {
        com.meituan.android.paladin.Paladin.record(-8139620427555084240L);
    }

    /**
     * Field order matters here: createBridges needs the registry and dispatcher, and
     * createUIManager can call createViewManagers, which reads reactPackages and businessContext
     * from the fields, so those must be set first.
     */
    public RecceInstanceManager(Context context, BusinessContextCompat businessContextCompat) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, businessContextCompat}, this, changeQuickRedirect, 13927430)) {
            PatchProxy.accessDispatch(new Object[]{context, businessContextCompat}, this, changeQuickRedirect, 13927430);
            return;
        }
        lifecycleListeners = new CopyOnWriteArraySet<>();
        lifecycleState = LifecycleState.BEFORE_CREATE;
        destroyed = false;
        bundleRunning = false;
        businessContext = businessContextCompat;
        nativeModuleRegistry = new ConcurrentStringCache();
        exceptionDispatcher = new RecceInnerExceptionDispatcher(businessContextCompat);
        reactPackages = createPackages(businessContextCompat);
        bridgeHandler = createBridges(businessContextCompat, nativeModuleRegistry, exceptionDispatcher);
        uiManager = createUIManager(businessContextCompat, reactPackages);
        // One host thread per instance, named from the bundle. Whether the host runs on the UI
        // thread is copied into the business context before anything is loaded.
        hostThread = new HostThread(businessContextCompat.getHostRunData().getBundleName());
        businessContextCompat.setHostRunOnUIThread(hostThread.isHostRunOnUIThread());
        //初始化UI线程与native modules线程的消息队列
        setQueueConfiguration(RecceQueueConfigurationImpl.create(RecceQueueConfigurationSpec.createDefault(), exceptionDispatcher));
        // A failure to init the native loader is logged and reported as INIT_SO_FAILED but does
        // not stop construction; the later so load reports its own result separately.
        try {
            SoLoader.init(businessContextCompat.getContext(), false);
        } catch (Throwable e) {
            Logan.w("RecceInstanceManager: initReactEnv SoLoader.init exception " + LogUtils.stackTraceToString(e), 3, new String[]{"Recce-Android"});
            if (exceptionDispatcher != null) {
                exceptionDispatcher.handleException(RecceException.INIT_SO_FAILED, e);
            }
        }
        // The choreographer is only initialized when the instance is built on the UI thread; built
        // elsewhere, this step is skipped.
        if (UiThreadUtil.isOnUiThread()) {
            RecceChoreographer.initialize();
        }
        // Started last, after every field the host thread might read has been set.
        hostThread.start();
    }

    /**
     * The state is set before any listener runs, so a listener added during the loop sees
     * BEFORE_RESUME and gets no replayed resume.
     */
    public void onHostPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6231697)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6231697);
            return;
        }
        lifecycleState = LifecycleState.BEFORE_RESUME;
        // A RuntimeException from one listener goes to handleContextError and the loop moves on,
        // so the remaining listeners are still called; other throwables are not caught.
        for (final RecceLifecycleEventListener listener : lifecycleListeners) {
            try {
                listener.onHostPause();
            } catch (RuntimeException e) {
                handleContextError(e);
            }
        }
    }

    /**
     * Mirrors onHostPause: the state becomes RESUMED first, then each listener's onHostResume runs
     * with the same per-listener error handling.
     */
    public void onHostResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7539295)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7539295);
            return;
        }
        lifecycleState = LifecycleState.RESUMED;
        for (final RecceLifecycleEventListener listener : lifecycleListeners) {
            try {
                listener.onHostResume();
            } catch (RuntimeException e) {
                handleContextError(e);
            }
        }
    }

    /**
     * Tears down the running host and UI manager, builds a fresh UI manager over the same
     * packages, re-registers the current root view, then reloads. If uiManager is already null
     * (after destroy), no new one is built, and reload then returns at once because destroyed is
     * set.
     */
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9098324)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9098324);
            return;
        }
        // Dropping the host first stops the old bundle before its UI manager is destroyed
        // underneath it.
        if (hostInterface != null) {
            hostInterface.drop();
            hostInterface = null;
        }
        if (uiManager != null) {
            uiManager.destroy();
            uiManager = null;

            uiManager = createUIManager(businessContext, reactPackages);
            //清空Rootview的所有节点
            IRecceRootView rootView = getRootView();
            ViewGroup rootViewGroup = rootView != null ? rootView.getRootViewGroup() : null;
            if (rootViewGroup != null) {
                // The new manager gets the same root view group, and its layout specs are taken
                // from the view's current tag and measure specs; the tag on the view is not
                // rewritten here.
                uiManager.addRootView(rootViewGroup);
                uiManager.updateRootLayoutSpecs(rootView.getRootViewTag(), rootView.getWidthMeasureSpec(), rootView.getHeightMeasureSpec());
                //在UI线程里面移除
                if (UiThreadUtil.isOnUiThread()) {
                    rootViewGroup.removeAllViews();
                } else {
                    UiThreadUtil.runOnUiThread(ViewRemover.create(rootViewGroup));
                }
            }
        }
        // Cleared before reload so addLifecycleListener stops replaying resume until doRunBundle
        // sets it again.
        bundleRunning = false;
        reload();
    }

    /**
     * 重新加载bundle
     */
    public void reload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11387667)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11387667);
            return;
        }
        // A destroyed instance never reloads, so reset after destroy only clears state.
        if (destroyed) {
            return;
        }
        Assertions.assertNotNull(businessContext, "RecceBusinessContextCompat must be attached");
        businessContext.getHostRunData();
        // The callback holds the instance weakly, so a load still in flight does not keep a
        // discarded instance alive.
        RunBundleCallback callback = new RunBundleCallback(this);
        startLoading(callback);
    }

    /**
     * 持久化当前bundle的version
     */
    public void cleanOfflineBundle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1767766)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1767766);
            return;
        }
        HostRunData hostRunData = getRunData();
        if (hostRunData == null) {
            return;
        }
        // Stores the bundle version under the bundle name as key; getOfflinePath reads the same
        // key back for rebuild loads in loadBundle. Nothing is written when run data is missing.
        RecceStorage.putString(this, hostRunData.getBundleName(), hostRunData.getBundleVersion());
    }


    /**
     * attach rootView and register it with the UI manager
     *
     * @param rootView root view to attach
     */
    public void attachRootView(IRecceRootView rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, 9282115)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, 9282115);
            return;
        }
        // Ignored when the view is null or after destroy, so a destroyed instance never registers
        // a new root.
        if (rootView == null || destroyed) {
            return;
        }
        // Replaces any earlier root view reference; the previous view is not unregistered here.
        rootViewRef = new WeakReference<>(rootView);
        // The UI manager assigns the tag, and writing it back to the view lets reset later call
        // updateRootLayoutSpecs with it.
        int rootTag = uiManager.addRootView(rootView.getRootViewGroup());
        rootView.setRootViewTag(rootTag);
    }

    /**
     * add lifecycle listener
     *
     * @param listener listener to add
     */
    public void addLifecycleListener(final RecceLifecycleEventListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 10101192)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 10101192);
            return;
        }
        // The listener is always added; the switch only decides whether it also gets a catch-up
        // call. Before the bundle runs nothing is replayed, since the regular onHostResume will
        // reach it.
        lifecycleListeners.add(listener);
        if (isBundleRunning()) {
            switch (lifecycleState) {
                case BEFORE_CREATE:
                case BEFORE_RESUME:
                    // no-op
                    break;
                // Already resumed: onHostResume is posted to the UI queue rather than called
                // inline. When it runs, it checks again that the listener is still registered and
                // the state is still RESUMED, because either may change before the queue gets to
                // it.
                case RESUMED:
                    runOnUIQueue(new Runnable() {
                        @Override
                        public void run() {
                            if (lifecycleListeners.contains(listener) && lifecycleState == LifecycleState.RESUMED) {
                                try {
                                    listener.onHostResume();
                                } catch (RuntimeException e) {
                                    handleContextError(e);
                                }
                            }
                        }
                    });
                    break;
                // Any lifecycle state not listed above throws, so a new state value must be
                // handled here before listeners are added in it.
                default:
                    throw new IllegalStateException("Unhandled lifecycle state.");
            }
        }
    }

    @Override
    public Object getSystemService(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 2624258)) {
            return PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 2624258);
        }
        // Only the layout inflater is overridden. It is cloned with this instance as its context,
        // so views inflated through it get this instance rather than the base context; every other
        // service comes from the base context.
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater
                        .from(getBaseContext())
                        .cloneInContext(this);
            }
            return layoutInflater;
        }
        return getBaseContext().getSystemService(name);
    }

    /**
     * Destroy this instance.
     */
    @ThreadConfined("UI")
    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10677200)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10677200);
            return;
        }
        UiThreadUtil.assertOnUiThread();
        if (destroyed) {
            return;
        }
        destroyed = true;
        bundleRunning = false;

        // The host is dropped before listeners hear onHostDestroy, so no bundle code runs while
        // they clean up.
        if (hostInterface != null) {
            hostInterface.drop();
            hostInterface = null;
        }
        lifecycleState = LifecycleState.BEFORE_CREATE;
        // Because destroyed is already true, a RuntimeException thrown by a listener here reaches
        // handleContextError but is not reported.
        for (final RecceLifecycleEventListener listener : lifecycleListeners) {
            try {
                listener.onHostDestroy();
            } catch (RuntimeException e) {
                handleContextError(e);
            }
        }
        if (uiManager != null) {
            uiManager.destroy();
            uiManager = null;
        }
        // The host thread is quit after the UI manager is destroyed; the three fields nulled below
        // make the matching getters return null from now on.
        hostThread.quit();
        exceptionDispatcher = null;
        bridgeHandler = null;
        nativeModuleRegistry = null;
    }

    @Nullable
    public Activity getCurrentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5234273)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5234273);
        }
        Context context = getBaseContext();
        // Make the best effort to verify that the context is a valid instance of Activity before casting.
        if (context instanceof Activity) {
            return (Activity) context;
        }

        int maxCheckLevel = 10;
        int i = 0;
        while (context instanceof ContextWrapper && i < maxCheckLevel) {
            context = ((ContextWrapper) context).getBaseContext();
            // Make the best effort to verify that the context is a valid instance of Activity before casting.
            if (context instanceof Activity) {
                return (Activity) context;
            }
            i++;
        }
        return null;
    }

    public IRecceRootView getRootView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12352964)) {
            return (IRecceRootView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12352964);
        }
        WeakReference<IRecceRootView> weakRef = rootViewRef;
        return (weakRef != null) ? weakRef.get() : null;
    }

    /**
     * handle error happened in context and forward to exception dispatcher
     *
     * @param e error
     */
    public void handleContextError(Exception e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 15765025)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 15765025);
            return;
        }
        // Errors after destroy, or once the dispatcher is gone, are silently dropped rather than
        // reported as RECCE_CONTEXT_ERROR.
        if (!destroyed && exceptionDispatcher != null) {
            exceptionDispatcher.handleException(RecceException.RECCE_CONTEXT_ERROR, e);
        }
    }

    /**
     * Only posts work to the host thread; the caller returns before the bundle starts.
     */
    private void runBundleAsync(HostRunData runData, @Nullable RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        if (PatchProxy.isSupport(new Object[]{runData, source}, this, changeQuickRedirect, 8443484)) {
            PatchProxy.accessDispatch(new Object[]{runData, source}, this, changeQuickRedirect, 8443484);
            return;
        }
        hostThread.execute(OfflineLoadTask.create(this, runData, source));
    }

    /**
     * These static accessors give the nested and helper classes access to fields and private
     * methods: prepareOffline reaches prepareOfflineFile and runBundleStatic reaches doRunBundle.
     */
    public static CopyOnWriteArraySet getLifecycleListeners(RecceInstanceManager recceInstanceManager) {
        return recceInstanceManager.lifecycleListeners;
    }

    public static LifecycleState getLifecycleState(RecceInstanceManager recceInstanceManager) {
        return recceInstanceManager.lifecycleState;
    }

    public static void runBundleStatic(RecceInstanceManager recceInstanceManager, HostRunData hostRunData, RecceOfflineManagerDivaRule.RecceOfflineSource recceOfflineSource) {
        if (PatchProxy.isSupport(new Object[]{recceInstanceManager, hostRunData, recceOfflineSource}, null, changeQuickRedirect, 3430743)) {
            PatchProxy.accessDispatch(new Object[]{recceInstanceManager, hostRunData, recceOfflineSource}, null, changeQuickRedirect, 3430743);
        } else {
            recceInstanceManager.doRunBundle(hostRunData, recceOfflineSource);
        }
    }

    public static void prepareOffline(RecceInstanceManager recceInstanceManager, HostRunData hostRunData) {
        recceInstanceManager.prepareOfflineFile(hostRunData);
    }

    /**
     * Passes the bundle version, name and load source of the given run data to the offline bundle
     * loader.
     */
    public static void fetchBundle(OfflineBundleLoader offlineBundleLoader, HostRunData hostRunData, RecceOfflineManagerDivaRule.RecceOfflineSource recceOfflineSource) {
        if (PatchProxy.isSupport(new Object[]{offlineBundleLoader, hostRunData, recceOfflineSource}, null, changeQuickRedirect, 12308280)) {
            PatchProxy.accessDispatch(new Object[]{offlineBundleLoader, hostRunData, recceOfflineSource}, null, changeQuickRedirect, 12308280);
        } else {
            offlineBundleLoader.setBundleInfo(hostRunData.getBundleVersion(), hostRunData.getBundleName(), recceOfflineSource);
        }
    }

    public static RecceInnerExceptionDispatcher exceptionDispatcherOf(RecceInstanceManager recceInstanceManager) {
        return recceInstanceManager.exceptionDispatcher;
    }


    /**
     * Bridge handler bound to its enclosing instance so a panic can trigger offline file
     * preparation for that instance.
     */
    private final class InstanceBridgeHandler extends RecceBridgeHandler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public InstanceBridgeHandler(RecceInstanceManager context, BusinessContextCompat businessContextCompat, BridgeRegistry registry, ConcurrentStringCache nativeModuleRegistry, RecceInnerExceptionDispatcher exceptionDispatcher) {
            super(context, businessContextCompat, registry, nativeModuleRegistry, exceptionDispatcher);
            if (PatchProxy.isSupport(new Object[]{RecceInstanceManager.this, context, businessContextCompat, registry, nativeModuleRegistry, exceptionDispatcher}, this, changeQuickRedirect, 15958545)) {
                PatchProxy.accessDispatch(new Object[]{RecceInstanceManager.this, context, businessContextCompat, registry, nativeModuleRegistry, exceptionDispatcher}, this, changeQuickRedirect, 15958545);
            }
        }

        @Override
        public void unhandledPanic(String exception) {
            if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, 7718832)) {
                PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, 7718832);
                return;
            }
            // The base handler deals with the panic first; only then is the offline file for the
            // current run data prepared, through prepareOfflineFile with its null checks.
            super.unhandledPanic(exception);
            RecceInstanceManager instance = RecceInstanceManager.this;
            prepareOffline(instance, instance.getRunData());
        }

    }

    /**
     * Reports the bundle load result; source is null on every failure path of
     * OfflineResourceCallback.
     */
    interface LoadCallback {
        void onLoadFinished(boolean isSuccess, @Nullable RecceOfflineManagerDivaRule.RecceOfflineSource source);
    }

    interface SoLoadCallback {
        void result(boolean result);
    }

    /**
     * Adapts offline loader results to a LoadCallback. The instance is held weakly, so a load that
     * finishes after the instance is gone reports failure instead of touching it.
     */
    private static class OfflineResourceCallback implements com.meituan.android.recce.offline.OfflineCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<RecceInstanceManager> instanceRef;
        public LoadCallback callback;

        public OfflineResourceCallback(RecceInstanceManager instance, LoadCallback callback) {
            if (PatchProxy.isSupport(new Object[]{instance, callback}, this, changeQuickRedirect, 10342187)) {
                PatchProxy.accessDispatch(new Object[]{instance, callback}, this, changeQuickRedirect, 10342187);
                return;
            }
            instanceRef = new WeakReference<>(instance);
            this.callback = callback;
        }

        private void reportError(String errMessage) {
            if (PatchProxy.isSupport(new Object[]{errMessage}, this, changeQuickRedirect, 12489127)) {
                PatchProxy.accessDispatch(new Object[]{errMessage}, this, changeQuickRedirect, 12489127);
                return;
            }
            // Reporting is skipped quietly when the instance has been collected or its dispatcher
            // cleared by destroy.
            RecceInstanceManager instance = instanceRef.get();
            if (instance == null) {
                return;
            }

            RecceInnerExceptionDispatcher exceptionDispatcher = exceptionDispatcherOf(instance);
            if (exceptionDispatcher == null) {
                return;
            }

            exceptionDispatcher.handleException(RecceException.OFFLINE_RESOURCE_FAILED, new Throwable(errMessage));
        }

        @Override
        public void onError(String errMessage) {
            if (PatchProxy.isSupport(new Object[]{errMessage}, this, changeQuickRedirect, 11042724)) {
                PatchProxy.accessDispatch(new Object[]{errMessage}, this, changeQuickRedirect, 11042724);
                return;
            }
            Logan.w("ResourceReadyCallback: onResourceError errorMessage is " + errMessage, 3, new String[]{"Recce-Android"});
            // The failure is passed on before it is reported, so the waiting load sequence does
            // not depend on reporting succeeding.
            if (callback != null) {
                callback.onLoadFinished(false, null);
            }
            reportError(errMessage);
            String str = "loadOffline onResourceError, errorMessage is " + errMessage;
        }

        @Override
        public void onReady(String path, String offlineVersion, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
            if (PatchProxy.isSupport(new Object[]{path, offlineVersion, source}, this, changeQuickRedirect, 15146025)) {
                PatchProxy.accessDispatch(new Object[]{path, offlineVersion, source}, this, changeQuickRedirect, 15146025);
                return;
            }
            // A collected instance still completes the callback with failure, so anything waiting
            // on it is not left hanging.
            RecceInstanceManager instance = instanceRef.get();
            if (instance == null) {
                if (callback != null) {
                    callback.onLoadFinished(false, null);
                }
                return;
            }
            HostRunData runData = instance.getRunData();
            if (runData == null) {
                reportError("hostRunData == null");
                if (callback != null) {
                    callback.onLoadFinished(false, null);
                }
                return;
            }
            // Version and path are written into the shared run data before success is signalled,
            // because doRunBundle later builds the host from getPath on this same object.
            runData.setBundleVersion(offlineVersion);
            runData.setPath(path);
            if (callback != null) {
                callback.onLoadFinished(true, source);
            }
            String str = "loadOffline onResourceReady, path is " + path + " offlineVersion is " + offlineVersion;
        }
    }


    /**
     * Joins the end of loading to runBundle; it reads the run data when called rather than at
     * creation, so it picks up the path and version set by OfflineResourceCallback.onReady.
     */
    static class RunBundleCallback implements LoadCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<RecceInstanceManager> instanceRef;

        public RunBundleCallback(RecceInstanceManager instance) {
            if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, 16576069)) {
                PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, 16576069);
                return;
            }
            instanceRef = new WeakReference<>(instance);
        }

        @Override
        public void onLoadFinished(boolean isSuccess, @Nullable RecceOfflineManagerDivaRule.RecceOfflineSource source) {
            if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (isSuccess ? 1 : 0)), source}, this, changeQuickRedirect, 16423518)) {
                PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (isSuccess ? 1 : 0)), source}, this, changeQuickRedirect, 16423518);
                return;
            }
            String str = "success " + isSuccess + " thread " + Thread.currentThread();
            RecceInstanceManager instance = instanceRef.get();
            // Nothing happens if the instance was collected while loading.
            if (instance == null) {
                return;
            }
            String str2 = "RecceRootView runBundle end, success is " + isSuccess;
            HostRunData runData = instance.getRunData();
            instance.runBundle(runData, isSuccess, source);
        }
    }

    /**
     * Stores the so result in slot 0 of the shared flags. It fires the final callback only when
     * slot 1, the bundle result, is already filled, passing the AND of both with the bundle source
     * from sources[0]. Example: so finishes first with true and slot 1 is still null, so it waits;
     * the bundle handler later completes the pair.
     */
    public static void onSoLoaded(RecceInstanceManager instance, final Boolean[] loadFlags, final RunBundleCallback onLoadFinish, final RecceOfflineManagerDivaRule.RecceOfflineSource[] sources, boolean isSuccess) {
        if (PatchProxy.isSupport(new Object[]{instance, loadFlags, onLoadFinish, sources, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 14234999)) {
            PatchProxy.accessDispatch(new Object[]{instance, loadFlags, onLoadFinish, sources, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 14234999);
            return;
        }
        loadFlags[0] = isSuccess;
        instance.businessContext.getProcessMonitor().record(RecceProcessMonitor.Process.RECCE_SO_END, isSuccess ? RecceProcessMonitor.ProcessStatus.SUCCESS : RecceProcessMonitor.ProcessStatus.FAIL);
        if (loadFlags[1] != null && onLoadFinish != null) {
            onLoadFinish.onLoadFinished((loadFlags[0] && loadFlags[1]), sources[0]);
        }
    }

    /**
     * Success reports the elapsed time, resumes every plugin, passes true to the callback and
     * notifies the offline bundle loader. Example: start 1000 ms, now 1350 ms gives a reported
     * duration of 350. Failure passes false and reports the so as unavailable.
     */
    public static void onSoLoadEnd(RecceInstanceManager instance, long start, SoLoadCallback loadSo, boolean isSuccess, RecceSoManager.SoType soType, String message) {
        if (PatchProxy.isSupport(new Object[]{instance, Long.valueOf(start), loadSo, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), soType, message}, null, changeQuickRedirect, 10708077)) {
            PatchProxy.accessDispatch(new Object[]{instance, Long.valueOf(start), loadSo, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), soType, message}, null, changeQuickRedirect, 10708077);
            return;
        }
        String str = "RecceRootView loadSo end, success is " + isSuccess + " soType is " + soType + " message is " + message;
        if (isSuccess) {
            instance.reportSoLoadSuccess(soType, message, System.currentTimeMillis() - start);
            for (ReccePlugin plugin : instance.businessContext.getPlugins()) {
                plugin.onResume();
            }
            if (loadSo != null) {
                loadSo.result(true);
            }

            instance.businessContext.getOfflineBundleLoader().onSoLoaded();
            return;
        }
        if (loadSo != null) {
            loadSo.result(false);
        }
        instance.reportSoUnavailable(message);
    }

    /**
     * Counterpart of onSoLoaded for slot 1: it also saves the source into sources[0], then fires
     * only if the so result in slot 0 already exists. Example: slot 0 holds true and the bundle
     * fails, so onLoadFinished gets false.
     */
    public static void onBundleLoaded(RecceInstanceManager instance, final Boolean[] loadFlags, final RunBundleCallback onLoadFinish, final RecceOfflineManagerDivaRule.RecceOfflineSource[] sources, boolean isSuccess, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        if (PatchProxy.isSupport(new Object[]{instance, loadFlags, onLoadFinish, sources, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), source}, null, changeQuickRedirect, 16088769)) {
            PatchProxy.accessDispatch(new Object[]{instance, loadFlags, onLoadFinish, sources, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), source}, null, changeQuickRedirect, 16088769);
            return;
        }
        loadFlags[1] = isSuccess;
        instance.businessContext.getProcessMonitor().record(RecceProcessMonitor.Process.RECCE_BUNDLE_END, isSuccess ? RecceProcessMonitor.ProcessStatus.SUCCESS : RecceProcessMonitor.ProcessStatus.FAIL);
        sources[0] = source;
        if (loadFlags[0] != null && onLoadFinish != null) {
            onLoadFinish.onLoadFinished((loadFlags[0] && loadFlags[1]), source);
        }
    }

    /**
     * Reported as INIT_HOST_FAILED only while the dispatcher still exists; after destroy the
     * failure is dropped.
     */
    public static void handleHostInitFailure(RecceInstanceManager instance, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{instance, e}, null, changeQuickRedirect, 7107930)) {
            PatchProxy.accessDispatch(new Object[]{instance, e}, null, changeQuickRedirect, 7107930);
        } else if (instance.exceptionDispatcher != null) {
            instance.exceptionDispatcher.handleException(RecceException.INIT_HOST_FAILED, e);
        }
    }

    /**
     * Posts the runnable to the native-modules queue thread that setQueueConfiguration installed.
     */
    public void runOnNativeQueue(Runnable callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 7207537)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 7207537);
        } else {
            Assertions.assertNotNull(nativeModulesQueueThread).runOnQueue(callback);
        }
    }

    public void runOnUIQueue(Runnable callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 703160)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 703160);
        } else {
            Assertions.assertNotNull(uiQueueThread).runOnQueue(callback);
        }
    }


    public boolean isDestroyed() {
        return destroyed;
    }

    @Benchmark(tagName = "Recce.Java.runBundle")
    public void runBundle(HostRunData runData, boolean isSuccess, @Nullable RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        if (PatchProxy.isSupport(new Object[]{runData, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), source}, this, changeQuickRedirect, 5668780)) {
            PatchProxy.accessDispatch(new Object[]{runData, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), source}, this, changeQuickRedirect, 5668780);
            return;
        }
        //load failed
        if (!isSuccess) {
            return;
        }
        runBundleAsync(runData, source);
    }

    public void assertOnNativeQueueThread() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16546907)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16546907);
        } else {
            Assertions.assertNotNull(nativeModulesQueueThread).assertIsOnThread();
        }
    }

    public void assertOnUIQueueThread() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10030934)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10030934);
        } else {
            Assertions.assertNotNull(uiQueueThread).assertIsOnThread();
        }
    }

    @Nullable
    public RecceInnerExceptionDispatcher getExceptionDispatcher() {
        return exceptionDispatcher;
    }

    @Nullable
    public HostInterface getHostInterface() {
        return hostInterface;
    }

    @Nullable
    public HostRunData getRunData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6864899)) {
            return (HostRunData) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6864899);
        }
        // Null when there is no business context; otherwise the run data object shared with the
        // loaders, not a copy made here.
        return businessContext != null ? businessContext.getHostRunData() : null;
    }

    @NonNull
    public HostThread getHostThread() {
        return hostThread;
    }

    @Nullable
    public BusinessContextCompat getBusinessContext() {
        return businessContext;
    }

    @Nullable
    public RecceUIManagerModule getUIManager() {
        return uiManager;
    }

    @Nullable
    public ConcurrentStringCache getModuleRegistry() {
        return nativeModuleRegistry;
    }

    public boolean isBundleRunning() {
        return bundleRunning;
    }

    /**
     * Slot 0 of loadFlags holds the so result and slot 1 the bundle result, null until each
     * finishes; sources holds the bundle's load source. Both loads start at once, and each handler
     * receives the same arrays, so the two results can arrive in either order.
     */
    private void startLoading(RunBundleCallback onLoadFinish) {
        if (PatchProxy.isSupport(new Object[]{onLoadFinish}, this, changeQuickRedirect, 13372700)) {
            PatchProxy.accessDispatch(new Object[]{onLoadFinish}, this, changeQuickRedirect, 13372700);
            return;
        }
        final Boolean[] loadFlags = new Boolean[2];
        final RecceOfflineManagerDivaRule.RecceOfflineSource[] sources = new RecceOfflineManagerDivaRule.RecceOfflineSource[1];

        //record so start
        this.businessContext.getProcessMonitor().record(RecceProcessMonitor.Process.RECCE_SO_START, RecceProcessMonitor.ProcessStatus.SUCCESS);
        //record bundle start
        this.businessContext.getProcessMonitor().record(RecceProcessMonitor.Process.RECCE_BUNDLE_START, RecceProcessMonitor.ProcessStatus.SUCCESS);
        loadSo(SoLoadResultHandler.create(this, loadFlags, onLoadFinish, sources));
        loadBundle(OfflineResultHandler.create(this, loadFlags, onLoadFinish, sources));
    }

    private void loadBundle(final LoadCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 9990895)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 9990895);
            return;
        }
        HostRunData runData = businessContext.getHostRunData();
        // A first load asks the offline loader by bundle info. A rebuild instead asks by the value
        // getOfflinePath read from storage, which is the version that cleanOfflineBundle saved
        // under this bundle name.
        if (!runData.isRebuild()) {
            com.meituan.android.recce.offline.RecceOfflineLoader.loadWithInfo(businessContext.getContext(), runData.getBundleName(), runData.getBundleInfo(), new OfflineResourceCallback(this, callback));
        } else {
            com.meituan.android.recce.offline.RecceOfflineLoader.loadFromVersion(businessContext.getContext(), runData.getBundleName(), getOfflinePath(), new OfflineResourceCallback(this, callback));
        }
    }

    private void loadSo(SoLoadCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 13110998)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 13110998);
            return;
        }
        // The start time is taken here and handed through to onSoLoadEnd to compute the load
        // duration.
        final long start = System.currentTimeMillis();
        reportSoLoadStart();
        RecceSoManager.loadSo(SoLoadListener.create(this, start, callback));
    }

    private void reportSoLoadStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15015175)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15015175);
            return;
        }
        // These so reports are skipped when there is no business context, so they never fail on a
        // missing context.
        if (businessContext == null) {
            return;
        }
        this.businessContext.getProcessMonitor().record(RecceProcessMonitor.Process.RECCE_SO_START, RecceProcessMonitor.ProcessStatus.SUCCESS);
        HostRunData data = businessContext.getHostRunData();
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", "start");
        params.put("cpu_abi", RecceSoManager.getCpuAbi());
        params.put("app_abi", ProcessUtils.is64Bit() ? "64" : "32");
        params.put("wasm_name", data.getBundleName());
        RecceReporter.report(businessContext, "recce_so_load", params);
    }

    private void reportSoLoadSuccess(RecceSoManager.SoType loadType, String reason, long spendTime) {
        if (PatchProxy.isSupport(new Object[]{loadType, reason, Long.valueOf(spendTime)}, this, changeQuickRedirect, 8819641)) {
            PatchProxy.accessDispatch(new Object[]{loadType, reason, Long.valueOf(spendTime)}, this, changeQuickRedirect, 8819641);
            return;
        }
        if (businessContext == null) {
            return;
        }
        HostRunData data = businessContext.getHostRunData();
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", "success");
        // A null load type is reported as UnKnown and missing run data as an empty name, so the
        // report is still sent.
        RecceSoManager.SoType soType = loadType == null ? RecceSoManager.SoType.UnKnown : loadType;
        params.put("cpu_abi", RecceSoManager.getCpuAbi());
        params.put("app_abi", ProcessUtils.is64Bit() ? "64" : "32");
        params.put("soType", soType.name());
        params.put("wasm_name", data != null ? data.getBundleName() : "");
        params.put("duration", Long.valueOf(spendTime));
        params.put("message", reason);
        RecceReporter.report(businessContext, "recce_so_load", params);
    }

    private void runStart(String component, String businessData, String url, String savedInstanceState, @Nullable RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        if (PatchProxy.isSupport(new Object[]{component, businessData, url, savedInstanceState, source}, this, changeQuickRedirect, 12140895)) {
            PatchProxy.accessDispatch(new Object[]{component, businessData, url, savedInstanceState, source}, this, changeQuickRedirect, 12140895);
            return;
        }
        String str = "runStart:  businessData: " + businessData + " savedInstanceState: " + savedInstanceState;
        // Saved state is restored before runStart, so the host has it before the bundle starts; an
        // empty or null string skips the restore.
        if (!TextUtils.isEmpty(savedInstanceState) && hostInterface != null) {
            final BinWriter writer = new BinWriter();
            writer.putString(savedInstanceState);
            hostInterface.restoreRecceInstanceState(writer.asBytes());
        }

        // The source is added to the url as a query before nulls are cleared. A null url makes
        // Uri.parse throw, appendOfflineQuery returns it unchanged, and the next line turns it
        // into an empty string.
        url = appendOfflineQuery(url, source);
        url = (null == url) ? "" : url;
        businessData = (null == businessData) ? "" : businessData;
        component = (null == component) ? "" : component;
        // The three strings are packed in the fixed order url, business data, component; this
        // order is part of the bytes that runStart receives.
        final BinWriter writer = new BinWriter();
        writer.putString(url);
        writer.putString(businessData);
        writer.putString(component);
        if (hostInterface != null) {
            hostInterface.runStart(writer.asBytes());
        }
    }

    private void reportSoUnavailable(String reason) {
        if (PatchProxy.isSupport(new Object[]{reason}, this, changeQuickRedirect, 1171942)) {
            PatchProxy.accessDispatch(new Object[]{reason}, this, changeQuickRedirect, 1171942);
            return;
        }
        // Skipped after destroy, when the dispatcher is null; a fresh Throwable carries the report
        // along with the abi and bundle parameters.
        if (exceptionDispatcher == null) {
            return;
        }
        HostRunData data = businessContext.getHostRunData();
        HashMap<String, Object> params = new HashMap<>();
        params.put("cpu_abi", RecceSoManager.getCpuAbi());
        params.put("app_abi", ProcessUtils.is64Bit() ? "64" : "32");
        params.put("wasm_name", data.getBundleName());
        params.put("errorMessage", reason);
        exceptionDispatcher.handleException(RecceException.RECCE_SO_UN_AVAILABLE, new Throwable(), params);
    }

    private void doRunBundle(HostRunData runData, @Nullable RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        if (PatchProxy.isSupport(new Object[]{runData, source}, this, changeQuickRedirect, 13122308)) {
            PatchProxy.accessDispatch(new Object[]{runData, source}, this, changeQuickRedirect, 13122308);
            return;
        }
        //fast return
        if (destroyed || runData == null) {
            return;
        }
        try {
            OfflineBundleLoader offlineBundleLoader = businessContext.getOfflineBundleLoader();
            UiThreadUtil.runOnUiThread(BundleInfoTask.create(offlineBundleLoader, runData, source));

            final BusinessContextCompat businessContext1 = businessContext;
            //record process start biz
            businessContext1.getProcessMonitor().record(RecceProcessMonitor.Process.RECCE_BIZ_START, RecceProcessMonitor.ProcessStatus.SUCCESS);
            //record process end create foundation
            businessContext1.getProcessMonitor().record(RecceProcessMonitor.Process.RECCE_FOUNDATION_END, RecceProcessMonitor.ProcessStatus.SUCCESS);
            // The host is built from the current UI manager, bridge handler and the bundle path
            // that OfflineResourceCallback.onReady wrote into the run data.
            hostInterface = new HostImplement(uiManager, bridgeHandler, businessContext1.getHostRunData().getPath(), hostThread);
            //record wasm start
            businessContext1.getProcessMonitor().record(RecceProcessMonitor.Process.RECCE_WASM_START, RecceProcessMonitor.ProcessStatus.SUCCESS);
            offlineBundleLoader.getClass();
            UiThreadUtil.runOnUiThread(WasmStartTask.create(offlineBundleLoader));
            // Marked running before runStart so a listener added while the bundle starts already
            // gets its resume replayed.
            bundleRunning = true;
            runStart(runData.getComponent(), runData.getBusinessData(), runData.getRootViewURL(), runData.getSavedInstanceState(), source);

            //report wasm end
            businessContext1.getProcessMonitor().record(RecceProcessMonitor.Process.RECCE_WASM_END, RecceProcessMonitor.ProcessStatus.SUCCESS);
            UiThreadUtil.runOnUiThread(WasmEndTask.create(offlineBundleLoader));
            Logan.w("RecceCatalystInstanceImpl: runBundle", 3, new String[]{"Recce-Android"});
        } catch (Throwable e) {
            bundleRunning = false;
            UiThreadUtil.runOnUiThread(HostInitFailureTask.create(this, e));
            Logan.w("RecceCatalystInstanceImpl: runBundle " + LogUtils.stackTraceToString(e), 3, new String[]{"Recce-Android"});
        }
    }

    private String appendOfflineQuery(String originPath, @Nullable RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        if (PatchProxy.isSupport(new Object[]{originPath, source}, this, changeQuickRedirect, 14624462)) {
            return (String) PatchProxy.accessDispatch(new Object[]{originPath, source}, this, changeQuickRedirect, 14624462);
        }
        try {
            int offline = 9;
            if (source == RecceOfflineManagerDivaRule.RecceOfflineSource.LATEST_NET
                    || source == RecceOfflineManagerDivaRule.RecceOfflineSource.NET) {
                offline = 2;
            } else if (source == RecceOfflineManagerDivaRule.RecceOfflineSource.PRESET
                    || source == RecceOfflineManagerDivaRule.RecceOfflineSource.PRESET_CACHE) {
                offline = 0;
            } else if (source == RecceOfflineManagerDivaRule.RecceOfflineSource.NET_CACHE) {
                offline = 1;
            }
            originPath = Uri.parse(originPath).buildUpon().appendQueryParameter("use_offline_bundle", String.valueOf(offline)).build().toString();
        } catch (Exception e) {
            e.getMessage();
        }
        return originPath;
    }

    /**
     * Runs when the bridge panics; it stops quietly when the business context, its context or the
     * offline file is missing, and hands the file's check result to reportOfflineFileCheck.
     */
    private void prepareOfflineFile(HostRunData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 11696279)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 11696279);
            return;
        }
        if (businessContext == null) {
            return;
        }
        Context context = businessContext.getContext();
        if (context == null) {
            return;
        }
        com.meituan.android.recce.offline.RecceOfflineFile file = OfflineResourceLoader.getOfflineFile(context.getApplicationContext(), data.getBundleName(), data.getPath());
        if (file == null) {
            return;
        }
        file.prepare(context.getApplicationContext(), OfflineResultCallback.create(this, file, context));
    }

    /**
     * Reports the outcome of an offline file's availability check, with the file's version,
     * business id, local path and local directory resolved against the application context.
     */
    public static void reportOfflineFileCheck(RecceInstanceManager instance, com.meituan.android.recce.offline.RecceOfflineFile file, Context context, boolean result) {
        if (PatchProxy.isSupport(new Object[]{instance, file, context, Byte.valueOf(result ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9279419)) {
            PatchProxy.accessDispatch(new Object[]{instance, file, context, Byte.valueOf(result ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9279419);
            return;
        }
        String str = "asyncForceCheckAvailable " + file + " success " + result;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("status", result ? "success" : "fail");
        hashMap.put("wasm_version", file.getVersion());
        hashMap.put("wasm_name", file.getBusinessId());
        hashMap.put("file_path", file.getLocalPath(context.getApplicationContext()));
        hashMap.put("hash", file.getLocalDir(context.getApplicationContext()));
        RecceReporter.report(instance.getBusinessContext(), "recce_offline_file_available_check", hashMap);
    }

    private RecceBridgeHandler createBridges(final BusinessContextCompat businessContext, ConcurrentStringCache nativeModuleRegistry, RecceInnerExceptionDispatcher exceptionDispatcher) {
        if (PatchProxy.isSupport(new Object[]{businessContext, nativeModuleRegistry, exceptionDispatcher}, this, changeQuickRedirect, 11118835)) {
            return (RecceBridgeHandler) PatchProxy.accessDispatch(new Object[]{businessContext, nativeModuleRegistry, exceptionDispatcher}, this, changeQuickRedirect, 11118835);
        }
        BridgeRegistry bridges = new BridgeRegistry(this);
        // The handler is created before the registry is filled. Business package APIs are
        // registered first, then each plugin's APIs in plugin order, then the providers' APIs.
        RecceBridgeHandler bridgeHandler = new InstanceBridgeHandler(this, businessContext, bridges, nativeModuleRegistry, exceptionDispatcher);
        {
            // A missing business package, or one that returns no API map, adds nothing.
            final ReccePackage platformPackage = businessContext.getBusinessPackage();
            if (platformPackage != null) {
                final Map<String, CustomApi> modules = platformPackage.getCustomApis();
                if (modules != null) {
                    for (Map.Entry<String, CustomApi> entry : modules.entrySet()) {
                        bridges.register(entry.getKey(), entry.getValue());
                        LogUtils.log("RecceContext", "createBridges: " + entry.getKey());
                    }
                }
            }
            final List<ReccePlugin> plugins = businessContext.getPlugins();
            for (ReccePlugin plugin : plugins) {
                // Plugins that return no API map are skipped; the rest are added in the order
                // getPlugins returns them.
                final Map<String, CustomApi> modules = plugin.getCustomApis();
                if (modules != null) {
                    for (Map.Entry<String, CustomApi> entry : modules.entrySet()) {
                        bridges.register(entry.getKey(), entry.getValue());
                        LogUtils.log("RecceContext", "createBridges: " + entry.getKey());
                    }
                }
            }
            // Then the APIs the plugins' providers name, one new object each for this instance.
            bridges.registerProvidedApis();
        }
        return bridgeHandler;
    }

    private RecceUIManagerModule createUIManager(final BusinessContextCompat businessContext, final List<ReccePackage> packages) {
        if (PatchProxy.isSupport(new Object[]{businessContext, packages}, this, changeQuickRedirect, 9227680)) {
            return (RecceUIManagerModule) PatchProxy.accessDispatch(new Object[]{businessContext, packages}, this, changeQuickRedirect, 9227680);
        }
        // On-demand mode builds view managers only when the UI manager asks by name; otherwise
        // every view manager is created up front by createViewManagers, which throws on duplicate
        // names.
        if (businessContext.isViewManagerOnDemand()) {
            RecceUIManagerModule.ViewManagerResolver viewManagerResolver =
                    new RecceUIManagerModule.ViewManagerResolver() {
                        @Override
                        @Nullable
                        public RecceViewManager getViewManager(String viewManagerName) {
                            // Packages are searched in list order, core first, and the first
                            // non-null manager wins, so a later package cannot override an earlier
                            // one's name in this mode.
                            for (ReccePackage pkg : packages) {
                                if (pkg instanceof ViewManagerOnDemandReccePackage) {
                                    final RecceViewManager viewManager =
                                            ((ViewManagerOnDemandReccePackage) pkg)
                                                    .createViewManager(RecceInstanceManager.this, viewManagerName);
                                    if (viewManager != null) {
                                        return viewManager;
                                    }
                                }
                            }
                            return null;
                        }

                        @Override
                        public List<String> getViewManagerNames() {
                            // Names are merged through a set, so duplicates collapse and the
                            // returned list has no guaranteed order.
                            final Set<String> names = new HashSet<>();
                            for (ReccePackage pkg : packages) {
                                if (pkg instanceof ViewManagerOnDemandReccePackage) {
                                    final List<String> svmNames =
                                            ((ViewManagerOnDemandReccePackage) pkg).getViewManagerNames(RecceInstanceManager.this);
                                    if (svmNames != null) {
                                        names.addAll(svmNames);
                                    }
                                }
                            }
                            return new ArrayList<>(names);
                        }
                    };
            return new RecceUIManagerModule(this, viewManagerResolver, businessContext.getUIManagerConfig(), exceptionDispatcher);
        } else {
            return new RecceUIManagerModule(this, createViewManagers(), businessContext.getUIManagerConfig(), exceptionDispatcher);
        }
    }

    /**
     * Order is core package, then platform packages, then the business package if present; the
     * on-demand resolver searches in this order.
     */
    private List<ReccePackage> createPackages(BusinessContextCompat businessContext) {
        if (PatchProxy.isSupport(new Object[]{businessContext}, this, changeQuickRedirect, 13990845)) {
            return (List) PatchProxy.accessDispatch(new Object[]{businessContext}, this, changeQuickRedirect, 13990845);
        }
        List<ReccePackage> packages = new ArrayList<>();
        packages.add(new RecceCorePackage());
        packages.addAll(ReccePlatform.getPackages());
        ReccePackage businessPackage = businessContext.getBusinessPackage();
        if (businessPackage != null) {
            packages.add(businessPackage);
        }
        return packages;
    }

    private String getOfflinePath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14881485)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14881485);
        }
        HostRunData data = getRunData();
        if (data == null) {
            // An empty string when there is no run data; otherwise whatever cleanOfflineBundle
            // last stored for this bundle name.
            return "";
        }
        return RecceStorage.getString(this, data.getBundleName());
    }

    private List<RecceViewManager> createViewManagers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4214679)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4214679);
        }
        List<RecceViewManager> allViewManagers = new ArrayList<>();
        Set<String> viewManagerTypes = new HashSet<>();
        // Packages returning null or an empty list are skipped. Each name may be registered only
        // once across all packages and plugins; for example, if the core package and a plugin both
        // register the same name, the plugin's turn throws and names the plugin class.
        for (final ReccePackage reccePackage : reactPackages) {
            final List<RecceViewManager> viewManagers = reccePackage.registerViewManagers(this);
            if (viewManagers == null || viewManagers.size() == 0) {
                continue;
            }
            for (RecceViewManager manager : viewManagers) {
                if (viewManagerTypes.contains(manager.getName())) {
                    throw new IllegalStateException(
                            "ViewManager has already contained for " + manager.getName()
                                    + " of " + reccePackage.getClass().toString());
                }
                viewManagerTypes.add(manager.getName());
            }
            allViewManagers.addAll(viewManagers);
        }

        if (null != businessContext) {
            // Plugin view managers come after all package ones and pass the same duplicate check;
            // each plugin's list is added only after all its names pass.
            for (final ReccePlugin plugin : businessContext.getPlugins()) {
                final List<RecceViewManager> viewManagers = plugin.createViewManagers(this);
                for (RecceViewManager manager : viewManagers) {
                    if (viewManagerTypes.contains(manager.getName())) {
                        throw new IllegalStateException(
                                "ViewManager has already contained for " + manager.getName()
                                        + " of " + plugin.getClass().toString());
                    }
                    viewManagerTypes.add(manager.getName());
                    String str = "viewManager: " + manager.getName();
                }
                allViewManagers.addAll(viewManagers);
            }
        }

        return allViewManagers;
    }

    public void setQueueConfiguration(RecceQueueConfiguration queueConfig) {
        if (PatchProxy.isSupport(new Object[]{queueConfig}, this, changeQuickRedirect, 8912926)) {
            PatchProxy.accessDispatch(new Object[]{queueConfig}, this, changeQuickRedirect, 8912926);
            return;
        }
        // May take effect only once: if either queue thread is already set it throws. Since the
        // constructor calls this, later calls throw unless that configuration supplied no threads.
        if (uiQueueThread != null || nativeModulesQueueThread != null) {
            throw new IllegalStateException("Message queue threads already initialized");
        }

        uiQueueThread = queueConfig.getUIQueueThread();
        nativeModulesQueueThread = queueConfig.getNativeModulesQueueThread();
    }
}
