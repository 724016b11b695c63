package com.meituan.ssologin;

import java.util.ArrayList;
import java.util.List;

/**
 * The callbacks waiting for the SSO id renewal under way; a renewal runs at most once at a time,
 * and every caller that asked during it is told its result.
 */
public enum SsoIdCallbackManager {
    INSTANCE;

    private final List<SsoIdCallback> callbacks = new ArrayList<>();
    private volatile boolean running;

    public synchronized void addCallback(SsoIdCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /** A copy of the waiting callbacks. */
    public synchronized List<SsoIdCallback> getCallbacks() {
        return new ArrayList<>(callbacks);
    }

    public synchronized void clearCallbacks() {
        callbacks.clear();
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
