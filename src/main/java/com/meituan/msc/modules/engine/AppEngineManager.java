package com.meituan.msc.modules.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The runtimes of the mini programs in this process, by program id: the ones running, the ones made ahead of
 * use (preloaded, for the base package alone or for a given program), and the one kept alive after its last
 * page closed. At most {@link #maxEngineCount} runtimes run at once, and {@link #getKeepAliveMaxCount()} stay
 * alive without pages.
 */
public class AppEngineManager {
    /** How many runtimes may exist at once. */
    public static int maxEngineCount = 3;

    private static final Map<String, AppEngine> running = new LinkedHashMap<>();
    private static final Map<String, AppEngine> preloaded = new LinkedHashMap<>();
    private static final Map<String, AppEngine> bizPreloaded = new LinkedHashMap<>();
    private static AppEngine keepAlive;
    private static int keepAliveMaxCount = 1;

    public static synchronized void register(AppEngine engine) {
        if (engine != null) {
            preloaded.values().remove(engine);
            bizPreloaded.values().remove(engine);
            running.put(engine.getAppId(), engine);
        }
    }

    public static synchronized void registerPreload(AppEngine engine, boolean forProgram) {
        if (engine != null) {
            engine.setRuntimeSource(forProgram ? RuntimeSource.BIZ_PRELOAD : RuntimeSource.BASE_PRELOAD);
            (forProgram ? bizPreloaded : preloaded).put(engine.getAppId(), engine);
        }
    }

    public static synchronized AppEngine getRuntimeByAppId(String appId) {
        AppEngine engine = running.get(appId);
        if (engine == null) {
            engine = bizPreloaded.get(appId);
        }
        return engine;
    }

    /** Every runtime: running, preloaded and kept alive. */
    public static synchronized Collection<AppEngine> getAllEngines() {
        Set<AppEngine> all = new java.util.LinkedHashSet<>(running.values());
        all.addAll(preloaded.values());
        all.addAll(bizPreloaded.values());
        if (keepAlive != null) {
            all.add(keepAlive);
        }
        return new ArrayList<>(all);
    }

    /** The ids of the programs that have a runtime, as a new set the caller may change. */
    public static synchronized Set<String> getActiveAppIds() {
        Set<String> ids = new HashSet<>();
        for (AppEngine engine : getAllEngines()) {
            ids.add(engine.getAppId());
        }
        return ids;
    }

    public static synchronized int getRunningEngineCount() {
        return running.size();
    }

    public static synchronized Collection<AppEngine> getPreloadEngines() {
        return new ArrayList<>(preloaded.values());
    }

    public static synchronized AppEngine getPreloadEngine(String appId) {
        AppEngine engine = bizPreloaded.get(appId);
        return engine != null ? engine : preloaded.get(appId);
    }

    /** A runtime preloaded for no program yet (only the base package) on the given engine, or null. */
    public static synchronized AppEngine getBasePreloadEngine(com.meituan.msc.modules.service.MSCEngineType type) {
        for (AppEngine engine : preloaded.values()) {
            if (engine.getEngineType() == type) {
                return engine;
            }
        }
        return null;
    }

    public static synchronized Collection<AppEngine> getBizPreloadEngines() {
        return new ArrayList<>(bizPreloaded.values());
    }

    public static synchronized AppEngine getKeepAliveEngine() {
        return keepAlive;
    }

    /** Keeps engine alive after its last page closed, in place of the one kept before. */
    public static synchronized void keepAlive(AppEngine engine) {
        if (keepAlive != null && keepAlive != engine) {
            keepAlive.destroy();
        }
        keepAlive = engine;
        if (engine != null) {
            engine.setRuntimeSource(RuntimeSource.KEEP_ALIVE);
            running.remove(engine.getAppId());
        }
    }

    public static synchronized int getKeepAliveCount() {
        return keepAlive != null ? 1 : 0;
    }

    public static synchronized int getKeepAliveMaxCount() {
        return keepAliveMaxCount;
    }

    /** Releases engine, or, for null, the oldest preloaded runtime, to make room for a new one. */
    public static synchronized void releaseEngine(AppEngine engine) {
        if (engine == null) {
            if (!preloaded.isEmpty()) {
                String first = preloaded.keySet().iterator().next();
                preloaded.remove(first).destroy();
            }
            return;
        }
        remove(engine);
        engine.destroy();
    }

    public static synchronized void destroyRuntimeByAppId(String appId) {
        AppEngine engine = getRuntimeByAppId(appId);
        if (engine == null) {
            engine = getPreloadEngine(appId);
        }
        if (engine == null && keepAlive != null && appId != null && appId.equals(keepAlive.getAppId())) {
            engine = keepAlive;
        }
        if (engine != null) {
            releaseEngine(engine);
        }
    }

    private static void remove(AppEngine engine) {
        running.values().remove(engine);
        preloaded.values().remove(engine);
        bizPreloaded.values().remove(engine);
        if (keepAlive == engine) {
            keepAlive = null;
        }
    }

    /** The list of programs allowed another engine changed: runtimes made before are let go once idle. */
    public static synchronized void onWhiteListChanged() {
        for (AppEngine engine : new ArrayList<>(preloaded.values())) {
            releaseEngine(engine);
        }
    }
}
