/*
 * Callback reporting a single success-or-failure outcome as a boolean.
 */
package com.sankuai.merchant.platform.base.net.switchtestenv;

public interface BooleanCallback {
    void onResult(boolean isSuccess);
}
