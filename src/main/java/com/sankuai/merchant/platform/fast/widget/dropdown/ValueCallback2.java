/*
 * Single-method generic interface, so a lambda or method reference can implement it.
 */
package com.sankuai.merchant.platform.fast.widget.dropdown;

/**
 * 接收单个值的回调
 */
public interface ValueCallback2<T> {
    /**
     * Returns nothing, so implementations act only through side effects.
     */
    void accept(T value);
}
