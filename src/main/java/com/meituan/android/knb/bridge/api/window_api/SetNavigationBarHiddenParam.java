/*
 * Request body for knb setNavigationBarHidden. MSI fills the single int flag, and the async
 * wrapper passes it on unchanged.
 */
package com.meituan.android.knb.bridge.api.window_api;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class SetNavigationBarHiddenParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4625467279268902397L);
    }
    public int flag;
}
