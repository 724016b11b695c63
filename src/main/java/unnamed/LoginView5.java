/*
 * Declares the callbacks a login flow uses to update its view: offered authentication factors, an
 * account list to choose from, a successful login, hints, errors, messages, redirects and a
 * loading state. It extends StringCallback3 and IBaseView.
 */
package unnamed;

import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SelectAccountListResponse;
import com.meituan.ssologin.retrofit.IBaseView;

import java.util.List;

public interface LoginView5 extends StringCallback3, IBaseView {

    void showAuthFactors(List<String> authFactors, List<AuthFactor> authFactorList);

    void showAccountList(SelectAccountListResponse loginData);

    void onLoginSuccess(LoginResponse loginData);

    void showVerifyHint(String hint);

    void showError(String errorInfo);

    void showMessage(String message);

    void showRedirect(String redirect);

    void showLoading();
}
