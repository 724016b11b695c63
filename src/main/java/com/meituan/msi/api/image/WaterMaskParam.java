/*
 * Request parameters for a watermark operation: a required src, a style the checker limits to
 * "dark" or "light", optional watermark entries and text, a blur flag and a span count. The
 * constructor presets style to "dark" and spanCount to 1.
 */
package com.meituan.msi.api.image;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.image.watermark.WatermarkInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@MsiSupport
public class WaterMaskParam {
    public static final String STYLE_LIGHT = "light";
    public static final String STYLE_DARK = "dark";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4143344503770337702L);
    }

    @MsiParamChecker(required = true)
    public String src;

    /**
     * The accepted values are the two constants above, so renaming a constant changes what the
     * checker accepts.
     */
    @MsiParamChecker(required = true, in = {STYLE_DARK, STYLE_LIGHT})
    public String style;

    public List<WatermarkInfo> watermarkInfoArray;

    public String watermarkText;

    public boolean blurMode;

    public int spanCount;

    public WaterMaskParam() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16641487)) {
            PatchProxy.accessDispatch(args, this, redirect, 16641487);
            return;
        }
        // spanCount starts at 1 rather than Java's default 0. When PatchProxy takes the call,
        // neither default is set.
        spanCount = 1;
        style = STYLE_DARK;
    }
}
