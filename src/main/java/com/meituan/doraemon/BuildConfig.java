package com.meituan.doraemon;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.meituan.doraemon";
    public static final String BUILD_TYPE = "release";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "business";
    public static final boolean IS_BIZ_APP = true;
    public static final String SDK_BASE_VERSION = "3.0.303-mc-offline-0";
    public static final String SDK_COMMON_VERSION = "3.0.303-mc-offline-0";
    public static final String SDK_VERSION = "3.0.303-mc-offline-0";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "3.0.303-mc-offline-0";

    static {
        Paladin.record(7678638496625289022L);
    }
}
