/*
 * Declares a single callback with no arguments and no result.
 */
package com.sankuai.meituan.merchant.deal;

public interface Callback2 {
    void run();
}
