/*
 * Callback that reports an on/off boolean state through onToggle.
 */
package com.sankuai.merchant.platform.fast.baseui.listener;

public interface ToggleListener {
    void onToggle(boolean state);
}
