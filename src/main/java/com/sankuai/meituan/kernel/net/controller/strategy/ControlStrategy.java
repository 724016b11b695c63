/*
 * Contract for a strategy that StrategyManager notifies when its flag bit changes.
 */
package com.sankuai.meituan.kernel.net.controller.strategy;

public interface ControlStrategy {
    int getType();
    void onStateChanged(int oldState, int newState, StrategyManager.NavigationEvent event);
}
