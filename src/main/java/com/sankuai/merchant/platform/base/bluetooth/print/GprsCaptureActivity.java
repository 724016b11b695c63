/*
 * Runs a camera barcode scan that reads a cloud printer's device number, asks the server to send a
 * verification code to that device, and then opens the code-entry page. onCreate looks up the
 * views, wires the scan listener and checks camera permission. Scanning itself starts from
 * onResume once isPermissionGranted is true, or from the permission grant callback. A non-empty
 * scan result stops the animation and goes to requestCaptcha2; a failed request shows an alert,
 * and dismissing that alert restarts scanning after 100 ms. The isScanning and scanStarted flags
 * are shared by startScan, onPause and onResume, and decide whether the scanner is started for the
 * first time, restarted, or left alone.
 */
package com.sankuai.merchant.platform.base.bluetooth.print;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.edfu.mbar.view.QRScanView;
import com.sankuai.meituan.ditto.base.platform.view.scan.DttScanAnimationView;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.LoadingDialogs;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import unnamed.AspectTracer;
import unnamed.ActivityInitializer;
import unnamed.FeatureFlag;
import unnamed.ScanConfig;
import unnamed.PermissionStateListener;
import unnamed.ValueUtils;
import unnamed.UiUtils2;
import unnamed.ExecutionResult;
import unnamed.ServiceLocator3;
import unnamed.UriRouter;
import unnamed.PermissionHelper4;
import unnamed.LogUtils8;
import unnamed.ToastUtils8;
import unnamed.ErrorCallback3;
import unnamed.SuccessCallback2;

public class GprsCaptureActivity extends AppCompatActivity {



    /**
     * Filled from the layout in initViews and set to null in onDestroy, so delayed callbacks that
     * check it for null do nothing once the page is destroyed.
     */
    public QRScanView qrScanView;
    // UI 组件
    public DttScanAnimationView scanAnimationView;

