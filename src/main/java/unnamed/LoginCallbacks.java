package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Hooks a host registers for one login screen (ComponentRegistry, under the key the screen gets in
 * its "epassport_hook" extra). Every hook returns false (not handled) and does nothing, so a
 * subclass overrides only the hooks it needs; the screen does its own default when a hook answers false.
 */
public class LoginCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6764016452215162139L);
    }

    /** The login screen's back key; true when the hook handled it (the screen stays). */
    public boolean onBackPressed(Activity activity) {
        return false;
    }

    /** The close button; true when the hook handled it. */
    public boolean onCloseClick(FragmentActivity activity) {
        return false;
    }

    /** The sign-up entry; true when the hook opened its own sign-up. */
    public boolean onRegisterClick(FragmentActivity activity) {
        return false;
    }

    /** The forgotten-password entry; true when handled. */
    public boolean onForgetPassword(FragmentActivity activity) {
        return false;
    }

    /** The forgotten-account entry; true when handled. */
    public boolean onForgetAccount(FragmentActivity activity) {
        return false;
    }

    /** The server said the account does not exist; true when handled. */
    public boolean onAccountNotExisted(FragmentActivity activity, String message) {
        return false;
    }

    /** Account login succeeded; true when the hook finishes the flow itself. */
    public boolean onLoginSuccess(FragmentActivity activity, TokenBaseModel tokenBaseModel) {
        return false;
    }

    /** Mobile login succeeded, with the area code and number used; true when the hook finishes the flow itself. */
    public boolean onMobileLoginSuccess(FragmentActivity activity, TokenBaseModel tokenBaseModel, int interCode, String mobile) {
        return false;
    }

    /** Login failed; true when the hook reported the error itself. */
    public boolean onLoginFailed(FragmentActivity activity, Throwable throwable) {
        return false;
    }

    /** WeChat login succeeded; true when handled. */
    public boolean onWXLoginSuccess(FragmentActivity activity, TokenBaseModel tokenBaseModel) {
        return false;
    }

    /** WeChat login failed; true when handled. */
    public boolean onWXLoginFail(FragmentActivity activity, Throwable throwable) {
        return false;
    }

    /** Nation-auth login succeeded; true when handled. */
    public boolean onNationLoginSuccess(FragmentActivity activity, TokenBaseModel tokenBaseModel) {
        return false;
    }

    /** Nation-auth login failed; true when handled. */
    public boolean onNationLoginFail(FragmentActivity activity, Throwable throwable) {
        return false;
    }

    /** A login code was sent; true when handled. */
    public boolean onSendSmsSuccess(FragmentActivity activity) {
        return false;
    }

    /** Sending a login code failed; true when handled. */
    public boolean onSendSmsFailed(FragmentActivity activity, Throwable throwable) {
        return false;
    }

    /** WeChat was bound to the account. */
    public boolean onWxBindSuccess(FragmentActivity activity) {
        return false;
    }

    /** Binding WeChat failed. */
    public boolean onWxBindFail(FragmentActivity activity, Throwable throwable) {
        return false;
    }

    /** Nation auth was bound to the account. */
    public boolean onNationBindSuccess(FragmentActivity activity) {
        return false;
    }

    /** Binding nation auth failed. */
    public boolean onNationBindFail(FragmentActivity activity, Throwable throwable) {
        return false;
    }
}
