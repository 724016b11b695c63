/*
 * Holds the string keys used as tags on monitor metrics: a debug flag, page mode, preload and
 * pre-render type, app and bundle identity and versions, platform, and mini-app key.
 */
package com.meituan.doraemon.sdk.monitor;

import com.meituan.android.paladin.a;

public class MCMonitorTag {

    public static final String TAG_DEBUG = "tag_debug";
    public static final String TAG_PAGE_IS_ALONE = "MCPageIsAlone";
    public static final String TAG_PAGE_PRELOAD_TPYE = "MCPreloadType";
    public static final String TAG_PAGE_PENDER_TPYE = "isPreRender";
    public static final String APP_ID = "appID";
    public static final String APP_VERSION = "app_version";
    public static final String BASE_VERSION = "baseVersion";
    public static final String BUNDLE_VERSION = "bundle_version";
    public static final String BUNDLE_NAME = "bundle_name";
    public static final String PLATFORM = "platform";
    public static final String MINI_APP_KEY = "miniAppKey";

    static{
        a.c(4256045387026256102L);
    }
}
