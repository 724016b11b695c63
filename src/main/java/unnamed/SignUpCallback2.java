/*
 * Sign-up view callbacks, on top of LoadingView3: SMS sending and sign-up each report success or a
 * Throwable, and sign-up success carries the token model.
 */
package unnamed;

import com.meituan.epassport.base.network.model.TokenBaseModel;

public interface SignUpCallback2 extends LoadingView3 {
    void onSendSmsSuccess();

    void onSendSmsFailed(Throwable e);

    void onSignUpSuccess(TokenBaseModel tokenModel);

    void onSignUpFailed(Throwable e);
}
