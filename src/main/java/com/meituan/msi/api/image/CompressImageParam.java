/*
 * Request body for image compression: src is required, quality is 80 after construction, and the
 * optional target width, height and _mt scale stay null or zero when not set.
 */
package com.meituan.msi.api.image;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class CompressImageParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    @MsiParamChecker(required = true)
    public String src;

    public int quality;

    /**
     * Integer rather than int, so an absent target width or height stays null instead of reading
     * as 0.
     */
    public Integer compressedWidth;

    public Integer compressedHeight;

    /**
     * 扩展参数
     */
    public MtParam _mt;

    public CompressImageParam() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13262967)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13262967);
        } else {
            quality = 80;
        }
    }

    /**
     * 自定义参数
     */
    @MsiSupport
    public static class MtParam {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int scale;
    }

    static {
        a.c(-8473026353785899448L);
    }
}
