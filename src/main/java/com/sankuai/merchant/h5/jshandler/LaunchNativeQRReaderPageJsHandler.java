/*
 * Bridges a web page's request to scan a QR code from an image URL into a native reader screen,
 * and returns the scan to the page. exec checks the imageUrl argument and asks for camera
 * permission. Once permission is granted, toScanQRActivity launches the reader and waits for its
 * result. onActivityResult then takes the reply under request code 103 and passes it to the page
 * as JSON. The page gets a callback only from onActivityResult, so a denial or an empty argument
 * ends without one.
 */
package com.sankuai.merchant.h5.jshandler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.paladin.a;
import com.sankuai.merchant.h5.model.QRCodeResponse;
import com.sankuai.titans.result.IRequestPermissionCallback;
import com.sankuai.titans.result.TitansPermissionUtil;

import unnamed.ToastUtils;

public class LaunchNativeQRReaderPageJsHandler extends BaseJsHandler {

    public static final int QRCODE_REQUEST_CODE = 103;
    public static final Gson GSON;
    /**
     * Read once when the handler is constructed and passed to the camera permission check.
     */
    public String sceneToken;

    static {
        a.c(-1011855712985317081L);
        GSON = new GsonBuilder().enableComplexMapKeySerialization().create();
    }

    public LaunchNativeQRReaderPageJsHandler() {
        this.sceneToken = getSceneToken();
    }

    private void toScanQRActivity(final String imageUrl) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("merchant://merchant.example/commonQRReader"));
        intent.putExtra("url", imageUrl);
        final Activity activity = jsHost().getActivity();
        if (activity != null) {
            // Limiting the VIEW intent to the host app's own package keeps it from resolving to
            // another app. Launch failures are swallowed, and the page then never gets a callback.
            intent.setPackage(activity.getPackageName());
            try {
                activity.startActivityForResult(intent, QRCODE_REQUEST_CODE);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void exec() {
        final String imageUrl = jsBean().argsJson.optString("imageUrl", "");
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (jsHost().getContext() != null) {
            TitansPermissionUtil.checkAndRequestPermission(jsHost().getActivity(), "Camera", sceneToken, false, true, new IRequestPermissionCallback() {
                @Override
                public void onResult(boolean result, int resultCode) {
                    if (result) {
                        toScanQRActivity(imageUrl);
                    } else {
                        ToastUtils.showToast(jsHost().getContext(), "没有相机的权限，请前往设置");
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != QRCODE_REQUEST_CODE || resultCode != Activity.RESULT_OK) {
            return;
        }
        // data may be null and getStringExtra may return null; TextUtils.isEmpty covers both
        // cases, and only a non-empty result fills the QR code field.
        String result = "";
        if (data != null) {
            result = data.getStringExtra("scan_result");
        }
        QRCodeResponse qrCodeResponse = new QRCodeResponse();
        if (TextUtils.isEmpty(result)) {
            qrCodeResponse.setStatus("action");
        } else {
            qrCodeResponse.setQRCode(result);
            qrCodeResponse.setStatus("action");
        }
        jsCallback(GSON.toJson(qrCodeResponse));
    }
}
