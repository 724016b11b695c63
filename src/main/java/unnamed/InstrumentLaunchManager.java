/*
 * Lazily created process-wide singleton that starts a page launch as soon as a launch intent
 * arrives. launchInstrument takes a fresh route id and writes it into the intent as
 * mscInnerRouteId. It then creates or reuses an AppEngine, records a PageLaunchInfo in
 * launchInfoMap under that id and issues redirectTo for the target path. getLaunchInfo and
 * getRuntime read entries back by the same id. removeLaunchInfoByRuntime strips engine, config and
 * renderer references from entries that belong to a given engine, while removeLaunchInfo drops one
 * entry entirely. When the remote switch disables this path, only the optional background destroy
 * and startLaunch tasks run.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.api.msi.navigation.NavigationOptions;
import com.meituan.msc.modules.container.ContainerController;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.engine.AppEngineManager;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.engine.RuntimeDestroyReason;
import com.meituan.msc.modules.page.render.webview.WebViewCacheManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class InstrumentLaunchManager {
    private static final String TAG = "InstrumentLaunchManager";
    /**
     * Set once by getInstance; volatile so a thread that reads it outside the lock sees a fully
     * built object.
     */
    public static volatile InstrumentLaunchManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 1 in the static block, and each nextRouteId call returns the current value and
     * advances it, so ids are unique in the process until Integer.MAX_VALUE wraps to negative
     * values.
     */
    public static AtomicInteger routeIdCounter; // 全局的RouteId，用于标识每次路由
    // routeId -> launchInfo
    public Map<String, PageLaunchInfo> launchInfoMap;

    static {
        Paladin.register(-1653741126320536828L);
        routeIdCounter = new AtomicInteger(1);
    }

    public InstrumentLaunchManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InstrumentLaunchManager.changeQuickRedirect;
        // Every method opens this way: if PatchProxy reports a redirect for the method id, the
        // redirect's result is used and the body below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3558177)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3558177);
            return;
        }
        launchInfoMap = new ConcurrentHashMap<>();
    }

    public static synchronized InstrumentLaunchManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InstrumentLaunchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2608097)) {
            return (InstrumentLaunchManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2608097);
        }
        if (instance == null) {
            synchronized (InstrumentLaunchManager.class) {
                if (instance == null) {
                    instance = new InstrumentLaunchManager();
                }
            }
        }
        return instance;
    }

    /**
     * The value passed in by launchInstrument is the app id, and it is used here as one in
     * getRuntimeByAppId. When both experiments are on, the source-tagged startLaunch wins over
     * startLaunchDirectly. If no engine is found, or neither experiment is on, nothing happens.
     */
    private void startLaunchAsync(String routeId) {
        Object[] objArr = {routeId};
        ChangeQuickRedirect changeQuickRedirect = InstrumentLaunchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15472963)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15472963);
            return;
        }
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Called first so that the engine lookup below runs against a fully initialised
                // environment.
                MSCEnvHelper.ensureFullInited();
                AppEngine engine = AppEngineManager.getRuntimeByAppId(routeId);
                if (engine != null) {
                    if (ExperimentUtils.isStartLaunchWithSourceEnabled()) {
                        engine.getModule(RuntimeNavigator.class).getRouter().startLaunch(routeId, "startLaunch");
                    } else if (ExperimentUtils.isStartLaunchEnabled()) {
                        engine.getModule(RuntimeNavigator.class).getRouter().startLaunchDirectly();
                    }
                }
            }
        });
    }

    public void putLaunchInfo(String routeId, PageLaunchInfo launchInfo) {
        Object[] objArr = {routeId, launchInfo};
        ChangeQuickRedirect changeQuickRedirect = InstrumentLaunchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1214886)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1214886);
            return;
        }
        // Null info and null or empty ids are silently ignored, which keeps ConcurrentHashMap from
        // throwing on them; an existing entry under the same id is replaced.
        if (launchInfo == null || TextUtils.isEmpty(routeId)) {
            return;
        }
        launchInfoMap.put(routeId, launchInfo);
    }

    public AppEngine createRuntime(final String appId, final String targetPath, @NonNull final LaunchParams launchParams,
                                   final LaunchExtra launchExtra, final boolean disableReuseApp, final boolean isInstrumentProcess) {
        Object[] objArr = {appId, targetPath, launchParams, launchExtra, Byte.valueOf(disableReuseApp ? (byte) 1 : (byte) 0), Byte.valueOf(isInstrumentProcess ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = InstrumentLaunchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8988013)) {
            return (AppEngine) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8988013);
        }
        // Preparation is called before the factory creates or picks the engine, passing the launch
        // params' minimum build id and the extra data.
        RuntimePreparer.getInstance().prepare(null, appId, launchParams.getMinBuildId(), launchExtra);
        AppEngine engine = RuntimeFactory.createRuntime(appId, targetPath, launchParams, launchExtra, disableReuseApp, isInstrumentProcess);
        // Mirrors the flag given to the factory onto the engine's runtime config.
        engine.getRuntimeConfig().setExternalApp(isInstrumentProcess);
        return engine;
    }

    public PageLaunchInfo getLaunchInfo(String routeId) {
        Object[] objArr = {routeId};
        ChangeQuickRedirect changeQuickRedirect = InstrumentLaunchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7691834)) {
            return (PageLaunchInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7691834);
        }
        // A null or empty id returns null before ConcurrentHashMap.get, which would throw on a
        // null key.
        if (TextUtils.isEmpty(routeId)) return null;
        return launchInfoMap.get(routeId);
    }

    public AppEngine getRuntime(String routeId) {
        Object[] objArr = {routeId};
        ChangeQuickRedirect changeQuickRedirect = InstrumentLaunchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16364104)) {
            return (AppEngine) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16364104);
        }
        if (TextUtils.isEmpty(routeId)) return null;

        PageLaunchInfo lanchInfo = launchInfoMap.get(routeId);
        if (lanchInfo == null) {
            Logger11.info(TAG, "return lanchInfo is null, routeId " + routeId);
            return null;
        }

        AppEngine engine = lanchInfo.getEngine();
        if (engine == null) {
            Logger11.info(TAG, "launchInfoMap is not exist");
            return null;
        }

        // An engine is returned only if checkRuntimeAvailable approves it. Any engines it adds to
        // this map, with their destroy reasons, are destroyed below, and null is returned. The
        // PageLaunchInfo entry itself stays in the map.
        Map<AppEngine, RuntimeDestroyReason> runtimeDestroyReasonMap = new HashMap<>();
        if (AppEngineManager.checkRuntimeAvailable(engine, runtimeDestroyReasonMap)) {
            return engine;
        }

        if (!runtimeDestroyReasonMap.isEmpty()) {
            AppEngineManager.destroyRuntimes(runtimeDestroyReasonMap);
        }
        return null;
    }

    /**
     * Matches engines by identity and clears config, renderers and engine on each matching entry.
     * The entries stay in the map, so getLaunchInfo still finds them while getRuntime returns
     * null. Iterating a ConcurrentHashMap entry set does not throw
     * ConcurrentModificationException; any other exception is logged and the loop stops.
     */
    public void removeLaunchInfoByRuntime(AppEngine eAppEngine) {
        Object[] objArr = {eAppEngine};
        ChangeQuickRedirect changeQuickRedirect = InstrumentLaunchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16408873)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16408873);
            return;
        }
        if (eAppEngine == null) return;
        try {
            Logger11.info(TAG, "removeLaunchInfo runtime " + eAppEngine);
            Set<Map.Entry<String, PageLaunchInfo>> set = launchInfoMap.entrySet();
            for (Map.Entry<String, PageLaunchInfo> entry : set) {
                PageLaunchInfo info = entry.getValue();
                if (info != null && info.getEngine() == eAppEngine) {
                    info.setPageConfig(null);
                    info.setRenderer(null);
                    info.setRenderers(null);
                    info.setEngine(null);
                }
            }
        } catch (Exception e) {
            Logger11.error(TAG, "removeLaunchInfo exception", e);
        }
    }

    public void removeLaunchInfo(String routeId) {
        Object[] objArr = {routeId};
        ChangeQuickRedirect changeQuickRedirect = InstrumentLaunchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15757691)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15757691);
            return;
        }
        Logger11.info(TAG, "removeLaunchInfo " + routeId);
        // Null or empty ids are skipped because ConcurrentHashMap.remove rejects a null key; an
        // unknown id is a no-op.
        if (!TextUtils.isEmpty(routeId) && launchInfoMap != null && launchInfoMap.containsKey(routeId)) {
            launchInfoMap.remove(routeId);
        }
    }

    /**
     * Throws NullPointerException on a null intent, because putExtra is called right after the id
     * is taken.
     */
    public void launchInstrument(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect = InstrumentLaunchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9749915)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9749915);
            return;
        }
        // Example: with the counter at 5, routeId is "5" and the counter becomes 6. "5" goes into
        // the intent and is later parsed back with Integer.parseInt for PageLaunchInfo and
        // redirectTo.
        String routeId = String.valueOf(nextRouteId());
        intent.putExtra("mscInnerRouteId", routeId);
        // This wall-clock time is shared by onRoute and the launch info's readyTime, while
        // finishTime below uses the boot-based clock, so the two values are on different time
        // bases.
        long routeTime = System.currentTimeMillis();

        RouteInfoBindHelper.onRoute(routeId, routeTime);
        RouteInfoBindHelper.recordRunningRuntimes(routeId, null);

        // The same app id feeds the background destroy, the background startLaunch lookup and
        // createRuntime.
        String appPath = ContainerController.getAppId(intent);
        //销毁AppEngine的操作放到异步线程
        if (ExperimentUtils.isInstrumentAsyncEnabled()) {
            // Queued on AsyncExecutor; this method does not wait for it before going on to
            // createRuntime.
            destroyRuntimeAsync(appPath);
        }

        // Remote switch: when it is off, no engine, launch info or redirect is created here, and
        // only the queued background tasks run.
        if (!MSCHornRollbackConfig.enableInstrumentLaunch()) { // 动态降级
            if (ExperimentUtils.isInstrumentAsyncEnabled()) {
                startLaunchAsync(appPath);
            }
            return;
        }
        String targetPath = IntentExtras.getString(intent, "targetPath");
        LaunchExtra launchExtra = new LaunchExtra(intent);
        // A missing extra defaults to false, which allows an existing app engine to be reused.
        boolean disableReuseApp = intent.getBooleanExtra("disableReuseAny", false);
        MSCEnvHelper.ensureFullInited();
        Logger11.info(TAG, "instrument routeId ", routeId);
        PageLaunchInfo launchInfo = new PageLaunchInfo(Integer.parseInt(routeId), true);
        launchInfo.setReadyTime(routeTime);
        launchInfo.finishTime = SystemClock.elapsedRealtime();
        launchInfo.setUri(intent.getData());
        LaunchParams launchParams = new LaunchParams(intent);

        // The externalApp extra becomes isInstrumentProcess, which is passed to the factory and
        // also set on the runtime config.
        boolean isInstrumentProcess = IntentExtras.getBoolean(intent, "externalApp", false);
        launchInfo.createTime = System.currentTimeMillis();
        AppEngine engine = this.createRuntime(appPath, targetPath, launchParams, launchExtra, disableReuseApp, isInstrumentProcess);
        launchInfo.setEngine(engine);
        InstrumentLaunchTask pageConfig = new InstrumentLaunchTask();
        launchInfo.setPageConfig(pageConfig);
        // Stored under routeId before redirectTo is issued, so getLaunchInfo(routeId) returns it
        // from here on.
        launchInfo.preloaded = true;
        launchInfoMap.put(routeId, launchInfo);
        boolean disablePrefetch = IntentExtras.getBoolean(intent, "disablePrefetch", false);
        NavigationOptions options = new NavigationOptions.NavigationOptionsBuilder().setDisablePrefetch(disablePrefetch).build();
        String ignoreRouteMapping = IntentExtras.getString(intent, "__ignoreRouteMapping");
        // Only the exact value "persist" sets the flag; a missing extra or any other value gives
        // false.
        boolean ignorePersistRouteMapping = ignoreRouteMapping != null && ignoreRouteMapping.equals("persist");
        engine.getModule(RuntimeNavigator.class).redirectTo(targetPath, pageConfig, true, Integer.parseInt(routeId), System.currentTimeMillis(), false, ignorePersistRouteMapping, options);
        // WebView pre-creation at route time happens only when the engine's own flag asks for it.
        if (engine.preCreateWebViewAtRoute) {
            ContainerController.preCreateWebView(context, intent, engine, appPath, targetPath, WebViewCacheManager.WebViewCreateScene.CREATE_AT_ROUTE);
        }
    }

    public static int nextRouteId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InstrumentLaunchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9199576)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9199576);
        }
        return routeIdCounter.getAndIncrement();
    }

    /**
     * Destroys runtimes by app id on AsyncExecutor after full environment init; the caller does
     * not wait for it to finish.
     */
    private void destroyRuntimeAsync(String appPath) {
        Object[] objArr = {appPath};
        ChangeQuickRedirect changeQuickRedirect = InstrumentLaunchManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6222729)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6222729);
            return;
        }
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MSCEnvHelper.ensureFullInited();
                AppEngineManager.destroyRuntimeByAppId(appPath);
            }
        });
    }
}
