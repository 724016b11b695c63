package com.sankuai.merchant.coremodule.ui.listener;

/**
 * Heard on every scroll of a list: whether its last item is on screen within the bottom offset.
 */
public interface BottomStateListener {
    void onBottomStateChanged(boolean atBottom);
}
