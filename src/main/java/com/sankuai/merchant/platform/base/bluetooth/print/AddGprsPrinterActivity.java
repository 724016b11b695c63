/*
 * Shows the add-printer screen with setup guides fetched from a backend service. On create it
 * shows a loading dialog and requests the guide list. On success it adds one guide view per item;
 * on fail or error it only logs. Guide items of printer type 1 get a scan action, which opens the
 * capture page if the camera permission is held and otherwise requests it. The permission result
 * callback checks again and either opens the same page or shows a toast.
 */
package com.sankuai.merchant.platform.base.bluetooth.print;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.widget.LinearLayout;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.bluetooth.print.bean.PrinterGuideItem;
import com.sankuai.merchant.platform.base.bluetooth.print.widget.PrinterGuideItemView;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.ErrorCallback3;
import unnamed.ListUtils;
import unnamed.LogUtils;
import unnamed.PermissionHelper2;
import unnamed.ServiceLocator;
import unnamed.ToastUtils;
import unnamed.UriRouter;

/**
 * 添加云打印
 */
@Keep
public class AddGprsPrinterActivity extends BasePrinterSettingsActivity {
    static {
        a.c(-7169871534663663966L);
    }

    public static final String TAG = "AddGprsPrinterActivity";
    public LinearLayout guideContentLayout;
    /**
     * The check and the request both use this one array, so they always cover the same
     * permissions.
     */
    public String[] permissionArray = new String[]{Manifest.permission.CAMERA};
    /**
     * Matched in onRequestPermissionsResult; results for any other request code are only passed to
     * super.
     */
    public static final int REQUEST_PERMISSION_CAMERA_CODE = 224;
    /**
     * Compared with each guide item's merchant type; only items of type 1 get a scan listener.
     */
    public static final int MEITUAN_PRINTER = 1;

    @Override
    public int getContentViewLayoutId() {
        return a.d(R.layout.activity_add_gprs_printer);
    }

    @NotNull
    @Override
    public String getTitleName() {
        return getResources().getString(R.string.printer_add_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be bound before the request returns, because initGuideLayouts appends the guide
        // views to it.
        guideContentLayout = findViewById(R.id.ll_guide_content);

        //获取后台配置的指引
        showProgressDialog(getString(R.string.loading));
        // The loading dialog shown above is hidden in all three outcomes: success, fail and error.
        new MerchantRequest<List<PrinterGuideItem>>(this)
                .setCall(ServiceLocator.getService()
                        .getPrinterBindGuidance())
                .setSuccessListener(printerGuideItems -> {
                    hideProgressDialog();
                    LogUtils.warnFormat("%s %s", TAG, "getBindGuidance success");
                    initGuideLayouts(printerGuideItems);
                })
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        // The error may be null, in which case an empty message is logged.
                        LogUtils.warnFormat("%s %s %s", TAG, "getBindGuidance fail:", error != null ? error.getMessage() : "");
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.debugWithFormat("%s %s %s", TAG, "getBindGuidance error:", throwable == null ? "" : throwable.getMessage());
                        hideProgressDialog();
                    }
                })
                .execute();
    }

    private void initGuideLayouts(List<PrinterGuideItem> items) {

        // A null or empty list leaves the guide area empty; the dialog has already been hidden by
        // the success listener.
        if (ListUtils.isEmpty(items)) {
            return;
        }

        for (PrinterGuideItem item : items) {
            PrinterGuideItemView guideItemView = new PrinterGuideItemView(this, item);
            // An item of type 2, for example, is still shown but has no scan action.
            if (MEITUAN_PRINTER == item.getPrinterMerchantType()) {
                guideItemView.setScanListener(() -> scanGprsPrinter());
            }
            guideContentLayout.addView(guideItemView);
        }
    }

    private void scanGprsPrinter() {

        // If the permission is granted, this navigates at once; otherwise navigation waits for
        // onRequestPermissionsResult.
        if (PermissionHelper2.hasPermissions(this, permissionArray)) {
            UriRouter.openUriDefault(this, Uri.parse("merchant://e.meituan.com/printer/gprs/capture"));
        } else {
            ActivityCompat.requestPermissions(this, permissionArray, REQUEST_PERMISSION_CAMERA_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
            // Checks the actual permission state instead of grantResults, so a denied or cancelled
            // request, which can return empty arrays, ends in the toast branch.
            if (PermissionHelper2.hasPermissions(this, permissionArray)) {
                UriRouter.openUriDefault(this, Uri.parse("merchant://e.meituan.com/printer/gprs/capture"));
            } else {
                // The toast asks the user to turn on the camera permission to scan the printer.
                ToastUtils.showToast(this, "请打开相机权限扫描打印设备！！");
            }

        }
    }
}
