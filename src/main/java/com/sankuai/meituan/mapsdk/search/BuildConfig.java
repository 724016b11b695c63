package com.sankuai.meituan.mapsdk.search;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 构建信息
 */
public final class BuildConfig {
    static {
        b.a(5591857215309031230L);
    }

    public static final String APPLICATION_ID = "com.sankuai.meituan.mapsdk.search";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "mt";
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final int VERSION_CODE = 3001007;
    public static final String VERSION_NAME = "4.1206.8";
    public static final String VERSION = VERSION_NAME;
    public static ChangeQuickRedirect changeQuickRedirect;
}
