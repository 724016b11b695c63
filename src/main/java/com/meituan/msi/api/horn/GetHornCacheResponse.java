/*
 * Result returned by both HornApi cache reads; content holds a parsed JsonElement, or the raw
 * cache string when parsing throws.
 */
package com.meituan.msi.api.horn;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class GetHornCacheResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Object content;
    static {
        a.c(4883297941895553686L);
    }
}
