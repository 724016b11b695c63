/*
 * Callback contract for the outcome of a login bind: success details, or an error code with a
 * message.
 */
package com.meituan.epassport.manage.loginbind;

import com.meituan.epassport.base.BaseCallback;

public interface LoginBindCallback extends BaseCallback {
    void onBindSuccess(String loginToken, int step, String sdkName, String unionid);

    void onFailure(int errorCode, String errorMsg);

}
