/*
 * Coordinates two light JS engines behind one process-wide instance: a dynamic-loader engine whose
 * readiness alone decides the composite result, and a base-bundle engine that is started alongside
 * it. Callers go through checkEngine. If the dynamic-loader engine is not ready, their callback is
 * queued in pendingCallbacks, and an internal callback from that engine later drains the queue
 * with one success or failure. The bundle engine is started without any caller waiting on it, and
 * only its in-progress flag is tracked. The lock object guards the queue and both in-progress
 * flags, and getCurrentStatus derives a status code from those flags.
 */
package com.meituan.android.mrn.engine.quickjs;

import com.meituan.android.mrn.config.horn.MRNLightEngineConfigUtils;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理轻量JS引擎的初始化和状态
 */
public class CompositeQuickJSEngine implements IQuickJSEngine {

    // 状态常量
    public static final int STATUS_NOT_READY = 0;
    public static final int STATUS_ALL_LOADING = 1;
    public static volatile CompositeQuickJSEngine sInstance;
    public static final int STATUS_BUNDLE_LOADING = 2;
    public static final int STATUS_DYNLOAD_LOADING = 3;
    public static final int STATUS_READY = 4;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set under lock when a bundle-engine check starts and cleared by either outcome of that
     * check. It is volatile so getCurrentStatus can read it without taking the lock.
     */
    public volatile boolean bundleEngineInitializing;
    /**
     * Set under lock on each dynamic-loader check and cleared in onDynLoaderEngineInitialized.
     * getCurrentStatus reads it without the lock.
     */
    public volatile boolean dynLoaderEngineInitializing;
    /**
     * Fallback value that getCurrentStatus returns when no flag or readiness applies. The
     * constructor sets it to -1, and it stays there until setCurrentStatus is called.
     */
    public int currentStatus;
    public Object lock;
    /**
     * Callers waiting for the dynamic-loader result. checkDynLoadEngine fills it, and
     * notifyFinalResult empties it in one batch.
     */
    public List<JSInitCallback> pendingCallbacks;

    public QuickJSBaseBundleEngine bundleEngine;
    public QuickJSDynLoaderEngine dynLoaderEngine;

    static {
        a.c(-7551101489672629612L);
    }

