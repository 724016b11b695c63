/*
 * Holds TraceCode, a marker annotation with no members that is kept in class files but not at run
 * time, plus a static patch hook.
 */
package com.meituan.android.scan.utils;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScanConstants {
    // Robust 热修复重定向
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a(8947893982275696825L);
    }

    /**
     * 追踪码
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface TraceCode {

    }
}
