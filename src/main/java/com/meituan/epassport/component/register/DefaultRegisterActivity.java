/*
 * Handles the registration screen's events: policy and privacy taps are only logged, while sign-up
 * success or failure is delivered to exactly one receiver. A sign-up listener kept in
 * AccountGlobal wins and is reset after being called; only when none is set does the result go to
 * CallbackManager's register callback.
 */
package com.meituan.epassport.component.register;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.utils.EPassportLogger;

@Deprecated
public class DefaultRegisterActivity extends AbsPrettyRegisterActivity {
    private static final String TAG = "DefaultRegisterActivity";

    static {
        com.meituan.android.paladin.b.a("fca45d16f6144149ad90cae965a033f6");
    }

    @Override
    public void onPolicyClick() {
        EPassportLogger.log(TAG, "onPolicyClick");
    }

    @Override
    public void onPrivacyClick() {
        EPassportLogger.log(TAG, "onPrivacyClick");
    }

    /**
     * 注册成功，优先交给注册监听处理，没有监听时交给默认注册回调
     */
    @Override
    public void onSuccess(User user) {
        final EPassportSDK.ISignUpCallback signUpCallback = AccountGlobal.INSTANCE.getSignUpCallback();
        if (signUpCallback != null) {
            signUpCallback.onSignUpSuccess(this, user);
            // The listener is reset once it has handled the result, and the return keeps the
            // default register callback from also receiving it.
            AccountGlobal.INSTANCE.resetSignUpCallback(this);
            return;
        }

        // Reached only when AccountGlobal holds no sign-up listener.
        CallbackManager.getInstance().getRegisterCallback().onRegisterSuccess(this, user);
    }

    /**
     * 注册失败，优先交给注册监听处理，没有监听时交给默认注册回调
     */
    @Override
    public void onFailure(Throwable throwable) {
        final EPassportSDK.ISignUpCallback signUpCallback = AccountGlobal.INSTANCE.getSignUpCallback();
        if (signUpCallback != null) {
            signUpCallback.onSignUpFailure(this, throwable);
            AccountGlobal.INSTANCE.resetSignUpCallback(this);
            return;
        }
        // Same fallback as onSuccess, used for failures.
        CallbackManager.getInstance().getRegisterCallback().onRegisterFailure(this, throwable);
    }
}
