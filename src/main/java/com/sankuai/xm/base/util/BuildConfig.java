package com.sankuai.xm.base.util;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public final class BuildConfig {
    static {
        b.a("3a834c308e49674696f946ef18e17cf0");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String DX_IM_SDK_VERSION = "4.24.103";
    public static final Integer DX_IM_SDK_VERSION_CODE = 4024103;
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.sankuai.xm.base.util";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
