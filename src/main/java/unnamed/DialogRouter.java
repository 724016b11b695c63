package unnamed;

import android.app.Activity;
import android.content.Context;

import com.meituan.epassport.base.SimpleDialogFragment;

/**
 * The account screens the login flow hands over to (AccountManagerHolder): the weak-password
 * dialog, the dialog for sensitive account fields the server wants changed, the bind-phone screen,
 * and opening the find-password flow.
 */
public interface DialogRouter {
    Class<? extends SimpleDialogFragment> getChangePasswordDialog();
    Class<? extends Activity> getBindPhoneActivityClass();
    void open(Context context, int type);
    Class<? extends SimpleDialogFragment> getNeedChangeDialog();
}
