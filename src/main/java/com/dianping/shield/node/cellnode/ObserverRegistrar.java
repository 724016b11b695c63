/*
 * Registers appearance observers for one data type; observers must not be null.
 */
package com.dianping.shield.node.cellnode;

import org.jetbrains.annotations.NotNull;

public interface ObserverRegistrar<T> {
    void register(@NotNull AppearanceObserver<T> observer);
}
