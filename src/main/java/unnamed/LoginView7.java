/*
 * Joins IBaseView, StringCallback3 and ResourceAccessChecker and adds callbacks to show and hide
 * loading and to deliver either an error string or a LoginResponse.
 */
package unnamed;

import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

public interface LoginView7 extends IBaseView, StringCallback3, ResourceAccessChecker {
    void showLoading();

    void hideLoading();

    void onLoginError(String error);

    void onLoginSuccess(LoginResponse loginResponse);
}
