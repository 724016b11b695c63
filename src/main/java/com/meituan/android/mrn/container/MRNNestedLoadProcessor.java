/*
 * Lets a page skip normal loading by taking over an already-loaded engine from the instance pool,
 * then feeds that engine to the page through its load callbacks.
 * getHighPerformanceReuseMRNInstance runs a chain of checks and returns null at the first one that
 * fails. highPerformanceReuseLoad expects the non-null instance it finds and replays the bundle,
 * instance and context callbacks before starting or rendering the app.
 */
package com.meituan.android.mrn.container;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstancePool;
import com.meituan.android.mrn.utils.MRNSceneUtils;
import com.meituan.android.paladin.a;

import java.util.Set;

public class MRNNestedLoadProcessor {

    public static final String TAG = "MRNNestedLoadProcessor";

    static {
        a.c(3065185339618123741L);
    }

    /**
     * 获取可高速复用的 MRN 引擎
     * 1. 需配置允许该 Bundle 高速复用引擎
     * 2. 当前场景需为嵌套场景，或允许高速复用引擎
     * 3. 复用的引擎需已初始化 ReactContext 且已有 Bundle，并有与当前页面同属一个 Activity 的 mrnscene
     * 找不到时返回 null
     * */
    public static MRNInstance getHighPerformanceReuseMRNInstance(MRNSceneCompatDelegate delegate) {
        if (delegate == null) return null;
        final String bundleName = delegate.getBundleName();
        final String componentName = delegate.getComponentName();
        if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(componentName)) return null;
        // The per-bundle config switch is checked before any pool lookup, so a bundle that is not
        // enabled never touches the pool.
        boolean canHighSpeedReuseEngine = MRNCommonConfig.getInstance().canHighSpeedReuseEngine(bundleName);
        FLog.i(TAG, "needHighPerformanceReuse bundleName:" + bundleName + ", componentName:" + componentName
           + ", canHighSpeedReuseEngine:" + canHighSpeedReuseEngine);
        if (!canHighSpeedReuseEngine) return null;
        IMRNScene mrnScene = delegate.getMRNScene();
        if (!(mrnScene instanceof IMRNNestedScene) && !delegate.isAllowHighSpeedEngineReuse()){
            return null;
        }
        // Only an instance the pool returns as dirty for this bundle name is considered; without
        // one there is nothing to reuse.
        final MRNInstance dirtyMRNInstance = MRNInstancePool.getPool().getDirtyInstance(bundleName, false);
        if (dirtyMRNInstance == null) return null;
        final ReactInstanceManager reactActivityManager = dirtyMRNInstance.getReactInstanceManager();
        // Context creation must have started and a current context must exist, so an instance
        // still building its context is rejected rather than waited on.
        if (reactActivityManager == null || !reactActivityManager.hasStartedCreatingInitialContext() || reactActivityManager.getCurrentReactContext() == null) {
            return null;
        }
        if (dirtyMRNInstance.bundle == null) return null;
        final Set<IMRNScene> pages = dirtyMRNInstance.getPages();
        // With no pages there is no scene to compare Activities against, so the result is null.
        if (pages == null || pages.size() == 0) return null;
        // Returns at the first match, so one page in the same Activity is enough: with pages A in
        // Activity X and B in Activity Y and the current scene in Y, the loop returns at B.
        for (IMRNScene mrnSceneEntry : pages) {
            // 找到第一个与当前页面同属一个 Activity 的引擎
            if (MRNSceneUtils.equalActivity(mrnSceneEntry, mrnScene)) {
                FLog.i(TAG, "needHighPerformanceReuse bundleName:" + bundleName + ", componentName:" + componentName + ", 开始复用引擎：" + dirtyMRNInstance);
                return dirtyMRNInstance;
            }
        }
        return null;
    }

    /**
     * Calls the delegate in the order a normal fetch would: bundle success with 0 as the second
     * argument, then instance ready, then context ready, logging the time each step takes.
     */
    public static void highPerformanceReuseLoad(@NonNull MRNSceneCompatDelegate delegate,@NonNull MRNInstance instance) {
        long s1 = System.currentTimeMillis();
        delegate.onFetchBundleSuc(instance.bundle, 0);
        FLog.i(TAG, "highPerformanceReuseLoad.onFetchBundleReady costTime:" + (System.currentTimeMillis() - s1) + "ms");

        long s2 = System.currentTimeMillis();
        delegate.onFetchInstanceReady(instance);
        FLog.i(TAG, "highPerformanceReuseLoad.onFetchInstanceReady costTime:" + (System.currentTimeMillis() - s2) + "ms");

        long s3 = System.currentTimeMillis();
        delegate.onFetchContextReady(instance.getReactInstanceManager());
        FLog.i(TAG, "highPerformanceReuseLoad.onFetchContextReady(MRNInstance is ready) costTime:" + (System.currentTimeMillis() - s3) + "ms");

        String bundleName = delegate.getBundleName();
        // A root view plus JS already run for this bundle means the bundle is not executed again,
        // so loading is reported as false and only the React application is started.
        if (delegate.getReactRootView() != null && instance.hasRunJSBundle(bundleName)) {
            FLog.d(TAG, "highPerformanceReuse MRNInstance 直接复用，startReactApplication component:" + delegate.getComponentInfo());
            delegate.reportLoadBundle(false);
            delegate.startReactApplication();
        } else {
            FLog.d(TAG, "highPerformanceReuse MRNInstance 直接复用，startApplication component:" + delegate.getComponentInfo());
            // The instance and context have already been handed to the delegate, so returning here
            // leaves the page ready but not started.
            if (!delegate.getMRNScene().renderApplicationImmediately()) {
                // 场景不要求立即渲染时不启动应用
                return;
            }

            delegate.startApplication(instance.bundle);
        }
    }
}
