package com.sankuai.merchant.platform.base.push;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Process;

import com.dianping.gc.push.NotificationClickReceiver;
import com.sankuai.meituan.arbiter.hook.StartedActivities;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.voucher.InputToVerifyNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push handed in by the push channel (the RECEIVE_PASS_THROUGH_MESSAGE broadcast, to the declared push receiver)
 * while the app is in the background: it shows as a notification; tapping it goes through NotificationClickReceiver
 * (com.dianping.push.CLICK_NOTIFICATION), which opens the push's link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationClickTest {

    @Test
    public void aPushShowsItsNotificationAndItsTapOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        // the app is in the background (in the foreground the push shows inside the app instead)
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        String link = "merchant://e.meituan.com/verify/inputVerify";
        String push = "{\"pushmsgid\":\"m-1001\",\"title\":\"新的团购券待验证\",\"content\":\"顾客已到店，请验证团购券\","
                + "\"extra\":{\"businessPlatform\":1,\"jumpurl\":\"" + link + "\"}}";
        app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE")
                .setPackage(app.getPackageName()).putExtra("message", push));
        ShadowLooper.idleMainLooper();

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("新的团购券待验证", shadowOf(notification).getContentTitle().toString());
        assertEquals("顾客已到店，请验证团购券", shadowOf(notification).getContentText().toString());

        notification.contentIntent.send();
        Intent click = StartedActivities.next();
        assertEquals("com.dianping.push.CLICK_NOTIFICATION", click.getAction());
        ResolveInfo clickTarget = app.getPackageManager().resolveActivity(click, 0);
        assertEquals(NotificationClickReceiver.class.getName(), clickTarget.activityInfo.name);
        NotificationClickReceiver receiver = Robolectric.buildActivity(NotificationClickReceiver.class, click).create().get();
        assertTrue(receiver.isFinishing());

        Intent opened = StartedActivities.next();
        assertNotNull("the tap opened nothing", opened);
        assertEquals(link, opened.getDataString());
        assertTrue(opened.getBooleanExtra("fromPushMsg", false));
        ResolveInfo target = app.getPackageManager().resolveActivity(opened, 0);
        assertEquals(InputToVerifyNewActivity.class.getName(), target.activityInfo.name);
        InputToVerifyNewActivity screen = Robolectric.buildActivity(InputToVerifyNewActivity.class, opened).setup().get();
        assertTrue(screen.findViewById(R.id.coupon_code).isShown());
    }
}
