package com.sankuai.merchant.platform.base.net.switchtestenv;

/**
 * Told by {@link EnvSwitchManager} which side a switch moves the app to: true for online, false
 * for the test side.
 */
public interface EnvSwitchListener {
    void registerEnvironmnet(boolean isOnline);
}
