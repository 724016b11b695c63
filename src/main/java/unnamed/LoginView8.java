/*
 * Callbacks for a login view: hints and toasts, the LoginResponse on success, a failure stage with
 * its reason, and an error code with its message.
 */
package unnamed;

import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

public interface LoginView8 extends IBaseView {
    void showHint(String message);

    void onLoginSuccess(LoginResponse loginResponse);

    void onFailure(int failureStage, String failureReason);

    void onError(int errCode, String errMsg);

    void showToast(String message);
}
