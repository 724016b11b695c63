package com.dianping.shield.node.cellnode;

/**
 * Receives appear and disappear events for one target; AppearanceSource holds one listener and
 * AppearanceObserver hands the listener along with each event.
 */
public interface AppearanceListener<T> {
    void onAppear(AppearanceEvent event, T target);

    void onDisappear(AppearanceEvent event, T target);
}
