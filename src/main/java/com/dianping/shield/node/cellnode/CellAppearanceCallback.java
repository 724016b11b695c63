/*
 * Reports an appearance change for an untyped target, together with the observer involved.
 */
package com.dianping.shield.node.cellnode;

public interface CellAppearanceCallback {

    void onAppearanceChanged(Object target, AppearanceObserver observer);
}
