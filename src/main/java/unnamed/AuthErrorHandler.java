/*
 * Handles nothing itself: both hooks ignore the activity and their argument and return false for
 * any input, so no error or token is reported as handled.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

public class AuthErrorHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-198386535263942497L);
    }

    public boolean handleError(FragmentActivity activity, Throwable throwable) {
        return false;
    }

    public boolean handleToken(FragmentActivity activity, TokenBaseModel tokenBaseModel) {
        return false;
    }
}
