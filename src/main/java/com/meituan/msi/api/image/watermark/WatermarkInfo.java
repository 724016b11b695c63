/*
 * One watermark entry: icon holds the logo address and desc the description. Both are plain
 * strings without checker annotations, so either may be null.
 */
package com.meituan.msi.api.image.watermark;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class WatermarkInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7232348163552865141L);
    }

    // 水印logo的地址
    public String icon;

    // 水印描述
    public String desc;
}
