/*
 * Holds one marker annotation with no members, plus a static patch hook that is set up when the
 * class loads.
 */
package com.meituan.android.nom.lyingkit;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LyingkitZone {
    // Robust 热修复重定向
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-7524549279830364335L);
    }

    /**
     * CLASS retention keeps the mark in bytecode but out of runtime reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface ZoneEntrace {
    }
}
