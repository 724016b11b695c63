/*
 * No-argument callback that RequestExecutor stores as its start listener.
 */
package com.sankuai.merchant.platform.net.listener;

public interface StartListener {
    void onStart();
}
