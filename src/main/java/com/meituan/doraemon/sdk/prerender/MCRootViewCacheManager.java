/*
 * Keeps a small cache of pre-rendered root views, each wrapped in an MCRootViewData and keyed by
 * bundle and component, so a later page open can take a ready view instead of rendering from
 * scratch. putView stores an entry, posts a timeout task that removes it, and registers a
 * broadcast receiver on first use. getAndRemoveView hands a view out once, after checking that it
 * is still valid and that its bundle version still matches. The clear methods drop entries on a
 * timeout, a bridge teardown, an account change or a merchant change, and every removal or
 * eviction is reported as a cache miss with a reason. All access to the map goes through this
 * object's monitor, and clear() on an entry's data is often posted to the UI thread.
 */
package com.meituan.doraemon.sdk.prerender;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.android.mrn.engine.JSCallExceptionHandler;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.monitor.MCDirectOutputIndicatorReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class MCRootViewCacheManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    //  默认最多缓存的通栏数目
    private int MAX_SIZE;

    /**
     * Volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null reference also sees the constructor's writes.
     */
    private static volatile MCRootViewCacheManager manager;

    /**
     * Access-ordered LinkedHashMap keyed by genKey, for example "pay#main". It is guarded by this
     * object's monitor, so every read or write is inside a synchronized method or block.
     */
    private Map<String, MCRootViewData> cacheRootViews;

    // 超时清除页面的时间
    private int DEFAULT_TIME_OUT;
    /**
     * Lower bound in seconds (10) for a view's cache lifetime; getTimeOut checks the same bound.
     */
    private int MIN_TIME_OUT;
    /**
     * Upper bound in seconds (600) for a view's cache lifetime; getTimeOut checks the same bound.
     */
    private int MAX_TIME_OUT;

    /**
     * Holds the single receiver for login, logout and merchant-change broadcasts; it stays null
     * until the first putView.
     */
    private volatile AtomicReference<BroadcastReceiver> accountReceiver;

    static {
        b.a("d5f774fccdcd2a790afcd83fb51d4ad6");
    }

    /**
     * Lazily created process-wide instance, built under the class lock at most once.
     */
    public static MCRootViewCacheManager getInstance() {
        // Each method in this class and its inner classes starts with this guard: when
        // PatchProxy.isSupport returns true, the call goes to accessDispatch with its arguments
        // boxed in an array, and the normal body below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c8771c13c66b13343f2f080faf4b98b3", 4611686018427387904L)) {
            return (MCRootViewCacheManager)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c8771c13c66b13343f2f080faf4b98b3");
        } else {
            if (manager == null) {
                synchronized(MCRootViewCacheManager.class) {
                    if (manager == null) {
                        manager = new MCRootViewCacheManager();
                    }
                }
            }

            return manager;
        }
    }

    public MCRootViewCacheManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96f6c532fe540395e113301a1caa8479", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96f6c532fe540395e113301a1caa8479");
        } else {
            this.MAX_SIZE = 5;
            this.DEFAULT_TIME_OUT = 180;
            this.MIN_TIME_OUT = 10;
            this.MAX_TIME_OUT = 600;
            this.accountReceiver = new AtomicReference<>();
            // The third argument true selects access order, so a get or put moves an entry to the
            // end and the eldest entry is the one least recently used. The initial capacity is 4,
            // and the cap is enforced in removeEldestEntry.
            this.cacheRootViews = new LinkedHashMap<String, MCRootViewData>(4, 0.75F, true) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean removeEldestEntry(Map.Entry<String, MCRootViewData> eldest) {
                    if (PatchProxy.isSupport(new Object[]{eldest}, this, changeQuickRedirect, false, "d445a5f3c14ec5d6dee9beea3cbb9ccf", 4611686018427387904L)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{eldest}, this, changeQuickRedirect, false, "d445a5f3c14ec5d6dee9beea3cbb9ccf");
                    } else {
                        // LinkedHashMap calls this after each put. With five entries cached, a
                        // sixth distinct key makes the size 6, the test passes, and the least
                        // recently used entry is dropped, leaving five.
                        if (this.size() > 5) {
                            if (eldest != null) {
                                // The eviction is reported right away on the putting thread, but
                                // clear() on the evicted data runs later on the UI thread. By then
                                // the entry is already gone from the map.
                                MCThreadUtil.executeOnUiThread(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1548c0a9f04dd9eafc65e8a0d1870293", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1548c0a9f04dd9eafc65e8a0d1870293");
                                        } else {
                                            MCRootViewData data = eldest.getValue();
                                            if (data != null) {
                                                data.clear();
                                            }
                                        }
                                    }
                                });
                                MCRootViewData data = eldest.getValue();
                                MCDirectOutputIndicatorReport.reportCachedRootViewHitRate(false, data.getBundleName(),
                                        data.getComponentName(), "超过缓存移除最老项");
                            }
                            // Returning true tells LinkedHashMap to remove the eldest entry
                            // itself; this method never removes it directly.
                            return true;
                        }
                        return false;
                    }
                }
            };
        }
    }


    /**
     *  取出缓存的View
     * @param bundleName 包名
     * @param component 模块（入口）
     * @return 缓存的view
     */
    public MCRootView getAndRemoveView(@NonNull String bundleName, @NonNull String component, MCDirectOutputIndicatorReport report) {
        if (PatchProxy.isSupport(new Object[]{bundleName, component, report}, this, changeQuickRedirect, false, "c7b4e8288cc9c1a88c8556253b51c439", 4611686018427387904L)) {
            return (MCRootView) PatchProxy.accessDispatch(new Object[]{bundleName, component, report}, this, changeQuickRedirect, false, "c7b4e8288cc9c1a88c8556253b51c439");
        } else {
            // The entry is taken out before any checks, so each call consumes it: a stale entry is
            // not left behind, and a second call for the same key returns null.
            MCRootViewData removedData = removeView(bundleName, component);
            if (removedData != null) {
                if (report != null) {
                    report.updatePreRenderStatus(removedData.getPreRenderStatus(), removedData.getPreRenderStartTime());
                }
                // Released on both the success path and the stale path, because the entry leaves
                // the cache either way.
                removedData.releaseMRNInstanceCount();
                // A view is handed out only when its data is still valid and its bundle version
                // still matches; otherwise it is discarded below.
                if (removedData.isValid() && removedData.compareBundleVersion()) {
                    // Cancels the pending timeout for this entry, so the RemoveRunnable does not
                    // fire for a view that is now in use.
                    MCThreadUtil.cancelUiThreadRunnable(removedData.getRemoveRunnable());
                    final MCRootView rootView = removedData.getRootView();
                    if (rootView != null) {
                        // This one-shot listener decides what happens to the data once the view
                        // runs its JS bundle.
                        rootView.setRunningJSBundleListener(new OnRunningJSBundleListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onRunJSBundle(boolean start, boolean success) {
                                if (PatchProxy.isSupport(new Object[]{new Byte(start ? (byte) 1 : (byte) 0), new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dbced4dbbd1587984dae6553a5a44e8d", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[]{new Byte(start ? (byte) 1 : (byte) 0), new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dbced4dbbd1587984dae6553a5a44e8d");
                                } else {
                                    // When the bundle starts, module calls recorded while the view
                                    // was cached are replayed, and then the filter listener is
                                    // removed. Any other callback clears the data instead.
                                    if (start) {
                                        removedData.invokeRecordedModuleMethod();
                                        removedData.removeFilterMethodListener();
                                    } else {
                                        removedData.clear();
                                    }
                                    // The listener detaches itself after its first callback, so
                                    // later bundle runs do not replay or clear again.
                                    rootView.setRunningJSBundleListener(null);
                                }
                            }
                        });
                        MCDirectOutputIndicatorReport.reportCachedRootViewHitRate(true, removedData.getBundleName(),
                                removedData.getComponentName(), "成功");
                    } else {
                        MCDirectOutputIndicatorReport.reportCachedRootViewHitRate(false, removedData.getBundleName(),
                                removedData.getComponentName(), "未渲染出rootView");
                    }
                    // May return null when the data was valid but no root view was rendered; that
                    // case is reported as a miss above.
                    return rootView;
                } else {
                    // A stale or version-mismatched entry is cleared on the calling thread, and
                    // the method falls through to return null.
                    removedData.clear();
                    MCDirectOutputIndicatorReport.reportCachedRootViewHitRate(false, removedData.getBundleName(),
                            removedData.getComponentName(), "数据失效或者版本不匹配");
                }
            }

            return null;
        }
    }

    /**
     * 移除缓存的View数据
     * @param bundleName 包名
     * @param component 模块
     * @return 被移除的缓存数据
     */
    public synchronized MCRootViewData removeView(@NonNull String bundleName, @NonNull String component) {
        if (PatchProxy.isSupport(new Object[]{bundleName, component}, this, changeQuickRedirect, false, "3320aaec672faad1b7c966feca906c29", 4611686018427387904L)) {
            return (MCRootViewData) PatchProxy.accessDispatch(new Object[]{bundleName, component}, this, changeQuickRedirect, false, "3320aaec672faad1b7c966feca906c29");
        } else {
            return this.cacheRootViews.remove(this.genKey(bundleName, component));
        }
    }

    /**
     * 清除相同通栏名和模块名的view缓存
     * @param bundleName 包名
     * @param component 模块
     */
    public void clearView(@NonNull String bundleName, @NonNull String component) {
        // Also the target of RemoveRunnable, so this is how timed-out entries leave the cache.
        if (PatchProxy.isSupport(new Object[]{bundleName, component}, this, changeQuickRedirect, false, "ef399ba42f63e90769789c12b3665286", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, component}, this, changeQuickRedirect, false, "ef399ba42f63e90769789c12b3665286");
        } else {
            MCRootViewData finalData = null;
            // Only the map removal is done under the lock; the report and the clear happen outside
            // it. If the entry was already taken by getAndRemoveView, remove returns null and
            // nothing else happens.
            synchronized (this) {
                finalData = cacheRootViews.remove(genKey(bundleName, component));
            }
            if (finalData != null) {
                MCDirectOutputIndicatorReport.reportCachedRootViewHitRate(false, finalData.getBundleName(),
                        finalData.getComponentName(), "预渲染过程中失败");
                final MCRootViewData data = finalData;
                // clear() is posted to the UI thread, whichever thread called this method.
                MCThreadUtil.executeOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36a371fdbad0bb8ed5fe8f1416345f9e", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36a371fdbad0bb8ed5fe8f1416345f9e");
                        } else {
                            data.clear();
                        }
                    }
                });
            }
        }
    }

    /**
     * Removes the cached view whose React context is the given bridge context, reporting it as
     * cleared because the bridge is destroyed.
     */
    public void clearView(ReactApplicationContext reactApplicationContext) {
        if (PatchProxy.isSupport(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, "c8846fae39468e55b750f0cf88a34a23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, "c8846fae39468e55b750f0cf88a34a23");
        } else {
            MCRootViewData finalData = null;
            synchronized (this) {
                // Contexts are compared by reference, and the loop stops at the first match, so at
                // most one entry is removed per call.
                for (MCRootViewData data : cacheRootViews.values()) {
                    if (data != null && data.getRootView() != null && data.getRootView().getReactInstanceManager() != null &&
                            data.getRootView().getReactInstanceManager().getCurrentReactContext() == reactApplicationContext) {
                        finalData = data;
                        break;
                    }
                }
                if (finalData != null) {
                    // The matched data is removed by its rebuilt key, so finalData ends up as
                    // whatever the map held under that key.
                    finalData = cacheRootViews.remove(genKey(finalData.getBundleName(), finalData.getComponentName()));
                }
            }
            if (finalData != null) {
                MCDirectOutputIndicatorReport.reportCachedRootViewHitRate(false, finalData.getBundleName(),
                        finalData.getComponentName(), "桥被销毁时清除缓存");
                final MCRootViewData data = finalData;
                MCThreadUtil.executeOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eae13b46a5fa17632c078719602d2131", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eae13b46a5fa17632c078719602d2131");
                        } else {
                            data.clear();
                        }
                    }
                });
            }
        }
    }

    /**
     * 清除所有的rootView
     */
    public synchronized void clearAllViews() {
        // Reports and clears every entry, then empties the map. This happens on the calling thread
        // while the lock is held, unlike the single-entry clears, which post clear() to the UI
        // thread. A timeout still queued for a removed key later finds nothing in clearView and
        // does nothing.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7042357041445c098c458e8ed642cef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7042357041445c098c458e8ed642cef");
        } else {
            if (false == cacheRootViews.isEmpty()) {
                for (MCRootViewData data : cacheRootViews.values()) {
                    if (data != null) {
                        MCDirectOutputIndicatorReport.reportCachedRootViewHitRate(false, data.getBundleName(),
                                data.getComponentName(), "内存不足/切换了账户id/关闭了预渲染开关");
                        data.clear();
                    }
                }
                cacheRootViews.clear();
            }
        }
    }

    /**
     * 所有缓存的rootView是否为empty
     * @return 是否为空
     */
    public synchronized boolean isEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fe9630d7012b14bb919cee5a0aa6e4a", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9fe9630d7012b14bb919cee5a0aa6e4a");
        } else {
            return this.cacheRootViews.isEmpty();
        }
    }

    /**
     * 清除调用过指定原生API的缓存数据
     */
    public synchronized void clearAllViews(@NonNull String bundleName, String component) {
        if (PatchProxy.isSupport(new Object[]{bundleName, component}, this, changeQuickRedirect, false, "4af582838cabc177a27300fcda58fef6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, component}, this, changeQuickRedirect, false, "4af582838cabc177a27300fcda58fef6");
        } else {
            // Clears only the entries whose data reports a call to the given native API; in this
            // file it is reached from the merchant-change broadcast with component null.
            if (false == cacheRootViews.isEmpty()) {
                for (MCRootViewData data : cacheRootViews.values()) {
                    if (data != null && data.hasInvokedNativeAPI(bundleName, component)) {
                        MCDirectOutputIndicatorReport.reportCachedRootViewHitRate(false, data.getBundleName(),
                                data.getComponentName(), "门店信息发生了变化");
                        data.clear();
                    }
                }
            }
        }
    }

    /**
     * @param bundleName 包名
     * @param component 模块
     * @return 缓存的数据，可以释放的时候取消UI线程队列中的任务
     */
    private final synchronized MCRootViewData getViewData(@NonNull String bundleName, @NonNull String component) {
        // Looks up without removing. Because the map is access-ordered, this lookup also marks the
        // entry as most recently used.
        if (PatchProxy.isSupport(new Object[]{bundleName, component}, this, changeQuickRedirect, false, "67354df24667fe062e2b5c2a66cff2f7", 4611686018427387904L)) {
            return (MCRootViewData) PatchProxy.accessDispatch(new Object[]{bundleName, component}, this, changeQuickRedirect, false, "67354df24667fe062e2b5c2a66cff2f7");
        } else {
            return this.cacheRootViews.get(this.genKey(bundleName, component));
        }
    }

    /**
     * @return 缓存的数据，可以释放的时候取消UI线程队列中的任务
     */
    private synchronized MCRootViewData getViewData(MCRootView rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, "4616c2e5a7902a456f2020e7f603b9d7", 4611686018427387904L)) {
            return (MCRootViewData) PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, "4616c2e5a7902a456f2020e7f603b9d7");
        } else {
            if (rootView == null) {
                return null;
            }
            for (MCRootViewData data : cacheRootViews.values()) {
                if (data != null && data.getRootView() == rootView) {
                    return data;
                }
            }
            return null;
        }
    }


    /**
     * Wraps a pre-rendered view with its bundle and component names, version, MRN instance and JS
     * exception handler, then caches it under a limited lifetime.
     */
    public void putView(@NonNull String bundleName, @NonNull String component, String version, @NonNull MCRootView rootView, int timer, MRNInstance mrnInstance, JSCallExceptionHandler calExceptionHandler) {
        if (PatchProxy.isSupport(new Object[]{bundleName, component, version, rootView, new Integer(timer), mrnInstance, calExceptionHandler}, this, changeQuickRedirect, false, "94410445ad1a5441a45792e56778ca10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, component, version, rootView, new Integer(timer), mrnInstance, calExceptionHandler}, this, changeQuickRedirect, false, "94410445ad1a5441a45792e56778ca10");
        } else {
            MCRootViewData data = new MCRootViewData();
            data.setRootView(rootView);
            data.setBundleVersion(version);
            data.setRemoveRunnable(new RemoveRunnable(bundleName, component));
            data.setBundleName(bundleName);
            data.setComponentName(component);
            // The filter for module method calls is registered before the entry is published in
            // the map; the recorded calls are what getAndRemoveView later replays.
            data.registerFilterModuleMethodInvoke();
            data.setMrnInstance(mrnInstance);
            data.setJsExceptionHandler(calExceptionHandler);
            synchronized (this) {
                // A put under an existing key replaces the old data, and a new key may trigger the
                // size-based eviction in removeEldestEntry.
                this.cacheRootViews.put(genKey(bundleName, component), data);
            }
            // The removal task is posted with the clamped delay, for example timer 60 gives 60000
            // ms. When it fires, clearView drops the entry unless getAndRemoveView has cancelled
            // it first.
            MCThreadUtil.executeOnUiThread(data.getRemoveRunnable(), getTimeOut(timer));
            // Called on every put, but the receiver is created and registered only while
            // accountReceiver is still null.
            registerExternalEnvironmentEvent();
        }
    }


    /**
     * 是否缓存了指定业务域下的rootView
     *
     * @param bundleName 包名
     * @param component 模块
     * @return 是否存在缓存的RootView
     */
    private synchronized boolean containsView(@NonNull String bundleName, @NonNull String component) {
        if (PatchProxy.isSupport(new Object[]{bundleName, component}, this, changeQuickRedirect, false, "194387d78105b5d25fdab0faf16816c2", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{bundleName, component}, this, changeQuickRedirect, false, "194387d78105b5d25fdab0faf16816c2");
        } else {
            return this.cacheRootViews.containsKey(this.genKey(bundleName, component));
        }
    }

    /**
     * @param reactApplicationContext JSBridge
     * @return 是否存在缓存的bridge管理的RootView
     */
    public synchronized boolean containsView(ReactApplicationContext reactApplicationContext) {
        // Reports whether any cached view belongs to the given bridge context, using the same
        // reference test as clearView(ReactApplicationContext).
        if (PatchProxy.isSupport(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, "e9de48803a2e9b3620ee0b95d08ab77e", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{reactApplicationContext}, this, changeQuickRedirect, false, "e9de48803a2e9b3620ee0b95d08ab77e");
        } else {
            for (MCRootViewData data : cacheRootViews.values()) {
                if (data != null && data.getRootView() != null && data.getRootView().getReactInstanceManager() != null &&
                        data.getRootView().getReactInstanceManager().getCurrentReactContext() == reactApplicationContext) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Pushes new app properties from a URI into a still-valid cached view and restarts its
     * lifetime.
     */
    public void updateViewData(@NonNull String bundleName, String component, @NonNull Uri uri) {
        if (PatchProxy.isSupport(new Object[]{bundleName, component, uri}, this, changeQuickRedirect, false, "d4db0b78aedb232cd83d8c6997e0f606", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, component, uri}, this, changeQuickRedirect, false, "d4db0b78aedb232cd83d8c6997e0f606");
        } else {
            MCRootViewData data = this.getViewData(bundleName, component);
            if (data != null && data.isValid() && data.compareBundleVersion()) {
                try {
                    // A failure in updating the properties is logged, not thrown, and the timeout
                    // is still reset below.
                    data.updateAppProperties(uri);
                } catch (Throwable e) {
                    MCLog.babel("MCRootViewCacheManager", e);
                }

                // The old timeout is cancelled and a new one is posted. getTimeOut(10) is within
                // range, so the entry now expires 10000 ms after this update, whatever its
                // original timer was.
                MCThreadUtil.cancelUiThreadRunnable(data.getRemoveRunnable());
                MCThreadUtil.executeOnUiThread(data.getRemoveRunnable(), this.getTimeOut(10));
            }
        }
    }

    /**
     * Clamps a lifetime given in seconds and returns it in milliseconds.
     */
    private int getTimeOut(int timeout) {
        if (PatchProxy.isSupport(new Object[]{new Integer(timeout)}, this, changeQuickRedirect, false, "6acb36d4a0c3698be1f69cc5bc1d2480", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(timeout)}, this, changeQuickRedirect, false, "6acb36d4a0c3698be1f69cc5bc1d2480");
        } else {
            // 超出范围时先取配置的超时，仍超出范围则用默认值（秒）
            if (timeout < 10 || timeout > 600) {
                // Out of range, for example 5 or 900: the configured value is tried next. If that
                // is also outside 10..600, 180 is used, so 5 with a configured 0 becomes 180000
                // ms.
                timeout = MCPreRenderHorn.instance().getTimeOut();
                if (timeout < 10 || timeout > 600) {
                    timeout = 180;
                }
            }

            // Converts seconds to milliseconds for the UI-thread delay, for example 180 becomes
            // 180000.
            return timeout * 1000;
        }
    }

    /**
     * Timeout task for one cache key; it holds only the names, so it clears whatever entry is
     * under that key when it runs.
     */
    @UiThread
    public class RemoveRunnable implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;
        @NonNull
        private String bundleName;
        @NonNull
        private String component;

        public RemoveRunnable(@NonNull String bundleName, String component) {
            if (PatchProxy.isSupport(new Object[]{MCRootViewCacheManager.this, bundleName, component}, this, changeQuickRedirect, false, "6519e50237f4d807b5603a25023dce35", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{MCRootViewCacheManager.this, bundleName, component}, this, changeQuickRedirect, false, "6519e50237f4d807b5603a25023dce35");
            } else {
                this.bundleName = bundleName;
                this.component = component;
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6dd01b048fc1fb63e1ec90f368491240", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6dd01b048fc1fb63e1ec90f368491240");
            } else {
                // Calls the outer clearView, which removes the entry, reports it and posts clear()
                // to the UI thread.
                MCRootViewCacheManager.this.clearView(this.bundleName, this.component);
            }
        }
    }

    private String genKey(@NonNull String bundleName, @NonNull String component) {
        if (PatchProxy.isSupport(new Object[]{bundleName, component}, this, changeQuickRedirect, false, "2148e6d453e9775a687b74c6c8b3407a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bundleName, component}, this, changeQuickRedirect, false, "2148e6d453e9775a687b74c6c8b3407a");
        } else {
            // Joins the two names with '#', so ("pay", "main") gives "pay#main". A null component
            // becomes the text "null".
            return bundleName + '#' + component;
        }
    }


    private void registerExternalEnvironmentEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e3d2772f2299e96387baeb8b0f4660c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e3d2772f2299e96387baeb8b0f4660c");
        } else {
            // Once the reference is set, later calls skip registration, even if the
            // registerReceiver call below failed.
            if (accountReceiver.get() == null) {
                accountReceiver.set(new BroadcastReceiver() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "77256d85017f7e47f86d133b344d6998", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "77256d85017f7e47f86d133b344d6998");
                        } else {
                            if (intent != null) {
                                // Login and logout clear the whole cache. The merchant-change
                                // action clears only the entries that called the merchant module's
                                // API. Other actions are ignored.
                                if (!"app:login".equals(intent.getAction()) && !"app:logout".equals(intent.getAction())) {
                                    if ("doraemon:merchant_info_changed".equals(intent.getAction())) {
                                        clearAllViews("MCMerchantModule", null);
                                        MCLog.logan("MCPage-MCRootViewCacheManager", "门店信息发生了变化，清除与门店信息相关的缓存");
                                    }
                                } else {
                                    clearAllViews();
                                    MCLog.logan("MCPage-MCRootViewCacheManager", "账户发生了变化，清除所有缓存");
                                }
                            }
                        }
                    }
                });
                IntentFilter intentFilter = new IntentFilter("app:login");
                intentFilter.addAction("app:logout");
                intentFilter.addAction("doraemon:merchant_info_changed");
                try {
                    // Registered on the application context so the receiver is not tied to any one
                    // page. A failure is only logged, and because the reference is already set,
                    // registration is not retried.
                    MCEnviroment.getAppContext().registerReceiver(this.accountReceiver.get(), intentFilter);
                } catch (Exception e) {
                    MCLog.codeLog("MCRootViewCacheManager", e);
                }
            }
        }
    }

}
