/*
 * Subclasses the support library FileProvider without adding any behavior; the static block only
 * calls b.a with a fixed number.
 */
package com.meituan.msc.common.utils;

import android.support.v4.content.FileProvider;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class FileProviderUtil extends FileProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(669561953032622283L);
    }
}
