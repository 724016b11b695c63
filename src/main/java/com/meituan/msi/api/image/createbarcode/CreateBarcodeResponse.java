/*
 * Response of createBarcode. tempFilePath is set by CreateBarcodeApi to the container path of the
 * saved JPEG.
 */
package com.meituan.msi.api.image.createbarcode;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class CreateBarcodeResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8885595642326089502L);
    }

    // 输出图片路径
    public String tempFilePath;
}
