/*
 * View callbacks for a login screen: a plain error message, a request for further auth factors
 * with the contact options and factor list, and TGC login success or failure.
 */
package unnamed;

import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

import java.util.List;

public interface LoginView3 extends IBaseView {
    void showError(String s);

    void onAuthFactorsRequired(int count, String tgc, String mobile, List<String> mobileList, String email, String mtperms, List<AuthFactor> authFactorList);

    void onTgcLoginSuccess(TgcLoginResponse tgcLoginResponse);

    void onTgcLoginFailed(int errorCode, String errorMessage);
}
