package com.meituan.android.mrn.component.map;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public final class BuildConfig {
    public static final String MRNMAP_VERSION_NAME = "";
    public static final int MRNMAP_VERSION_CODE = 100100500;
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.meituan.android.mrn.component.map";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("");
    }
}
