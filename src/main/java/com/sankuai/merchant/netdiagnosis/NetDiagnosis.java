/*
 * Runs a fixed set of network diagnosis tasks in parallel and merges their logs into one JSON
 * string. registerTasks() builds the tasks once, each wired to a shared inner listener that stores
 * every log in a concurrent map and counts FINISHED statuses. start() resets the counter and
 * submits every task to a cached thread pool. Each finished task triggers onProgress() on its
 * worker thread, and when the count reaches the number of tasks the JSON of all collected logs is
 * posted through the Handler to onResult() on the thread that created this object. A process-wide
 * instance comes from getInstance().
 */
package com.sankuai.merchant.netdiagnosis;

import android.content.Context;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.netdiagnosis.task.CdnTask;
import com.sankuai.merchant.netdiagnosis.task.ConfigTask;
import com.sankuai.merchant.netdiagnosis.task.DeviceInfoTask;
import com.sankuai.merchant.netdiagnosis.task.DnsTask;
import com.sankuai.merchant.netdiagnosis.task.EmptyTask;
import com.sankuai.merchant.netdiagnosis.task.NetworkInfoTask;
import com.sankuai.merchant.netdiagnosis.task.PingTask;
import com.sankuai.merchant.netdiagnosis.task.TraceRouteTask;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 网络环境诊断
 * <p>
 * 该类主要用于网络环境诊断，对当前的网络各个暴露点进行检测并获取对应的日志
 * DiagnosisTask.STATUS_XXX, 代表每一个任务的运行状态，包括初始、执行中、完毕、出错四个状态
 * </p>
 */

public class NetDiagnosis {

    /**
     * Volatile so the double-checked locking in getInstance() never hands out a partly built
     * object.
     */
    private volatile static NetDiagnosis instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    /**
     * Built once in registerTasks() and reused by every start() call; its size is the target that
     * completion and percentages are measured against.
     */
    private Set<DiagnosisTask> tasks;
    /**
     * Logs keyed by prefix; a repeated prefix overwrites the earlier entry, and nothing clears the
     * map between runs.
     */
    private ConcurrentMap<String, String> results;
    private ExecutorService executor;
    private Handler handler;
    /**
     * Counts FINISHED statuses across worker threads; atomic because several tasks can finish at
     * the same moment.
     */
    private AtomicInteger finishedCount;
    private NetDiagnosisCallback listener;
    private DiagnosisTask.DiagnosisListener taskListener;

    static {
        com.meituan.android.paladin.b.a("29b97e5dbda2ca596bb30ad4ab9398fe");
    }

