/*
 * Behaves exactly as the support library's FileProvider; the subclass adds only a static
 * patch-redirect field and a static initializer call.
 */
package com.sankuai.merchant.platform.fast.media.video;

import android.support.v4.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;

public class MerchantFileProvider extends FileProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3777674648572760009L);
    }

}
