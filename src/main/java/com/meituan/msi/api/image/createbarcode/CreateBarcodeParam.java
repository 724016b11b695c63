/*
 * Request parameters for createBarcode, with checker limits of 1 to 4096 pixels on each side.
 */
package com.meituan.msi.api.image.createbarcode;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class CreateBarcodeParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6195143766589041834L);
    }

    // 需要生成的条码内容
    @MsiParamChecker(required = true)
    public String codeString;

    // 需要生成的条码内容图片宽度
    @MsiParamChecker(max = 4096, min = 1)
    public int width;

    // 需要生成的条码内容图片高度
    @MsiParamChecker(max = 4096, min = 1)
    public int height;

    // 64: 生成二维码
    // 128: 生成一维码（CODE_128）
    public int codeType;

    /**
     * Presets a 1024 by 1024 QR code (codeType 64). codeString has no default and the checker
     * marks it required.
     */
    public CreateBarcodeParam() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5490929)) {
            PatchProxy.accessDispatch(args, this, redirect, 5490929);
            return;
        }
        width = 1024;
        height = 1024;
        codeType = 64;
    }
}