    public CompositeQuickJSEngine() {
        // When PatchProxy reports a redirect for this method, the call is dispatched there and the
        // body below is skipped. Most methods in this class open with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3727392)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3727392);
            return;
        }
        currentStatus = -1;
        lock = new Object();
        pendingCallbacks = new ArrayList<>();
        bundleEngine = new QuickJSBaseBundleEngine();
        dynLoaderEngine = new QuickJSDynLoaderEngine();

    }

    public static CompositeQuickJSEngine getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9617609)) {
            return (CompositeQuickJSEngine) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9617609);
        }
        // Double-checked locking: the volatile sInstance makes the fully built instance visible to
        // other threads. The second null test stops two threads that both passed the first test
        // from creating two instances.
        if (sInstance == null) {
            synchronized (CompositeQuickJSEngine.class) {
                if (sInstance == null) {
                    sInstance = new CompositeQuickJSEngine();
                }
            }
        }
        return sInstance;
    }

    // 检测QJSDynLoaderEngine的状态
    private boolean checkDynLoadEngine(JSInitCallback pageCallback) {
        if (PatchProxy.isSupport(new Object[]{pageCallback}, this, changeQuickRedirect, 5727675)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{pageCallback}, this, changeQuickRedirect, 5727675);
        }
        //checkEngine方法里面isEngineReady会判断
        if (dynLoaderEngine.isEngineReady()) {
            if (pageCallback != null) {
                MRNLightEngineConfigUtils.log("CompositeQuickJSEngine", "checkEngine isEngineReady", "onSucceed");
                pageCallback.onSucceed();
            }
            return true;
        }
        // 线程安全地添加页面回调并检查初始化状态
        synchronized (lock) {
            if (dynLoaderEngineInitializing) {
                MRNLightEngineConfigUtils.log("CompositeQuickJSEngine", "checkEngine", "初始化中");
            }
            dynLoaderEngineInitializing = true;
            if (pageCallback != null) {
                MRNLightEngineConfigUtils.log("CompositeQuickJSEngine", "checkEngine", "pendingCallbacks add callback");
                pendingCallbacks.add(pageCallback);
            }
        }
        // 创建QuickJSDynLoaderEngine专用回调
        JSInitCallback dynLoaderCallback = new JSInitCallback() {
            @Override
            public void onFailed() {
                // QuickJSDynLoaderEngine初始化失败
                onDynLoaderEngineInitialized(false);
            }

            @Override
            public void onSucceed() {
                // QuickJSDynLoaderEngine初始化成功
                onDynLoaderEngineInitialized(true);
            }
        };
        MRNLightEngineConfigUtils.log("CompositeQuickJSEngine", "checkEngine", "dynLoaderEngine start");
        dynLoaderEngine.checkEngine(dynLoaderCallback);
        // false tells checkEngine that the result will arrive later through the queued callback.
        return false;
    }

    // 启动QuickJSBaseBundleEngine的检测
    private void checkBundleEngine() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13390241)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13390241);
            return;
        }
        // Nothing to start if the bundle engine is already ready; callers are never told about
        // bundle-engine progress either way.
        if (bundleEngine.isEngineReady()) {
            return;
        }
        // 如果已经在初始化中，不重复启动
        synchronized (lock) {
            // Only the first caller flips the flag and goes on, so a second bundle check cannot
            // start while one is running.
            if (bundleEngineInitializing) {
                MRNLightEngineConfigUtils.log("CompositeQuickJSEngine", "checkBundleEngine", "bundleEngineInitializing + " + bundleEngineInitializing);
                return;
            }
            bundleEngineInitializing = true;
        }
        // 启动检测
        MRNLightEngineConfigUtils.log("CompositeQuickJSEngine", "checkBundleEngine", "QJSBundleEngine start");
        JSInitCallback callback = new JSInitCallback() {
            @Override
            public void onFailed() {
                // Both outcomes clear the flag, so a later checkEngine call can start a fresh
                // bundle check, for example a retry after a failure.
                MRNLightEngineConfigUtils.log("CompositeQuickJSEngine", "checkBundleEngine", "QJSBundleEngine failed");
                // 只重置bundleEngine的初始化状态
                bundleEngineInitializing = false;
            }

            @Override
            public void onSucceed() {
                MRNLightEngineConfigUtils.log("CompositeQuickJSEngine", "checkBundleEngine", "QJSBundleEngine succeed");
                // 只重置bundleEngine的初始化状态
                bundleEngineInitializing = false;
            }
        };
        bundleEngine.checkEngine(callback);
    }

    // QuickJSDynLoaderEngine初始化完成回调
    private void onDynLoaderEngineInitialized(boolean success) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 9308411)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 9308411);
            return;
        }
        synchronized (lock) {
            // 只重置QuickJSDynLoaderEngine的初始化状态
            MRNLightEngineConfigUtils.log("CompositeQuickJSEngine", "checkEngine", "onDynLoaderEngineInitialized = " + success
                    + "  bundleEngineInitializing = " + bundleEngineInitializing + "  dynLoaderEngineInitializing = " + dynLoaderEngineInitializing);
            // Cleared before the queue is drained, so getCurrentStatus stops reporting a
            // dynamic-loader load once the callbacks start running.
            dynLoaderEngineInitializing = false;
            // Both branches pass the outcome straight to notifyFinalResult. Java monitors are
            // reentrant, so its inner synchronized block on the same lock does not block this
            // thread.
            if (!success) {
                notifyFinalResult(false);
            } else {
                notifyFinalResult(true);
            }
        }
    }

    // 通知最终结果给所有回调
    private void notifyFinalResult(boolean success) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 9308670)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 9308670);
            return;
        }
        // Snapshot and clear under the lock, then notify from the copy. Each queued callback is
        // answered once, and callbacks queued after the snapshot wait for the next result.
        List<JSInitCallback> callbacksToNotify = new ArrayList<>();
        synchronized (lock) {
            callbacksToNotify.addAll(pendingCallbacks);
            pendingCallbacks.clear();
        }
        MRNLightEngineConfigUtils.log("CompositeQuickJSEngine", "checkEngine", "notifyFinalResult = " + success + " callbacksToNotify = " + callbacksToNotify.size());
        // With an empty queue, for example when every caller passed a null callback, the loop does
        // nothing and only a count of 0 is logged.
        for (JSInitCallback callback : callbacksToNotify) {
            if (success) {
                callback.onSucceed();
            } else {
                callback.onFailed();
            }
        }
    }

    @Override
    public boolean checkEngine(IQuickJSEngine.JSInitCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 15540859)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 15540859);
        }
        MRNLightEngineConfigUtils.log("CompositeQuickJSEngine", "checkEngine", "start");
        // The dynamic-loader check runs first and alone decides the return value. The bundle check
        // is started afterwards, whatever that value is.
        boolean dynCallback = checkDynLoadEngine(callback);
        //isBundleEngineReady已经在checkBundleEngine里面判断了
        checkBundleEngine();
        return dynCallback;
    }

    public int getCurrentStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15499378)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15499378);
        }
        // Priority order, for example: both flags set gives 1 (ALL_LOADING), and only the
        // dynamic-loader flag gives 3. The bundle flag alone with a ready dynamic-loader engine
        // gives 4 (READY). With no flags and no readiness, the stored currentStatus is returned.
        // No branch here computes 2; it can only come back through currentStatus.
        if (bundleEngineInitializing && dynLoaderEngineInitializing) {
            return STATUS_ALL_LOADING;
        } else if (dynLoaderEngineInitializing) {
            return STATUS_DYNLOAD_LOADING;
        } else if (isEngineReady()) {
            return STATUS_READY;
        } else {
            return currentStatus;
        }

    }

    /**
     * Reports only the bundle engine, which isEngineReady ignores.
     */
    public boolean isBaseBundleEngineReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4062509)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4062509);
        }
        return bundleEngine.isEngineReady();
    }

    @Override
    public boolean isEngineReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5997132)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5997132);
        }
        // Composite readiness is the dynamic-loader engine alone; the bundle engine's state does
        // not affect it.
        return dynLoaderEngine.isEngineReady();
    }

    /**
     * getCurrentStatus returns the stored value only when no flag is set and the dynamic-loader
     * engine is not ready.
     */
    public void setCurrentStatus(int status) {
        currentStatus = status;
    }
}
