/*
 * Extends FileProvider without overriding anything, so all content URI and file handling comes
 * from the support library class.
 */
package com.sankuai.android.share.common.provider;

import android.support.v4.content.FileProvider;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class ShareFileProvider extends FileProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2796435582243599827L);
    }
}
