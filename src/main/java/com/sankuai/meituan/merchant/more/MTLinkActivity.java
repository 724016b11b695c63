/*
 * Web page screen that needs a login: a logged-in user gets the page fragment, anyone else is sent
 * to the login screen, and each close of it always launches the splash screen.
 */
package com.sankuai.meituan.merchant.more;

import android.content.Intent;
import android.os.Bundle;

import com.sankuai.meituan.merchant.SplashActivity;
import com.sankuai.meituan.merchant.data.Analytics;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.meituan.merchant.jsBridge.webview.NativeBridgeWebViewActivity;
import com.sankuai.meituan.merchant.main.LoginActivity;

public class MTLinkActivity extends NativeBridgeWebViewActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BizAccStore.isLoggedIn()) {
            initFragment();
        } else {
            startNewActivity(new Intent(instance, LoginActivity.class), true);
        }
        // Login is checked again after the branch and logged as "1" when logged in, else "0".
        Analytics.logEvent(Analytics.ACCOUNT_START_FROMCOLLEGE, "islogin", BizAccStore.isLoggedIn() ? "1" : "0");
    }

    @Override
    public void finish() {
        startActivity(new Intent(instance, SplashActivity.class));
        super.finish();
    }
}
