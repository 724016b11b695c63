/*
 * Caches one MRNInitPropsParser per bundle name and version and runs config loading on a
 * three-thread pool; it also reports init-props metrics to the dashboard and to Babel. startLoad
 * submits loadConfigAndParser to the pool. That method fetches or creates the parser under the
 * instance lock and delegates to the parser's own loadConfigAndParser, or answers the callback
 * directly when no parser can be made. removeInitPropsParer drops a cached parser, so the next
 * load creates a fresh one. The static report methods do not touch the cache.
 */
package com.meituan.android.mrn.initprops;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.flowopt.MRNPageStartupOptimizationManager;
import com.meituan.android.mrn.monitor.MRNDashboard;
import com.meituan.android.mrn.msi.MRNMsiApiStepInfo;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class MRNInitPropsManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager to other threads.
     */
    public static volatile MRNInitPropsManager instance;

    static {
        Paladin.record(-5230936163431620711L);
    }

    /**
     * Keyed by name_version from getInitPropsParerKey; ConcurrentHashMap lets the unsynchronized
     * reads in getInitPropsParer run alongside the synchronized create path.
     */
    public Map<String, MRNInitPropsParser> initPropsParserMap;

    /**
     * Fixed pool created with a size of 3; startLoad queues work here, so at most three loads run
     * at once.
     */
    public ExecutorService executorService;

    public MRNInitPropsManager() {
        // When PatchProxy reports support for this constructor, construction goes to
        // accessDispatch and the map and pool are not created here; the same guard opens every
        // method below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11336541)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11336541);
        } else {
            initPropsParserMap = new ConcurrentHashMap<>();
            executorService = Jarvis.newFixedThreadPool("mrn-init-props", 3);
        }
    }

    public static MRNInitPropsManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5616493)) {
            return (MRNInitPropsManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5616493);
        }
        // Double-checked locking: the first null check skips the lock once the instance exists,
        // and the second stops two threads that both saw null from each building a manager and its
        // thread pool.
        if (instance == null) {
            synchronized (MRNInitPropsManager.class) {
                if (instance == null) {
                    instance = new MRNInitPropsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化属性解析耗时计算
     *
     * @param costTime 开始时间，总耗时按当前时间与之相减计算
     */
    public static void reportMRNInitPropsCostTime(String name, String version, String pagePath, long costTime, List<MRNMsiApiStepInfo> stepInfo) {
        if (PatchProxy.isSupport(new Object[]{name, version, pagePath, costTime, stepInfo}, null, changeQuickRedirect, 5020865)) {
            PatchProxy.accessDispatch(new Object[]{name, version, pagePath, costTime, stepInfo}, null, changeQuickRedirect, 5020865);
            return;
        }
        // Captured before the task is queued, so the dashboard entry carries the time of the call
        // rather than the time the background task runs.
        long reportTimeStamp = System.currentTimeMillis();
        MRNPageStartupOptimizationManager.getInstance().logASync(() -> {
            if (PatchProxy.isSupport(new Object[]{name, version, pagePath, costTime, stepInfo, reportTimeStamp}, null, changeQuickRedirect, 14107610)) {
                PatchProxy.accessDispatch(new Object[]{name, version, pagePath, costTime, stepInfo, reportTimeStamp}, null, changeQuickRedirect, 14107610);
                return;
            }
            Map<String, Object> monitorMap = new HashMap<>();
            monitorMap.put("bundle_name", name);
            monitorMap.put("bundle_version", version);
            monitorMap.put("component", pagePath);
            // costTime is a start timestamp, not a duration: with costTime 1000 and a current time
            // of 1350, the total is 350 ms. It is measured inside the task, so any queueing delay
            // is included.
            long totalCost = System.currentTimeMillis() - costTime;
            monitorMap.put("totalCost", String.valueOf(totalCost));
            // Per-step costs are serialized to JSON only when there are some; a Gson failure drops
            // only apiCostRecord, and the rest is still reported.
            if (stepInfo != null && stepInfo.size() > 0) {
                try {
                    Gson gson = new Gson();
                    String stepCostInfo = gson.toJson(stepInfo);
                    if (!TextUtils.isEmpty(stepCostInfo)) {
                        monitorMap.put("apiCostRecord", stepCostInfo);
                    }
                } catch (Exception e) {
                    // 忽略此处代码嵌套的json失败
                }
            }
            MRNDashboard mrnDashboard = MRNDashboard.newInstance();
            for (Map.Entry<String, Object> entry : monitorMap.entrySet()) {
                // apiCostRecord is kept out of the dashboard tags and reaches only Babel through
                // monitorMap; every other value here is a String, which the cast relies on.
                if (!TextUtils.equals("apiCostRecord", entry.getKey())) {
                    mrnDashboard.appendTag(entry.getKey(), (String) entry.getValue());
                }
            }
            mrnDashboard.sendKV("MRNInitPropsCostTime", totalCost, reportTimeStamp);
            // Babel gets the whole map, including apiCostRecord, under the MRNInitPropsCostTime
            // tag with totalCost as the value.
            Babel.logRT(new Log.Builder("").tag("MRNInitPropsCostTime").optional(monitorMap).reportChannel("prism-report-mrn").value(totalCost).lv4LocalStatus(true).build());
        });
    }

    /**
     * 初始化属性解析成功率上报
     *
     * @param name     业务名称
     * @param version  bunlde的版本号
     * @param path     页面路由
     * @param failType 失败类型，0 表示成功
     */
    public static void reportMRNInitPropsSuccessRate(String name, String version, String path, int failType) {
        if (PatchProxy.isSupport(new Object[]{name, version, path, failType}, null, changeQuickRedirect, 3383018)) {
            PatchProxy.accessDispatch(new Object[]{name, version, path, failType}, null, changeQuickRedirect, 3383018);
            return;
        }
        Map<String, Object> tags = new HashMap<>();
        tags.put("bundle_name", name);
        tags.put("bundle_version", version);
        tags.put("component", path);
        // failType is stored as an Integer, so the tags below are converted with String.valueOf
        // instead of being cast.
        tags.put("failType", failType);
        // The metric is a 0/1 success flag: failType 0 sends 1, any other type such as 3 sends 0,
        // and the exact type travels as a tag.
        int value = failType == 0 ? 1 : 0;
        // 数据上报-mrnDashBoard
        MRNDashboard mrnDashboard = MRNDashboard.newInstance();
        for (Map.Entry<String, Object> entry : tags.entrySet()) {
            mrnDashboard.appendTag(entry.getKey(), String.valueOf(entry.getValue()));
        }
        mrnDashboard.sendKV("MRNInitPropsSuccess", value);
        // 数据上报-cat
        Babel.logRT(new Log.Builder("").tag("MRNInitPropsSuccess").optional(tags).reportChannel("prism-report-mrn").value(value).lv4LocalStatus(true).build());
    }

    /**
     * 初始化属性等待getInitProps接口耗时计算
     */
    public static void reportMRNInitPropsWaitTime(String name, String version, String path, long costTime) {
        if (PatchProxy.isSupport(new Object[]{name, version, path, costTime}, null, changeQuickRedirect, 12194496)) {
            PatchProxy.accessDispatch(new Object[]{name, version, path, costTime}, null, changeQuickRedirect, 12194496);
            return;
        }
        long reportTimeStamp = System.currentTimeMillis();
        Map<String, Object> monitorMap = new HashMap<>();
        monitorMap.put("bundle_name", name);
        monitorMap.put("bundle_version", version);
        monitorMap.put("component", path);
        // Unlike reportMRNInitPropsCostTime, costTime is sent as given, with no subtraction from
        // the current time.
        monitorMap.put("waitTime", String.valueOf(costTime));
        // Tags are appended on the calling thread and only sendKV is deferred; the Babel report at
        // the end runs synchronously.
        MRNDashboard mrnDashboard = MRNDashboard.newInstance();
        for (Map.Entry<String, Object> entry : monitorMap.entrySet()) {
            if (!TextUtils.equals("apiCostRecord", entry.getKey())) {
                mrnDashboard.appendTag(entry.getKey(), (String) entry.getValue());
            }
        }
        MRNPageStartupOptimizationManager.getInstance().logASync(() -> {
            if (PatchProxy.isSupport(new Object[]{mrnDashboard, costTime, reportTimeStamp}, null, changeQuickRedirect, 5180376)) {
                PatchProxy.accessDispatch(new Object[]{mrnDashboard, costTime, reportTimeStamp}, null, changeQuickRedirect, 5180376);
                return;
            }
            mrnDashboard.sendKV("MRNInitPropsWaitTime", costTime, reportTimeStamp);
        });
        Babel.logRT(new Log.Builder("").tag("MRNInitPropsWaitTime").optional(monitorMap).reportChannel("prism-report-mrn").value(costTime).lv4LocalStatus(true).build());
    }

    /**
     * Lookup only: returns null for an empty name or when no parser is cached, and never creates
     * one. It takes no lock, so it can return null while getInitPropsParerWithCreate is still
     * building the parser.
     */
    public MRNInitPropsParser getInitPropsParer(String name, String version) {
        if (PatchProxy.isSupport(new Object[]{name, version}, this, changeQuickRedirect, 3602687)) {
            return (MRNInitPropsParser) PatchProxy.accessDispatch(new Object[]{name, version}, this, changeQuickRedirect, 3602687);
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String key = getInitPropsParerKey(name, version);
        if (initPropsParserMap.containsKey(key)) {
            return initPropsParserMap.get(key);
        }
        return null;
    }

    /**
     * Synchronized so that the contains-then-put sequence is atomic; without it, two pool threads
     * loading the same bundle could each build a parser, and one would replace the other in the
     * map.
     */
    public synchronized MRNInitPropsParser getInitPropsParerWithCreate(MRNBundle bundle, Context context) {
        if (PatchProxy.isSupport(new Object[]{bundle, context}, this, changeQuickRedirect, 15305676)) {
            return (MRNInitPropsParser) PatchProxy.accessDispatch(new Object[]{bundle, context}, this, changeQuickRedirect, 15305676);
        }
        // Returns null for a missing bundle or an empty name; loadConfigAndParser turns that null
        // into an immediate failure callback.
        if (bundle == null || TextUtils.isEmpty(bundle.name)) {
            return null;
        }
        String key = getInitPropsParerKey(bundle.name, bundle.version);
        if (initPropsParserMap.containsKey(key)) {
            return initPropsParserMap.get(key);
        } else {
            MRNInitPropsParser mrnInitPropsParser = new MRNInitPropsParser(bundle, context);
            initPropsParserMap.put(key, mrnInitPropsParser);
            return mrnInitPropsParser;
        }
    }

    public void loadConfigAndParser(WeakReference<Activity> activityWR, MRNBundle bundle, String component, Uri uri, IDynamicPropsCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activityWR, bundle, component, uri, callback}, this, changeQuickRedirect, 394152)) {
            PatchProxy.accessDispatch(new Object[]{activityWR, bundle, component, uri, callback}, this, changeQuickRedirect, 394152);
            return;
        }
        // The cached parser is built with the application context; the activity reaches it only
        // per call, through the weak reference.
        MRNInitPropsParser initPropsParser = getInitPropsParerWithCreate(bundle, AppContextGetter.getContext());
        if (initPropsParser != null) {
            initPropsParser.loadConfigAndParser(activityWR, component, uri, callback);
        } else {
            if (callback != null) {
                // No parser could be made because the bundle is null or its name is empty, so the
                // callback is answered at once with the fixed values 1 and 3 and null results.
                callback.onResult(1, 3, null, null);
            }
        }
    }

    /**
     * Evicts the cached parser for this bundle name and version so that the next load constructs a
     * new one; a null bundle or an empty name is ignored.
     */
    public void removeInitPropsParer(MRNBundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 13398754)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 13398754);
            return;
        }
        if (bundle == null || TextUtils.isEmpty(bundle.name)) {
            return;
        }
        String key = getInitPropsParerKey(bundle.name, bundle.version);
        if (initPropsParserMap.containsKey(key)) {
            initPropsParserMap.remove(key);
        }
    }

    private String getInitPropsParerKey(String name, String version) {
        if (PatchProxy.isSupport(new Object[]{name, version}, this, changeQuickRedirect, 10599379)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name, version}, this, changeQuickRedirect, 10599379);
        }
        // For example, name "foo" and version "1.2" give "foo_1.2", and a null version gives
        // "foo_null", so each version of a bundle gets its own parser.
        return String.format("%s_%s", name, version);
    }

    public void startLoad(WeakReference<Activity> activityWR, MRNBundle bundle, String component, Uri uri, IDynamicPropsCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activityWR, bundle, component, uri, callback}, this, changeQuickRedirect, 6077761)) {
            PatchProxy.accessDispatch(new Object[]{activityWR, bundle, component, uri, callback}, this, changeQuickRedirect, 6077761);
            return;
        }
        // loadConfigAndParser runs on a pool thread rather than on the caller's thread, and the
        // no-parser failure callback is delivered there too.
        executorService.submit(() -> {
            if (PatchProxy.isSupport(new Object[]{activityWR, bundle, component, uri, callback}, this, changeQuickRedirect, 7227015)) {
                PatchProxy.accessDispatch(new Object[]{activityWR, bundle, component, uri, callback}, this, changeQuickRedirect, 7227015);
                return;
            }
            loadConfigAndParser(activityWR, bundle, component, uri, callback);
        });
    }
}
