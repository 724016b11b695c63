/*
 * Callback with no arguments or result, invoked through call().
 */
package com.sankuai.merchant.platform.fast.baseui.listener;

public interface Callback2 {
    void call();
}
