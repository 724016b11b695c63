package com.meituan.android.mrn.msi;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.meituan.android.mrn.msi";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String VERSION = "3.1241.200";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8807706951976071117L);
    }
}
