package com.sankuai.merchant.platform.base.keepalive;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.dianping.keepalive.GeneralKeepAliveService;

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
 * pending intent that names this app and cannot be filled in by another. Stopping keep-alive stops
 * the service, so the system does not restart it with the notification.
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

    @Test
    public void stoppingKeepAliveStopsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        KeepAliveService.stopKeepAlive(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent stop = shadowOf(app).getNextStartedService();

        KeepAliveService service = Robolectric.buildService(KeepAliveService.class, stop).create().startCommand(0, 1).get();

        assertTrue("the service kept running after the stop", shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void stoppingGeneralKeepAliveStopsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        GeneralKeepAliveService.stopKeepAlive(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent stop = shadowOf(app).getNextStartedService();

        GeneralKeepAliveService service = Robolectric.buildService(GeneralKeepAliveService.class, stop).create().startCommand(0, 1).get();

        assertTrue("the service kept running after the stop", shadowOf(service).isStoppedBySelf());
    }
}
