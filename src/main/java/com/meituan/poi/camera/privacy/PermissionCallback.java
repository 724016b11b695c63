package com.meituan.poi.camera.privacy;

/**
 * Reports one outcome; pass is true only for a positive result code.
 */
public interface PermissionCallback {
    // permission is null when no request could be started
    void onPermissionResult(String permission, boolean pass, int errorCode);
}
