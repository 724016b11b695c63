/*
 * Serves createBarcode: it picks a ZXing format from codeType, renders codeString into a bitmap,
 * saves it as a JPEG at quality 80 in the container's temp directory, and returns the container
 * path of that file. Each failure reports through context.onError with its own code and returns
 * without calling onSuccess.
 */
package com.meituan.msi.api.image.createbarcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.IMsiApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.UUID;

import unnamed.BitmapUtils7;
import unnamed.MsiContext;
import unnamed.QrCodeUtils;

public class CreateBarcodeApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4749481052670457784L);
    }

    @MsiApiMethod(name = "createBarcode", request = CreateBarcodeParam.class, response = CreateBarcodeResponse.class)
    public void createBarcode(CreateBarcodeParam param, MsiContext context) {
        Object[] args = {param, context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7526494)) {
            PatchProxy.accessDispatch(args, this, redirect, 7526494);
            return;
        }
        Bitmap bitmap = null;
        // 128 selects CODE_128 and 64 selects QR_CODE. Any other value, such as 32, fails with
        // code 29999 before any bitmap is made.
        if (param.codeType == 128) {
            bitmap = QrCodeUtils.encodeBitmap(param.codeString, BarcodeFormat.CODE_128, param.width, param.height, false);
        } else if (param.codeType == 64) {
            bitmap = QrCodeUtils.encodeBitmap(param.codeString, BarcodeFormat.QR_CODE, param.width, param.height, false);
        } else {
            context.onError("不支持的编码类型", ApiErrorInfo.fromCode(29999));
            return;
        }
        if (bitmap == null) {
            context.onError("生成条码失败", ApiErrorInfo.fromCode(20004));
            return;
        }
        // A random UUID keeps names from clashing. The name returned here is used both to write
        // the file and to build the returned path.
        String tempFileName = context.getFileProvider().getTempFileName(UUID.randomUUID().toString() + ".jpg", 0);
        boolean ret = BitmapUtils7.saveBitmap(bitmap, new File(context.getFileProvider().getTmpDir(), tempFileName),
                Bitmap.CompressFormat.JPEG, 80);
        // The bitmap is recycled whether or not the save worked, before the result is checked.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (!ret) {
            context.onError("保存图片失败", ApiErrorInfo.fromCode(20006));
            return;
        }
        CreateBarcodeResponse response = new CreateBarcodeResponse();
        response.tempFilePath = context.getFileProvider().getContainerTmpFile(tempFileName);
        context.onSuccess(response);
    }
}
