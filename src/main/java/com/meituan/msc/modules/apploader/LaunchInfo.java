package com.meituan.msc.modules.apploader;

import org.json.JSONObject;

/**
 * What an app engine knows of its launch: the remote (horn) config it launched with, per module name and as a
 * whole, and the base info of the launch.
 */
public interface LaunchInfo {
    Object hornConfig();

    JSONObject I2(String module);

    Object baseInfo();
}
