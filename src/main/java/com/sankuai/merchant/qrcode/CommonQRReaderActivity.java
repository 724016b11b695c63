/*
 * A scan screen built on BaseQrCodeActivity: it gives its layout, sets the title and adds a help
 * image at the bottom, which is loaded from an optional "url" intent extra. When the base class
 * delivers a ZXing Result, the result's text goes back to the caller under SCAN_RESULT with
 * RESULT_OK.
 */
package com.sankuai.merchant.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader3;

public class CommonQRReaderActivity extends BaseQrCodeActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The caller reads the scanned text from the returned intent under this extra key.
     */
    public static final String SCAN_RESULT = "scan_result";

    public CommonQRReaderActivity() {
        // When PatchProxy.isSupport is true, accessDispatch handles the call instead of the code
        // that follows.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "174e8f6582d313e32b2882da528b80db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "174e8f6582d313e32b2882da528b80db", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.platform_common_scan_layout;
    }

    @Override
    public void initCustomView() {
        // If a patch is reported for this method, it runs in place of the setup below and the
        // method returns early.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1ad16ba7999e58bed7ba6fcf00f6212", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1ad16ba7999e58bed7ba6fcf00f6212", new Class[0], Void.TYPE);
            return;
        }
        setTitleText("扫描二维码");

        // 设置扫码帮助图
        ImageView helpImg = (ImageView) LayoutInflater.from(this).inflate(R.layout.biz_scan_tip_image, (ViewGroup) getContentView(), false);
        setBottomView(helpImg);
        String url = getIntent().getStringExtra("url");
        // With a null or empty url, no load is started and the image keeps whatever the inflated
        // layout supplies.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader3.getInstance().load(url).into(helpImg);
        }
    }

    @Override
    public void onScanResult(Result rawResult) {
        if (PatchProxy.isSupport(new Object[]{rawResult}, this, changeQuickRedirect, false, "d089e78a108403eeb5a3119d6bff7a50", 4611686018427387904L, new Class[]{Result.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rawResult}, this, changeQuickRedirect, false, "d089e78a108403eeb5a3119d6bff7a50", new Class[]{Result.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        // ZXing's Result.toString gives the decoded text, so the caller receives a plain string.
        intent.putExtra(SCAN_RESULT, rawResult.toString());
        // Finishing right away means each launch returns at most one scan.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
