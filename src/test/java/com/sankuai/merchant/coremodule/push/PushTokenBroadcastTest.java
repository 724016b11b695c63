package com.sankuai.merchant.coremodule.push;

import android.app.Application;
import android.content.Intent;

import com.sankuai.merchant.enviroment.MerchantEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/**
 * A refreshed push token: the push channel stores it in its settings and broadcasts RECEIVE_TOKEN; the declared
 * token receiver keeps it as the merchant's push token.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTokenBroadcastTest {

    @Test
    public void theBroadcastTokenBecomesTheMerchantPushToken() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        app.getSharedPreferences("push_config", 0).edit().putString("pushToken", "token-from-push").commit();

        app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_TOKEN").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals("token-from-push", MerchantEnv.pushToken);
    }
}
