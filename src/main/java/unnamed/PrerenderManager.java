/*
 * Runs at most one web prerender at a time, keyed by urlSetId, in a singleton map. prerender
 * checks config and parameters, rejects a key already present, then either posts the work
 * asynchronously or enqueues it directly. addToQueue destroys every existing task and then runs
 * startPrerender on an executor, which creates a WebPrerender, stores it and starts loading.
 * takeResult removes a task and hands over its web view. Each compound check-and-change on the map
 * synchronizes on the map itself, so these steps stay atomic even though the map is concurrent.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.protocol.PrerenderResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * KNB 预渲染管理器
 */
public class PrerenderManager {

    /**
     * 预渲染任务缓存
     */
    public Map<String, WebPrerender> tasks;

    public PrerenderManager() {
        tasks = new ConcurrentHashMap<>();
    }

    /**
     * Destroys each prerender before clearing, so discarded tasks do not keep their web views.
     */
    private void clearTasks() {
        synchronized (tasks) {
            for (WebPrerender prerender : tasks.values()) {
                prerender.destroy();
            }
            tasks.clear();
        }
    }

    /**
     * A missing id is ignored, so this is safe to call from both the completion callback and the
     * failure path.
     */
    private void removeTask(String taskId) {
        synchronized (tasks) {
            WebPrerender prerender = tasks.remove(taskId);
            if (prerender != null) {
                prerender.destroy();
            }
        }
    }

    public static volatile PrerenderManager instance = null;

