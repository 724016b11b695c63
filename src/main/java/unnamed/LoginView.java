package unnamed;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;

/**
 * The screen side of EPassportLoginPresenter: the presenter reports each login, SMS and binding
 * outcome here and shows or hides loading through it.
 */
public interface LoginView extends LoadingView3 {
    FragmentActivity getFragmentActivity();

    void onLoginSuccess(TokenBaseModel tokenModel);

    void onLoginFailed(Throwable throwable);

    void accountNotExisted(String message);

    void onWxBindSuccess();

    void onWxBindFail(Throwable throwable);

    void onNationBindSuccess();

    void onNationBindFail(Throwable throwable);

    void onSendSmsSuccess();

    void onSendSmsFailed(Throwable throwable);

    void onNeedBindPhone(AccountInfoNew accountInfo, String accessToken);

    void onNeedChooseAccount(MobileInfoNew mobileInfo, MobileSwitchResponse response, String thirdPartyType, String code);

    void showLoading();

    void hideLoading();
}
