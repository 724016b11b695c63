package com.sankuai.merchant.pictures.picupload.activity;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.sankuai.merchant.R;
import com.sankuai.merchant.baseui.AbstractActivity;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;

/**
 * Base screen of the picture pages: checks permissions before running a callback. Missing ones
 * are asked from the system (after the given explanation, when the system advises one); the
 * answer goes to the callback waiting under the request code. One callback waits per code, a
 * later request under the same code replaces it.
 */
public abstract class MTPermissionCheckActivity extends AbstractActivity {

    /** The request code used when the caller gives none. */
    public static final int REQUEST_BASE_PERMISSIONS = 100;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private final SparseArray<PermissionCallback> pendingCallbacks = new SparseArray<>();

    public void checkBasePermission(String rationale, PermissionCallback callback, String... permissions) {
        checkBasePermission(rationale, REQUEST_BASE_PERMISSIONS, callback, permissions);
    }

    /**
     * With every permission held (or below Android M) the callback's onGranted runs at once. With
     * no permissions given nothing happens. callback may be null.
     */
    public void checkBasePermission(String rationale, final int requestCode, PermissionCallback callback, final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasAllPermissions(permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        pendingCallbacks.put(requestCode, callback);
        if (!TextUtils.isEmpty(rationale) && shouldShowRationale(permissions)) {
            MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
            builder.setTitle(R.string.merchant_permission_request_title);
            builder.setMessage(rationale);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.merchant_permission_open, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(MTPermissionCheckActivity.this, permissions, requestCode);
                }
            });
            builder.setNegativeButton(R.string.merchant_permission_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deliver(requestCode, false);
                }
            });
            builder.showWithBackStack(false);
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (pendingCallbacks.indexOfKey(requestCode) < 0) {
            return;
        }
        // An empty result (an interrupted request) and any single denial count as denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        deliver(requestCode, granted);
    }

    /** Each callback fires at most once. */
    private void deliver(int requestCode, boolean granted) {
        PermissionCallback callback = pendingCallbacks.get(requestCode);
        pendingCallbacks.remove(requestCode);
        if (callback == null) {
            return;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
