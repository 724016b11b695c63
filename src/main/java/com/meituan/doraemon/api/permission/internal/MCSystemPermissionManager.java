/*
 * Checks and requests runtime permissions for one mini-app by delegating to the IPermissionGuard
 * returned by Privacy.createPermissionGuard(). A guard result above zero counts as granted; zero
 * or below counts as denied. requestAPIPermissons first filters out the permissions that are
 * already granted, then asks for the rest one at a time in order and stops at the first denial. On
 * success the caller gets onGranted(methodName). Below Android M every check and request succeeds
 * without calling the guard.
 */
package com.meituan.doraemon.api.permission.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.meituan.android.privacy.interfaces.IPermissionGuard;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.permission.IPermissionManager;
import com.meituan.doraemon.api.permission.IRequestPermissionsResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.PermissionCallback3;

/**
 * 权限管理类，封装了privacyAPI的权限
 */
public class MCSystemPermissionManager implements IPermissionManager, IRequestPermissionsResult {
    public String miniAppName;

    public MCSystemPermissionManager(String miniAppName) {
        this.miniAppName = miniAppName;
    }

    /**
     * 兼容隐私项目的checkPermission，如果未初始化，则打印日志
     *
     * @return 隐私组件未初始化时返回 -100
     */
    private int checkPermissionGuard(Context context, String permission, String businessId) {
        // A guard is created on every check. When it is null, -100 is returned, and callers treat
        // that as a denial because it is not above zero.
        final IPermissionGuard permissionGuard = Privacy.createPermissionGuard();
        if (permissionGuard == null) {
            MCLog.codeLog(this.getClass().getSimpleName() + "#checkPermissionGuard", "隐私组件未初始化");
            return -100;
        }

        // A null context falls back to the application context from APIEnviroment.
        return permissionGuard.checkPermission(context == null ? APIEnviroment.getInstance().getAppContext() : context, permission, businessId);
    }

    /**
     * 返回未获取授权的权限列表
     */
    @NonNull
    private List<String> findDeniedPermissions(Activity activity, String businessId, String... permissions) {
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permissions) {
            // Permissions are kept in their input order. Any result of zero or below counts as
            // denied, including the -100 returned when no guard exists.
            if (checkPermissionGuard(activity, value, businessId) <= 0) {
                denyPermissions.add(value);
            }
        }

        return denyPermissions;
    }

    private void requestPermissionsGuard(final Activity activity, final String methodName, final String[] permissions, final String businessId, final IPermissionCallback callback) {
        // An empty array returns without calling the callback. requestAPIPermissons only reaches
        // this method with a non-empty list.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        final IPermissionGuard permissionGuard = Privacy.createPermissionGuard();
        if (permissionGuard == null) {
            MCLog.codeLog(this.getClass().getSimpleName() + "#requestPermissionsGuard", "隐私组件未初始化");
            if (callback != null) {
                callback.onDenied(-100, ErrorCodeMsg.getMsg(-100));
            }
            return;
        }

        // The array is copied into a queue, and the first poll takes the first permission. Each
        // grant polls the next one and reuses this same callback. For [A, B]: A is granted, so B
        // is requested; B is granted, so poll returns null and the caller's onGranted runs. If A
        // is denied, the queue is cleared and B is never requested.
        final LinkedList<String> permissionQueue = new LinkedList<>(Arrays.asList(permissions));
        requestPermission(permissionGuard, methodName, activity, permissionQueue.poll(), businessId, new IPermissionCallback() {
            @Override
            public void onGranted(String succussedApi) {
                String permission = permissionQueue.poll();
                if (permission == null) {
                    permissionQueue.clear();
                    if (callback != null) {
                        // succussedApi is the methodName that requestPermission passes back on a
                        // grant.
                        callback.onGranted(succussedApi);
                    }
                } else {
                    requestPermission(permissionGuard, methodName, activity, permission, businessId, this);
                }
            }

            @Override
            public void onDenied(int errorCode, String message) {
                permissionQueue.clear();
                if (callback != null) {
                    callback.onDenied(errorCode, message);
                }
            }
        });
    }

    /**
     * 检查系统权限
     *
     * @param context     上下文
     * @param permissions 此次新增的需要校验的权限列表, 小程序权限需要转换 eg. “camera”需要转换为 Manifest.permission.CAMERA（“android.permission.CAMERA”）
     * @return 全部已授权（或无需检查）时返回 2，否则返回第一个未授权权限的检查结果
     */
    @Override
    public int checkPermission(Context context, List<String> permissions, String businessId) {
        // 2 is returned when every permission passes or when there is nothing to check. Otherwise
        // the first result of zero or below is returned unchanged.
        int rst = 2;

        if (permissions == null || permissions.isEmpty()) {
            return rst;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return rst;
        }

        for (String permission : permissions) {
            int result = checkPermissionGuard(context, permission, businessId);
            if (result <= 0) {
                return result;
            }
        }
        return rst;
    }

    @Override
    public void requestAPIPermissons(Activity activity, @NonNull String methodName, String[] permission, String businessId, @NonNull IPermissionCallback callback) {
        // 低版本无需动态申请权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted(methodName);
            return;
        }

        //空权限
        if (permission == null || permission.length == 0) {
            callback.onGranted(methodName);
            return;
        }
        //正常流程检查权限
        List<String> deniedPermissions = findDeniedPermissions(activity, businessId, permission);
        if (deniedPermissions.size() > 0) {
            String[] result = deniedPermissions.toArray(new String[deniedPermissions.size()]);
            // The Activity is validated only when something still needs requesting. If every
            // permission is already granted, the request succeeds even for a finishing Activity.
            if (checkActivityInvalide(activity)) {
                callback.onDenied(-100, ErrorCodeMsg.getMsg(-100));
                return;
            }
            requestPermissions(activity, methodName, result, businessId, callback);
        } else {
            callback.onGranted(methodName);
        }
    }

    @Override
    public void onRequestPermissionsResult(@NonNull Activity activity, @NonNull int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //权限请求交给隐私处理，不处理PermissionGuard透传过来的onRequestPermissions
    }

    @Override
    public void onDestory() {

    }


    //activity无效
    private boolean checkActivityInvalide(Activity activity) {
        // isDestroyed needs API 17. It is safe to call here because this method only runs after
        // the Android M check.
        return (activity == null || activity.isFinishing() || activity.isDestroyed());
    }

    private void requestPermission(IPermissionGuard permissionGuard, String methodName, Activity activity, final String permission, String bussinessId, final IPermissionCallback callback) {
        permissionGuard.requestPermission(activity, permission, bussinessId, new PermissionCallback3() {
            @Override
            public void onResult(String permission, int result) {
                //透传过来的api权限结果就通过
                if (callback != null) {
                    // A denial passes the guard's raw result as the error code and the permission
                    // name as the message.
                    if (result <= 0) {
                        callback.onDenied(result, permission);
                    } else {
                        callback.onGranted(methodName);
                    }
                }
            }
        });
    }

    /**
     * 请求权限操作
     *
     * @param methodName    要求的权限方法名称，比如APICloudLocation
     * @param permissions   此次新增的需要请求的权限列表
     * @param callback      权限机制的回调
     */
    private void requestPermissions(final Activity activity, final String methodName, String[] permissions, final String businessId, final IPermissionCallback callback) {
        requestPermissionsGuard(activity, methodName, permissions, businessId, callback);
    }
}
