/*
 * Subclasses FileProvider without adding behaviour; only runs a static initialiser.
 */
package com.dianping.provider;

import android.support.v4.content.FileProvider;

public class DownloadFileProvider extends FileProvider {

    static {
        com.meituan.android.paladin.a.c(-9117603747784098710L);
    }
}
