/*
 * Base activity that runs a callback once a set of runtime permissions is held, asking the user
 * first when needed. checkPermissionsThen stores the callback. It calls onGranted at once when the
 * API level is below M or every permission is held. Otherwise it requests them, first showing an
 * explanation dialog when the platform advises one. onRequestPermissionsResult then calls
 * onGranted or onDenied for request code 100 and clears the stored callback. Only one callback is
 * held at a time, so a new check replaces a pending one.
 */
package com.sankuai.merchant.platform.base.component.picupload.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;

import unnamed.ToastUtil;

public abstract class MTPermissionCheckActivity extends BaseActivity {

    private PermissionCallback callback;

    /**
     * 检测权限，再执行Callback
     */
    protected void checkPermissionsThen(String rationaleMsg, PermissionCallback callback, String... permissions) {
        // Null or empty permissions return without storing or calling the callback, so neither
        // onGranted nor onDenied runs.
        if (null == permissions || permissions.length == 0)
            return;

        this.callback = callback;
        // Below Android M permissions are granted at install time, so the callback runs straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasAllPermissions(permissions)) {
            showRationaleAndRequest(rationaleMsg, 100, permissions);
        } else {
            if (this.callback != null) {
                this.callback.onGranted();
                this.callback = null;
            }
        }
    }

    private boolean hasAllPermissions(String[] permissions) {
        for (String p : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, p)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 建议对用户进行解释。
     */
    private void showRationaleAndRequest(String rationaleMsg, final int requestCode, final String[] permissions) {
        // If any permission warrants an explanation, a non-cancellable dialog is shown, and its
        // positive button is the only way on to the request.
        if (shouldShowRationale(permissions)) {
            // show alert to explain
            new AlertDialogBuilder.DialogBuilder(this).setTitle("提示")
                .setMessage(rationaleMsg)
                .setPositiveButton(com.sankuai.merchant.platform.R.string.biz_dialog_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(MTPermissionCheckActivity.this, permissions, requestCode);
                    }
                }).setCancelable(false).show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    private boolean shouldShowRationale(final String[] permissions) {
        boolean result = false;
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                result = true;
                break;
            }
        }
        return result;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 100 is the code sent by checkPermissionsThen. Other codes go to the superclass.
        if (requestCode == 100) {
            if (allGranted(grantResults)) {
                if (callback != null) {
                    callback.onGranted();
                    callback = null;
                }
            } else {
                ToastUtil.show(this, "暂无权限执行相关操作！", true);
                if (callback != null) {
                    callback.onDenied();
                    callback = null;
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public boolean allGranted(int[] grantResults) {
        // A null or empty result array counts as not granted. Otherwise a single denied entry
        // makes the whole result false.
        boolean result = false;
        if (grantResults != null && grantResults.length >= 1) {
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }


    /**
     * onGranted runs at most once per check, either at once or after the request. onDenied runs
     * only after a request in which a permission was refused.
     */
    public interface PermissionCallback {
        public void onGranted();

        public void onDenied();
    }
}
