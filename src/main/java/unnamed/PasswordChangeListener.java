package unnamed;

import android.support.v4.app.FragmentActivity;

/**
 * Told by the account flows when the user reset a forgotten old password; true when the listener
 * took care of what follows (for example logging the user out).
 */
public interface PasswordChangeListener {
    boolean onForgotOldPasswordSuccess(FragmentActivity activity);
}
