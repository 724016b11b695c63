/*
 * Keeps a process-wide queue of runtime permission requests and hands them to a separate handler
 * activity. requestPermission and requestPermissions first drop permissions that are already
 * granted, calling the request's granted callback at once when nothing is left. Below Android M
 * the remaining request goes to doCallback directly; otherwise it is queued. An enqueue while
 * isRequesting is false starts the handler activity, and getNextRequest then hands out queued
 * requests one at a time, re-checking each. enqueueRequest and getNextRequest share requestList
 * and isRequesting under the instance lock.
 */
package com.dianping.horaibase.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.horai.utils.CommonUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckHelper {

    private static final String TAG = "PermissionCheckHelper";

    /**
     * Set after the handler activity starts and cleared only when that start fails or
     * getNextRequest empties the queue; while it is set, new requests are only appended.
     */
    private boolean isRequesting;

    /**
     * Requests wait here in arrival order, and getNextRequest always takes index 0.
     */
    private List<PermissionRequestInfo> requestList;

    /**
     * The instance is built when this holder class is first initialized, which happens on the
     * first instance() call.
     */
    private static class PermissionCheckHelperInner {
        public static PermissionCheckHelper instance = new PermissionCheckHelper();
    }

    private PermissionCheckHelper() {
        requestList = new ArrayList<>();
    }

    public static PermissionCheckHelper instance() {
        return PermissionCheckHelperInner.instance;
    }

    public boolean isRequesting() {
        return isRequesting;
    }


    /**
     * Because this nested interface shadows the package's top-level interface of the same name,
     * the methods here take this nested type.
     */
    public interface PermissionCallbackListener {

        public void onPermissionCheckCallback(int requestCode, String permissions[], int[] grantResults);

    }

    /**
     * 检查单个权限
     */
    public synchronized static boolean isPermissionGranted(Context context, String permission) {
        boolean hasPermission = false;
        // A null context or empty permission counts as not granted.
        if (context == null || TextUtils.isEmpty(permission)) {
            Log.d(TAG, "权限授予检查参数错误!");
            return hasPermission;
        }

        // -1 is PERMISSION_DENIED's value, so the fallback state is a denial.
        int permissionStatus = -1;

        try {
            permissionStatus = ContextCompat.checkSelfPermission(context, permission);
        } catch (Exception e) {
            // If ContextCompat throws, the package manager is asked directly for this package.
            PackageManager pm = context.getPackageManager();
            permissionStatus = pm.checkPermission(permission, context.getPackageName());
        }

        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        } else {
            hasPermission = false;
        }

        //这里还需要额外检查下开关类标记是否打开,如果未打开仍然未拥有权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            String permissionToOp = AppOpsManager.permissionToOp(permission);
            // Only permissions that map to an app op get this extra check.
            if (permissionToOp != null) {
                int appOPsStatus = appOpsManager.checkOpNoThrow(permissionToOp,
                        android.os.Process.myUid(), context.getPackageName());
                // A granted permission whose op mode is, for example, MODE_IGNORED ends up false.
                hasPermission = (hasPermission && appOPsStatus == AppOpsManager.MODE_ALLOWED);
            }
        }

        return hasPermission;
    }

    /**
     * 检查单个权限
     */
    public void requestPermission(Context context, int requestCode, final String permission, String explainMessage, PermissionCallbackListener listener) {

        // A single request also needs a non-empty explanation and a listener, or it is dropped
        // with only a log line.
        if (context == null || TextUtils.isEmpty(permission) || TextUtils.isEmpty(explainMessage) || listener == null) {
            Log.d(TAG, "权限检查参数错误!");
            return;
        }

        PermissionRequestInfo requestInfo = new PermissionRequestInfo(listener, requestCode, new String[] {permission}, new String[] {explainMessage});
        // When the permission is already granted, the granted callback has already run inside this
        // check.
        if (hasSinglePermission(context, requestInfo)) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requestInfo.doCallback();
        } else {
            enqueueRequest(context, requestInfo);
        }
    }

    public void requestPermissions(Context context, int requestCode, String permissions[], String[] explainMessages, PermissionCallbackListener listener) {

        // Only emptiness is checked; messages are paired with permissions by index later.
        if (context == null || permissions == null || permissions.length == 0 || explainMessages == null || explainMessages.length == 0 || listener == null) {
            Log.d(TAG, "权限检查参数错误!");
            return;
        }

        // May narrow the request to its ungranted permissions, or return null after calling the
        // granted callback.
        PermissionRequestInfo requestInfo = findShouldCheckPermission(context, new PermissionRequestInfo(listener, requestCode, permissions, explainMessages));

        if (requestInfo == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requestInfo.doCallback();
        } else {
            enqueueRequest(context, requestInfo);
        }

    }


    private synchronized void enqueueRequest(Context context, PermissionRequestInfo requestInfo) {
        // The request is appended even if the activity start below fails, and it stays queued for
        // a later start.
        requestList.add(requestInfo);

        if (!isRequesting) {
            try {
                // The handler activity is reached through the app's URI scheme plus
                // "handlepermission". FLAG_ACTIVITY_NEW_TASK is needed because the start uses the
                // application context, not an activity.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(CommonUtilsKt.getUriScheme() + "handlepermission"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
                isRequesting = true;
            } catch (Exception e) {
                Log.d(TAG, "permission handle activity start failed!");
                isRequesting = false;
            }

        }
    }


    /**
     * Returns true for a null request, so callers treat it as nothing to do.
     */
    private boolean hasSinglePermission(Context context, PermissionRequestInfo requestInfo) {
        boolean result = false;
        if (requestInfo == null) {
            result = true;
        } else {
            // Only the first permission in the array is checked.
            boolean hasPermission = isPermissionGranted(context, requestInfo.getPermissionArray()[0]);
            if (hasPermission) {
                requestInfo.grantedCallback();  //caution : 直接回调了
                result = true;
            } else {
                result =  false;
            }
        }

        return result;
    }

    /**
     * Returns null when nothing remains to ask for. Otherwise it returns the same object, whose
     * arrays may have been replaced in place.
     */
    public PermissionRequestInfo findShouldCheckPermission(Context context, PermissionRequestInfo sourceRequestInfo) {
        PermissionRequestInfo targetRequestInfo = null;

        if (sourceRequestInfo != null) {
            String[] permissions = sourceRequestInfo.getPermissionArray();
            int count = permissions.length;
            if (count == 1) { //单个权限检查
                if (hasSinglePermission(context, sourceRequestInfo)) {
                    //已经有权限了
                    targetRequestInfo = null;
                } else {
                    //还没有权限
                    targetRequestInfo = sourceRequestInfo;
                }
            } else { //多权限检查
                List<String> permissionList = new ArrayList<>(count);
                List<String> messageList = new ArrayList<>(count);

                // For example, with [A, B, C] where only B is granted, B is recorded as granted
                // and the request shrinks to [A, C] with the messages at indexes 0 and 2.
                for (int i = 0; i < count; i++) {
                    String permission = permissions[i];
                    boolean hasPermission = isPermissionGranted(context, permission);
                    if (hasPermission) { //当前的这个权限授予了
                        sourceRequestInfo.updateRequestResult(permission, PackageManager.PERMISSION_GRANTED);
                    } else { //当前权限没有被授予,要加入待请求队列中
                        permissionList.add(permission);
                        messageList.add(sourceRequestInfo.getMessageArray()[i]);
                    }
                }


                // Every permission was already granted, so the callback runs here and null is
                // returned.
                if (permissionList.size() == 0) {  //所有的权限都授予了
                    sourceRequestInfo.grantedCallback();
                } else {  //如果某些权限没有被授予,则只针对未授予的权限做处理
                    sourceRequestInfo.setPermissionArray(permissionList.toArray(new String[permissionList.size()]));
                    sourceRequestInfo.setMessageArray(messageList.toArray(new String[messageList.size()]));

                    targetRequestInfo = sourceRequestInfo;
                }
            }
        }

        return targetRequestInfo;
    }

    public synchronized PermissionRequestInfo getNextRequest(Context context) {
        PermissionRequestInfo requestInfo = null;

        // Each queued request is re-checked, because permissions may have been granted while it
        // waited. Requests that are fully granted get their callback and are skipped.
        while (requestList != null && requestList.size() > 0) {
            PermissionRequestInfo requestInfoSrc = requestList.get(0);
            requestList.remove(0);
            requestInfo = findShouldCheckPermission(context, requestInfoSrc);
            if (requestInfo != null) {
                //找到了下一个待授权的请求
                break;
            }
        }

        // With the queue drained, clearing isRequesting lets the next enqueue start the handler
        // activity again.
        if (requestInfo == null) {
            isRequesting = false;
        }

        return requestInfo;
    }
}
