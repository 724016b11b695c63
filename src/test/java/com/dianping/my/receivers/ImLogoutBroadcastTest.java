package com.dianping.my.receivers;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountNavigator2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging out tells the IM session: the logout sends the merchant logout broadcast to the declared IM logout receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class ImLogoutBroadcastTest {

    @Test
    public void logoutReachesTheImLogoutReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountNavigator2.logout(app);
        boolean reached = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (sent.getComponent() != null && "com.dianping.merchant.logout".equals(sent.getAction())) {
                try {
                    ActivityInfo receiver = app.getPackageManager().getReceiverInfo(sent.getComponent(), 0);
                    reached |= IMLogoutReceiver.class.getName().equals(receiver.name);
                } catch (PackageManager.NameNotFoundException undeclared) {
                    // a component that the manifest does not declare receives nothing
                }
            }
        }
        assertTrue(reached);
    }
}
