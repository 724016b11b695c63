package com.sankuai.merchant.enviroment;

/**
 * Hears the app switch between foreground and background, with the activity that caused it.
 * Registered through EnvironmentManager.addSwitchMonitor, and held weakly there.
 */
public interface SwitchMonitor extends ForegroundListener {
}
