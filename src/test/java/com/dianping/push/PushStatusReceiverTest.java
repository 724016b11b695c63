package com.dianping.push;

import android.app.Application;
import android.content.Intent;

import com.meituan.android.merchant.appshell.AppShellGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PushConfig;

import static org.junit.Assert.assertEquals;

/**
 * The push status receiver, registered in the manifest for com.dianping.dpmtpush.RECEIVE_STATUS: for a general
 * business account with the restart switch on, a lost connection (status 3) restarts the push channel and counts
 * the retry up to the configured retry count, and a connected status (2) clears the count; with the switch off
 * nothing is restarted.
 */
@RunWith(RobolectricTestRunner.class)
public class PushStatusReceiverTest {

    private static void sendStatus(Application app, int status) {
        app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_STATUS")
                .setPackage(app.getPackageName()).putExtra("status", status));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aLostConnectionRestartsThePushChannelWhenTheSwitchIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        AppShellGlobal.setAppKey("general");
        GeneralPushStatusReceiver.currentRetryCount.set(0);

        sendStatus(app, 3);
        assertEquals("restarted with the switch off", 0, GeneralPushStatusReceiver.currentRetryCount.get());

        PushConfig.initPushConfig(app, "{\"push_service_connect_status_restart_switch\":1}");
        sendStatus(app, 3);
        assertEquals(1, GeneralPushStatusReceiver.currentRetryCount.get());
        sendStatus(app, 2);
        assertEquals(0, GeneralPushStatusReceiver.currentRetryCount.get());

        PushConfig.initPushConfig(app, "{\"push_service_connect_status_restart_switch\":1,\"push_service_restart_retry_count\":2}");
        for (int i = 0; i < 3; i++) {
            sendStatus(app, 3);
        }
        assertEquals("restarts past the configured 2 retries", 2, GeneralPushStatusReceiver.currentRetryCount.get());
    }
}
