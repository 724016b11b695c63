/*
 * Request body for the getHornCache and getHornCacheSync calls in HornApi, where type names the
 * cache entry to read and is marked required.
 */
package com.meituan.msi.api.horn;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class GetHornCacheParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiParamChecker(required = true)
    public String type;
    static {
        a.c(7847341074039845999L);
    }
}
