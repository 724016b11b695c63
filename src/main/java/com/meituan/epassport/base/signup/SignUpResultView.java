/*
 * Callbacks a view implements to receive sign-up and SMS results, success or failure, plus the
 * loading behaviour inherited from LoadingHost.
 */
package com.meituan.epassport.base.signup;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.LoadingHost;

public interface SignUpResultView extends LoadingHost {

    void onSignUpSuccess(TokenBaseModel model);

    void onSendSmsSuccess();

    void onSignUpFailed(Throwable throwable);

    void onSendSmsFailed(Throwable throwable);
}
