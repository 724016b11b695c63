/*
 * Callbacks from a login or sign-up flow, extending LoadingView3. There are success and failure
 * methods for login or sign-up, for sending SMS and for Wx binding, plus one for when an account
 * must be chosen.
 */
package unnamed;

import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;

public interface SignUpCallback extends LoadingView3 {
    void onLoginOrSignUpFailed(Throwable th);

    void onLoginOrSignUpSuccess(TokenBaseModel tokenBaseModel);

    void onNeedChooseAccount(MobileInfoNew mobileInfoNew, MobileSwitchResponse mobileSwitchResponse, boolean z, String str);

    void onSendSmsFailed(Throwable th);

    void onSendSmsSuccess();

    void onWxBindFail(Throwable th);

    void onWxBindSuccess();
}
