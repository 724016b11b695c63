package com.meituan.mtwebkit.internal.env;

import android.content.Context;

/**
 * Environment info
 */
public interface EnvironmentInfo {
    /**
     * Get context
     */
    Context getContext();

    /**
     * Get the version name of the current project
     */
    String getVersionName();

    /**
     * Get device ID
     */
    String getDeviceId();

    /**
     * Get current network type
     */
    int getNetworkType();

    /**
     * Get channel name
     */
    String getChannelName();

    /**
     * Returns the timestamp.
     */
    long getTimestamp();

}
