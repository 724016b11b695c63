/*
 * Receives appear and disappear events for an AppearanceListener target, plus a notice when an
 * item of type T is bound.
 */
package com.dianping.shield.node.cellnode;

public interface AppearanceObserver<T> {

    void onAppear(AppearanceEvent event, AppearanceListener<T> target);

    void onDisappear(AppearanceEvent event, AppearanceListener<T> target);

    void onItemBound(T target);
}
