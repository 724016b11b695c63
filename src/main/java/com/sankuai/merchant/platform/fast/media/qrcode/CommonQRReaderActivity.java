/*
 * Scanner screen that places an image view under the scanner, loading it from the intent's "url"
 * extra when one is given. When a code is read, it returns the result's text as "scan_result" with
 * RESULT_OK and closes.
 */
package com.sankuai.merchant.platform.fast.media.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.client.android.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ImageLoader5;

public class CommonQRReaderActivity extends BaseQrCodeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6889646707842552465L);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] args = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10372320)) {
            PatchProxy.accessDispatch(args, this, redirect, 10372320);
            return;
        }
        super.onCreate(bundle);
        // The content view only supplies layout parameters for the inflated image, since
        // attachToRoot is false; setBottomView then moves the image into the custom container.
        ImageView view = (ImageView) LayoutInflater.from(this).inflate(
                com.meituan.android.paladin.a.d(R.layout.biz_scan_tip_image),
                (ViewGroup) getContentView(), false);
        setBottomView(view);
        //获取url加载图片
        String url = getIntent().getStringExtra("url");
        // With no url, the image view is still added but stays empty.
        if (!TextUtils.isEmpty(url))
            ImageLoader5.getInstance().load(url).into(view);

    }

    @Override
    public void onScanResult(Result result) {
        Object[] args = {result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9878784)) {
            PatchProxy.accessDispatch(args, this, redirect, 9878784);
            return;
        }
        Intent intent = new Intent() ;
        // The result's toString text is what callers receive under "scan_result".
        intent.putExtra("scan_result",result.toString()) ;
        setResult(RESULT_OK,intent);
        // The screen closes after the first decoded result, so no further scans are handled.
        finish();
    }


}
