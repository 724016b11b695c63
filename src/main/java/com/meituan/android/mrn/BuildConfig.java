package com.meituan.android.mrn;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public final class BuildConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5184974018846582059L);
    }

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.meituan.android.mrn";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final String VERSION = "3.1249.203";

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
