/*
 * Scan screen that opens scanned text starting with "http" or "merchant" through UriRouter and
 * then closes itself. Any other result, including a null one, goes to the parent's scan-login
 * handling.
 */
package com.dianping.main;

import android.text.TextUtils;

import com.google.zxing.client.android.Result;
import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.thirdparty.loginbyscan.EPassportScanQRActivity;

import unnamed.UriRouter;

/**
 * 扫码页：扫到http或merchant开头的内容时直接打开，否则交给登录扫码处理
 */
public class ScanLoginAndOpenWebActivity extends EPassportScanQRActivity {

    static {
        Paladin.c(5911860205352729052L);
    }

    @Override
    public void handleDecodeResult(Result result) {
        String text = result == null ? null : result.getText();
        // 判断如果符合规则，则跳转到web处理
        if (G2(text)) {
            UriRouter.openUriString(this, text);
            finish();
            return;
        }
        super.handleDecodeResult(result);
    }

    /**
     * Null or empty text fails; "https" links pass because they start with "http".
     */
    private boolean G2(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http") || url.startsWith("merchant");
    }
}
