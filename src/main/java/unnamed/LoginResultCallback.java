package unnamed;

/**
 * Receives the login result (JSON of com.meituan.ssologin.entity.LoginResult) that an SSO login
 * screen hands over through LoginResultHolder.
 */
public interface LoginResultCallback {
    void onLoginResult(String loginResult);
}
