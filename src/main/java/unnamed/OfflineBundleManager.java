/*
 * Loads offline web bundles through a resource loader obtained for "web" and hands each result to
 * callers as either parsed rule items or a success flag. Concurrent requests for the same bundle
 * name and strategy share one load: requestBundle registers waiters in pendingCallbacks, and
 * notifyCallbacks removes the entry and runs every waiter when the load finishes. A BundleCallback
 * receives the bundle's version and the rule map produced by parseBundle, with an empty map on
 * every failure path. On a worker thread, resolveStrategy can first switch a local-first load to
 * network-only when the locally recorded version differs from the newest one the loader lists.
 */
package unnamed;

import android.content.Context;
import unnamed.OfflineBundleManager.ResultCallback2;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public class OfflineBundleManager {
    public static final OfflineBundleManager INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a key of "bundleName-strategy" to the callbacks waiting on that in-flight load. An
     * entry exists only between the first request and completion. Check-then-put and remove are
     * done while synchronized on this map.
     */
    public ConcurrentHashMap<String, CopyOnWriteArrayList<Callback2<DDResource>>> pendingCallbacks;
    /**
     * Resource loader obtained for the "web" business in the constructor, used for both loading
     * and version listing.
     */
    public com.meituan.met.mercury.load.core.a resourceLoader;

    /**
     * Receives the bundle version and the rule items keyed by string, or an empty map when loading
     * or parsing failed.
     */
    @FunctionalInterface
    interface BundleCallback {
        void onLoaded(String version, Map<String, OfflineBundle> urlRuleItems);
    }

    @FunctionalInterface
    interface Callback2<T> {
        void onComplete(T t);
    }

    /**
     * Reports only whether the loader returned a non-null resource; the bundle is not parsed.
     */
    @FunctionalInterface
    public interface ResultCallback2 {
        void onResult(boolean success);
    }

    static {
        com.meituan.android.paladin.a.c(-7350204725907709018L);
        INSTANCE = new OfflineBundleManager();
    }

    public OfflineBundleManager() {
        ChangeQuickRedirect changeQuickRedirect = OfflineBundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16236861)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16236861);
            return;
        }
        this.pendingCallbacks = new ConcurrentHashMap<>();
        this.resourceLoader = com.meituan.met.mercury.load.core.b.q("web");
    }

    /**
     * Success is true for any non-null resource, even one without a local path that parseBundle
     * would treat as a parse error.
     */
    private static void notifyResult(ResultCallback2 resultCallback2, DDResource dDResource) {
        ChangeQuickRedirect changeQuickRedirect = OfflineBundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{resultCallback2, dDResource}, null, changeQuickRedirect, 10672423)) {
            PatchProxy.accessDispatch(new Object[]{resultCallback2, dDResource}, null, changeQuickRedirect, 10672423);
        } else {
            resultCallback2.onResult(dDResource != null);
        }
    }

    /**
     * The list is removed under the lock before its callbacks run, so a request arriving
     * afterwards starts a fresh load instead of joining a finished one. Callbacks run outside the
     * lock on the calling thread. An unknown key does nothing.
     */
    private void notifyCallbacks(String str, DDResource dDResource) {
        ChangeQuickRedirect changeQuickRedirect = OfflineBundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str, dDResource}, this, changeQuickRedirect, 13970815)) {
            PatchProxy.accessDispatch(new Object[]{str, dDResource}, this, changeQuickRedirect, 13970815);
            return;
        }
        CopyOnWriteArrayList<Callback2<DDResource>> copyOnWriteArrayList = null;
        synchronized (this.pendingCallbacks) {
            copyOnWriteArrayList = this.pendingCallbacks.remove(str);
        }
        if (copyOnWriteArrayList != null) {
            Iterator<Callback2<DDResource>> it = copyOnWriteArrayList.iterator();
            while (it.hasNext()) {
                it.next().onComplete(dDResource);
            }
        }
    }

    /**
     * The constructor argument depends only on the remote documentStorageSwitch flag and is read
     * anew for each load.
     */
    private DDLoadParams createLoadParams() {
        ChangeQuickRedirect changeQuickRedirect = OfflineBundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11431207)) {
            return (DDLoadParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11431207);
        }
        if (isOfflineEnabled()) {
            return new DDLoadParams(1);
        }
        return new DDLoadParams(0);
    }

    /**
     * Calls the loader synchronously and takes the version of the first listed resource. Returns
     * null when the list is empty or its first element is null.
     */
    @WorkerThread
    private String fetchNewestVersion(Context context, String str) {
        ChangeQuickRedirect changeQuickRedirect = OfflineBundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, str}, this, changeQuickRedirect, 15661213)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, str}, this, changeQuickRedirect, 15661213);
        }
        List<DDResource> resources = this.resourceLoader.p(context, str);
        if (CollectionUtils4.isEmptyList(resources)) {
            KnbLog.e("knb_offline", "OfflineBundleManager", "[KnbPike] error:resources is null");
            return null;
        }
        String version = null;
        if (resources.get(0) != null) {
            version = resources.get(0).getVersion();
            KnbLog.j("knb_offline", "OfflineBundleManager", "[KnbPike] newestVersion:" + version);
        }
        return version;
    }

    /**
     * Reads the remote offline config, passing a fresh KnbOfflineConfig as the default argument.
     */
    private boolean isOfflineEnabled() {
        ChangeQuickRedirect changeQuickRedirect = OfflineBundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6268151)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6268151)).booleanValue();
        }
        return KnbRemoteConfigManager.f().d(KnbOfflineConfig.class, new KnbOfflineConfig()).documentStorageSwitch;
    }

    /**
     * A null resource yields version "" and an empty map without reporting an error, unlike the
     * parse failures in parseBundle.
     */
    private void handleResource(KnbHost knbHost, BundleCallback bundleCallback, DDResource dDResource) {
        ChangeQuickRedirect changeQuickRedirect = OfflineBundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{knbHost, bundleCallback, dDResource}, this, changeQuickRedirect, 13178416)) {
            PatchProxy.accessDispatch(new Object[]{knbHost, bundleCallback, dDResource}, this, changeQuickRedirect, 13178416);
        } else if (dDResource != null) {
            KnbLog.h(knbHost, "knb_offline", "OfflineBundleManager", "getOfflineBundle: " + dDResource.getLocalPath());
            parseBundle(knbHost, dDResource, bundleCallback);
        } else {
            KnbLog.l(knbHost, "knb_offline", "OfflineBundleManager", "getOfflineBundle: null");
            bundleCallback.onLoaded("", Collections.emptyMap());
        }
    }

    /**
     * With strategy LOCAL_FIRST and bundle "abc" the key is "abc-" followed by the strategy's
     * string form, so the same bundle under two strategies starts two separate loads.
     */
    private void requestBundle(String str, DDLoadStrategy dDLoadStrategy, KnbHost knbHost, Callback2<DDResource> callback2) {
        ChangeQuickRedirect changeQuickRedirect = OfflineBundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str, dDLoadStrategy, knbHost, callback2}, this, changeQuickRedirect, 13922953)) {
            PatchProxy.accessDispatch(new Object[]{str, dDLoadStrategy, knbHost, callback2}, this, changeQuickRedirect, 13922953);
            return;
        }
        final String requestKey = str + "-" + String.valueOf(dDLoadStrategy);
        // An empty name or missing strategy is never registered, so this caller is answered
        // directly with null after any existing waiters.
        if (TextUtils.isEmpty(str) || dDLoadStrategy == null) {
            KnbLog.l(knbHost, "knb_offline", "OfflineBundleManager", "loadOfflineBundle failed, params is invalid: mBundleName or mStrategy is null");
            notifyCallbacks(requestKey, null);
            callback2.onComplete(null);
            return;
        }
        // Concurrent requests for the same bundle and strategy share one load
        synchronized (this.pendingCallbacks) {
            // A later caller with the same key is only appended and is answered when the first
            // caller's load completes. Because this check and the removal in notifyCallbacks hold
            // the same lock, every callback either joins a live list or creates a new one.
            if (this.pendingCallbacks.containsKey(requestKey)) {
                KnbLog.h(knbHost, "knb_offline", "OfflineBundleManager", "pending loadOfflineBundle: " + requestKey);
                this.pendingCallbacks.get(requestKey).add(callback2);
                return;
            }
            CopyOnWriteArrayList<Callback2<DDResource>> callbacks = new CopyOnWriteArrayList<>();
            callbacks.add(callback2);
            this.pendingCallbacks.put(requestKey, callbacks);
        }
        // Only the caller that created the entry reaches this point, so each key starts one loader
        // request at a time.
        DDLoadParams createLoadParams = createLoadParams();
        final KnbHost knbHost2 = knbHost;
        this.resourceLoader.C(str, dDLoadStrategy, createLoadParams, new ResourceLoadCallback2() {

            // Failures are reported through the host's loader when a host was given, and then
            // every waiter receives null.
            @Override
            public void onFail(Exception exc) {
                KnbLog.i(knbHost2, "knb_offline", "OfflineBundleManager", "loadOfflineBundle onFail: ", exc);
                if (knbHost2 != null) {
                    knbHost2.getLoader().reportError("offlineError", KnbError.OFFLINE_RESOURCE_LOAD_ERROR);
                }
                OfflineBundleManager.this.notifyCallbacks(requestKey, null);
            }

            @Override
            public void onSuccess(@Nullable DDResource dDResource) {
                if (dDResource != null) {
                    KnbLog.h(knbHost2, "knb_offline", "OfflineBundleManager", "loadOfflineBundle onSuccess: " + dDResource.getLocalPath());
                }
                OfflineBundleManager.this.notifyCallbacks(requestKey, dDResource);
            }
        });
    }

    /**
     * Each failure path calls the callback before reporting OFFLINE_PARSE_ERROR. A missing
     * resource or local path yields version "" and keeps no version. An unreadable JSON file or an
     * empty rule map keeps the resource's version but gives an empty map.
     */
    private void parseBundle(KnbHost knbHost, @Nullable DDResource dDResource, BundleCallback bundleCallback) {
        ChangeQuickRedirect changeQuickRedirect = OfflineBundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{knbHost, dDResource, bundleCallback}, this, changeQuickRedirect, 12040844)) {
            PatchProxy.accessDispatch(new Object[]{knbHost, dDResource, bundleCallback}, this, changeQuickRedirect, 12040844);
        } else if (dDResource == null || TextUtils.isEmpty(dDResource.getLocalPath())) {
            bundleCallback.onLoaded("", Collections.emptyMap());
            if (knbHost != null) knbHost.getLoader().reportError("offlineError", KnbError.OFFLINE_PARSE_ERROR);
        } else {
            String localPath = dDResource.getLocalPath();
            String version = dDResource.getVersion();
            JSONArray readBundleJson = BundleJsonReader.readBundleJson(localPath);
            if (readBundleJson == null) {
                bundleCallback.onLoaded(version, Collections.emptyMap());
                if (knbHost != null) knbHost.getLoader().reportError("offlineError", KnbError.OFFLINE_PARSE_ERROR);
                return;
            }
            // A JSON array from which no rule items are produced counts as a parse failure below.
            Map<String, OfflineBundle> map = OfflineUtils.generateOfflineRuleItemMap(readBundleJson, dDResource);
            if (map.isEmpty()) {
                bundleCallback.onLoaded(version, Collections.emptyMap());
                if (knbHost != null) knbHost.getLoader().reportError("offlineError", KnbError.OFFLINE_PARSE_ERROR);
                return;
            }
            bundleCallback.onLoaded(version, map);
        }
    }

    /**
     * Blocks, because fetchNewestVersion queries the loader on the calling thread. Only
     * LOCAL_FIRST with a context and a non-empty name is reconsidered; any other strategy is
     * returned unchanged. If the recorded version is "3" and the newest is "4", the result is
     * NET_ONLY. A missing value on either side, or equal values, keep LOCAL_FIRST.
     */
    @WorkerThread
    public DDLoadStrategy resolveStrategy(Context context, DDLoadStrategy dDLoadStrategy, String str) {
        ChangeQuickRedirect changeQuickRedirect = OfflineBundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, dDLoadStrategy, str}, this, changeQuickRedirect, 5753141)) {
            return (DDLoadStrategy) PatchProxy.accessDispatch(new Object[]{context, dDLoadStrategy, str}, this, changeQuickRedirect, 5753141);
        } else if (context == null || TextUtils.isEmpty(str) || dDLoadStrategy != DDLoadStrategy.LOCAL_FIRST) {
            KnbLog.j("knb_offline", "OfflineBundleManager", "[KnbPike], param is invalid" + "context is: " + context + "currentStrategy is: " + dDLoadStrategy + "currentBundleName is: " + str);
            return dDLoadStrategy;
        } else {
            String data = PikeSyncManager.getInstance(context).getData(str);
            String fetchNewestVersion = fetchNewestVersion(context, str);
            if (TextUtils.isEmpty(data) || TextUtils.isEmpty(fetchNewestVersion) || data.equals(fetchNewestVersion)) {
                KnbLog.j("knb_offline", "OfflineBundleManager", "[KnbPike],本地有最新包，保持使用缓存优先模式加载包 version:" + data);
                return dDLoadStrategy;
            }
            KnbLog.j("knb_offline", "OfflineBundleManager", "[KnbPike],本地有包但非最新包，使用仅网络模式加载包 version:" + data);
            return DDLoadStrategy.NET_ONLY;
        }
    }

    public static OfflineBundleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Parsing happens inside the completion callback, on whatever thread completes the load, and
     * runs once for each waiting caller.
     */
    public void loadOfflineBundle(String str, DDLoadStrategy dDLoadStrategy, KnbHost knbHost, BundleCallback bundleCallback) {
        ChangeQuickRedirect changeQuickRedirect = OfflineBundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str, dDLoadStrategy, knbHost, bundleCallback}, this, changeQuickRedirect, 14994613)) {
            PatchProxy.accessDispatch(new Object[]{str, dDLoadStrategy, knbHost, bundleCallback}, this, changeQuickRedirect, 14994613);
            return;
        }
        requestBundle(str, dDLoadStrategy, knbHost, (ddResource) -> {
            handleResource(knbHost, bundleCallback, ddResource);
        });
    }

    /**
     * Uses the same key as loadOfflineBundle, so a flag-only caller can wait on a load that a
     * parsing caller started.
     */
    public void loadOfflineBundleWithResult(String str, DDLoadStrategy dDLoadStrategy, KnbHost knbHost, ResultCallback2 resultCallback2) {
        ChangeQuickRedirect changeQuickRedirect = OfflineBundleManager.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str, dDLoadStrategy, knbHost, resultCallback2}, this, changeQuickRedirect, 13765745)) {
            PatchProxy.accessDispatch(new Object[]{str, dDLoadStrategy, knbHost, resultCallback2}, this, changeQuickRedirect, 13765745);
            return;
        }
        requestBundle(str, dDLoadStrategy, knbHost, (ddResource) -> {
            notifyResult(resultCallback2, ddResource);
        });
    }
}
