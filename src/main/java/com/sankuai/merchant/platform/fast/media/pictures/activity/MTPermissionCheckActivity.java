package com.sankuai.merchant.platform.fast.media.pictures.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.meituan.merchant.R;

import unnamed.ToastUtils;

/**
 * 先检查权限再执行回调的页面基类：缺少权限时（需要时先弹出说明）向系统申请，结果交给回调。
 * 同一时间只保留一个待回调的申请，后来的申请替换先前的。
 */
public abstract class MTPermissionCheckActivity extends BaseActivity {

    /** The request code used when the caller gives none. */
    public static final int REQUEST_CODE_PERMISSIONS = 100;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private PermissionCallback callback;
    private int pendingRequestCode = -1;

    public void checkPermissions(String rationale, PermissionCallback callback, String... permissions) {
        checkPermissions(rationale, REQUEST_CODE_PERMISSIONS, callback, permissions);
    }

    public void checkPermission(String rationale, PermissionCallback callback, String... permissions) {
        checkPermissions(rationale, REQUEST_CODE_PERMISSIONS, callback, permissions);
    }

    /**
     * With every permission held (or below Android M) the callback's onGranted runs at once. With
     * no permissions given nothing happens.
     */
    public void checkPermissions(String rationale, int requestCode, PermissionCallback callback, String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return;
        }
        this.callback = callback;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasAllPermissions(permissions)) {
            deliver(true);
            return;
        }
        requestPermissionsWithRationale(rationale, requestCode, permissions);
    }

    /** Asks for the permissions, explaining first when the system advises it; callback may be null. */
    public void requestPermissionsWithRationale(String rationale, PermissionCallback callback, String... permissions) {
        this.callback = callback;
        requestPermissionsWithRationale(rationale, REQUEST_CODE_PERMISSIONS, permissions);
    }

    private void requestPermissionsWithRationale(String rationale, final int requestCode, final String[] permissions) {
        pendingRequestCode = requestCode;
        if (!TextUtils.isEmpty(rationale) && shouldShowRationale(permissions)) {
            BaseDialog dialog = new BaseDialog.Builder<>()
                    .setTitle(getString(R.string.platform_permission_dialog_title))
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addButtonText(getString(R.string.platform_permission_request), 1,
                            new BaseDialog.ButtonClickListener<BaseDialog>() {
                                @Override
                                public void onClick4(BaseDialog d) {
                                    d.dismissAllowingStateLoss();
                                    ActivityCompat.requestPermissions(MTPermissionCheckActivity.this, permissions, requestCode);
                                }
                            })
                    .create();
            dialog.show(this);
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    private boolean hasAllPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private boolean shouldShowRationale(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != pendingRequestCode) {
            return;
        }
        pendingRequestCode = -1;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (!granted) {
            // A single denial counts as denial of the whole request.
            ToastUtils.show(this, "暂无权限执行相关操作！");
        }
        deliver(granted);
    }

    /** Each callback fires at most once. */
    private void deliver(boolean granted) {
        PermissionCallback pending = callback;
        callback = null;
        if (pending == null) {
            return;
        }
        if (granted) {
            pending.onGranted();
        } else {
            pending.onDenied();
        }
    }
}
