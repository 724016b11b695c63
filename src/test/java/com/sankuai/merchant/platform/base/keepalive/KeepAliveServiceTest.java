package com.sankuai.merchant.platform.base.keepalive;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.sankuai.merchant.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The keep-alive service's foreground notification: a tap opens the app's own main screen, through a
 * pending intent that names this app and cannot be filled in by another.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {

    @Test
    public void theNotificationOpensTheAppsOwnMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class).create().get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull("the service did not go to the foreground", notification);
        ShadowPendingIntent tap = shadowOf(notification.contentIntent);
        Intent open = tap.getSavedIntent();
        assertEquals(app.getPackageName(), open.getPackage());
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        assertTrue("the pending intent can be filled in", tap.isImmutable());
    }
}
