/*
 * Receives the results of a runtime permission request together with the Activity they belong to,
 * where each grantResults entry lines up by index with the entry in permissions.
 */
package com.meituan.doraemon.api.permission;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface IRequestPermissionsResult {
    /**
     * 接收权限相关回调
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(@NonNull Activity activity,
                                           @NonNull int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults);
}
