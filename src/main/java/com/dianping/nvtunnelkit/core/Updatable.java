package com.dianping.nvtunnelkit.core;

/**
 * Something whose content can be replaced with that of another value of the given type.
 */
public interface Updatable<T> {
    void update(T value);
}
