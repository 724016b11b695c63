/*
 * Provides a debug scan screen on top of BaseCaptureActivity that hands back a scanned web link.
 * Decoded text is accepted only when it parses as a URI whose scheme is http or https, ignoring
 * case. An accepted link is returned unchanged under RESULT_URL with RESULT_OK. Any other text,
 * and any failure to open the camera, brings up a dialog that cannot be dismissed, and its OK
 * button closes the screen. Releasing the back key closes the screen with RESULT_CANCELED.
 */
package com.sankuai.merchant.business.debug;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.zxing.client.android.BaseCaptureActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

/**
 * 扩展 BaseCaptureActivity 实现扫描模拟入口，只接受 http/https 链接
 */
public class MGEMockCaptureActivity extends BaseCaptureActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Intent extra key under which the caller receives the scanned link.
     */
    public static final String RESULT_URL = "result_url";

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[] { bundle }, this, changeQuickRedirect, false,
                "0a7309d2bc68f1ab33328efa52135e9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { bundle }, this, changeQuickRedirect, false, "0a7309d2bc68f1ab33328efa52135e9a");
            return;
        }
        // The value 1 is Window.FEATURE_NO_TITLE, which has to be requested before the base class
        // builds the window's content.
        this.requestWindowFeature(1);
        super.onCreate(bundle);
    }

    @Override
    public void handleDecodeResult(String result) {
        if (PatchProxy.isSupport(new Object[] { result }, this, changeQuickRedirect, false,
                "bd0f2b8af1f142d7e6aeb69dc175358a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { result }, this, changeQuickRedirect, false, "bd0f2b8af1f142d7e6aeb69dc175358a");
            return;
        }

        List<String> allowedSchemes = Arrays.asList("http", "https");
        // Null or empty text skips parsing and goes straight to the dialog.
        if (!TextUtils.isEmpty(result)) {
            Uri uri = Uri.parse(result);
            if (uri.getScheme() != null && allowedSchemes.contains(uri.getScheme().toLowerCase())) {
                Intent intent = new Intent();
                intent.putExtra(RESULT_URL, result);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
        }
        showErrorDialog();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[] { keyCode, event }, this, changeQuickRedirect, false,
                "61742fc3eda91bdcd721f6f1751d9d3b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] { keyCode, event }, this, changeQuickRedirect, false,
                    "61742fc3eda91bdcd721f6f1751d9d3b");
        }
        // Back is handled on key release; the screen finishes with RESULT_CANCELED and the event
        // is consumed so the base class does not handle it again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void handleOpenCameraException() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                "df0113bafdfd10ff366267fa156dcc59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "df0113bafdfd10ff366267fa156dcc59");
            return;
        }
        // Shares the same dialog as a rejected scan result.
        showErrorDialog();
    }

    private void showErrorDialog() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                "f5269f3cdf365b7c8bc621451e62f1a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "f5269f3cdf365b7c8bc621451e62f1a6");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("cannot access camera, check if app gets this permision");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (PatchProxy.isSupport(new Object[] { dialog, id }, this, changeQuickRedirect, false, "55a3aa249f8ba8793ea601b8f5582d07",
                                4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] { dialog, id }, this, changeQuickRedirect, false,
                            "55a3aa249f8ba8793ea601b8f5582d07");
                    return;
                }
                finish();
            }
        });
        // Back presses and touches outside the dialog cannot dismiss it, so the only way out is
        // OK. That finishes the activity without calling setResult, and the caller sees the
        // default RESULT_CANCELED.
        builder.setCancelable(false);
        builder.show();
    }
}
