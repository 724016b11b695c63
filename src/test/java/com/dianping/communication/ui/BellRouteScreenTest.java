package com.dianping.communication.ui;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.sankuai.meituan.arbiter.hook.StartedActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/**
 * A Bell chat row's link (dpmer://chatdetaillist, as ChatListAdapter builds it): without the single-chat grey release
 * the route screen hands the customer and shop on to the Bell chat screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BellRouteScreenTest {

    @Test
    public void aChatRowsLinkOpensTheCustomersChat() {
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://chatdetaillist?userId=u9&shopId=s501&userName=王女士&chatType=0"))
                .setPackage(app.getPackageName());
        assertEquals(BellRouteActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        BellRouteActivity route = Robolectric.buildActivity(BellRouteActivity.class, link).setup().get();
        Intent chat = StartedActivities.next();
        assertEquals(BellChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u9", chat.getData().getQueryParameter("userId"));
        assertEquals("s501", chat.getData().getQueryParameter("shopId"));
        assertEquals(true, route.isFinishing());
    }
}
