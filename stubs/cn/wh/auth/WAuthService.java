/*
 * Stand-in for the cn.wh.auth identity-authentication SDK, which no registry serves. The SDK
 * hands the request to the authentication app; that app is not here, so no authentication
 * starts and no result ever comes back.
 */
package cn.wh.auth;

import android.app.Activity;

import cn.wh.auth.bean.WParams;

public class WAuthService {
    private final Activity activity;
    private final WParams params;

    public WAuthService(Activity activity, WParams params) {
        this.activity = activity;
        this.params = params;
    }

    public void getAuthFromIntent() {
    }
}
