/*
 * Static helpers that check and request camera and storage permissions through PermissionHelper5,
 * report whether notifications are enabled, and open the app's system settings page. The check
 * methods return PermissionHelper5's answers directly. The request methods give the shared
 * PermissionHelper5 instance a request code, the permissions and a parallel array of prompt texts,
 * and the caller's callback receives the outcome. Each method first lets a loaded Robust patch
 * replace its body.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionUtils6 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5995710567308901343L);
    }

    /**
     * Synchronized on the class, like the other two check methods, so these three checks never run
     * concurrently.
     */
    public static synchronized boolean hasCameraPermission(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16157490)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16157490)).booleanValue();
        }
        return PermissionHelper5.hasPermission(context,  "android.permission.CAMERA");
    }

    public static synchronized boolean hasCameraAndStoragePermissions(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12624592)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12624592)).booleanValue();
        }
        // All three lookups run before the results are combined, and the answer is true only when
        // camera, write storage and read storage are all granted.
        boolean hasCamera = PermissionHelper5.hasPermission(context, "android.permission.CAMERA");
        boolean hasWrite = PermissionHelper5.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        boolean hasRead = PermissionHelper5.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
        return hasCamera && hasWrite && hasRead;
    }

    public static synchronized boolean hasStoragePermission(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14145881)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14145881)).booleanValue();
        }
        // Only write access is checked here; read access is not considered.
        return PermissionHelper5.hasPermission(context,  "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static void openAppSettings(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10062025)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10062025);
            return;
        }
        Intent intent = new Intent();
        // Needed because starting an activity from a Context that is not an Activity requires a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI points the settings screen at this app's own details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public static boolean isPermissionGranted(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16023414)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16023414)).booleanValue();
        }
        // Despite the name, this reports whether the app's notifications are enabled, not whether
        // a runtime permission is granted.
        return NotificationHelper.from(context).areNotificationsEnabled();
    }

    public static void requestCameraPermission(Context context, PermissionHelper5.PermissionCallback callback) {
        Object[] objArr = {context, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16604991)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16604991);
            return;
        }
        PermissionHelper5 perMissionhelper = PermissionHelper5.getInstance();
        // The prompt array runs parallel to the permission array, and its single entry asks the
        // user to allow the camera.
        perMissionhelper.requestPermissions(context, 423,
                new String[]{"android.permission.CAMERA"},
                new String[]{"要允许相机权限"}, callback);
    }

    public static void requestStorageAndCameraPermissions(Context context, PermissionHelper5.PermissionCallback callback) {
        Object[] objArr = {context, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2045354)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2045354);
            return;
        }
        PermissionHelper5 permission = PermissionHelper5.getInstance();
        // Only the first prompt has text, asking for storage and camera together; the other two
        // are empty, and this request uses code 425 rather than the camera-only 423.
        permission.requestPermissions(context, 425,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA"},
                new String[]{"要允许存储和相机权限", "", ""}, callback);
    }

    public static void requestStoragePermission(Context context, PermissionHelper5.PermissionCallback callback) {
        Object[] objArr = {context, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7660052)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7660052);
            return;
        }
        PermissionHelper5 permission = PermissionHelper5.getInstance();
        // Requests both storage permissions with code 523, with the first prompt asking to allow
        // storage and the second empty, although hasStoragePermission checks only write access.
        permission.requestPermissions(context, 523,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"},
                new String[]{"要允许存储权限", ""}, callback);
    }
}
