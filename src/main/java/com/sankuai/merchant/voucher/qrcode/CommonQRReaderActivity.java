/*
 * Generic scan screen built on BaseQrCodeActivity: it shows a tip image below the scan frame and
 * returns the first decoded code to the caller through setResult. The caller may pass an image URL
 * in the "url" extra to load into the tip image. The decoded text comes back in the scan_result
 * extra.
 */
package com.sankuai.merchant.voucher.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader3;
import com.sankuai.merchant.voucher.R;

public class CommonQRReaderActivity extends BaseQrCodeActivity {
    public static final String SCAN_RESULT = "scan_result";
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonQRReaderActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a19a6441c8fedeb836e60b305c09e79", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a19a6441c8fedeb836e60b305c09e79", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.merchant.voucher.qrcode.BaseQrCodeActivity
    public void initCustomView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ebcacfbbfd32083bb8986b53b08c1f53", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ebcacfbbfd32083bb8986b53b08c1f53", new Class[0], Void.TYPE);
            return;
        }
        setTitleText("扫描二维码");
        // Inflated against the content view only to get layout params, without attaching it.
        // setBottomView then moves it into the fragment's custom view container.
        ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.biz_scan_tip_image, (ViewGroup) getContentView(), false);
        setBottomView(imageView);
        String stringExtra = getIntent().getStringExtra("url");
        // When the url is empty or absent, the image inflated from the layout stays as it is.
        if (!TextUtils.isEmpty(stringExtra)) {
            ImageLoader3.getInstance().load(stringExtra).into(imageView);
        }
    }

    @Override // com.sankuai.merchant.voucher.zxing.ScanCallback
    public void onScanResult(Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "ec6763508d4befa913f07d52f3045022", 4611686018427387904L, new Class[]{Result.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "ec6763508d4befa913f07d52f3045022", new Class[]{Result.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        // Uses the same key as SCAN_RESULT; the value is the string form of the zxing Result.
        intent.putExtra("scan_result", result.toString());
        setResult(Activity.RESULT_OK, intent);
        // Finishing ends the scan. Before this callback ran, the fragment had already set its stop
        // flag, which blocks any further results.
        finish();
    }

    @Override // com.sankuai.merchant.baseui.BaseActivity
    public int getContentViewLayoutId() {
        // This layout must contain the fragment with id qrdecoderview, or
        // BaseQrCodeActivity.onCreate throws.
        return R.layout.voucher_common_scan_layout;
    }
}
