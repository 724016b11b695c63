/*
 * Decides whether an app may get a preloaded engine, registers one when allowed, and keeps an
 * ordered pool of app ids that were preloaded. preload cancels if the app already has a runtime or
 * a preload engine, or if PreloadTaskManager refuses to start a task for it. It then asks
 * shouldPreload, which weighs registered and in-flight preloads against the engine limits. When
 * those limits are reached, tryPreloadApp picks a candidate from the static preloadApps pool,
 * either in insertion order or by lowest countBizPreload, depending on the preload experiment
 * group.
 */
package com.meituan.msc.modules.preload;

import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.meituan.msc.modules.engine.AppEngineManager;
import com.meituan.msc.modules.engine.LocalAppStackHelper;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.msc.modules.engine.AppEngine;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.RequestCallback4;

public class PreloadManager {
    public static final PreloadManager instance = new PreloadManager();
    /**
     * Insertion order matters because findUnusedCandidateInOrder returns the earliest entry. The
     * wrapper does not lock iteration by itself, so every loop over this set must hold its
     * monitor, as both finders do.
     */
    public static final Set<String> preloadApps = Collections.synchronizedSet(new LinkedHashSet<String>());
    /**
     * Experiment group values for which addPreloadApp moves a re-added id to the end of
     * preloadApps.
     */
    public static final Set<String> exclusiveAppIds = new HashSet<>(Arrays.asList("shiyanzu2", "shiyanzu4"));
    /**
     * Experiment group values for which findPreloadCandidate uses the lowest-count search instead
     * of insertion order.
     */
    public static final Set<String> fallbackAppIds = new HashSet<>(Arrays.asList("shiyanzu3", "shiyanzu5"));

    /** Why the base preload was used up (key -> reason); a used base preload is not triggered again. */
    private final java.util.Map<String, String> basePreloadUsed = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * A null key is ignored and a null reason is stored as "" because ConcurrentHashMap rejects
     * null keys and values.
     */
    public void markBasePreloadUsed(String key, String reason) {
        if (key != null) {
            basePreloadUsed.put(key, reason != null ? reason : "");
        }
    }

    /**
     * The map is private and nothing here removes entries, so once any key is marked this stays
     * true.
     */
    public boolean isBasePreloadUsed() {
        return !basePreloadUsed.isEmpty();
    }

    public static PreloadManager getInstance() {
        return instance;
    }

    /**
     * Makes the program's runtime ready ahead of use: cancelled when the program already has a runtime, is
     * already preloading, or no runtime may be added under the engine limit; otherwise a preloaded runtime
     * is registered for it and the callback gets the result.
     */
    public void preload(String appId, String targetPath, boolean preloadWebView, String extra, String scene,
                        boolean supportSubProcess, RequestCallback4<PreloadResultData> callback) {
        // A null or empty id is reported as an error, not a cancel.
        if (TextUtils.isEmpty(appId)) {
            if (callback != null) {
                callback.onError("appId is empty", new PreloadException("appId is empty", null));
            }
            return;
        }
        // start must succeed before the try block, so finish is only paired with a start that
        // actually happened.
        if (AppEngineManager.getRuntimeByAppId(appId) != null || AppEngineManager.getPreloadEngine(appId) != null
                || !PreloadTaskManager.getInstance().start(appId)) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        // finally releases the task slot on every path after start, including the shouldPreload
        // cancel and an exception from engine construction or registration. In the exception case
        // no callback is invoked.
        try {
            // start has already marked this id as preloading, so shouldPreload subtracts it from
            // the count instead of counting the request against itself.
            if (!shouldPreload(appId)) {
                if (callback != null) {
                    callback.onCancel();
                }
                return;
            }
            AppEngine engine = new AppEngine(appId);
            AppEngineManager.registerPreload(engine, true);
            addPreloadApp(appId);
        } finally {
            PreloadTaskManager.getInstance().finish(appId);
        }
        // Reached only after the engine was registered and added to the pool; onSuccess runs after
        // finish has released the slot.
        if (callback != null) {
            callback.onSuccess(new PreloadResultData(appId, targetPath, preloadWebView));
        }
    }

    public void preloadBiz(Context context, String appId, String targetPath, RequestCallback4<PreloadResultData> callback) {
        preload(appId, targetPath, false, null, "biz", false, callback);
    }

    public void preloadBizWithOptions(Context context, String appId, String targetPath, boolean preloadWebView, String scene,
                                      RequestCallback4<PreloadResultData> callback) {
        preload(appId, targetPath, preloadWebView, null, scene, false, callback);
    }

    /**
     * Note the argument order: extra comes before preloadWebView here, unlike preload itself.
     */
    public void preloadBizWithExtra(Context context, String appId, String targetPath, String extra, boolean preloadWebView,
                                    RequestCallback4<PreloadResultData> callback) {
        preload(appId, targetPath, preloadWebView, extra, "biz", false, callback);
    }

    /** As preloadBiz, also from a process other than the main one. */
    public void preloadBizSupportSubProcess(Context context, String appId, String targetPath, boolean preloadWebView,
                                            RequestCallback4<PreloadResultData> callback) {
        preload(appId, targetPath, preloadWebView, null, "biz", true, callback);
    }

