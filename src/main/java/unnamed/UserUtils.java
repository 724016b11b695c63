/*
 * Static helpers that read login state, user id and token from UserCenter, giving false or null
 * when the center or current user is absent.
 */
package unnamed;

import android.content.Context;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;

public class UserUtils {

    public static boolean isLoggedIn(Context context) {
        UserCenter user = UserCenter.getInstance(context);
        return user == null ? false : user.isLogin();
    }

    public static String getUserId(Context context) {
        UserCenter user = UserCenter.getInstance(context);
        User account = user == null ? null : user.getUser();
        // The numeric id becomes a string; e.g. id 42 gives "42".
        return account == null ? null : String.valueOf(account.id);
    }

    public static String getUserToken(Context context) {
        UserCenter user = UserCenter.getInstance(context);
        User account = user == null ? null : user.getUser();
        return account == null ? null : account.token;
    }

}
