package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Base set of login-flow hooks. Every method returns false and has no side effects, so a subclass
 * overrides only the hooks it needs.
 */
public class LoginCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6764016452215162139L);
    }

    public boolean handleLogin(FragmentActivity fragmentActivity) {
        return false;
    }

    public boolean handleLoginError(FragmentActivity fragmentActivity, Throwable th) {
        return false;
    }

    public boolean handleLoginUrl(FragmentActivity fragmentActivity, String str) {
        return false;
    }

    public boolean handleLogout(FragmentActivity fragmentActivity) {
        return false;
    }

    public boolean handleLogoutError(FragmentActivity fragmentActivity, Throwable th) {
        return false;
    }

    public boolean handleModelUpdate(FragmentActivity fragmentActivity, TokenBaseModel tokenBaseModel) {
        return false;
    }

    public boolean handleRegister(FragmentActivity fragmentActivity) {
        return false;
    }

    public boolean handleReset(FragmentActivity fragmentActivity) {
        return false;
    }

    public boolean handleUnbind(FragmentActivity fragmentActivity) {
        return false;
    }

    public boolean handleUnbindError(FragmentActivity fragmentActivity, Throwable th) {
        return false;
    }

    public boolean handleUpdateError(FragmentActivity fragmentActivity, Throwable th) {
        return false;
    }

    /**
     * Unlike the other hooks, this one receives a plain Activity rather than a FragmentActivity.
     */
    public boolean handleActivityLogin(Activity activity) {
        return false;
    }

    public boolean handleBind(FragmentActivity fragmentActivity) {
        return false;
    }

    public boolean handleBindError(FragmentActivity fragmentActivity, Throwable th) {
        return false;
    }

    public boolean handleTokenSuccess(FragmentActivity fragmentActivity, TokenBaseModel tokenBaseModel) {
        return false;
    }

    public boolean handleTokenError(FragmentActivity fragmentActivity, Throwable th) {
        return false;
    }

    public boolean handleAccountInfo(FragmentActivity fragmentActivity, TokenBaseModel tokenBaseModel) {
        return false;
    }

    /**
     * Receives the token model together with a status code and a string.
     */
    public boolean handleTokenResult(FragmentActivity fragmentActivity, TokenBaseModel tokenBaseModel, int status, String str) {
        return false;
    }
}
