/*
 * Request body for rotating an image: filePath is required, and degree is a plain int that reads 0
 * when not set.
 */
package com.meituan.msi.api.image;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class RotateImageParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiParamChecker(required = true)
    public String filePath;

    public int degree;

    static {
        a.c(-6931326498997066308L);
    }
}
