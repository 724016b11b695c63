/*
 * Result of a user-info request: the user info on success, or an error code and message.
 */
package com.meituan.doraemon.api.account;

import android.support.annotation.NonNull;

public interface IGetUserInfoCallback {
    void onSuccess(@NonNull MCUserInfo userInfo);

    void onFail(int errorCode, String errorMsg);
}
