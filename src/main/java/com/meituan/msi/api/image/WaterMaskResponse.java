/*
 * Response holding a single tempFilePath string for the resulting image.
 */
package com.meituan.msi.api.image;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class WaterMaskResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6501400570987329354L);
    }

    public String tempFilePath;
}
