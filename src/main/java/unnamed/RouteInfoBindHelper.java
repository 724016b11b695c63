/*
 * Keeps per-route performance data in a shared concurrent map keyed by route id string, and lets
 * page, container and runtime code attach data to it and read it back. onRoute creates an entry,
 * and the bind methods use ensureRoute to create one on demand before setting times or the owning
 * container key. updateRoutes and recordRunningRuntimes fill in route events and a JSON list of
 * other running engines. The getters return render state and events, falling back to PerfTrace
 * defaults. onContainerDestroy drops entries bound to a destroyed container and sweeps unbound
 * ones older than a minute. The enabled flag, read once at class load, turns off storing and
 * reading through the map in most methods.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.engine.AppEngineManager;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.page.render.BaseRenderer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteInfoBindHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps each route id string to its entry. Lookups need a non-null key, since ConcurrentHashMap
     * throws NullPointerException on null. The methods that look up by key check for empty ids
     * first, except onContainerBind and getRouteInfo.
     */
    public static final Map<String, CacheEntry3> routeInfoMap;
    /**
     * static final, so the config value is read once when the class loads, and later config
     * changes do not reach this helper.
     */
    public static final boolean enabled;

    static {
        com.meituan.android.paladin.a.c(-322244811044323193L);
        routeInfoMap = new ConcurrentHashMap();
        enabled = MSCHornRollbackConfig.enableRouteInfoBind();
    }

    /**
     * Does nothing when disabled or when appRuntime is null. If an entry exists for str, the
     * renderer's events replace that entry's routes through setRoutes. If str is empty or has no
     * entry, the events go one by one to the trace logger when it is an EventTracer, and are
     * dropped otherwise.
     */
    public static void updateRoutes(String str, BaseRenderer appRuntime) {
        Object[] objArr = {str, appRuntime};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12181066)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12181066);
        } else if (!enabled || appRuntime == null) {
        } else {
            // Events are read before the lookup, so getRouteStats is dereferenced even when the
            // events end up dropped.
            List<AnalyticsEvent> events = appRuntime.getRouteStats().getEvents();
            CacheEntry3 cacheEntry3 = TextUtils.isEmpty(str) ? null : routeInfoMap.get(str);
            if (cacheEntry3 == null) {
                TraceLogger traceLogger = TraceLoggerProvider.getTraceLogger();
                if (traceLogger instanceof EventTracer) {
                    for (AnalyticsEvent analyticsEvent : events) {
                        ((EventTracer) traceLogger).record(analyticsEvent);
                    }
                    return;
                }
                return;
            }
            cacheEntry3.extras.setRoutes(events);
        }
    }

    /**
     * Converts the id with String.valueOf, so id 42 looks up key "42". Routes attach only if the
     * entry was stored under that same decimal form.
     */
    public static void updateRoutesById(long j, BaseRenderer appRuntime) {
        Object[] objArr = {new Long(j), appRuntime};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15117164)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15117164);
        } else {
            updateRoutes(String.valueOf(j), appRuntime);
        }
    }

    public static ArrayList<AnalyticsEvent> getRoutesById(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13864262) ? (ArrayList) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13864262) : getRoutes(String.valueOf(j));
    }

    /**
     * The result always starts as a fresh copy of PerfTrace.getEvents(). The entry's routes are
     * appended only when the helper is enabled, str is non-empty and an entry exists. For example,
     * two PerfTrace events plus an entry holding three routes give a new five-element list, and
     * changing that list does not alter either source.
     */
    public static ArrayList<AnalyticsEvent> getRoutes(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12864074)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12864074);
        }
        ArrayList<AnalyticsEvent> arrayList = new ArrayList<>(PerfTrace.getEvents());
        if (enabled && !TextUtils.isEmpty(str)) {
            CacheEntry3 cacheEntry3 = routeInfoMap.get(str);
            if (cacheEntry3 == null) {
                return arrayList;
            }
            arrayList.addAll(cacheEntry3.extras.getRoutes());
        }
        return arrayList;
    }

    /**
     * Sets the entry's status to str2, the value onContainerDestroy matches against. The log call
     * runs before the lookup, so the call is logged even when no entry exists. str must be
     * non-null.
     */
    public static void onContainerBind(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10378359)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10378359);
            return;
        }
        if (enabled) {
            Logger11.log("MSCRouteInfoBindHelper", "onContainerBind: ", str, str2);
            CacheEntry3 cacheEntry3 = routeInfoMap.get(str);
            if (cacheEntry3 == null) {
                return;
            }
            cacheEntry3.status = str2;
        }
    }

    /**
     * Removes every entry whose status equals str, plus any entry still at status "notSet" whose
     * timestamp is more than 60000 ms old, so each destroy also sweeps stale unbound routes. An
     * unbound entry stamped at 1000 survives a call at 61000 (exactly 60000 elapsed, not more) and
     * is removed by a call at 61001.
     */
    public static void onContainerDestroy(@NonNull String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3743416)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3743416);
        } else if (enabled) {
            Logger11.log("MSCRouteInfoBindHelper", "onContainerDestroy: ", str);
            // Loops over a copy of the values, so entries added while the loop runs are not
            // examined.
            for (CacheEntry3 cacheEntry3 : new ArrayList<>(routeInfoMap.values())) {
                if (str.equals(cacheEntry3.status) || (TextUtils.equals(cacheEntry3.status, "notSet") && System.currentTimeMillis() - cacheEntry3.timestamp > 60000)) {
                    routeInfoMap.remove(cacheEntry3.key);
                }
            }
        }
    }

    /**
     * Stores a new entry with put, so calling this again for an existing id discards the earlier
     * entry along with everything bound to it.
     */
    public static void onRoute(String str, long j) {
        Object[] objArr = {str, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6175932)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6175932);
        } else if (!enabled || TextUtils.isEmpty(str)) {
        } else {
            Logger11.log("MSCRouteInfoBindHelper", "onRoute: ", str, Long.valueOf(j));
            routeInfoMap.put(str, new CacheEntry3(str, j));
        }
    }

    /**
     * Reads live render state from the renderer's route stats rather than from routeInfoMap.
     * Returns the PerfTrace default when disabled or when appRuntime is null.
     */
    public static RenderState getRenderState(BaseRenderer appRuntime) {
        Object[] objArr = {appRuntime};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10264649) ? (RenderState) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10264649) : (!enabled || appRuntime == null) ? PerfTrace.getDefaultRenderState() : appRuntime.getRouteStats().getRenderState();
    }

    /**
     * Int and long ids share keys: 7 and 7L both look up "7".
     */
    public static RenderState getRenderStateByIntId(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 851934) ? (RenderState) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 851934) : getRenderStateById(String.valueOf(i));
    }

    public static RenderState getRenderStateByLongId(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2787835) ? (RenderState) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2787835) : getRenderStateById(String.valueOf(j));
    }

    /**
     * Resolves page id i through the engine's PageContainerManager to that page's renderer. A null
     * engine, a missing module or an unknown page each fall back to the PerfTrace default, and a
     * disabled helper also gets the default through getRenderState.
     */
    public static RenderState getRenderStateAt(AppEngine appEngine, int i) {
        Object[] objArr = {appEngine, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12908029)) {
            return (RenderState) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12908029);
        }
        if (appEngine != null) {
            PageContainerManager pageContainerManager = appEngine.getModule(PageContainerManager.class);
            if (pageContainerManager != null) {
                PageRenderHost pageById = pageContainerManager.getPageById(i);
                if (pageById != null) {
                    return getRenderState(pageById.getRenderer());
                }
            }
        }
        return PerfTrace.getDefaultRenderState();
    }

    /**
     * Returns the entry's extras render state, or the PerfTrace default when disabled, when the id
     * is empty or when no entry exists.
     */
    @NonNull
    public static RenderState getRenderStateById(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11105508)) {
            return (RenderState) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11105508);
        }
        if (enabled && !TextUtils.isEmpty(str)) {
            CacheEntry3 cacheEntry3 = routeInfoMap.get(str);
            return cacheEntry3 == null ? PerfTrace.getDefaultRenderState() : cacheEntry3.extras.getRenderState();
        }
        return PerfTrace.getDefaultRenderState();
    }

    /**
     * Queues a task on AsyncExecutor2 that snapshots every other engine with a ready router into
     * the entry's jsonData. The entry is looked up only when the task runs. An entry removed or
     * not yet created by then gets nothing, and an entry replaced in the meantime gets the data in
     * place of the one present at call time.
     */
    public static void recordRunningRuntimes(final String str, @Nullable final AppEngine appEngine) {
        Object[] objArr = {str, appEngine};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12907425)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12907425);
        } else if (!enabled || TextUtils.isEmpty(str)) {
        } else {
            AsyncExecutor2.execute(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    CacheEntry3 cacheEntry3 = (CacheEntry3) RouteInfoBindHelper.getRouteInfoMap().get(str);
                    if (cacheEntry3 == null) {
                        return;
                    }
                    JSONArray jSONArray = new JSONArray();
                    // appEngine is excluded from the snapshot; when it is null, every non-null
                    // engine qualifies.
                    for (AppEngine appEngine2 : AppEngineManager.getAllEngines()) {
                        if (appEngine2 != null && appEngine2 != appEngine) {
                            RuntimeNavigator runtimeNavigator = appEngine2.getModule(RuntimeNavigator.class);
                            // Only engines whose RuntimeNavigator module is an ObservableOps are
                            // reported; a null module fails instanceof and is skipped.
                            if (!(runtimeNavigator instanceof ObservableOps)) {
                                continue;
                            }
                            ResponseData router = runtimeNavigator.getRouter();
                            if (router != null && router.isReady()) {
                                JSONObject jSONObject = new JSONObject();
                                // A JSON failure drops only this engine's object, because the
                                // object is added to the array only after every put succeeds.
                                try {
                                    jSONObject.put("status", router.getStatus());
                                    String appId = appEngine2.getAppId();
                                    if (!TextUtils.isEmpty(appId)) {
                                        jSONObject.put("appId", appId);
                                    }
                                    jSONArray.put(jSONObject);
                                } catch (Exception unused) {
                                }
                            }
                        }
                    }
                    Logger11.log("MSCAppLoader", "recordRunningRuntimes", jSONArray.toString());
                    // Replaces any earlier jsonData, with an empty array when no engine qualifies.
                    cacheEntry3.jsonData = jSONArray;
                }
            });
        }
    }

    /**
     * Returns the live shared map, not a copy, so changes made through it affect every method
     * here.
     */
    public static Map getRouteInfoMap() {
        return routeInfoMap;
    }

    /**
     * Synchronized on the class, so two bind calls racing on the same new id create one entry
     * instead of the second onRoute replacing the first. onRoute calls made elsewhere are outside
     * this lock. The result can be null if onRoute stored nothing, so callers check it.
     */
    private static synchronized CacheEntry3 ensureRoute(String routeId, long time) {
        CacheEntry3 entry = routeInfoMap.get(routeId);
        if (entry == null) {
            onRoute(routeId, time);
            entry = routeInfoMap.get(routeId);
        }
        return entry;
    }

    /** Records when the route's container was first seen. */
    public static void bindFirstVisibleTime(String routeId, long time) {
        if (!enabled || TextUtils.isEmpty(routeId)) {
            return;
        }
        // time is also the creation argument when the entry must be created. Repeated calls
        // overwrite firstVisibleTime with the latest value.
        CacheEntry3 entry = ensureRoute(routeId, time);
        if (entry != null) {
            entry.firstVisibleTime = time;
        }
    }

    /** Records when the route's launch started. */
    public static void bindLaunchStartTime(String routeId, long time) {
        if (!enabled || TextUtils.isEmpty(routeId)) {
            return;
        }
        // The first bind call for an id decides the time handed to the new entry, whichever of the
        // bind methods it is.
        CacheEntry3 entry = ensureRoute(routeId, time);
        if (entry != null) {
            entry.launchStartTime = time;
        }
    }

    /** Binds the route to the container (by its key) that shows it. */
    public static void bindPageCount(String routeId, String containerKey) {
        if (!enabled || TextUtils.isEmpty(routeId)) {
            return;
        }
        // Creates the entry with the current wall-clock time if needed, so that onContainerBind
        // finds it and sets its status to containerKey, which a later unbind(containerKey)
        // matches.
        ensureRoute(routeId, System.currentTimeMillis());
        onContainerBind(routeId, containerKey);
    }

    /** The container (by its key) went away: its routes are dropped. */
    public static void unbind(String containerKey) {
        // A null key is filtered out here because onContainerDestroy calls equals on it for each
        // entry.
        if (containerKey != null) {
            onContainerDestroy(containerKey);
        }
    }

    /**
     * Direct lookup that ignores enabled. A null str throws NullPointerException from the map, and
     * an id never stored returns null.
     */
    public static CacheEntry3 getRouteInfo(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14096896) ? (CacheEntry3) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14096896) : routeInfoMap.get(str);
    }
}
