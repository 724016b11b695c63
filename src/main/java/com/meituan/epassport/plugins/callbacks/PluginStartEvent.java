package com.meituan.epassport.plugins.callbacks;

/**
 * Posted when a passport page that the host's hooks style starts (the sign-up page).
 */
public class PluginStartEvent {
    public final long time = System.currentTimeMillis();
}
