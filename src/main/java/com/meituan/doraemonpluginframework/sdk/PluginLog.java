package com.meituan.doraemonpluginframework.sdk;

import unnamed.PluginReporter;

/**
 * Log of the plugin framework's helpers; goes to the framework's reporter log.
 */
public final class PluginLog {

    private PluginLog() {
    }

    public static void log(String tag, String message) {
        PluginReporter.logWarning(tag, message);
    }
}
