/*
 * Callbacks a login view receives for each outcome of an account login, including success, expired
 * or wrong password, captcha or extra-factor demands, failure and error results, fallback to an
 * older flow and a web auth request.
 */
package unnamed;

import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

import java.util.List;

public interface LoginView6 extends IBaseView {

    void showMessage(String msg);

    void showPasswordExpiredDialog(LoginResponse result);

    void onLoginWithAccount(LoginResponse result, String traceId);

    void onCaptchaRequired(int status, String captchaId, String traceId);

    void onAuthRequired(int status, String authType, List<String> type, String traceId, String traceId2, List<AuthFactor> type2);

    void onVerifyCode(String type, String traceId);

    void onFailureResult(int status, String cipStatus, String msg);

    void onErrorResult(int status, String msg);

    void onNeedImgCaptcha();

    void onDegradedToOldVersion();

    /**
     * The only callback that returns a value; its boolean goes back to the caller, while every
     * other outcome is a void notification.
     */
    boolean onWebAuthRequested(String loginChannel, String url, String forgetPasswordChannel, String passport);

    void showPasswordErrorDialog(String message);

    void showToastMessage(String message);
}
