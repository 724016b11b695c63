/*
 * Keeps preloaded API results per page instance and hands them to a JavaScript callback once both
 * the result and a request for it exist. Each entry lives in preLoadEntries under a key built from
 * an instance hash, a module message and a normalised URL. requestWithCallback stores the
 * callback; if the entry already reached Success or Fail, it posts the outcome to the module
 * handler and drops the entry. reportCacheHit sends a hit metric through reportStatistics for
 * finished entries with no callback. Both public methods hold the shared lock while they read and
 * change an entry.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.dianping.gcoptimize.PreLoadMapiStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.android.jarvis.Jarvis;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class PreLoadManager {

    /**
     * Taken by requestWithCallback and reportCacheHit so that reading an entry's status and then
     * changing or removing that entry happen as one step.
     */
    public Lock lock;
    public ThreadPoolExecutor executor;

    public Context context;

    /**
     * Keyed by buildKey output; a missing entry is treated as PreLoadMapiStatus.Default with an
     * empty result.
     */
    public ConcurrentHashMap<String, PreLoadMapiTask> preLoadEntries;
    /**
     * Only checked for the presence of an instance hash; with no record there, requestWithCallback
     * ignores the call.
     */
    public ConcurrentHashMap<Integer, AtomicReference<ObservableBundle>> pendingRequests;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    public static volatile PreLoadManager instance;

    public static ChangeQuickRedirect changeQuickRedirect;
    public static AtomicInteger counter = new AtomicInteger(0);

    public PreLoadManager() {

        executor = Jarvis.newThreadPoolExecutor("picasso_module_pre_load_mapi", 2, 3,
                30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

        preLoadEntries = new ConcurrentHashMap<>();
        pendingRequests = new ConcurrentHashMap<>();
        lock = new ReentrantLock();
    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from
     * building two managers.
     */
    public static PreLoadManager getInstance() {
        if (instance == null) {
            synchronized (PreLoadManager.class) {
                if (instance == null) {
                    instance = new PreLoadManager();
                }
            }
        }
        return instance;
    }

    private String normalizeUrl(String originalUrl) {

        String normalizedUrl = "";
        if (!TextUtils.isEmpty(originalUrl)) {

            if (originalUrl.startsWith("http://")) {
                originalUrl = originalUrl.replaceFirst("http://", "https://");
            }
            Uri uri = Uri.parse(originalUrl);
            StringBuilder paramsStringBuilder = new StringBuilder();
            try {
                Set<String> paramKeySet = uri.getQueryParameterNames();
                if (paramKeySet != null && paramKeySet.size() > 0) {
                    int size = paramKeySet.size();
                    String[] strs = new String[size];
                    paramKeySet.toArray(strs);
                    Arrays.sort(strs);
                    for (String key : strs) {
                        paramsStringBuilder.append("@").append(key);
                    }
                }
            } catch (Exception e) {

            }
            // If reading the query names throws, the builder stays empty and the URL is keyed
            // without parameters.
            normalizedUrl = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath() +
                    paramsStringBuilder.toString();
        }

        return normalizedUrl;
    }

    /**
     * Replaces the callback on an existing entry, so a second request for the same key wins;
     * otherwise creates the entry around this callback.
     */
    private void addCallback(String key, JsCallback4 primaryRequest) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        PreLoadMapiTask lastTask = preLoadEntries.get(key);
        if (lastTask != null) {
            lastTask.setRequest(primaryRequest);
        } else {
            PreLoadMapiTask task = new PreLoadMapiTask(primaryRequest);
            preLoadEntries.put(key, task);
        }
    }

    private void notifySuccess(String key, JsCallback4 primaryRequest, String responseText) {
        if (primaryRequest == null || TextUtils.isEmpty(key)) {
            return;
        }

        JSONObject jsonObject;
        try {
            // Text that is not valid JSON is delivered as an empty object rather than failing the
            // callback.
            jsonObject = new JSONObject(responseText);
        } catch (Exception e) {
            jsonObject = new JSONObject();
        }
        primaryRequest.onSuccess(jsonObject);

        // Runs after the callback returns, on the handler thread and outside the lock.
        preLoadEntries.remove(key);
    }

    /**
     * Wraps the message under "errMsg" and calls onFailure, then drops the entry.
     */
    private void notifyFailure(String key, JsCallback4 primaryRequest, String message) {
        if (primaryRequest == null || TextUtils.isEmpty(key)) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("errMsg", message);
        } catch (Exception e) {

        }
        primaryRequest.onFailure(object);
        preLoadEntries.remove(key);
    }

    private JsCallback4 getCallback(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        PreLoadMapiTask task = preLoadEntries.get(key);
        return task != null ? task.getRequest() : null;
    }

    /**
     * Default covers both an empty key and no entry, so callers cannot tell these apart.
     */
    private PreLoadMapiStatus getStatus(String key) {
        if (TextUtils.isEmpty(key)) {
            return PreLoadMapiStatus.Default;
        }
        PreLoadMapiTask task = preLoadEntries.get(key);
        return task != null ? task.getStatus() : PreLoadMapiStatus.Default;
    }

    private String getEntryResult(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        PreLoadMapiTask task = preLoadEntries.get(key);
        return task != null ? task.getCacheKey() : "";
    }

    /**
     * The "_____" separator lets reportStatistics split the key back into its three parts.
     */
    private String buildKey(int instanceHash, String message, String url) {
        return instanceHash + "_____" + message + "_____" + normalizeUrl(url);
    }

    @WorkerThread
    public void requestWithCallback(int instanceHash, final String message, final String url,
            final JsCallback4 primaryRequest) {
        lock.lock();
        try {
            // 没有对应的pending记录时直接返回
            if (isAvailable(instanceHash)) {
                return;
            }
            final String key = buildKey(instanceHash, message, url);
            addCallback(key, primaryRequest);
            PreLoadMapiStatus status = getStatus(key);
            // The stored text is read here, under the lock, because the entry is removed before
            // the posted runnable runs.
            final String entryResult = getEntryResult(key) + "";

            if (status == PreLoadMapiStatus.Success) {
                // Delivery is posted to the module handler instead of being called on this worker
                // thread.
                ModuleEnvironment.getInstance(context).getExecutors().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        notifySuccess(key, primaryRequest, entryResult);
                    }
                });
                // Removing the entry now, still holding the lock, means a later call for the same
                // key finds Default and no stored result.
                preLoadEntries.remove(key);
            } else if (status == PreLoadMapiStatus.Fail) {
                ModuleEnvironment.getInstance(context).getExecutors().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyFailure(key, primaryRequest, entryResult);
                    }
                });
                preLoadEntries.remove(key);
            }
        } catch (Exception e) {
        } finally {
            lock.unlock();
        }
    }

    private void reportStatistics(String key, int status) {

        if (TextUtils.isEmpty(key)) {
            return;
        }
        String[] strs = key.split("_____");
        // A message or URL that itself contains the separator yields more than three parts, and no
        // metric is sent.
        if (strs != null && strs.length == 3) {
            String message = strs[1];
            String url = strs[2];
            MetricBuilder builder = new MetricBuilder(10, context);
            builder.addTags("platform", "android");
            builder.addTags("osVersion", AppInfoUtils.getOsVersion());
            builder.addTags("appVersion", AppInfoUtils.getAppVersion(context) + "");
            builder.addTags("moduleName", message);
            builder.addTags("preloadurl", url);
            // Status 0 counts a send and 1 a hit; any other value sends the tags with no value.
            if (status == 0) {
                builder.addValues("preloadmapi_send", Collections.singletonList(1f));
            } else if (status == 1) {
                builder.addValues("preloadmapi_hit", Collections.singletonList(1f));
            }
            builder.send();
        }
    }

    //记录命中率
    @WorkerThread
    public boolean reportCacheHit(int instanceHash, String message, String url) {
        lock.lock();
        try {
            String key = buildKey(instanceHash, message, url);
            PreLoadMapiStatus status = getStatus(key);
            JsCallback4 mapiRequest = getCallback(key);
            // A hit means the entry exists with a non-Default status but holds no callback. A
            // missing entry gives Default, so it never counts.
            if (status != PreLoadMapiStatus.Default && mapiRequest == null) {
                reportStatistics(key, 1);
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 如果pending列表中没有相应的记录，返回true
     */
    private boolean isAvailable(int instanceHash) {
        // Returns true when the hash has no pending record, the case where requestWithCallback
        // returns early.
        return pendingRequests.get(instanceHash) == null;
    }
}
