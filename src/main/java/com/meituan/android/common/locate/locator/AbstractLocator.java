package com.meituan.android.common.locate.locator;

import android.location.Location;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of a location source: start() and stop() run the source's own onStart/onStop, and each fix
 * it finds goes to the listeners through notifyLocatorMsg.
 */
public abstract class AbstractLocator {

    public interface LocatorListener {
        void onLocatorMsg(AbstractLocator locator, Location location);
    }

    private final CopyOnWriteArrayList<LocatorListener> listeners = new CopyOnWriteArrayList<>();
    private boolean started;

    public void addListener(LocatorListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LocatorListener listener) {
        listeners.remove(listener);
    }

    /** Starts the source once; returns the code its onStart gives, or 0 when already started. */
    public synchronized int start() {
        if (started) {
            return 0;
        }
        started = true;
        return onStart();
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        onStop();
    }

    protected void notifyLocatorMsg(Location location) {
        for (LocatorListener listener : listeners) {
            listener.onLocatorMsg(this, location);
        }
    }

    protected abstract int onStart();

    protected abstract void onStop();
}
