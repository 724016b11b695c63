package com.meituan.msc.modules.preload;

import java.util.HashSet;
import java.util.Set;

/**
 * The preloads under way, by program id: a program is preloading from when its preload starts until it
 * ends, either way.
 */
public class PreloadTaskManager {
    private static final PreloadTaskManager INSTANCE = new PreloadTaskManager();

    private final Set<String> preloading = new HashSet<>();

    public static PreloadTaskManager getInstance() {
        return INSTANCE;
    }

    /** Marks the program as preloading; false when it already was. */
    public synchronized boolean start(String appId) {
        return preloading.add(appId);
    }

    public synchronized void finish(String appId) {
        preloading.remove(appId);
    }

    public synchronized boolean isPreloading(String appId) {
        return preloading.contains(appId);
    }

    public synchronized int getPreloadingCount() {
        return preloading.size();
    }
}
