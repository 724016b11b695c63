/*
 * Decides API access for one mini app from a set of blocked method names: a method found in
 * limitAPIs is denied with code 5180, and any other method is granted at once without looking at
 * the requested permissions.
 */
package com.meituan.doraemon.permission.internal;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.permission.IPermissionManager;

import java.util.Set;
import java.util.TreeSet;

public final class MCRemoteServiceAuthManager implements IPermissionManager {
    private Set<String> limitAPIs;
    private String miniAppId;

    public MCRemoteServiceAuthManager(String miniAppId) {
        this.miniAppId = miniAppId;
        limitAPIs = new TreeSet<>();
        getLimitAPIfromRemote();
    }

    @Override
    public void requestAPIPermissons(@NonNull Activity activity, @NonNull String method, @NonNull String[] permissions, @NonNull IPermissionCallback callback) {
        // The TreeSet lookup is an exact string match on the method name.
        if (limitAPIs.contains(method)) {
            callback.onDenied(5180, ErrorCodeMsg.getMsg(5180));
        } else {
            callback.onGranted(method);
        }
    }

    private void getLimitAPIfromRemote() {
    }

    @Override
    public void onDestory() {

    }
}