    public static PrerenderManager getInstance() {
        if (instance == null) {
            synchronized (PrerenderManager.class) {
                if (instance == null) {
                    instance = new PrerenderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Removing the entry first means a task can be taken only once. If it has no web view, the
     * prerender is destroyed and null is returned; tracking fires only for a successful take with
     * prerendering enabled.
     */
    public KnbWebViewProvider takeResult(String taskId) {
        synchronized (tasks) {
            WebPrerender prerender = tasks.remove(taskId);
            if (prerender == null) {
                return null;
            }
            KnbWebViewProvider webView = prerender.acquireWebView();
            if (webView != null) {
                if (prerender.isPrerenderEnabled()) {
                    EventTracker5.track("prerender", taskId);
                }
                return webView;
            }
            prerender.destroy();
        }
        return null;
    }

    private static boolean isPrerenderEnabled() {
        return KnbRemoteConfigManager.getInstance().getConfig(PrerenderConfig.class, new PrerenderConfig()).prerenderEnabled;
    }

    private static boolean isInBlacklist(String urlSetId) {
        CacheRemoteConfig cacheRemoteConfig = KnbRemoteConfigManager.getInstance().getConfig(CacheRemoteConfig.class, new CacheRemoteConfig());
        return cacheRemoteConfig.isBlacklisted(urlSetId);
    }

    /**
     * The key is checked again under the lock because this runs later on an executor, and another
     * start for the same id may already have inserted it. On any exception the partly created
     * entry is removed and destroyed.
     */
    private void startPrerender(String taskId, BundleInfo3 bundleInfo, Uri uri, Context context, boolean enableDegrade) {
        try {
            synchronized (tasks) {
                if (tasks.containsKey(taskId)) {
                    return;
                }
                KnbLog.info("knb_core", "KnbPrerenderManager", "prerender task start: " + taskId);
                KnbRaptorReporter reporter = new KnbRaptorReporter(bundleInfo, uri.toString());
                reporter.reportLoadStage("knb.prerender.start");
                WebPrerender prerender = new WebPrerender(context, uri, bundleInfo, reporter, enableDegrade);
                tasks.put(taskId, prerender);
                // The callback is set after the entry is stored and before start, so a completion
                // removes a task that is present. When loading completes, the task is dropped from
                // the map and destroyed.
                prerender.setWebViewCallback(new EmptyLoadCallback() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        removeTask(taskId);
                    }
                });
                prerender.start();
            }
        } catch (Exception e) {
            KnbLog.exception("knb_core", "KnbPrerenderManager", "prerender task start failed: " + taskId, e);
            removeTask(taskId);
        }
    }

    /**
     * Clearing first keeps a single pending task: queuing a new id destroys every earlier
     * prerender, even one still loading.
     */
    private void addToQueue(Context context, BundleInfo3 bundleInfo, Uri uri, String taskId, boolean enableDegrade) {
        // 若新任务加入队列，则移除之前的队列
        clearTasks();
        // 加入队列
        KnbLog.info("knb_core", "KnbPrerenderManager", "prerender task add to queue: " + taskId);
        AsyncExecutor.execute(() -> startPrerender(taskId, bundleInfo, uri, context, enableDegrade));
    }

    public PrerenderResult prerender(Context context, String url, BundleInfo3 bundleInfo) {
        // Remote configs are registered before any config lookup below. Checks run in order and
        // return the first failing reason. A blacklisted urlSetId returns the same
        // PRERENDER_DISABLED result as the global switch being off.
        RemoteConfigRegistry.registerRemoteConfigs();
        if (!isPrerenderEnabled()) {
            KnbLog.e("knb_core", "KnbPrerenderManager", "prerender is disabled");
            return PrerenderResult.PRERENDER_DISABLED;
        }
        if (context == null || TextUtils.isEmpty(url) || bundleInfo == null) {
            KnbLog.e("knb_core", "KnbPrerenderManager", "prerender failed, invalid params");
            return PrerenderResult.INVALID_PARAMS;
        }
        Uri uri = UriUtils.parseUri(url);
        if (uri == null) {
            KnbLog.e("knb_core", "KnbPrerenderManager", "prerender failed, invalid url");
            return PrerenderResult.INVALID_URL;
        }
        final String urlSetId = KnbRequestUtils.getTitle(bundleInfo);
        if (TextUtils.isEmpty(urlSetId)) {
            KnbLog.e("knb_core", "KnbPrerenderManager", "prerender failed, invalid urlSetId");
            return PrerenderResult.INVALID_URL_SET_ID;
        }
        if (!PatternChecker.matches(url, urlSetId)) {
            KnbLog.e("knb_core", "KnbPrerenderManager", "prerender failed, url not matched urlSetId exactly");
            return PrerenderResult.URL_NOT_MATCHED;
        }
        if (isInBlacklist(urlSetId)) {
            KnbLog.e("knb_core", "KnbPrerenderManager", "prerender failed, urlSetId in blacklist");
            return PrerenderResult.PRERENDER_DISABLED;
        }
        // 已在队列中
        synchronized (tasks) {
            if (tasks.containsKey(urlSetId)) {
                return PrerenderResult.TASK_EXISTS;
            }
        }
        final PrerenderConfig prerenderConfig = KnbRemoteConfigManager.getInstance().getConfig(PrerenderConfig.class, new PrerenderConfig());
        final boolean enableDegrade = prerenderConfig.resourceDegradeEnabled;
        // The resource-degrade flag chooses the path and is also passed through as enableDegrade:
        // true for the posted path, false for the direct one.
        if (enableDegrade) {
            // 异步渲染
            prerenderAsync(context, bundleInfo, uri, urlSetId);
        } else {
            // 加入队列渲染
            addToQueue(context, bundleInfo, uri, urlSetId, false);
        }
        // Success means the work was scheduled, not that rendering finished.
        return PrerenderResult.CALL_SUCCESS;
    }

    /**
     * Wraps the enqueue in a PrerenderRunnable tagged with the task id and posts it through
     * EventTracker5, so addToQueue with enableDegrade true runs whenever that runnable executes.
     */
    private void prerenderAsync(Context context, BundleInfo3 bundleInfo, Uri uri, String taskId) {
        EventTracker5.post(new PrerenderRunnable(taskId) {
            @Override
            public void onExecute() {
                PrerenderManager.this.addToQueue(context, bundleInfo, uri, taskId, true);
            }
        });
    }
}
