/*
 * Checks and requests the camera and external storage runtime permissions through
 * PermissionChecker2, reports whether notifications are enabled, and opens the system details page
 * for this app. Every method first offers the call to PatchProxy with the shared
 * changeQuickRedirect and runs its own body only when PatchProxy.isSupport declines. The has…
 * methods are synchronized on the class, so concurrent checks run one at a time. The request…
 * methods pass the callback to PermissionChecker2 and return no result.
 */
package com.dianping.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.dianping.util.PermissionChecker2;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionUtils {

    /**
     * Shared by every static method below as the redirect handed to PatchProxy; each method copies
     * it into a local before calling isSupport.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("727245aac241f00421474f544ec14bdb");
    }


    /**
     * Returns true only when camera, write storage and read storage are all granted; for example,
     * camera and write granted but read denied gives false. All three lookups run before the
     * result is decided.
     */
    public static synchronized boolean hasPermissions(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, patchRedirect, true, "472de68b7a8daa14878f36c1b4e318e9", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, patchRedirect, true, "472de68b7a8daa14878f36c1b4e318e9")).booleanValue();
        }
        boolean hasCamera = PermissionChecker2.hasPermission(context, "android.permission.CAMERA");
        boolean hasWriteStorage = PermissionChecker2.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        boolean hasReadStorage = PermissionChecker2.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
        if (!hasCamera || !hasWriteStorage || !hasReadStorage) {
            return false;
        }
        return true;
    }

    /**
     * Asks for write storage, read storage and camera in one request. The message array lines up
     * with the permission array by index, so only write storage carries a rationale text and the
     * other two get empty strings. The outcome reaches the caller only through permissionCallback.
     */
    public static void requestPermissions(Context context, PermissionChecker2.PermissionCallback permissionCallback) {
        Object[] objArr = {context, permissionCallback};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, patchRedirect, true, "16fa4d75d7141c4409cfe7e8424f0b0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, patchRedirect, true, "16fa4d75d7141c4409cfe7e8424f0b0e");
            return;
        }
        PermissionChecker2.getInstance().requestPermissions(context, 425, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, new String[]{"要允许存储和相机权限", "", ""}, permissionCallback);
    }

    public static synchronized boolean hasCameraPermission(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, patchRedirect, true, "07bf0d5152116192f1343faa4de8119b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, patchRedirect, true, "07bf0d5152116192f1343faa4de8119b")).booleanValue();
        }
        return PermissionChecker2.hasPermission(context, "android.permission.CAMERA");
    }

    public static void requestCameraPermission(Context context, PermissionChecker2.PermissionCallback permissionCallback) {
        Object[] objArr = {context, permissionCallback};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, patchRedirect, true, "3fdd1265c5a04f57c2822d242ca612f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, patchRedirect, true, "3fdd1265c5a04f57c2822d242ca612f8");
            return;
        }
        PermissionChecker2.getInstance().requestPermissions(context, 423, new String[]{"android.permission.CAMERA"}, new String[]{"要允许相机权限"}, permissionCallback);
    }

    /**
     * The grant is judged by write storage alone; read storage is not looked up here.
     */
    public static synchronized boolean hasStoragePermission(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, patchRedirect, true, "bea09528320527bf6979ccf42fe068d2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, patchRedirect, true, "bea09528320527bf6979ccf42fe068d2")).booleanValue();
        }
        return PermissionChecker2.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Requests write and read storage together, with a rationale message paired only with the
     * write permission.
     */
    public static void requestStoragePermission(Context context, PermissionChecker2.PermissionCallback permissionCallback) {
        Object[] objArr = {context, permissionCallback};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, patchRedirect, true, "2de1a6b30a6f121a5903b2381623d4c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, patchRedirect, true, "2de1a6b30a6f121a5903b2381623d4c3");
            return;
        }
        PermissionChecker2.getInstance().requestPermissions(context, 523, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, new String[]{"要允许存储权限", ""}, permissionCallback);
    }

    /**
     * Delegates to the support library NotificationManagerCompat, which reports whether
     * notifications are blocked for this app's package.
     */
    public static boolean areNotificationsEnabled(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, patchRedirect, true, "037e7e3bc45e723bf70108f37a3b3813", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, patchRedirect, true, "037e7e3bc45e723bf70108f37a3b3813")).booleanValue();
        }
        return android.support.v4.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openAppSettings(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, patchRedirect, true, "8753796686f4bb2d1edbb06ee6246c9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, patchRedirect, true, "8753796686f4bb2d1edbb06ee6246c9e");
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because context may be an Application or Service rather
        // than an Activity, and starting an activity from such a context without it throws.
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the public APPLICATION_DETAILS_SETTINGS action is used with a package URI
        // built from this app's name; for example, com.example.app yields package:com.example.app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }
}
