/*
 * Bridge request bean with one field, preloadIdentityId, the same key the router writes into
 * jump-link parameters when a session-page preload starts.
 */
package com.meituan.android.ptcommonim.bridge.bean;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class PreloadDataRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3569748389255181660L);
    }

    public String preloadIdentityId;
}