    /***
     * 是否应该预加载
     */
    public boolean shouldPreload(String appId) {
        // A preload already running for this same app id is the current request and does not count.
        int preloadCount = getPreloadCount() - (PreloadTaskManager.getInstance().isPreloading(appId) ? 1 : 0);
        // With the total limit on, the per-preload limit is only consulted once running plus
        // preloaded engines reach maxEngineCount. For example, with max 3, running 2, preloadCount
        // 1 and limit 2, 3 >= 3 but 1 < 2, so an engine is released and true is returned. With
        // limit 1, tryPreloadApp decides instead.
        if (MSCHornRollbackConfig.enableTotalEngineLimit()) {
            if (AppEngineManager.getRunningEngineCount() + preloadCount >= AppEngineManager.maxEngineCount) {
                if (preloadCount >= MSCHornPreloadConfig.getInstance().getConfig().preloadAppLimitCount) {
                    return tryPreloadApp(PreloadTrigger.CHECK, appId);
                } else {
                    AppEngineManager.releaseEngine(null);
                }
                return true;
            }
        } else {
            // Without the total limit, only the preload count is checked. For example, with limit
            // 2, two existing preloads send the decision to tryPreloadApp.
            if (preloadCount >= MSCHornPreloadConfig.getInstance().getConfig().preloadAppLimitCount) {
                return tryPreloadApp(PreloadTrigger.CHECK, appId);
            }
        }
        // In the total-limit branch this is also reached when total engines are below the max,
        // even if preloadCount already exceeds preloadAppLimitCount.
        return true;
    }

    public int getPreloadCount() {
        // A task that has started but not yet registered its engine is counted in the second term.
        // A registered preload engine is counted in the first.
        return AppEngineManager.getPreloadEngines().size() + PreloadTaskManager.getInstance().getPreloadingCount();
    }

    public boolean containsPreloadApp(String appId) {
        return preloadApps.contains(appId);
    }

    @VisibleForTesting
    public static boolean tryPreloadApp(PreloadTrigger trigger, String currentAppId) {
        // An empty pool gives nothing to compare against, so the current preload is allowed.
        if (preloadApps.isEmpty()) return true;
        String appId = findPreloadCandidate(currentAppId);
        if (appId == null) {
            // No candidate means the current preload is refused.
            return false;
        }
        // 预加载APP, 排除正在预加载的
        if (!PreloadTaskManager.getInstance().isPreloading(appId)) {
            // The candidate, which may differ from currentAppId, is preloaded through the trigger.
            // The current request is still allowed either way.
            trigger.preloadApp(appId, null);
        }
        return true;
    }

    @Nullable
    private static String findPreloadCandidate(String appIdToStartPage) {
        return isFallbackEnabled()
                ? findCheapestCandidate(appIdToStartPage)
                : findUnusedCandidateInOrder();
    }

    /**
     * Ignores the app being started and just takes the first id in the pool that config does not
     * disable; returns null when all are disabled.
     */
    @Nullable
    private static String findUnusedCandidateInOrder() {
        // 按加入顺序返回第一个未被禁用的 APP
        synchronized (preloadApps) {
            for (String appId : preloadApps) {
                if (!MSCHornPreloadConfig.getInstance().isPreloadDisabled(appId)) {
                    return appId;
                }
            }
        }
        return null;
    }

    @Nullable
    private static String findCheapestCandidate(String appIdToStartPage) {
        int lowestCount = Integer.MAX_VALUE;
        synchronized (preloadApps) {
            for (String appId : preloadApps) {
                if (!MSCHornPreloadConfig.getInstance().isPreloadDisabled(appId)) {
                    int count = LocalAppStackHelper.countBizPreload(appId);
                    if (count < lowestCount) {
                        lowestCount = count;
                    }
                }
            }
            // 当前 APP 的计数小于预加载池中的最小值时，不返回候选
            if (appIdToStartPage != null) {
                int currentAppIdStartPageNum = LocalAppStackHelper.countBizPreload(appIdToStartPage);
                if (currentAppIdStartPageNum < lowestCount) {
                    return null;
                }
            }
            // 返回计数等于最小值的第一个未被禁用的 APP ID
            for (String appId : preloadApps) {
                if (!MSCHornPreloadConfig.getInstance().isPreloadDisabled(appId)) {
                    if (LocalAppStackHelper.countBizPreload(appId) == lowestCount) {
                        return appId;
                    }
                }
            }
        }
        return null;
    }

    private static boolean isFallbackEnabled() {
        return fallbackAppIds.contains(MSCHornRollbackConfig.getPreloadExperimentGroup());
    }

    private static boolean isExclusiveEnabled() {
        return exclusiveAppIds.contains(MSCHornRollbackConfig.getPreloadExperimentGroup());
    }

    public void addPreloadApp(String appId) {
        // 先移除再加入，使该 app id 排到有序集合的末尾
        if (isExclusiveEnabled()) {
            preloadApps.remove(appId);
        }
        // Outside the exclusive groups, re-adding an id already present keeps its original
        // position, because LinkedHashSet keeps the first insertion order.
        preloadApps.add(appId);
    }

    public void removePreloadApp(String appId) {
        preloadApps.remove(appId);
    }
}
