package com.meituan.android.hades.report;

import android.content.Context;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;

/**
 * The signed-in user as the Hades reports name it.
 */
public final class UserUtils {

    private UserUtils() {
    }

    /** The signed-in user's id, "" when nobody is signed in, null when the user center cannot be had. */
    public static String getUserId() {
        Context context = AppShellGlobal.getContext();
        UserCenter userCenter = context == null ? null : UserCenter.getInstance(context);
        if (userCenter == null) {
            return null;
        }
        User user = userCenter.getUser();
        return user == null ? "" : String.valueOf(user.id);
    }
}
