/*
 * Pairs a shared, static map from name to instance with a marker annotation that has SOURCE
 * retention, so the compiler discards it.
 */
package com.meituan.android.sdkmanager;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public final class SDKInfoManager {
    // Robust 热修复重定向
    public static ChangeQuickRedirect changeQuickRedirect;
    // 多实例
    public static final Map<String, SDKInfoManager> instances;
    static {
        b.a(-731639042305034253L);
        instances = new HashMap<>();
    }

    /**
     * SOURCE retention means this mark exists only in source and is dropped from bytecode.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeInfo {
    }
}
