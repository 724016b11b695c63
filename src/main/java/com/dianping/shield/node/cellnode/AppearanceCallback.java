/*
 * Receives item data and appearance events; each event arrives with the observer that reported it.
 */
package com.dianping.shield.node.cellnode;

public interface AppearanceCallback<T> {
    void onData(T data);

    void onAppear(AppearanceEvent event, AppearanceObserver<T> observer);

    void onDisappear(AppearanceEvent event, AppearanceObserver<T> observer);
}
