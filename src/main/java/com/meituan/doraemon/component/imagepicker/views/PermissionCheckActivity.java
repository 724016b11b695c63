/*
 * Abstract base activity that runs a runtime-permission check for a set of permissions and reports
 * the outcome once to a PermissionCallback. checkBasePermission stores the callback in
 * permissionRunnable and then either requests the missing permissions on API 23 and up or answers
 * at once. Later, onRequestPermissionsResult or the rationale dialog's cancel reports through the
 * same field. Each report clears the field, so a callback fires at most once, and a new check
 * started before a result arrives replaces the pending callback. The final granted decision also
 * consults app ops through checkPermission.
 */
package com.meituan.doraemon.component.imagepicker.views;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.PermissionChecker;
import android.widget.Toast;

import com.meituan.doraemon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class PermissionCheckActivity extends ImageToolbarActivity {
    /**
     * Request code owned by this class; results with any other code are passed to the superclass.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * Callback for the check in progress; null when none is pending or it has already been
     * answered.
     */
    private PermissionCallback permissionRunnable;


    /**
     * advice is the message shown in the rationale dialog.
     */
    public void checkBasePermission(@NonNull String advice, PermissionCallback permissionCallback, String... permissions) {
        if (PatchProxy.isSupport(new Object[]{advice, permissionCallback, permissions}, this, changeQuickRedirect, false, "984cabadb6df02870742aeac9be0a72e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{advice, permissionCallback, permissions}, this, changeQuickRedirect, false, "984cabadb6df02870742aeac9be0a72e");
        } else {


            // With no permissions the method returns before storing the callback, so that callback
            // is never invoked.
            if (permissions == null || permissions.length == 0) {
                return;
            }
            permissionRunnable = permissionCallback;
            // Below API 23 no request is made and the answer is given synchronously; on newer
            // versions only an already-granted set skips the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkPermissionGranted(permissions)) {
                requestPermission(advice, REQUEST_CODE_PERMISSION, permissions);
            } else {
                if (permissionRunnable != null) {
                    // checkPermission also requires the matching app op to be allowed, so a set
                    // that checkPermissionGranted accepted can still be reported as denied here.
                    if (checkPermission(permissions)) {
                        permissionRunnable.onPermissionGranted();
                    } else {
                        permissionRunnable.onPermissionDenied();
                    }
                    permissionRunnable = null;
                }
            }
        }
    }


    /**
     * True only when every permission passes checkSelfPermission; each one is checked without
     * stopping early, and app ops are not consulted.
     */
    private boolean checkPermissionGranted(String[] permissions) {
        if (PatchProxy.isSupport(new Object[]{permissions}, this, changeQuickRedirect, false, "5c8a2011b4ac82fdd35adff0554bc789", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{permissions}, this, changeQuickRedirect, false, "5c8a2011b4ac82fdd35adff0554bc789");
        } else {


            boolean result = true;
            for (String value : permissions) {
                if (ActivityCompat.checkSelfPermission(this,
                        value) != PackageManager.PERMISSION_GRANTED)
                    result = false;
            }
            return result;
        }
    }

    private void requestPermission(String advice, final int requestCode, final String[] permissions) {
        if (PatchProxy.isSupport(new Object[]{advice, new Integer(requestCode), permissions}, this, changeQuickRedirect, false, "17bd91bfa3e0bfae77d6380033a49741", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{advice, new Integer(requestCode), permissions}, this, changeQuickRedirect, false, "17bd91bfa3e0bfae77d6380033a49741");
        } else {


            // The rationale dialog appears if any one permission needs it. The request is only
            // made from the positive button, and dismissing the dialog reports denial.
            if (shouldShowRequestPermissionRationale(permissions)) {
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage(advice)
                        .setPositiveButton(R.string.np_dialog_positive, new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "bbef1c4d8b64df0a2887d48473da0967", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "bbef1c4d8b64df0a2887d48473da0967");
                                } else {


                                    // The outcome arrives later in onRequestPermissionsResult with
                                    // this same requestCode.
                                    ActivityCompat.requestPermissions(PermissionCheckActivity.this, permissions, requestCode);
                                }
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (permissionRunnable != null) {
                                    permissionRunnable.onPermissionDenied();
                                    permissionRunnable = null;
                                }
                            }
                        }).show();
            } else {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }
        }
    }

    /**
     * Returns at the first permission for which the platform asks for a rationale, and false if
     * none does.
     */
    private boolean shouldShowRequestPermissionRationale(String[] permissions) {
        if (PatchProxy.isSupport(new Object[]{permissions}, this, changeQuickRedirect, false, "95bef95fa9357c2dd679bc17b2d55886", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{permissions}, this, changeQuickRedirect, false, "95bef95fa9357c2dd679bc17b2d55886");
        } else {


            for (String s : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, s)) {
                    return true;
                }
            }
            return false;
        }
    }

    @TargetApi(16)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "4b6f68819e82c6c8a58a129e77a468e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "4b6f68819e82c6c8a58a129e77a468e1");
        } else {


            // Every grant must pass verifyPermissions before the app-op-aware recheck runs; any
            // denial shows a toast and reports denied without that recheck.
            if (requestCode == REQUEST_CODE_PERMISSION) {
                if (verifyPermissions(grantResults)) {
                    if (permissionRunnable != null) {
                        if (checkPermission(permissions)) {
                            permissionRunnable.onPermissionGranted();
                        } else {
                            permissionRunnable.onPermissionDenied();
                        }
                        permissionRunnable = null;
                    }
                } else {
                    Toast.makeText(this, "暂无权限执行相关操作！", Toast.LENGTH_SHORT).show();
                    if (permissionRunnable != null) {
                        permissionRunnable.onPermissionDenied();
                        permissionRunnable = null;
                    }
                }
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        }
    }

    /**
     * A null or empty array counts as failure, as the platform can deliver an empty result when
     * the request is interrupted; otherwise every entry must be PERMISSION_GRANTED.
     */
    public boolean verifyPermissions(int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{grantResults}, this, changeQuickRedirect, false, "303aaa0b589b8701e85d19f7abb6a363", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{grantResults}, this, changeQuickRedirect, false, "303aaa0b589b8701e85d19f7abb6a363");
        } else {


            if (grantResults == null || grantResults.length < 1) {
                return false;
            }

            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Combined result over all permissions, true for an empty list. Once one fails, &&
     * short-circuits, so later permissions are not checked and their app ops are not noted.
     */
    public boolean checkPermission(@NonNull String... permissions) {
        if (PatchProxy.isSupport(new Object[]{permissions}, this, changeQuickRedirect, false, "04d13c97ea11c3340bc8d2e196f67bef", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{permissions}, this, changeQuickRedirect, false, "04d13c97ea11c3340bc8d2e196f67bef");
        } else {


            boolean result = true;
            for (String permission : permissions) {
                result = result && (checkPermission(permission) == PermissionChecker.PERMISSION_GRANTED);
            }
            return result;
        }
    }

    /**
     * Returns a PermissionChecker code. It gives PERMISSION_DENIED if the process lacks the
     * permission, and PERMISSION_DENIED_APP_OP if the process holds it but the linked app op is
     * not MODE_ALLOWED. Otherwise it gives PERMISSION_GRANTED.
     */
    public int checkPermission(@NonNull String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, this, changeQuickRedirect, false, "7c85da9cc11411aef65eff4c773e17af", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{permission}, this, changeQuickRedirect, false, "7c85da9cc11411aef65eff4c773e17af");
        } else {


            final int pid = Process.myPid();
            final int uid = Process.myUid();
            final String packageName = getPackageName();
            // This three-argument call is Context.checkPermission for this process's pid and uid,
            // not one of the overloads in this class.
            int permissionCompat = checkPermission(permission, pid, uid);
            if (permissionCompat == PermissionChecker.PERMISSION_GRANTED) {
                // A permission with no app op is decided by the grant alone; otherwise noteProxyOp
                // both records the op use under this package and returns its mode.
                String op = AppOpsManagerCompat.permissionToOp(permission);
                if (op == null) {
                    return PermissionChecker.PERMISSION_GRANTED;
                } else if (AppOpsManagerCompat.noteProxyOp(this, op, packageName)
                        != AppOpsManagerCompat.MODE_ALLOWED) {
                    return PermissionChecker.PERMISSION_DENIED_APP_OP;
                } else
                    return PermissionChecker.PERMISSION_GRANTED;
            } else {
                return PermissionChecker.PERMISSION_DENIED;
            }

        }
    }
}
