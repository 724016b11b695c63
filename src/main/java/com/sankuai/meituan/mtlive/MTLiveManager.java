/*
 * A process-wide singleton that keeps one cached LiveInitializer per engine type and drives them.
 * initialize records the enabled flag and initializes the initializer for each default engine
 * type. registerListener and isReady look up the same cached initializer and pass the call on to
 * it. Every engine lookup goes through getEngine, which builds the SparseArray cache on first use;
 * getEngine is called only from synchronized methods, so the cache is only read or written under
 * the instance lock. Each method first asks PatchProxy whether a patch handles it, and if so
 * returns the dispatched result instead of running its own body.
 */
package com.sankuai.meituan.mtlive;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtlive.init.LiveInitializer;

public class MTLiveManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("2c846ade18809fdbf40aac0dec4370fc");
    }

    /**
     * Callback passed through registerListener to the engine's initSdk; the manager itself never
     * calls these methods.
     */
    public interface StateListener {
        void onReady();

        void onError(int code);
    }

    /**
     * The instance is built when InstanceHolder is first initialized, and the JVM runs that class
     * initialization only once, so every caller gets the same object.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final MTLiveManager instance = new MTLiveManager();

        public static MTLiveManager getInstance() {
            return instance;
        }
    }

    /**
     * Written only by initialize with non-null arguments, so it stays false until then; isEnabled
     * reads it without taking the lock.
     */
    private boolean enabled;
    /**
     * Maps an engine type to its initializer; null until the first getEngine call creates it.
     */
    private SparseArray<LiveInitializer> engines;

    private MTLiveManager() {
    }

    public static MTLiveManager getInstance() {
        // Robust 热修复补丁入口
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A static patch is checked here (null target, static flag true); when one applies, its
        // result replaces the holder's instance.
        if (PatchProxy.isSupport(args, null, redirect, true, "ac74d1fefb80a75aed34382630926578",
                4611686018427387904L)) {
            return (MTLiveManager) PatchProxy.accessDispatch(args, null, redirect, true,
                    "ac74d1fefb80a75aed34382630926578");
        }
        return InstanceHolder.getInstance();
    }

    public synchronized void initialize(Context context, MTLiveConfig liveConfig) {
        Object[] args = {context, liveConfig};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d002b5bfc729d13c682bddd72049084a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d002b5bfc729d13c682bddd72049084a");
            return;
        }
        // A null context or config returns without touching enabled or the engine cache.
        if (context == null || liveConfig == null) {
            return;
        }
        enabled = liveConfig.isEnabled();
        // Engines are initialized in the order defaultTypes lists them, and types with no
        // initializer are skipped; calling initialize again re-initializes the same cached objects
        // rather than new ones.
        for (int engineType : MTLiveConfig.defaultTypes()) {
            LiveInitializer engine = getEngine(engineType);
            if (engine != null) {
                engine.initialize(context, liveConfig);
            }
        }
    }

    public synchronized boolean registerListener(@MTLiveConfig.EngineType int engineType,
            @Nullable StateListener listener) {
        Object[] args = {new Integer(engineType), listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "90c418d9cbac26bb1e983dc7875d3feb",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false,
                    "90c418d9cbac26bb1e983dc7875d3feb");
        }
        LiveInitializer engine = getEngine(engineType);
        // The check short-circuits, so for a type with no initializer initSdk is never called and
        // the result is false.
        return engine != null && engine.initSdk(listener);
    }

    public synchronized boolean isReady(@MTLiveConfig.EngineType int engineType) {
        Object[] args = {new Integer(engineType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e6ee67a7e6a4c52868f03d2654b7f2d5",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false,
                    "e6ee67a7e6a4c52868f03d2654b7f2d5");
        }
        LiveInitializer engine = getEngine(engineType);
        return engine != null && engine.isReady();
    }

    private LiveInitializer getEngine(@MTLiveConfig.EngineType int engineType) {
        Object[] args = {new Integer(engineType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6f448766b19fa3e8ad154a23c7141919",
                4611686018427387904L)) {
            return (LiveInitializer) PatchProxy.accessDispatch(args, this, redirect, false,
                    "6f448766b19fa3e8ad154a23c7141919");
        }
        if (engines == null) {
            engines = new SparseArray<>();
        }
        LiveInitializer engine = engines.get(engineType);
        // A null from create is not stored, so a later call for the same type tries create again.
        if (engine == null) {
            engine = LiveInitializer.create(engineType);
            if (engine != null) {
                engines.put(engineType, engine);
            }
        }
        return engine;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
