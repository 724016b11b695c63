/*
 * Permission manager for one mini app that decides access from a set of restricted API names
 * instead of asking the user. requestAPIPermissons denies with code 5180 when the requested name
 * is in limitAPIs and grants at once otherwise. It does not consult the activity, the array
 * argument or businessId.
 */
package com.meituan.doraemon.api.permission.internal;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.permission.IPermissionManager;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class MCRemoteServiceAuthManager implements IPermissionManager {
    private Set<String> limitAPIs;
    private String miniAppId;

    public MCRemoteServiceAuthManager(String miniAppId) {
        this.miniAppId = miniAppId;
        // With natural ordering, a null lookup throws NullPointerException, so permissionApi must
        // be non-null.
        limitAPIs = new TreeSet<>();
        getLimitAPIfromRemote();
    }

    @Override
    public void requestAPIPermissons(@NonNull Activity activity, @NonNull String permissionApi, @NonNull String[] permissionArrayApi, String businessId, @NonNull IPermissionCallback callback) {

        if(limitAPIs.contains(permissionApi)) {
            // The message comes from the same code, so code and text stay paired.
            callback.onDenied(5180, ErrorCodeMsg.getMsg(5180));
        } else {
            callback.onGranted(permissionApi);
        }
    }

    private void getLimitAPIfromRemote() {
        //TODO read the limitAPIs from remote
    }

    @Override
    public int checkPermission(Context context, List<String> permissionUriStrings, String token) {
        // 2: granted, as MCSystemPermissionManager answers when nothing is missing.
        return 2;
    }

    @Override
    public void onDestory() {
    }
}
