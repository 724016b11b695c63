/*
 * Reports the result of an update check, either its UpdateInfo or an error code and message.
 */
package com.meituan.doraemon.sdk.update;

import com.meituan.doraemon.sdk.update.bean.UpdateInfo;

public interface ICheckUpdateCallback {

    void onSuccess(UpdateInfo bundleUpdateInfo);

    void onFail(int errorCode, String errorMessage);
}