    public NetDiagnosis(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect1, false, "cd09ca9cf56fe79bd116f54cce5637c1",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect1, false, "cd09ca9cf56fe79bd116f54cce5637c1");
            return;
        }
        tasks = new HashSet<>();
        results = new ConcurrentHashMap<>();
        executor = Executors.newCachedThreadPool();
        // The no-argument Handler binds to the constructing thread's Looper, so the first
        // getInstance() call must come from a thread that has one, and onResult() is later
        // delivered there.
        handler = new Handler();
        finishedCount = new AtomicInteger(0);
        // Single listener shared by all tasks; it gathers their logs and counts their completions.
        taskListener = new DiagnosisTask.DiagnosisListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTaskProgress(DiagnosisTask task, int progress) {
                Object[] os = {task, new Integer(progress)};
                ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                if (PatchProxy.isSupport(os, this, changeQuickRedirect1, false, "4f3e2a68a9f546b69361407309a96344",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(os, this, changeQuickRedirect1, false, "4f3e2a68a9f546b69361407309a96344");
                    return;
                }
                // Only FINISHED advances the count; ERROR is always followed by FINISHED from
                // run(), so failed tasks still count once.
                if (progress == DiagnosisTask.STATUS_FINISHED) {
                    onTaskFinished();
                }
            }

            @Override
            public void onLog(String prefix, String log) {
                Object[] os = {prefix, log};
                ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                if (PatchProxy.isSupport(os, this, changeQuickRedirect1, false, "435d8fcc7384a014d4e6561a2bbc01b5",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(os, this, changeQuickRedirect1, false, "435d8fcc7384a014d4e6561a2bbc01b5");
                    return;
                }
                results.put(prefix, log);
            }
        };

        this.context = context;
        initialize();
    }

    private void onTaskFinished() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect1, false, "11a5e4c638de6afe948e933752830fd7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect1, false, "11a5e4c638de6afe948e933752830fd7");
            return;
        }
        // The incremented value is kept locally so that exactly one thread sees count equal to the
        // task total and posts the result.
        int count = finishedCount.incrementAndGet();

        if (listener != null) {
            // Integer percentage of tasks done; for example with 8 tasks, after 3 have finished
            // this is 3*100/8 = 37.
            int percent = finishedCount.get() * 100 / tasks.size();
            listener.onProgress(percent);
        }

        // Fires only on the last completion and only when a callback is set, so a run started with
        // a null callback collects logs but never reports them.
        if (count == tasks.size() && null != listener && null != handler) {
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] os = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                    if (PatchProxy.isSupport(os, this, changeQuickRedirect1, false, "2ae5bac309e78c4aff89a016c78748ca",
                            4611686018427387904L)) {
                        PatchProxy.accessDispatch(os, this, changeQuickRedirect1, false,
                                "2ae5bac309e78c4aff89a016c78748ca");
                        return;
                    }
                    // Runs on the Handler's thread and serializes the map as it stands at that
                    // moment.
                    listener.onResult(toJson(results));
                }
            });
            handler.removeCallbacks(null);
        }
    }

    private String toJson(ConcurrentMap<String, String> concurrentMap) {
        Object[] os = {concurrentMap};
        ChangeQuickRedirect changeQuickRedirect = NetDiagnosis.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "452e7bb9fe02df3c941b3f6d7bfd2d06",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "452e7bb9fe02df3c941b3f6d7bfd2d06");
        }
        // A null or empty map yields an empty string rather than "{}", matching what start() sends
        // when there are no tasks.
        String result = "";
        if (concurrentMap != null && concurrentMap.size() > 0) {
            JSONObject message = new JSONObject();
            for (Map.Entry<String, String> entry : concurrentMap.entrySet()) {
                try {
                    // A failing entry is logged and skipped, so the rest of the object is still
                    // built.
                    message.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            result = message.toString();
        }
        return result;
    }

    public void addResults(Map<String, String> results) {
        Object[] os = {results};
        ChangeQuickRedirect changeQuickRedirect = NetDiagnosis.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "bfb956bf7927d7ff133950c306548b0a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "bfb956bf7927d7ff133950c306548b0a");
            return;
        }
        // Lets callers add extra entries to the report; ConcurrentHashMap rejects null keys and
        // values with a NullPointerException, and matching keys overwrite existing logs.
        this.results.putAll(results);
    }

    private void initialize() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetDiagnosis.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "6a1ab5cbd9f991cf2f33b1718edb55e1",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "6a1ab5cbd9f991cf2f33b1718edb55e1");
            return;
        }
        registerTasks();
    }

    private void registerTasks() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetDiagnosis.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "40a201ebb12cc5ad82568921a7cb53f0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "40a201ebb12cc5ad82568921a7cb53f0");
            return;
        }
        // The set has no fixed order, so execution order does not follow the order in which tasks
        // are added here.
        tasks.add(new DeviceInfoTask(context, taskListener));    //设备信息
        tasks.add(new NetworkInfoTask(context, taskListener));   //网络信息
        tasks.add(new DnsTask(context, taskListener));           //域名解析
        tasks.add(new CdnTask(context, taskListener));           //CDN检查
        tasks.add(new ConfigTask(context, taskListener));
        tasks.add(new TraceRouteTask(context, taskListener));    //路由信息
        tasks.add(new PingTask(context, taskListener));          //时延检查
        tasks.add(new EmptyTask(context, taskListener));         //空任务
    }

    /**
     * The context is used only by the call that creates the instance; later calls return the same
     * object whatever context they pass.
     */
    public static NetDiagnosis getInstance(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NetDiagnosis.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "07ae4fa53071b6cfbbda1412043a56be",
                4611686018427387904L)) {
            return (NetDiagnosis) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "07ae4fa53071b6cfbbda1412043a56be");
        }
        if (instance == null) {
            synchronized (NetDiagnosis.class) {
                if (instance == null) {
                    instance = new NetDiagnosis(context);
                }
            }
        }
        return instance;
    }

    public void start(NetDiagnosisCallback listener) {
        Object[] os = {listener};
        ChangeQuickRedirect changeQuickRedirect = NetDiagnosis.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "d342b76747c19deca7ab601107768ad5",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "d342b76747c19deca7ab601107768ad5");
            return;
        }
        // Replaces any earlier callback and restarts the count, so a second start() re-runs the
        // same task objects against a fresh counter while earlier logs stay in results.
        this.listener = listener;
        finishedCount.set(0);
        if (!tasks.isEmpty()) {
            for (DiagnosisTask task : tasks) {
                executor.execute(task);
            }
        } else {
            // With no tasks, no completion could ever fire, so the empty result is reported at
            // once, directly on the caller's thread.
            if (null != this.listener) {
                this.listener.onResult("");
            }
        }
    }

    public interface NetDiagnosisCallback {
        void onProgress(int percent);
        void onResult(String result);
    }
}
