package com.sankuai.meituan.merchant.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sankuai.meituan.merchant.LoginActivity;

/**
 * The sign-in gate of the older main screen: with no account signed in (no session token
 * stored), the login screen opens in the screen's place.
 */
public class LoginHelper {
    private static final LoginHelper INSTANCE = new LoginHelper();

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    /** True when no account is signed in. */
    public static boolean shouldHandle(Context context) {
        return !AccountInfo.isValid(AccountInfo.load(context).getToken());
    }

    /** Opens the login screen and closes the activity that needed a signed-in account. */
    public void handle(Activity activity, Bundle savedInstanceState) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
