package unnamed;

import android.content.Context;

public class UserUtils {

    /**
     * Each method returns false or null when there is no UserCenter instance for the context.
     */
    public static boolean isLoggedIn(Context context) {
        return UserCenter.getInstance(context) == null ? false : UserCenter.isLogin();
    }

    public static String getUserId(Context context) {
        UserCenter user = UserCenter.getInstance(context);
        return user == null ? null : user.getUserId();
    }

    public static String getUserToken(Context context) {
        UserCenter user = UserCenter.getInstance(context);
        return user == null ? null : user.getToken();
    }

}
