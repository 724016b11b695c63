package com.meituan.android.common.mtguard;

import com.meituan.robust.ChangeQuickRedirect;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.meituan.android.common.mtguard";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final Boolean MTG_DFP_DEBUG;
    public static final Integer MTG_VC;
    public static final String MTG_VN = "4.5.0.7";
    public static final String SIUA_VN = "2.2";
    public static ChangeQuickRedirect changeQuickRedirect = null;
    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 4507;
    public static final String VERSION_NAME = "4.5.0.7";

    static {
        MTG_VC = 4507;
        MTG_DFP_DEBUG = false;
    }

    public BuildConfig() {
    }
}
