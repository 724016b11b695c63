package com.sankuai.merchant.platform.fast.media.qrcode;

import com.google.zxing.client.android.ImageScanCodeUtil;
import com.google.zxing.client.android.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Routes an image-decode result into handleDecodeResult, so a failure in onScanResult is logged
 * there and not thrown to the decoder.
 */
public final class ImageScanResultRouter implements ImageScanCodeUtil.ImageScanCodeResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseQrCodeActivity activity;

    public ImageScanResultRouter(BaseQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageScanCodeFinish(Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "735badddcdd6f4ea39f8aa522969384b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "735badddcdd6f4ea39f8aa522969384b");
            return;
        }
        activity.handleDecodeResult(result);
    }
}
