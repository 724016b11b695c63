/*
 * Runs a fixed set of worker tasks on a cached thread pool and gathers the key-value pairs they
 * log into one concurrent map. A shared listener counts each worker that reports state 2, reports
 * percentage progress to the callback, and after the last one posts the map as a JSON string to
 * the handler's thread. The singleton builds its tasks once in the constructor; start sets the
 * callback, resets the count and submits every task.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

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

public class TemplateDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile TemplateDownloader instance;
    public Context context;

    // Handler of the thread that created this instance
    public Handler handler;

    // Callback back to the receiver
    public LoadCallback callback;

    // Task workers
    public Set<TaskWorker> tasks;

    // The loaded result
    public ConcurrentMap<String, String> results;

    // A pool to run the task workers
    public ExecutorService executor;
    /**
     * Workers that reached state 2 since the last start; atomic because the listener can be called
     * from several pool threads at once.
     */
    public AtomicInteger completedCount;

    // To subscribe to state changes
    public TaskWorker.TaskWorkerListener taskListener;

    static {
        com.meituan.android.paladin.a.c(4758744088402023079L);
    }

    public TemplateDownloader(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1843007)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1843007);
        } else {
            tasks = new HashSet<>();
            results = new ConcurrentHashMap<>();
            executor = Executors.newCachedThreadPool();
            // A no-argument Handler binds to the constructing thread's Looper, so the first
            // getInstance call must come from a thread that has one, or construction throws.
            handler = new Handler();
            completedCount = new AtomicInteger(0);
            taskListener = new TaskWorker.TaskWorkerListener() {
                @Override
                public void onStateChanged(TaskWorker worker, final int state) {

                    // state 2 marks a finished task
                    if (state == 2) {
                        checkAllDone();
                    }
                }

                @Override
                public void onLog(String key, String param) {
                    // Each logged pair goes into the shared results map; a repeated key overwrites
                    // the earlier value, and ConcurrentHashMap throws on a null key or value.
                    results.put(key, param);
                }
            };
            this.context = context;
            initTasks();
        }

    }

    // 转化成 json
    private String toJsonString(ConcurrentMap<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 13710660)) {
            return (String) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 13710660);
        } else {
            // A null or empty map yields an empty string rather than "{}".
            String jParams = "";
            if (params != null && params.size() > 0) {
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                jParams = jsonObject.toString();
            }
            return jParams;
        }

    }


    public static TemplateDownloader getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 12350555)) {
            return (TemplateDownloader) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 12350555);
        } else {
            if (instance == null) {
                // Double check locking
                synchronized (TemplateDownloader.class) {
                    if (instance == null) {
                        // Only the first caller's context is kept; contexts passed on later calls
                        // are ignored.
                        instance = new TemplateDownloader(context);
                    }
                }
            }
            return instance;
        }

    }

    private void createTasks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12776584)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12776584);
        } else {
            tasks.add(new BasicInfoTask(context, taskListener));
            tasks.add(new NetworkInfoCollector(context, taskListener));
            tasks.add(new DnsProbe(context, taskListener));
            tasks.add(new ProbeTask(context, taskListener));
            tasks.add(new CommonConfigTask(context, taskListener));
            tasks.add(new TraceRouteTask(context, taskListener));
            tasks.add(new EnvironmentTask(context, taskListener));
            tasks.add(new LocationTask(context, taskListener));
        }

    }


    private void checkAllDone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8727415)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8727415);
        } else {
            final int done = completedCount.incrementAndGet();
            if (callback != null) {
                // Integer percentage; with 8 tasks the third completion reports 3 * 100 / 8 = 37.
                int progress = done * 100 / tasks.size();
                callback.onProgress(progress);
            }
            // Only the completion that brings the count equal to the number of tasks posts the
            // result.
            if (done == tasks.size()) {
                if (callback != null && handler != null) {
                    // onResult is posted to the handler's thread, while onProgress above runs on
                    // whichever thread reported the state.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(toJsonString(results));
                        }
                    });
                    handler.removeCallbacks(null);
                }
            }
        }

    }

    public void start(LoadCallback loadCallback) {
        if (PatchProxy.isSupport(new Object[]{loadCallback}, this, changeQuickRedirect, 7662039)) {
            PatchProxy.accessDispatch(new Object[]{loadCallback}, this, changeQuickRedirect, 7662039);
        } else {
            this.callback = loadCallback;
            // Resetting the count lets start run the same workers again; results from earlier runs
            // are not cleared and carry into the next JSON.
            completedCount.set(0);
            // With no tasks the callback receives an empty string at once, on the caller's thread.
            if (tasks.isEmpty()) {
                // 没有执行任务，返回空值结果
                if (callback != null) {
                    callback.onResult("");
                }
                return;
            }
            for (TaskWorker taskWorker : tasks) {
                executor.execute(taskWorker);
            }
        }

    }

    public void addResults(Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 11304966)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 11304966);
        } else {
            // Merges into the same map the final JSON is built from, so pairs added before the
            // last worker finishes are included; for a shared key the later write wins.
            results.putAll(params);
        }

    }

    private void initTasks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4532484)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4532484);
        } else {
            createTasks();
        }

    }

    /**
     * onProgress receives integer percentages of finished workers; onResult receives the collected
     * pairs as JSON, or an empty string.
     */
    public interface LoadCallback {
        void onResult(String result);

        void onProgress(int progress);
    }
}
