package com.meituan.doraemon.debugpanel.mock;

/**
 * A mock service of the debug panel: it replaces part of the container's environment while a unit
 * test runs, and puts it back on {@link #destroy()}.
 */
public interface IMockService {
    String getName();

    void destroy();
}
