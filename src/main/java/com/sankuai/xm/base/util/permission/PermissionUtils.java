/*
 * Checks and requests Android runtime permissions. Simple checks compare Context.checkPermission
 * for the current process against the granted code. Requests go through a retained headless
 * PermissionsFragment that is added to the activity under FRAGMENT_TAG. handlePermission splits
 * the permissions into held and missing; the fragment then either reports straight to its
 * PermissionRequestHandler or asks the system, sometimes after an explanation dialog, and forwards
 * the system's answer back to that handler. requestPermissionsForResult wraps this for the current
 * top activity, adapts a PermissionCallback and, on denial, shows a toast or a dialog that leads
 * to the app's settings page.
 */
package com.sankuai.xm.base.util.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.lifecycle.LifecycleService;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.base.util.DialogUtils;
import com.sankuai.xm.base.util.R;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.log.MLog;

import java.util.ArrayList;
import java.util.Iterator;

public class PermissionUtils {

    /**
     * Tag under which the PermissionsFragment is kept in the activity's FragmentManager.
     * requestPermissions looks it up first, so repeat calls reuse the same fragment instead of
     * adding another one.
     */
    public static final String FRAGMENT_TAG = "PermissionUtils.Fragment.Tag";
    /**
     * Request code used only by requestPermissionsForResult. Its result handler ignores results
     * that carry any other code.
     */
    public static final int REQUEST_CODE = 1109831601;
    /**
     * Patch redirect that PatchProxy.isSupport consults at the start of every static method here.
     * When it reports a patch, the arguments go to PatchProxy.accessDispatch and that result is
     * returned, so the body below does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Like the other checkSelf wrappers below, this returns whether the running process already
     * holds the permission, using checkSelfPermission. It never prompts the user.
     */
    public static boolean checkSelfPhoneStatePermission(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "26a0ec1369189764418600ba2344308d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "26a0ec1369189764418600ba2344308d")).booleanValue();
        }
        return checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean checkSelfPermission(Context context, String permission) {
        Object[] objArr = {context, permission};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7eff9b615b761f5b7010dd8de94e0068", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7eff9b615b761f5b7010dd8de94e0068")).booleanValue();
        } else if (!TextUtils.isEmpty(permission)) {
            // Checks against this process's own pid and uid. 0 is
            // PackageManager.PERMISSION_GRANTED, so any other result, including denial, yields
            // false.
            return context.checkPermission(permission, Process.myPid(), Process.myUid()) == 0;
        } else {
            // A null or empty permission name is treated as a caller error and throws, rather than
            // returning false.
            throw new IllegalArgumentException("permission is null");
        }
    }

    public static boolean checkSelfAudioRecordPermission(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8404d1ce831d4e95aa98bc5c4cfb7dac", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8404d1ce831d4e95aa98bc5c4cfb7dac")).booleanValue();
        }
        return checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean checkSelfCameraPermission(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f733ea3a8f051c77115265f1c12232f8", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f733ea3a8f051c77115265f1c12232f8")).booleanValue();
        }
        return checkSelfPermission(context, Manifest.permission.CAMERA);
    }

    public static boolean checkSelfStoragePermission(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8b907e21914664e355ec9309a208108a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8b907e21914664e355ec9309a208108a")).booleanValue();
        }
        // Only the read permission is checked here. Holding READ_EXTERNAL_STORAGE says nothing
        // about WRITE_EXTERNAL_STORAGE.
        return checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean checkSelfCallPhonePermission(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "01ccf7a1c13c535504d8885d865125f6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "01ccf7a1c13c535504d8885d865125f6")).booleanValue();
        }
        return checkSelfPermission(context, Manifest.permission.CALL_PHONE);
    }

    /**
     * Returns true only when there is at least one result and every entry equals 0
     * (PERMISSION_GRANTED). For example, {0, 0} gives true and {0, -1} gives false.
     */
    public static boolean isGranted(int[] grantResults) {
        Object[] objArr = {grantResults};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d912c571eab1719fecf9a169181a45dc", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d912c571eab1719fecf9a169181a45dc")).booleanValue();
        } else if (grantResults == null || grantResults.length == 0) {
            // Null or empty results count as not granted, rather than as vacuously granted.
            return false;
        } else {
            for (int i : grantResults) {
                if (i != 0) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Runs runnable when every permission is held; otherwise it hands the missing ones to
     * permissionDeniedTask and runs that instead, so at most one of the two runs per call. Null or
     * empty permissions, or a null runnable or task, make the call return without running either.
     */
    public static void handlePermission(Context context, String[] permissions, Runnable runnable, PermissionDeniedTask permissionDeniedTask) {
        Object[] objArr = {context, permissions, runnable, permissionDeniedTask};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a94d4c6952314c8226e9ad2056eb5b3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a94d4c6952314c8226e9ad2056eb5b3f");
        } else if (permissions != null && permissions.length != 0 && runnable != null && permissionDeniedTask != null) {
            // Before API 23 permissions are granted at install time, so the runnable runs without
            // any check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ArrayList<String> arrayList = new ArrayList<>();
                for (String permission : permissions) {
                    // Collects each permission that is not currently granted, in input order. For
                    // example, {CAMERA, RECORD_AUDIO} with only CAMERA held yields [RECORD_AUDIO].
                    if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != 0) {
                        arrayList.add(permission);
                    }
                }
                if (arrayList.isEmpty()) {
                    runnable.run();
                } else {
                    // The task is given the missing list before run(), because its run reads that
                    // list to decide what to ask for.
                    permissionDeniedTask.setNeedGrantedPermissions(arrayList);
                    permissionDeniedTask.run();
                }
            } else {
                runnable.run();
            }
        }
    }

    /**
     * Attaches or reuses the activity's PermissionsFragment and starts a request through it. A
     * null activity makes the call do nothing, and the handler is never called.
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, String reason, PermissionRequestHandler permissionRequestHandler) {
        Object[] objArr = {activity, Integer.valueOf(requestCode), permissions, reason, permissionRequestHandler};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "71a3aab0eb02bfd79e341437dfbd64ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "71a3aab0eb02bfd79e341437dfbd64ea");
        } else if (activity != null) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            Fragment findFragmentByTag = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            PermissionsFragment permissionsFragment;
            if (findFragmentByTag != null) {
                permissionsFragment = (PermissionsFragment) findFragmentByTag;
            } else {
                permissionsFragment = new PermissionsFragment();
                // executePendingTransactions completes the add right away, so the fragment is
                // attached before requestPermissions below asks the system through it.
                // commitAllowingStateLoss lets the add proceed even after the activity has saved
                // its state.
                fragmentManager.beginTransaction().add(permissionsFragment, FRAGMENT_TAG).commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
            // The fragment keeps a single handler, so this replaces the handler from any earlier
            // call. Results of a still-pending earlier request will reach this new handler.
            permissionsFragment.permissionRequestHandler = permissionRequestHandler;
            permissionsFragment.requestPermissions(activity, requestCode, permissions, reason);
        }
    }

    /**
     * Requests permissions on whichever activity LifecycleService reports as on top, and adapts
     * the outcome to a PermissionCallback. If any permission is missing, the request is made with
     * REQUEST_CODE. If all are already held, only a log line is written and callback is not
     * called.
     */
    public static void requestPermissionsForResult(@NonNull final String[] permissions, String reason, final PermissionCallback callback) {
        Object[] objArr = {permissions, reason, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0163fbd422ea4a00315b37065ebd22ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0163fbd422ea4a00315b37065ebd22ac");
            return;
        }
        Activity topActivity = LifecycleService.getInstance().getTopActivity();
        // With no foreground activity there is nothing to host the fragment. The request is
        // dropped after logging, and callback is not called.
        if (topActivity == null) {
            MLog.e("PermissionUtils", "requestPermissionsForResult::top activity is null.");
            return;
        }
        boolean needRequest = true;
        // Scans until the first missing permission. Reaching the end means all are held and sets
        // needRequest to false, while the break leaves it true. For example, {CAMERA,
        // RECORD_AUDIO} with only CAMERA held stops at index 1 with needRequest still true.
        int length = permissions.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                needRequest = false;
                break;
            } else if (!checkSelfPermission(topActivity, permissions[i])) {
                break;
            } else {
                i++;
            }
        }
        if (needRequest) {
            requestPermissions(LifecycleService.getInstance().getTopActivity(), REQUEST_CODE, permissions, reason, new PermissionRequestHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.base.util.permission.PermissionUtils.PermissionRequestHandler
                public void onGranted() {
                    Object[] objArr2 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "49377bf347678e81e9db494dee6c5b49", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "49377bf347678e81e9db494dee6c5b49");
                    } else if (callback != null) {
                        // This path runs when handlePermission finds every permission held. It
                        // builds an all-0 (granted) results array of the same length as
                        // permissions for the callback.
                        int[] grantResults = new int[permissions.length];
                        for (int i2 = 0; i2 < grantResults.length; i2++) {
                            grantResults[i2] = 0;
                        }
                        callback.onGranted(permissions, grantResults);
                    }
                }

                @Override // com.sankuai.xm.base.util.permission.PermissionUtils.PermissionRequestHandler
                public void onRequestPermissionsResult(Fragment fragment, int i2, String[] resultPermissions, int[] grantResults) {
                    Object[] objArr2 = {fragment, Integer.valueOf(i2), resultPermissions, grantResults};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "27c858db23a48e1b4a6d0b5ccc23a6de", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "27c858db23a48e1b4a6d0b5ccc23a6de");
                    } else if (i2 == PermissionUtils.REQUEST_CODE) {
                        PermissionCallback permissionCallback2 = callback;
                        // A true return means the callback handled the outcome itself, so the
                        // default toast or dialog below is skipped. A null callback counts as
                        // false, and the callback also receives denied results.
                        if (permissionCallback2 != null ? permissionCallback2.onGranted(resultPermissions, grantResults) : false) {
                            return;
                        }
                        Activity activity = fragment.getActivity();
                        // An interrupted request delivers no results, so there is no denied entry to look up
                        if (!PermissionUtils.isGranted(grantResults) && grantResults != null && grantResults.length > 0
                                && ActivityUtils.isValidActivity(activity)) {
                            // first denied permission
                            int i3 = 0;
                            // The loop always ends, because isGranted returned false on a
                            // non-empty array, so at least one entry is non-zero. For example, {0,
                            // -1, -1} stops at index 1, and only that permission is named to the
                            // user.
                            while (grantResults[i3] == 0) {
                                i3++;
                            }
                            PackageManager packageManager = activity.getPackageManager();
                            // A bundled label is used when getPermissionLabel knows the
                            // permission. Otherwise the label is built from the platform's
                            // PermissionInfo.
                            String label = PermissionUtils.getPermissionLabel(activity, resultPermissions[i3]);
                            if (TextUtils.isEmpty(label)) {
                                try {
                                    // Flag 128 is PackageManager.GET_META_DATA.
                                    PermissionInfo permissionInfo = packageManager.getPermissionInfo(resultPermissions[i3], 128);
                                    // Produces text of the form [label||description] from the
                                    // platform's own strings for this permission.
                                    label = "[" + ((Object) permissionInfo.loadLabel(packageManager)) + "||" + ((Object) permissionInfo.loadDescription(packageManager)) + "]";
                                } catch (PackageManager.NameNotFoundException e) {
                                    // An unknown permission name leaves label null, and the next
                                    // step turns it into an empty string.
                                    MLog.e("PermissionUtils", e, "requestPermissionsForResult:: get permission info failed");
                                }
                            }
                            // Makes sure the formatted resource string receives an empty label
                            // rather than null.
                            if (label == null) {
                                label = "";
                            }
                            // If shouldShowRequestPermissionRationale is true, the user can still
                            // be prompted again, so a toast is enough. A false value after a
                            // denial is what the platform reports once it will no longer show the
                            // prompt, so the user is sent to the settings page instead.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || fragment.shouldShowRequestPermissionRationale(resultPermissions[i3])) {
                                ToastUtils.showToast(activity, activity.getString(R.string.xm_sdk_permission_request_failed, label));
                            } else {
                                PermissionUtils.showRationaleDialog(activity, label);
                            }
                        }
                    }
                }
            });
        } else {
            MLog.i("PermissionUtils", "requestPermissionsForResult::all permission is granted.");
        }
    }

    /**
     * Shows a dialog saying the named permission is needed. The positive button opens this app's
     * details page in system settings, and the negative button only closes the dialog.
     */
    private static void showRationaleDialog(final Context context, CharSequence charSequence) {
        Object[] objArr = {context, charSequence};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e704de3d7ad08ac03fb6df1f93b76528", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e704de3d7ad08ac03fb6df1f93b76528");
            return;
        }
        String string = context.getString(R.string.xm_sdk_permission_rationale, charSequence);
        DialogUtils.showDialog(new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert).setMessage(string).setPositiveButton(R.string.xm_sdk_btn_settings, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                Object[] objArr = {dialogInterface, Integer.valueOf(i)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2f75043787452cb17529978140e0659e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2f75043787452cb17529978140e0659e");
                    return;
                }
                if (context != null) {
                    // open this app's system settings page
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package: URI built from the context's package name selects this app's
                    // page.
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                }
            }
        }).setNegativeButton(R.string.xm_sdk_btn_cancel, null).create());
    }

    /**
     * Headless fragment that makes the actual system request. The static requestPermissions
     * attaches it; its requestPermissions chooses between reporting success, explaining first or
     * prompting; and onRequestPermissionsResult passes results to permissionRequestHandler.
     */
    public static class PermissionsFragment extends Fragment {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The explanation dialog currently on screen, if any. showMessageOKCancel uses it to avoid
         * stacking dialogs, and onDestroyView dismisses it.
         */
        public AlertDialog mAlertDialog;
        /**
         * Set by PermissionUtils.requestPermissions before each request. When it is null, outcomes
         * are dropped.
         */
        public PermissionRequestHandler permissionRequestHandler;

        @Override // android.app.Fragment
        public void onCreate(Bundle bundle) {
            Object[] objArr = {bundle};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "db5253cea79810bcf04ea6afb51e8785", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "db5253cea79810bcf04ea6afb51e8785");
                return;
            }
            super.onCreate(bundle);
            // The fragment is retained across configuration changes, so the same instance and its
            // handler survive activity recreation while a system prompt is open.
            setRetainInstance(true);
        }

        @Override // android.app.Fragment
        public void onDestroyView() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9d3fe826cf85fce12436b6034fccabc5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9d3fe826cf85fce12436b6034fccabc5");
                return;
            }
            // The dialog belongs to the current activity's window, so it is dismissed and the
            // reference cleared when the view goes away. Otherwise the retained instance would
            // keep holding it.
            DialogUtils.dismissDialog(this.mAlertDialog);
            this.mAlertDialog = null;
            super.onDestroyView();
        }

        /**
         * Called by PermissionUtils.requestPermissions with the host activity as context. The
         * dialog message is reason followed by a confirmation sentence from resources.
         */
        @TargetApi(23)
        public void requestPermissions(final Context context, final int requestCode, final String[] permissions, String reason) {
            Object[] objArr = {context, Integer.valueOf(requestCode), permissions, reason};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e95aaf43db6fb1741009f1648e5f184a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e95aaf43db6fb1741009f1648e5f184a");
                return;
            }
            final String message = reason + context.getString(R.string.xm_sdk_confirm_ok_if_need);
            // Permissions that are already held never reach the system. handlePermission either
            // reports success through the runnable or gives the denied task only the missing ones.
            PermissionUtils.handlePermission(context, permissions, new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "08d589fa212e99c95980df6914d4ef9d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "08d589fa212e99c95980df6914d4ef9d");
                    } else if (PermissionsFragment.this.permissionRequestHandler != null) {
                        // Success is reported without any system prompt, so
                        // onRequestPermissionsResult is not called on this path.
                        PermissionsFragment.this.permissionRequestHandler.onGranted();
                    }
                }
            }, new PermissionDeniedTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.base.util.permission.PermissionDeniedTask
                public void run() {
                    boolean shouldShowRationale;
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "3573020adc32ee8e69d4b4eab5f7f426", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "3573020adc32ee8e69d4b4eab5f7f426");
                    } else if (this.needGrantedPermissions == null || this.needGrantedPermissions.isEmpty()) {
                        // handlePermission sets a non-empty list before calling run, so this
                        // branch is not reached from it.
                        ToastUtils.showToast(context, R.string.xm_sdk_no_permissions_request);
                    } else {
                        // Stops at the first missing permission for which the platform suggests an
                        // explanation. One such permission is enough to show the dialog for the
                        // whole set.
                        Iterator it = this.needGrantedPermissions.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                shouldShowRationale = false;
                                break;
                            } else if (PermissionsFragment.this.shouldShowRequestPermissionRationale((String) it.next())) {
                                shouldShowRationale = true;
                                break;
                            }
                        }
                        if (shouldShowRationale) {
                            // The system prompt is issued only when the user taps OK. Cancelling
                            // just closes the dialog, and no result is ever delivered to the
                            // handler.
                            PermissionsFragment.this.showMessageOKCancel(context, message, new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override // android.content.DialogInterface.OnClickListener
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    Object[] objArr = {dialogInterface, Integer.valueOf(which)};
                                    ChangeQuickRedirect changeQuickRedirect4 = changeQuickRedirect;
                                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect4, false, "783105e4a71ef0e757cb4c3a0f8a12fd", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect4, false, "783105e4a71ef0e757cb4c3a0f8a12fd");
                                        return;
                                    }
                                    String[] deniedPermissions = new String[needGrantedPermissions.size()];
                                    needGrantedPermissions.toArray(deniedPermissions);
                                    // When this fragment is nested, the request is made from the
                                    // parent fragment. The platform then delivers results to the
                                    // parent's onRequestPermissionsResult rather than this
                                    // fragment's, so permissionRequestHandler does not see them.
                                    if (PermissionsFragment.this.getParentFragment() != null) {
                                        PermissionsFragment.this.getParentFragment().requestPermissions(deniedPermissions, requestCode);
                                    } else {
                                        PermissionsFragment.this.requestPermissions(deniedPermissions, requestCode);
                                    }
                                }
                            });
                            return;
                        }
                        String[] deniedPermissions = new String[this.needGrantedPermissions.size()];
                        this.needGrantedPermissions.toArray(deniedPermissions);
                        // Same routing as in the dialog's OK handler, used here when no
                        // explanation is needed first.
                        if (PermissionsFragment.this.getParentFragment() != null) {
                            PermissionsFragment.this.getParentFragment().requestPermissions(deniedPermissions, requestCode);
                        } else {
                            PermissionsFragment.this.requestPermissions(deniedPermissions, requestCode);
                        }
                    }
                }
            });
        }

        @Override // android.app.Fragment
        @TargetApi(23)
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Object[] objArr = {new Integer(requestCode), permissions, grantResults};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3492ef72b47ab0c0e470622e8719a1af", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3492ef72b47ab0c0e470622e8719a1af");
                return;
            }
            // Results are forwarded together with this fragment, so the handler can reach its
            // activity and call shouldShowRequestPermissionRationale. requestCode is passed
            // unchanged for the handler to filter on.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PermissionRequestHandler handler = this.permissionRequestHandler;
            if (handler != null) {
                handler.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            }
        }

        private void showMessageOKCancel(Context context, String message, DialogInterface.OnClickListener onClickListener) {
            Object[] objArr = {context, message, onClickListener};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b17c1eed92b5c112c0751f8468efe757", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b17c1eed92b5c112c0751f8468efe757");
                return;
            }
            AlertDialog alertDialog = this.mAlertDialog;
            // A new dialog is built only when none is showing. While one is up, this call and its
            // listener are ignored, so a second dialog is never stacked on top.
            if (alertDialog == null || !alertDialog.isShowing()) {
                this.mAlertDialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert).setMessage(message).setPositiveButton(R.string.xm_sdk_btn_ok, onClickListener).setNegativeButton(R.string.xm_sdk_btn_cancel, null).create();
                DialogUtils.showDialog(this.mAlertDialog, context);
            }
        }
    }

    /**
     * Receives the two outcomes of a fragment request: onGranted when nothing needed asking, and
     * onRequestPermissionsResult with the system's answer otherwise.
     */
    public interface PermissionRequestHandler {
        void onGranted();

        void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults);
    }

    public interface PermissionCallback {
        /**
         * Called with every result, granted or not. Return true to take over handling and suppress
         * the default toast or settings dialog.
         */
        boolean onGranted(String[] permissions, int[] grantResults);
    }

    /**
     * Returns a bundled display label for permissions that have one, or null so the caller falls
     * back to the platform's own label. Only WRITE_EXTERNAL_STORAGE is mapped here.
     */
    private static String getPermissionLabel(Context context, String permission) {
        char matchIndex;
        Object[] objArr = {context, permission};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ee9ac5a149ac14d751ef98ea3355115f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ee9ac5a149ac14d751ef98ea3355115f");
        }
        // The hashCode test only narrows the candidates, and equals confirms the exact name.
        // matchIndex 0 marks a match and 65535 means no match; for example, CAMERA gives 65535 and
        // a null return.
        int hashCode = permission.hashCode();
        if (hashCode == 1365911975) {
            matchIndex = permission.equals("android.permission.WRITE_EXTERNAL_STORAGE") ? (char) 0 : 65535;
        } else {
            matchIndex = 65535;
        }
        if (matchIndex != 0) {
            return null;
        }
        return context.getString(R.string.xm_sdk_permission_label_storage);
    }
}
