package com.meituan.doraemon.permission;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.doraemon.api.permission.IPermissionCallback;

/**
 * One link of the permission chain (system permissions, user authorization, remote service
 * authorization): it grants or denies the method through the callback.
 */
public interface IPermissionManager {

    void requestAPIPermissons(Activity activity, @NonNull String method, String[] permissions, @NonNull IPermissionCallback callback);

    void onDestory();
}
