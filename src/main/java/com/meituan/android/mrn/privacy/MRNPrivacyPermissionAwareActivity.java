package com.meituan.android.mrn.privacy;

import com.facebook.react.modules.core.PermissionListener;

/**
 * Mirrors the Android permission calls, each with an extra containerName naming the container that
 * asks.
 */
public interface MRNPrivacyPermissionAwareActivity {

    /**
     * Requests permissions.
     * @param permissions The requested permissions. Never null.
     * @param requestCode Application specific request code to match with a result
     *                    reported to {@link PermissionListener#onRequestPermissionsResult(int, String[], int[])}.
     * @param listener The listener to receive the permission result.
     */
    void requestPermissions(String[] permissions, int requestCode, String containerName, PermissionListener listener);

    /**
     * pid and uid name the process and user being checked, as in Context.checkPermission.
     */
    int checkPermission(String permission, int pid, int uid, String containerName);

    int checkSelfPermission(String permission, String containerName);

    boolean shouldShowRequestPermissionRationale(String permission, String containerName);

}