    // 状态标志
    public boolean isScanning = false;
    /**
     * Becomes true on the first startScan call and is never reset, so every later start takes the
     * restart branch.
     */
    public boolean scanStarted = false;
    /**
     * While false, onResume does not start the scanner. It is set directly when permission is
     * already held, or through setPermissionGranted from the grant callback.
     */
    public boolean isPermissionGranted = false;
    /**
     * Holds at most one loading dialog, because showProgressDialog hides the previous dialog
     * before storing a new one.
     */
    public BaseDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews must fill qrScanView before initScanView2 configures it, and
        // the permission check runs last. The scanner is not started here but later, from onResume
        // or the grant callback.
        super.onCreate(savedInstanceState);
        LogUtils8.debugFormat("%s, %s", "GprsCaptureActivity", "onCreate()");
        ActivityInitializer.init(this);
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_gprs_capture));
        initViews();
        initScanView2();
        requestCameraPermission();
    }

    /**
     * 初始化 UI 组件
     */
    private void initViews() {
        qrScanView = (QRScanView)findViewById(R.id.qr_scan_view);
        scanAnimationView = (DttScanAnimationView)findViewById(R.id.scan_animation_view);

        // 设置提示文案

        TextView tvTip = (TextView)findViewById(R.id.tv_tip);
        // These null checks let the layout omit the tip and back views without crashing.
        if (tvTip != null) {
            tvTip.setText("如果云打印机未打印出条形码\n请重启后再次尝试");
        }

        // 设置返回按钮
        ImageView ibBack = (ImageView)findViewById(R.id.ib_back);
        if (ibBack != null) {
            ibBack.setOnClickListener(this::onBackClick);
        }
    }

    /**
     * 初始化 QRScanView 配置
     */
    private void initScanView2() {
        // The page cannot work without the scan view, so it closes itself.
        if (qrScanView == null) {
            LogUtils8.debugWithFormat("%s, %s", "GprsCaptureActivity", "QRScanView 为空，退出页面 !!!");
            finish();
            return;
        }

        // 配置扫码组件
        ScanConfig config = new ScanConfig.Builder()
                .setToken("YOUR_PRIVACY_TOKEN")
                .setSubThreadEnabled(false)
                .build();
        qrScanView.setConfig(config);

        // 设置扫码结果监听器
        qrScanView.setOnHandleScanResult(new QRScanView.h() {
            @Override
            public void c(ExecutionResult result) {
                // A null result is retried quietly after 100 ms with no toast, unlike an empty
                // result below.
                if (result == null) {
                    LogUtils8.debugFormat("%s, %s", "GprsCaptureActivity", "扫码结果是 null，静默重试");

                    // 延时重新启动扫码
                    getScanView(GprsCaptureActivity.this)
                            .postDelayed(() -> retryScan(), 100);
                    return;
                }

                String resultText = result.getResult();
                // Empty text counts as a failed read: the user sees a toast and scanning restarts
                // at once, without the 100 ms delay.
                if (TextUtils.isEmpty(resultText)) {
                    LogUtils8.debugWithFormat("%s, %s", "GprsCaptureActivity", "扫码结果是 空字符串 !!!");

                    ToastUtils8.showToast(GprsCaptureActivity.this, "扫码失败");
                    // 重新开始扫码
                    restartScan(GprsCaptureActivity.this);
                    return;
                }

                LogUtils8.verboseFormat("%s, %s", "GprsCaptureActivity", "^_^ 扫码成功 结果是 : " + resultText);

                // Only the animation is stopped here. If the request below fails, the error
                // alert's dismissal restarts scanning.
                stopScanAnimationOnSuccess(GprsCaptureActivity.this);
                // 执行 requestCaptcha 流程
                requestCaptchaForDevice(GprsCaptureActivity.this, resultText);
            }

            // 重启扫码
            private void retryScan() {
                restartScan(GprsCaptureActivity.this);
            }

            @Override
            public void a(FeatureFlag state) {
                // Camera 状态回调
                if (state != null) {
                    // Camera state updates are only logged.
                    LogUtils8.debugFormat("%s, %s", "GprsCaptureActivity", "Camera state: " + state);
                }
            }

            @Override
            public void d(Bitmap bitmap) {
            }
        });

        LogUtils8.debugFormat("%s, %s", "GprsCaptureActivity", "initScanView() 配置 QRScanView 成功");
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // When the permission is already held, only the flag is set; onResume, which follows
        // onCreate, then starts the first scan.
        if (PermissionHelper4.INSTANCE.hasPermission(this, android.Manifest.permission.CAMERA)) {
            // 权限已授予
            LogUtils8.debugFormat("%s, %s", "GprsCaptureActivity", "Camera permission already granted");

            isPermissionGranted = true;
            return;
        }

        // 使用 PermissionHelper4 请求相机权限
        PermissionHelper4.INSTANCE.requestPermission(this, "Camera", "YOUR_PRIVACY_TOKEN", new PermissionStateListener() {
            @Override
            public void onGranted(String permission) {
                LogUtils8.verboseFormat("%s, %s", "GprsCaptureActivity", "相机权限已授权 :)");

                // The flag is set before the restart, so a later onResume also resumes scanning.
                setPermissionGranted(GprsCaptureActivity.this, true);
                // 重新开始扫码
                restartScan(GprsCaptureActivity.this);

            }

            @Override
            public void onDenied(int result, String permission) {
                LogUtils8.debugWithFormat("%s, %s", "GprsCaptureActivity", "相机权限被拒绝，退出页面 ！！!");

                // 权限被拒绝，退出页面
                ToastUtils8.showToast(GprsCaptureActivity.this, "需要相机权限才能扫码");
                // Scanning is impossible without the camera, so the page closes after telling the
                // user why.
                finish();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils8.debugFormat("%s, %s", "GprsCaptureActivity", "onDestroy()");
        // The scan view is released and the field is set to null, so posted retries and
        // dialog-dismiss callbacks that check it skip their work.
        stopScanAnimation();
        if (qrScanView != null) {
            LogUtils8.debugFormat("%s, %s", "GprsCaptureActivity", "onDestroy() 销毁 qrScanView");
            qrScanView.K();
            qrScanView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils8.debugFormat("%s, %s", "GprsCaptureActivity", "onPause() isScanning=" + isScanning + ", qrScanView=" + this.qrScanView);
        // The scanner is stopped only if it was marked running. Clearing isScanning lets onResume
        // start it again through the restart branch, since scanStarted stays true.
        if (qrScanView != null && isScanning) {
            qrScanView.L();
            isScanning = false;
        }

        stopScanAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils8.debugFormat("%s, %s", "GprsCaptureActivity", "onResume() isScanning=" + isScanning + ", isPermissionGranted=" + isPermissionGranted);
        // Nothing starts without camera permission; in that case the grant callback starts
        // scanning itself.
        if (!isPermissionGranted) {
            return;
        }

        // This avoids starting a second time while the scanner is already marked as running.
        if (!isScanning) {
            startScan();
        }
    }


    /**
     * 发起 requestCaptcha 网络请求
     */
    private void requestCaptcha2(String deviceNumber) {
        // The POI id string is converted to a long and sent together with the scanned text, which
        // serves as the device number.
        long poi = ValueUtils.parseLongOrZero(UiUtils2.getPoiId());

        // The loading dialog appears before the call, and each of the three callbacks below hides
        // it before doing anything else.
        showProgressDialog(getString(R.string.loading));

        LogUtils8.verboseFormat("%s, %s", "GprsCaptureActivity", "发起 PlatformApi.getService().requestCaptcha() 网络请求, " +
                "参数: validateGprsPrinter poi: " + poi +
                ", deviceNumber: " + deviceNumber + ", api: /gateway-proxy/TPrintService/requestCaptcha");

        new MerchantRequest<String>(this)
                .q(ServiceLocator3.getService().requestCaptcha(poi, deviceNumber))
                .n(new SuccessCallback2<String>() {
                    @Override
                    public void onSuccess(@NonNull String response) {
                        hideProgressDialog();

                        // 跳转到验证码输入页面，并传递设备号
                        Bundle bundle = new Bundle();
                        // The code-entry page receives the scanned device number under the key
                        // deviceNumber.
                        bundle.putString("deviceNumber", deviceNumber);
                        UriRouter.openUriWithBundle(GprsCaptureActivity.this,
                                Uri.parse("merchant://e.shop.example/printer/gprs/validecode"),
                                bundle);
                    }
                })
                .l(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error data) {
                        LogUtils8.debugWithFormat("%s, %s", "GprsCaptureActivity", "requestCaptcha() 服务失败，业务错误=" +
                        (data == null ? "null" : data.toString()));

                        hideProgressDialog();
                        // A null error yields an empty message, which showBindError replaces with
                        // its default text. For example, data == null gives "", and the alert then
                        // shows the fixed printer-code failure message.
                        String message = data != null ? data.getMessage() : "";
                        showBindErrorFor(GprsCaptureActivity.this, message);
                    }

                    @Override
                    public void onError(Throwable error) {
                        LogUtils8.debugWithFormat("%s, %s", "GprsCaptureActivity", "requestCaptcha() 服务失败，网络错误=" +
                        (error == null ? "null" : error.toString()));

                        hideProgressDialog();
                        // The same fallback applies to network errors: a null throwable, or one
                        // without a message, ends up showing the default text.
                        String message = error != null ? error.getMessage() : "";
                        showBindErrorFor(GprsCaptureActivity.this, message);
                    }
                })
                .r();
    }

    /**
     * 显示绑定错误
     */
    private void showBindError(String message) {
        // No dialog is shown on an activity that is already finishing; the method just finishes
        // and returns.
        if (isFinishing()) {
            LogUtils8.debugFormat("%s, %s", "GprsCaptureActivity", "codeError() Activity 已销毁，直接 finish");
            finish();
            return;
        }

        String title = "绑定失败";
        // Empty or null server text falls back to a fixed message, so the alert body is never
        // blank.
        if (TextUtils.isEmpty(message)) {
            message = "打印机验证码下发失败";
        }
        showAlertDialog(this, title, message);
    }

    /**
     * 显示提示对话框
     */
    private void showAlertDialog(Activity activity, String title, String content) {
        if (activity == null) {
            return;
        }

        // Only the activity parameter is null-checked; the dialog itself is built on this
        // activity.
        MTAlertDialog.Builder dialog = new MTAlertDialog.Builder(this);
        dialog.setPositiveButton("确认", null);
        // Dismissal, whether by the button or by cancelling, goes through onErrorDialogDismissed,
        // which restarts scanning.
        dialog.setOnDismissListener(this::onErrorDialogDismissed);
        dialog.setCancelable(true);

        // An empty title or message is left unset rather than shown blank.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }

        if (!TextUtils.isEmpty(content)) {
            dialog.setMessage(content);
        }
        dialog.show();
    }

    /**
     * 错误对话框消失回调
     */
    private void onErrorDialogDismissed(DialogInterface dialog) {
        // A dialog dismissed while the page is closing must not restart the camera.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // 延时重新开始扫码
        if (qrScanView != null) {
            // The restart is posted on the scan view's queue with a 100 ms delay instead of
            // running inside the dismiss callback.
            qrScanView.postDelayed(this::startScan, 100);
        }
    }

    /**
     * 显示加载进度对话框
     */
    public void showProgressDialog(String msg) {
        showProgressDialog(msg, false);
    }

    /**
     * 显示加载进度对话框（带取消选项）
     */
    public void showProgressDialog(String msg, boolean isCancelable) {
        // Nothing is shown on a finishing activity. Otherwise any previous dialog is hidden first,
        // so only one reference is kept.
        if (!isFinishing()) {
            hideProgressDialog();
            progressDialog = LoadingDialogs.show(this, msg, isCancelable);
        }
    }

    /**
     * 隐藏加载进度对话框
     */
    public void hideProgressDialog() {
        // This is skipped while finishing. Clearing the field makes repeated calls do nothing
        // until a new dialog is shown.
        if (!isFinishing() && progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AspectTracer.beforeActivityEnter2();
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 together with RESULT_OK closes this page and passes RESULT_OK up
        // to its caller. Other results leave the page open.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            setResult(RESULT_OK);
            finish();
        }
        AspectTracer.afterActivityExit2();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    static {
        com.meituan.android.paladin.a.c(-4941830180874827232L);
    }

    /**
     * These static forwarders give the anonymous listener classes above a way to reach private
     * members and fields. Each one calls or sets the matching instance member on the given
     * activity.
     */
    public static QRScanView getScanView(com.sankuai.merchant.platform.base.bluetooth.print.GprsCaptureActivity activity) {
        return activity.qrScanView;
    }

    public static void requestCaptchaForDevice(com.sankuai.merchant.platform.base.bluetooth.print.GprsCaptureActivity activity, String deviceNumber) {
        activity.requestCaptcha2(deviceNumber);
    }

    public static boolean setPermissionGranted(com.sankuai.merchant.platform.base.bluetooth.print.GprsCaptureActivity activity, boolean granted) {
        // Returns the value it was given.
        activity.isPermissionGranted = granted;
        return granted;
    }

    public static void restartScan(com.sankuai.merchant.platform.base.bluetooth.print.GprsCaptureActivity activity) {
        activity.startScan();
    }

    public static void showBindErrorFor(com.sankuai.merchant.platform.base.bluetooth.print.GprsCaptureActivity activity, String message) {
        activity.showBindError(message);
    }

    public static void stopScanAnimationOnSuccess(com.sankuai.merchant.platform.base.bluetooth.print.GprsCaptureActivity activity) {
        activity.stopScanAnimation();
    }
    /**
     * 返回按钮点击事件
     */
    private void onBackClick(View view) {
        // Back closes the page without setting a result.
        finish();
    }

    /**
     * 开始扫描动效
     */
    private void startScanAnimation() {
        // There is no null check here; it is reached only through startScanAnimationDelayed, which
        // checks the view first.
        scanAnimationView.startScan();
    }

    /**
     * 停止扫描动效
     */
    private void stopScanAnimation() {
        if (scanAnimationView != null) {
            scanAnimationView.stopScan();
        }
    }

    /**
     * 延时启动扫描动效
     */
    private void startScanAnimationDelayed() {
        if (scanAnimationView == null) {
            return;
        }
        // Posting defers the animation start until the view's message queue runs it, after the
        // current UI work.
        scanAnimationView.post(() -> {
            startScanAnimation();
        });
    }

    /**
     * Starts or restarts decoding and then the animation. When qrScanView is null, after onDestroy
     * or a failed lookup, nothing happens.
     */
    private void startScan() {
        if (qrScanView == null) {
            return;
        }

        // The first call uses a different call sequence from later ones, and scanStarted records
        // which one is due. Both branches set isScanning, so onPause knows to stop the scanner and
        // onResume skips a second start.
        if (!scanStarted) {
            LogUtils8.debugFormat("%s, %s", "GprsCaptureActivity", "第一次启动扫码解码 ...");
            qrScanView.M();
            qrScanView.N();
            scanStarted = true;
            isScanning = true;
        } else {
            LogUtils8.debugFormat("%s, %s", "GprsCaptureActivity", "重启解码 ...");
            qrScanView.M();
            qrScanView.R();
            isScanning = true;
        }


        // 延时启动扫描动效
        startScanAnimationDelayed();
    }
}
