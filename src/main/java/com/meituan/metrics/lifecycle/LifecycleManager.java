package com.meituan.metrics.lifecycle;

import com.meituan.android.common.metricx.helpers.AppBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the metrics monitors when the app goes to the background or the foreground, as AppBus
 * sees it.
 */
public final class LifecycleManager implements AppBus.OnBackgroundListener, AppBus.OnForegroundListener {

    private static final LifecycleManager INSTANCE = new LifecycleManager();

    private final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
    private boolean attached;

    private LifecycleManager() {
    }

    public static LifecycleManager getInstance() {
        return INSTANCE;
    }

    public void register(LifecycleListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        synchronized (this) {
            if (!attached) {
                attached = true;
                AppBus.getInstance().register((AppBus.OnBackgroundListener) this);
                AppBus.getInstance().register((AppBus.OnForegroundListener) this);
            }
        }
    }

    @Override
    public void onBackground() {
        for (LifecycleListener listener : listeners) {
            listener.onBackground();
        }
    }

    @Override
    public void onForeground() {
        for (LifecycleListener listener : listeners) {
            listener.onForeground();
        }
    }
}
