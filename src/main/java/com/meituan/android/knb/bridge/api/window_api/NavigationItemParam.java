/*
 * Request body for the knb navigation-bar button APIs. MSI fills these public fields, and the
 * async wrapper passes the object on unchanged.
 */
package com.meituan.android.knb.bridge.api.window_api;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class NavigationItemParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8820461518840502108L);
    }
    public int disable;
    public String type;
    public String text;
    public String icon;
}
