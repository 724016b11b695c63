package unnamed;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.network.model.TokenBaseModel;

/**
 * Hooks a host sets for the account-management screens (SingletonRegistry.getInstance()). Every
 * hook but the add-account ones returns false (not handled) and does nothing, so a subclass
 * overrides only the hooks it needs; a screen does its own default when a hook answers false.
 */
public class AccountHooks {

    /** A sub-account was added: handed to the login handler the host set (SingletonRegistry.setLoginHandler). */
    public boolean interceptAddAccountSuccess(FragmentActivity activity, TokenBaseModel result) {
        return SingletonRegistry.getAuthErrorHandler().handleToken(activity, result);
    }

    /** Adding a sub-account failed: handed to the login handler the host set. */
    public boolean interceptAddAccountFailed(FragmentActivity activity, Throwable e) {
        return SingletonRegistry.getAuthErrorHandler().handleError(activity, e);
    }

    /** The password was changed; true when the host took over. */
    public boolean interceptSuccess(FragmentActivity activity) {
        return false;
    }

    /** Changing the password failed; true when the host reported it. */
    public boolean interceptFailure(FragmentActivity activity, Throwable e) {
        return false;
    }

    /** A change flow (a forgotten password reset, the shop name changed) succeeded; true when the host took over. */
    public boolean handleSuccess(FragmentActivity activity) {
        return false;
    }

    /** Resetting a forgotten password failed; true when the host reported it. */
    public boolean handleFailure(FragmentActivity activity, Throwable e) {
        return false;
    }

    /** The find-password flow ended; true when the host took over. */
    public boolean interceptFindPasswordSuccess(FragmentActivity activity) {
        return false;
    }

    /** Sending an e-mail code failed; true when the host reported it. */
    public boolean handleSendCaptchaFailed(FragmentActivity activity, Throwable e) {
        return false;
    }

    /** An e-mail address was bound; true when the host took over. */
    public boolean handleBindEmailSuccess(FragmentActivity activity, String description) {
        return false;
    }

    /** Binding an e-mail address failed; true when the host reported it. */
    public boolean handleBindEmailFailed(FragmentActivity activity, Throwable e) {
        return false;
    }

    /** Sending a code to the old e-mail address (re-binding an e-mail) failed; true when the host reported it. */
    public boolean handleSendCaptchaToOldEmailFailed(FragmentActivity activity, Throwable e) {
        return false;
    }

    /** Verifying the old e-mail address (re-binding an e-mail) failed; true when the host reported it. */
    public boolean handleVerifyOldEmailFailed(FragmentActivity activity, Throwable e) {
        return false;
    }

    /** Sending an SMS code failed; true when the host reported it. */
    public boolean handleSendSmsCaptchaFailed(FragmentActivity activity, Throwable e) {
        return false;
    }

    /** A phone number was bound; true when the host took over. */
    public boolean handleBindPhoneSuccess(FragmentActivity activity, String bindType, String bizCode) {
        return false;
    }

    /** Binding a phone number failed; true when the host reported it. */
    public boolean handleBindPhoneFailed(FragmentActivity activity, Throwable e) {
        return false;
    }

    /** Changing the shop name failed; true when the host reported it. */
    public boolean handleError(FragmentActivity activity, Throwable e) {
        return false;
    }

    /** The login name was changed; true when the host took over. */
    public boolean handleChangeSuccess(FragmentActivity activity) {
        return false;
    }

    /** Changing the login name failed; true when the host reported it. */
    public boolean handleChangeFailure(FragmentActivity activity, Throwable e) {
        return false;
    }

    /** Sending a code to the old phone (re-binding a phone) failed; true when the host reported it. */
    public boolean handleOldPhoneCaptchaError(FragmentActivity activity, Throwable e) {
        return false;
    }

    /** Verifying the old phone (re-binding a phone) failed; true when the host reported it. */
    public boolean handleVerifyOldPhoneError(FragmentActivity activity, Throwable e) {
        return false;
    }
}
