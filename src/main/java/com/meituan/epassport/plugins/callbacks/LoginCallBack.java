package com.meituan.epassport.plugins.callbacks;

import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;

/**
 * Told how a voice-code login went. A method returning true means the caller took care of what
 * follows; false lets the login screen show its own message (and close on success).
 */
public class LoginCallBack {

    /** By default nobody takes over, so the screen reports the login and closes. */
    public boolean onLoginSuccess(User user) {
        return false;
    }

    public boolean onLoginFailed(EpassportException error) {
        return false;
    }

    /** Told after the screen handled the answer to a voice-code request. */
    public void onVoiceVerifySuccess(SendSmsResult result) {
    }

    public boolean onVoiceVerifyFailed(EpassportException error) {
        return false;
    }
}
