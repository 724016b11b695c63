/*
 * Tag key strings attached to every metrics event; the values are the exact keys sent, so changing
 * one renames the tag.
 */
package com.meituan.doraemon.monitor;

public class MCMonitorTag {
    public static final String PLATFORM = "platform";
    public static final String APP_ID = "appID";
    public static final String BASE_VERSION = "baseVersion";
    public static final String APP_VERSION = "app_version";
    public static final String MINI_APP_KEY = "miniAppKey";
    public static final String BUNDLE_NAME = "bundle_name";
    public static final String BUNDLE_VERSION = "bundle_version";
}
