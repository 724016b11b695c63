package com.dianping.imagemanager.dpimageview;

import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;

public final class BuildConfig {
    static {
        PaladinResources.register("5d0ae8f6a213bbe1e56d8b571480585a");
    }

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dianping.imagemanager.dpimageview";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "dp";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static ChangeQuickRedirect changeQuickRedirect;

}
