/*
 * Exposes the support library's FileProvider under its own class name, kept by @Keep, with no
 * behavior of its own.
 */
package com.meituan.epassport.manage;

import android.support.annotation.Keep;
import android.support.v4.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class EPassportProvider extends FileProvider{
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1732126427154729151L);
    }
}
