/*
 * Request body for openEnhancedCamera; its single data field is passed on untyped to the
 * implementation.
 */
package com.meituan.msi.poi.base;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class OpenEnhancedCameraParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Object data;

    static {
        a.c(-953523109911308217L);
    }
}
