package unnamed;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.network.model.TokenBaseModel;

/**
 * Sign-up screen hooks a host may put in place of these (ComponentRegistry.setOverridableComponent).
 * Every hook returns false (not handled) and does nothing, so a subclass overrides only the hooks
 * it needs; the screen does its own default when a hook answers false.
 */
public class OverridableComponent {

    /** A sign-up code was sent; true when the host took over. */
    public boolean onSendSmsSuccess(FragmentActivity activity) {
        return false;
    }

    /** Sending a sign-up code failed; true when the host reported it. */
    public boolean handleSendSmsFailed(FragmentActivity activity, Throwable throwable) {
        return false;
    }

    /** Sign-up by phone succeeded, with the area code and number used; true when the host finishes the flow itself. */
    public boolean interceptSignUpSuccess(FragmentActivity activity, TokenBaseModel tokenBaseModel, int interCode, String phone) {
        return false;
    }

    /** Sign-up succeeded; true when the host finishes the flow itself. */
    public boolean handleSignUpSuccess(FragmentActivity activity, TokenBaseModel tokenBaseModel) {
        return false;
    }

    /** Sign-up failed; true when the host reported it. */
    public boolean handleSignUpFailed(FragmentActivity activity, Throwable throwable) {
        return false;
    }

    /** The go-to-login entry of the sign-up screen; true when the host opened its own login. */
    public boolean handleLoginClick(FragmentActivity activity) {
        return false;
    }
}
