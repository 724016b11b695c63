/*
 * Base activity for the camera scanner that makes sure the camera permission is held before
 * scanning and forwards scan lifecycle events to an observer supplied by the subclass. A subclass
 * calls checkCameraPermission; when that returns false, a system request starts and
 * onRequestPermissionsResult later calls onPermissionGranted or falls back to
 * tryPermissionAgainOrQuit. Two flags are saved with the instance state: whether a request is
 * pending and whether a rationale was due before it. A recreated activity therefore neither asks
 * twice nor loses the before-request value.
 */
package com.google.zxing.client.android.camerascanner;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.google.zxing.client.android.CaptureActivityProvider;
import com.sankuai.meituan.merchant.R;

public abstract class BaseScannerStatusActivity extends AppCompatActivity implements CaptureActivityProvider {
    /**
     * Set once in onCreate from getScanStatusObserver; each forwarding method skips the call while
     * it is null.
     */
    private CameraScannerStatusObserver statusObserver;
    private static final int REQUEST_PERMISSIONS_CODE = 1;
    private boolean isRquestingPermission;
    private boolean shouldShowRational;
    private static final String SAVED_STATE_REQUESTING_PERMISSION = "is_requesting_permission";
    private static final String SAVED_STATE_SHOW_RATIONAL = "is_show_rational";
    private static final String[] REQUEST_PERMISSIONS = {Manifest.permission.CAMERA};

    /**
     * Compares the rationale flag taken before the request with the one now and finishes unless
     * both are false. Example: true before finishes, and so does false before with true now. When
     * both are false, a dialog offers the app settings screen instead of asking again; its
     * negative button or cancelling it finishes.
     */
    private void tryPermissionAgainOrQuit(boolean previousShouldShowRational) {
        final boolean shouldShowRationalNow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
        if (previousShouldShowRational || previousShouldShowRational != shouldShowRationalNow) {
            finish();
            return;
        }
        if (!shouldShowRationalNow) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.zxing_request_camera_permission_desc)
                    .setPositiveButton(R.string.zxing_request_camera_permission_ok, (dialog, which) -> {
                        // Clearing the pending flag lets a later checkCameraPermission check the
                        // permission again instead of returning false unchanged.
                        isRquestingPermission = false;
                        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    })
                    .setNegativeButton(R.string.zxing_request_camera_permission_cancel, (dialog, which) -> {
                        finish();
                    })
                    .setOnCancelListener(dialog -> finish())
                    .show();
        }
    }

    /**
     * Returns true only when the camera permission is already granted. Otherwise it starts at most
     * one request until a result clears the pending flag, and returns false. A grant then arrives
     * through onPermissionGranted, not through this return value.
     */
    protected boolean checkCameraPermission() {
        if (!isRquestingPermission) {
            int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                scanPermissionBegin();
                isRquestingPermission = true;
                // Taken before the request so the result handler can compare it with the value
                // afterwards.
                shouldShowRational = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                ActivityCompat.requestPermissions(this, REQUEST_PERMISSIONS, REQUEST_PERMISSIONS_CODE);
            }
        }
        return false;
    }

    protected abstract void onPermissionGranted();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.statusObserver = this.getScanStatusObserver();

        // Restoring both flags stops a request that was pending across recreation from being sent
        // again.
        if (savedInstanceState != null) {
            isRquestingPermission = savedInstanceState.getBoolean(SAVED_STATE_REQUESTING_PERMISSION, false);
            shouldShowRational = savedInstanceState.getBoolean(SAVED_STATE_SHOW_RATIONAL, false);
        }
    }

    protected abstract CameraScannerStatusObserver getScanStatusObserver();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE:
                scanPermissionEnd();
                if (permissions.length == 0) {
                    // An interrupted request counts as cancelled, so a later check may ask again.
                    isRquestingPermission = false;
                }
                // Only the camera permission is requested. A grant clears the pending flag and
                // returns. A denial leaves the flag set until the dialog's settings button clears
                // it or the activity finishes.
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.CAMERA.equals(permissions[i])) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            isRquestingPermission = false;
                            onPermissionGranted();
                            return;
                        } else {
                            tryPermissionAgainOrQuit(shouldShowRational);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVED_STATE_REQUESTING_PERMISSION, isRquestingPermission);
        outState.putBoolean(SAVED_STATE_SHOW_RATIONAL, shouldShowRational);
    }

    protected void scanActivityEnter() {
        if (this.statusObserver != null) {
            this.statusObserver.scanActivityEnter();
        }

    }

    protected void scanActivityExit() {
        if (this.statusObserver != null) {
            this.statusObserver.scanActivityUserExit();
        }

    }

    @Override
    public synchronized void scanBegin() {
        if (this.statusObserver != null) {
            this.statusObserver.scanParseBegin();
        }

    }

    protected void scanPictureTake() {
        if (this.statusObserver != null) {
            this.statusObserver.onPictureTake();
        }

    }

    protected void scanPermissionBegin() {
        if (this.statusObserver != null) {
            this.statusObserver.scanPermissionBegin();
        }

    }

    protected void scanPermissionEnd() {
        if (this.statusObserver != null) {
            this.statusObserver.scanPermissionEnd();
        }

    }

    @Override
    public synchronized void scanSuccess() {
        if (this.statusObserver != null) {
            this.statusObserver.scanSuccess();
        }

    }


}
