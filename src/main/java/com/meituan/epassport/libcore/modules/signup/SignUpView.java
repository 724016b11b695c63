/*
 * Loading view with separate outcomes for sending the SMS and for signing up. Only a successful
 * sign-up carries data, a TokenBaseModel.
 */
package com.meituan.epassport.libcore.modules.signup;

import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.libcore.ui.LoadingView;

public interface SignUpView extends LoadingView {
    void onSendSmsFailed(Throwable e);

    void onSendSmsSuccess();

    void onSignUpFailed(Throwable e);

    void onSignUpSuccess(TokenBaseModel tokenBaseModel);
}
