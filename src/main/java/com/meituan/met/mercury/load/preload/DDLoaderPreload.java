/*
 * Declares itself an IPreDownloadDDD without adding any methods, carrying only the static hotfix
 * redirect field.
 */
package com.meituan.met.mercury.load.preload;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.ipredownload.IPreDownloadDDD;

public class DDLoaderPreload implements IPreDownloadDDD {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6229870643889072535L);
    }
}
