/*
 * Carries container settings in boxed fields that may be left null; @Keep keeps code shrinkers
 * from removing or renaming the class.
 */
package com.meituan.android.mrn.container;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class MRNContainerConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2295242494434113234L);
    }

    public Boolean useSystemFontConfiguration;

    public Integer softInputMode;

    public String statusBarColor;
}
