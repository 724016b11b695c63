/*
 * Result of image compression: the temporary path of the compressed file and its size as a long.
 */
package com.meituan.msi.api.image;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class CompressImageResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String tempFilePath;

    public long size;

    static {
        a.c(-3507681176899891758L);
    }
}
