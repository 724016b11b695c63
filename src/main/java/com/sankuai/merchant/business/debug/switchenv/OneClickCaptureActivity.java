/*
 * Scans a code with the camera and returns its decoded text to the calling activity. The text goes
 * back under RESULT_URL with RESULT_OK, or the activity ends with RESULT_CANCELED when the user
 * presses back. The base capture activity calls handleDecodeResult with the scanned text, or
 * handleOpenCameraException when the camera cannot open. An empty result and a camera failure both
 * lead to showErrorDialog, whose OK button finishes the activity. Each method first asks
 * PatchProxy whether a patch replaces it; if so, the patch runs and the method returns.
 */
package com.sankuai.merchant.business.debug.switchenv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.google.zxing.client.android.BaseCaptureActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

public class OneClickCaptureActivity extends BaseCaptureActivity {
    /**
     * Extra key under which handleDecodeResult stores the decoded text in the result intent.
     */
    public static final String RESULT_URL = "result_url";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7b919d2a7d85d940a2c16b1534803417", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7b919d2a7d85d940a2c16b1534803417");
            return;
        }
        // Android rejects window features once content has been added, so this request has to come
        // before anything the base onCreate sets up.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleDecodeResult(String rawResult) {

        if (PatchProxy.isSupport(new Object[]{rawResult}, this, changeQuickRedirect, false, "2a8d0406721bae196738ae89e6f71a4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rawResult}, this, changeQuickRedirect, false, "2a8d0406721bae196738ae89e6f71a4f");
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so either one goes to the error dialog
        // and is never returned.
        if (!TextUtils.isEmpty(rawResult)) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_URL, rawResult);
            // The result is set before finish so that the caller receives RESULT_OK together with
            // the text.
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            showErrorDialog();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "d5a1fadf49fe57ec2fe2caa0303303ea", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "d5a1fadf49fe57ec2fe2caa0303303ea")).booleanValue();
        }
        // Back is handled on key-up. The activity ends with RESULT_CANCELED and no data, and
        // returning true keeps the base class from handling the key as well. Every other key falls
        // through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * A camera that cannot be opened gets the same dialog as an empty decode.
     */
    @Override
    public void handleOpenCameraException() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1092ec80646950fd8cb4ba798c159498", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1092ec80646950fd8cb4ba798c159498");
            return;
        }
        showErrorDialog();
    }

    private void showErrorDialog() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2caa96b7bfce612fd0e02565d2cd229", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2caa96b7bfce612fd0e02565d2cd229");
            return;
        }
        // Captured for the button lambda. That path never calls setResult, so the caller sees
        // Android's default result, RESULT_CANCELED.
        final Activity activity = this;
        BaseDialog.Builder baseDialogBuilder = new BaseDialog.Builder();
        baseDialogBuilder.setMessage("cannot access camera, check if app gets this permision")
                .addButton("OK", 1, dialog -> {

                    if (PatchProxy.isSupport(new Object[]{dialog}, activity, changeQuickRedirect, false, "cc4969b4c96a76ea838bc8363a94e0d3", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialog}, activity, changeQuickRedirect, false, "cc4969b4c96a76ea838bc8363a94e0d3");
                        return;
                    }
                    activity.finish();
                }).setCancelable(false).create().show(this);
    }
}
