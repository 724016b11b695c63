package com.sankuai.meituan.kernel.net.controller.strategy;

import unnamed.BitMaskUtils;
import unnamed.NetMonitorController;

/**
 * Short-link control strategy: while a new page is under control (state bit 32) the short-link
 * processes get the conservation-scene concurrency counts; leaving the page gives them back the
 * counts of the network state.
 */
public class MapValueReader implements ControlStrategy {

    @Override
    public int getType() {
        return 32;
    }

    @Override
    public void onStateChanged(int oldState, int newState, StrategyManager.NavigationEvent event) {
        boolean wasIn = BitMaskUtils.hasFlags(oldState, getType());
        boolean isIn = BitMaskUtils.hasFlags(newState, getType());
        if (!wasIn && isIn) {
            NetMonitorController.getInstance().updateMergedCount();
        } else if (wasIn && !isIn) {
            NetMonitorController.getInstance().updateWithCountMapA();
        }
    }
}
