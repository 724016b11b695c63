package unnamed;

/**
 * Hands the login result of the SSO screens to whoever started the login (e.g. the MSI ssoLogin
 * API): the starter sets a callback, the screen that finishes the login sets the result. A result
 * goes to the callback once; with no callback set it is kept until one is.
 */
public class LoginResultHolder {

    private static final LoginResultHolder INSTANCE = new LoginResultHolder();

    private LoginResultCallback callback;
    private String pendingResult;

    public static LoginResultHolder getInstance() {
        return INSTANCE;
    }

    public void setCallback(LoginResultCallback callback) {
        String result;
        synchronized (this) {
            this.callback = callback;
            result = pendingResult;
            if (callback == null || result == null) {
                return;
            }
            pendingResult = null;
            this.callback = null;
        }
        callback.onLoginResult(result);
    }

    public void setLoginResult(String loginResult) {
        LoginResultCallback target;
        synchronized (this) {
            target = callback;
            if (target == null) {
                pendingResult = loginResult;
                return;
            }
            callback = null;
        }
        target.onLoginResult(loginResult);
    }
}
