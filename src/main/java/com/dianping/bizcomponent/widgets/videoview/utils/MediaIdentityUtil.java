/*
 * Chooses which of two media identity strings to use, and first offers the call to a PatchProxy
 * redirect, as every method in these files does.
 */
package com.dianping.bizcomponent.widgets.videoview.utils;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaIdentityUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-5790209358737014002L);
    }

    // Prefers the sub identity when present, else falls back to the main one
    public static final String getSubIdentity(String str, String str2){
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = MediaIdentityUtil.changeQuickRedirect;
        // TextUtils.isEmpty treats null and "" alike, so ("a", null) and ("a", "") both return
        // "a", while ("a", "b") returns "b".
        return PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, 11476339) ? (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, 11476339) : !TextUtils.isEmpty(str2) ? str2 : str;
    }
}
