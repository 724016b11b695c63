package com.meituan.passport;

import android.content.Context;

import com.meituan.passport.pojo.User;

/**
 * Part of the plain stand-in for the Meituan passport sign-in SDK (the maker's own, not served):
 * the account signed in through passport in this process, if any. This app signs its merchants in
 * through epassport, so until a passport login hands a user in there is none.
 */
public class UserCenter {
    private static volatile UserCenter instance;

    private volatile User user;

    private UserCenter() {
    }

    public static UserCenter getInstance(Context context) {
        if (instance == null) {
            synchronized (UserCenter.class) {
                if (instance == null) {
                    instance = new UserCenter();
                }
            }
        }
        return instance;
    }

    /** The signed-in user, or null. */
    public User getUser() {
        return user;
    }

    public boolean isLogin() {
        return user != null;
    }

    /** Records the user a passport login answered. */
    public void loginSuccess(User user) {
        this.user = user;
    }

    public void logout() {
        user = null;
    }
}
