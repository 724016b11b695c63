package com.meituan.doraemon.api.permission;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Request results come back only through the non-null callback, while checkPermission returns its
 * result directly as an int.
 */
public interface IPermissionManager {

    /**
     * 申请 API 权限
     * @param activity 当前 activity
     * @param applicationId 应用 id
     * @param permissions 申请的权限列表
     * @param rule 申请权限的规则
     * @param permissionCallback 申请结果回调
     */
    void requestAPIPermissons(Activity activity, String applicationId, String[] permissions, String rule, @NonNull IPermissionCallback permissionCallback);


    /**
     * 检查权限
     * @param context 上下文
     * @param mrnLegalDomains 合法域名列表
     * @param token 权限 token
     * @return 检查结果
     */
    public int checkPermission(Context context, List<String> mrnLegalDomains, String token);


    /**
     * 销毁资源
     */
    void onDestory();

}
