/*
 * Holds the navigation request fields as public fields. openSeq is boxed and may be null, while
 * delta and disablePrefetch default to 0 and false.
 */
package com.meituan.msc.modules.api.msi.navigation;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class NavigationParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String url;
    public int delta;
    public Integer openSeq;
    public boolean disablePrefetch;

    static {
        com.meituan.android.paladin.a.c(-806667686104468504L);
    }
}
