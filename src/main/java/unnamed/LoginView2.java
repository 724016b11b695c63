/*
 * Callback contract for a login screen that extends the SSO library's IBaseView and receives
 * loading, message, error, token, status, user-info, success and redirect events.
 */
package unnamed;

import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

public interface LoginView2 extends IBaseView {
    void showLoading();
    void hideLoading();
    void showMessage(String message);
    void onError(int code, String message);
    void onTokenReceived(String token);
    void onStatusCode(String status, int code);
    void onUserInfo(LoginResponse user);
    void onLoginSuccess(LoginResponse response);
    void onRedirect(String url);
}
