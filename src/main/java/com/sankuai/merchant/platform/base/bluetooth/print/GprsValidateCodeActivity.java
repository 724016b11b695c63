/*
 * Collects a verification code for a cloud printer and binds that printer to the store whose id
 * comes from UiUtils2.getPoiId. The printer's device number arrives as the "deviceNumber" intent
 * extra. onCreate finds the views, wires the confirm button to bindPrinter2, and then loads the
 * device number. A successful bind opens PrintSettingWaiMaiActivity. A failure hides the progress
 * dialog and shows a toast.
 */
package com.sankuai.merchant.platform.base.bluetooth.print;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.bluetooth.util.GridPasswordView;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import unnamed.ErrorCallback3;
import unnamed.ServiceLocator3;
import unnamed.SuccessCallback2;
import unnamed.ToastUtils8;
import unnamed.UiUtils2;
import unnamed.ValueUtils;

public class GprsValidateCodeActivity extends BaseActivity {
    static {
        Paladin.record(-897991006755471371L);
    }
    /**
     * Stays "" when the intent has no extras or no "deviceNumber" key. A present key can set it to
     * null, and bindPrinter2 sends whatever value is held here.
     */
    public String deviceNumber = "";
    public TextView deviceNumberView;
    public TextView codeInputDescView;
    public GridPasswordView passwordView;
    public TextView confirmButton;

    /**
     * Treats the literal text "null" like an empty value: null, "" and "null" all return true,
     * while "abc" returns false.
     */
    public static boolean isEmptyOrNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        return "null".equals(str);
    }

    @Override
    public int getContentViewLayoutId() {
        return Paladin.trace(R.layout.activity_gprs_validate_code);
    }

    private void loadDeviceNumber() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("deviceNumber")) {
            deviceNumber = bundle.getString("deviceNumber");
            // The label is only written for a usable number; otherwise it keeps the layout's own
            // text.
            if (isEmptyOrNull(deviceNumber) == false) {
                deviceNumberView.setText("云打印机编号:" + deviceNumber);
            }
        }
    }

    //绑定打印机
    public void bindPrinter2() {
        String mark = passwordView.getPassWord();
        // An empty code, or one reading "null", shows the printer_valicode_null toast and sends no
        // request.
        if (!isEmptyOrNull(mark)) {
            // The store id is parsed into a long and sent together with the device number and the
            // entered code.
            long rootId = ValueUtils.parseLongOrZero(UiUtils2.getPoiId());
            showProgressDialog(getString(R.string.loading));
            new MerchantRequest<>(this).q(ServiceLocator3.getService().bindPrinter(rootId, deviceNumber, mark))
                    .n(new SuccessCallback2<String>() {
                        @Override
                        public void onSuccess(@NonNull String mNullOrNot) {
                            // Every outcome closes the progress dialog opened above before doing
                            // anything else, so no path leaves it on screen.
                            hideProgressDialog();
                            onBindSuccess();
                        }
                    }).l(new ErrorCallback3<ApiResponse.Error>() {
                @Override
                public void onFail(@Nullable ApiResponse.Error error) {
                    hideProgressDialog();
                    // When an error body exists, its message is appended to the failure text;
                    // without one, only the base text is shown.
                    String msg = error != null ? ("绑定失败，" + error.getMessage()) : "绑定失败";
                    ToastUtils8.showToast(GprsValidateCodeActivity.this, msg);
                }

                @Override
                public void onError(Throwable error) {
                    hideProgressDialog();
                    ToastUtils8.showToast(GprsValidateCodeActivity.this, "绑定失败");
                }
            }).r();
        } else {
            ToastUtils8.showToastRes(GprsValidateCodeActivity.this, R.string.printer_valicode_null);
        }
    }

    private void onBindSuccess() {
        openPrintSettings();
    }

    private void openPrintSettings(){
        Intent intent = new Intent();
        intent.setClass(this, PrintSettingWaiMaiActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a PrintSettingWaiMaiActivity is already in the task,
        // the activities above it are finished, and its onStart reloads the printer list.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("验证码");
        deviceNumberView = (TextView)findViewById(R.id.txt_gprs_num);
        codeInputDescView = (TextView)findViewById(R.id.txt_gprs_code_input_desc);
        passwordView = (GridPasswordView)findViewById(R.id.gpv_passwordType);
        confirmButton = (TextView)findViewById(R.id.txt_gprs_validate_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPrinter2();
            }
        });
        passwordView.setPasswordVisibility(true);
        // Runs last because it writes into deviceNumberView, which is only assigned a few lines
        // above.
        loadDeviceNumber();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This only replaces what getIntent returns; deviceNumber and its label keep the values
        // read in onCreate.
        setIntent(intent);
    }
}
