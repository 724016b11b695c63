/*
 * Opens the in-app QR scanner for a page, then either returns the scanned text or acts on it
 * natively. exec checks that the host activity is alive, reads needResult into a field, and starts
 * the scanner for result. With needResult 1, onActivityResult returns the text as both
 * "scanResult" and "value". Otherwise the page gets an empty success before the scanner opens, and
 * the scanned text is opened natively. Failures report errorMsg with errorCode -1.
 */
package com.sankuai.merchant.h5.jshandler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.Paladin;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReachLogger;
import unnamed.ToastUtils;

/**
 * 打开扫一扫页面
 */
public class ScanQRCodeJsHandler extends BaseJsHandler {

    public static final String TAG = "ScanQRCodeJsHandler";
    static {
        Paladin.record(-6145668118214593179L);
    }
    public static final int QRCODE_REQUEST_CODE = 103;

    /**
     * The value set in exec is read again in onActivityResult, so it carries the page's choice
     * across the scanner round trip.
     */
    public int needResult = 0;

    @Override
    public void exec() {
        Activity activity = jsHost().getActivity();
        // A missing or finishing activity cannot start the scanner for result, so the call fails
        // at once with code -1.
        if (activity == null || activity.isFinishing()) {
            jsCallbackResult("internal error, context null or finish", -1);
            return;
        }

        if (jsBean() != null) {
            if (jsBean().argsJson != null) {
                needResult = jsBean().argsJson.optInt("needResult", 0);
            }
        }

        toScanQRActivity(activity);
    }

    private void toScanQRActivity(Activity activity) {

        // In this mode the page never receives the scanned text, so it is answered before the
        // scanner even opens.
        if (needResult == 0) {
            jsCallback();
        }

        if (activity == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 不打开ar；允许扫描相册二维码；
        intent.setData(Uri.parse("iscanapp://www.scanapp.example/scanQRCodeForResult?openAR=0&albumScanEnable=1&needResult=1"));
        // setPackage restricts intent resolution to this app's own activities.
        intent.setPackage(activity.getPackageName());
        try {
            activity.startActivityForResult(intent, QRCODE_REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            jsCallbackResult("internal error intent not found", -1);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == QRCODE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String result = "";
                if (data != null) {
                    // The scanner returns its text under "result_url"; a missing extra gives null,
                    // which is handled the same as an empty string.
                    result = data.getStringExtra("result_url");
                }

                if (TextUtils.isEmpty(result)) {
                    jsCallbackResult("scan failed.", -1);
                    return;
                }

                ReachLogger.instance.logVerbose(TAG, "scanResult: " + result);

                // Only exactly 1 returns the text to the page; any other value, such as 2, routes
                // to native handling.
                if (needResult == 1) {
                    JSONObject retObject = new JSONObject();
                    try {
                        retObject.put("scanResult", result);
                        retObject.put("value", result);
                    } catch (JSONException e) {
                    }

                    jsCallback(retObject);
                } else {
                    dealScanResultInNative(result);
                }
            } else {
                // Any non-OK result, including the user backing out, gives both an error callback
                // and a toast.
                jsCallbackResult("scan failed.", -1);
                ToastUtils.showToast(jsHost().getActivity(), "扫描失败");
            }
        }
    }

    /**
     * Errors go through the normal jsCallback as a JSON object with errorMsg and errorCode, not
     * through a failure callback.
     */
    private void jsCallbackResult(String message, int code) {
        JSONObject responseObject = new JSONObject();
        try {
            responseObject.put("errorMsg", message);
            responseObject.put("errorCode", code);
        } catch (Exception e) {
            // ignore
        }

        jsCallback(responseObject);
    }

    private void dealScanResultInNative(String plainMessage) {
        if (TextUtils.isEmpty(plainMessage)) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Text beginning with "http", such as an https link, opens in the app's webview route with
        // the link in the "url" extra. Other text, for example a custom-scheme link, is launched
        // directly as a URI.
        if (plainMessage.startsWith("http") || plainMessage.startsWith("https")) {
            intent.setData(Uri.parse("merchant://e.merchant.example/webview")); // 跳转到webview
            intent.putExtra("url", plainMessage);
        } else {
            intent.setData(Uri.parse(plainMessage)); // 跳转其他地方
        }
        try {
            // Any launch failure becomes a toast; the page is not called back on this path.
            jsHost().getActivity().startActivity(intent);
        } catch (Exception ex) {
            ToastUtils.showToast(jsHost().getActivity(), "internal error intent not found");
        }
    }
}
