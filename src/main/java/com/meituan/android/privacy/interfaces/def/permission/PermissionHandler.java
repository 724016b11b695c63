/*
 * Contract for an object that asks for runtime permissions from an Activity or a support Fragment,
 * receives the grant results, and checks a PermissionConfig for a given process and user id.
 */
package com.meituan.android.privacy.interfaces.def.permission;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.meituan.android.privacy.interfaces.PermissionConfig;

/**
 * Handles runtime permission requests, results and checks.
 */
public interface PermissionHandler {
    void requestPermissions(Activity activity, String[] permissions, int requestCode);

    /**
     * permissions and grantResults are parallel arrays, as in the Android callback:
     * grantResults[i] is the result for permissions[i].
     */
    void onRequestPermissionsResult(Fragment fragment, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void requestPermissionsForFragment(Fragment fragment, String[] permissions, int requestCode);

    /**
     * pid and uid name the process and user being checked.
     */
    void checkPermission(String runtimeInfo, String functionName, @NonNull PermissionConfig permission, int pid, int uid);

    PermissionConfig getPermissionConfig();
}
