package com.dianping.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

/**
 * Checks runtime permissions and asks for missing ones. A request made from an Activity goes
 * through a headless fragment, whose result reaches the callback; from any other context, or when
 * everything is already granted, the callback gets the current state at once.
 */
public class PermissionChecker2 {

    public interface PermissionCallback {
        void onPermissionCheckCallback(int requestCode, String[] permissions, int[] grantResults);
    }

    private static final String FRAGMENT_TAG = "dp_permission_request";
    private static final PermissionChecker2 INSTANCE = new PermissionChecker2();

    public static PermissionChecker2 getInstance() {
        return INSTANCE;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null && permission != null
                && context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * explainMessages gives, by index, why each permission is asked; the system dialog is shown
     * as it is, so they are not displayed.
     */
    public void requestPermissions(Context context, int requestCode, String[] permissions, String[] explainMessages, PermissionCallback callback) {
        if (context == null || permissions == null || permissions.length == 0) {
            return;
        }
        int[] results = currentResults(context, permissions);
        boolean allGranted = true;
        for (int result : results) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted || !(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onPermissionCheckCallback(requestCode, permissions, results);
            }
            return;
        }
        FragmentManager manager = ((Activity) context).getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.requestCode = requestCode;
        fragment.permissions = permissions;
        fragment.callback = callback;
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static int[] currentResults(Context context, String[] permissions) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = hasPermission(context, permissions[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        return results;
    }

    /** Asks once when attached, hands the answer to the callback and removes itself. */
    public static class RequestFragment extends Fragment {
        int requestCode;
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without its request: nothing to ask.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, Math.max(requestCode, 0));
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] perms, int[] grantResults) {
            if (grantResults == null || grantResults.length == 0) {
                // The request was interrupted: report the state as it stands.
                perms = permissions;
                grantResults = currentResults(getActivity(), permissions);
            }
            if (callback != null) {
                callback.onPermissionCheckCallback(requestCode, perms, grantResults);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
